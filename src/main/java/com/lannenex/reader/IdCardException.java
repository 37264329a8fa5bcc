/*
 * Checked exception that carries a numeric error code beside its message. The message is passed to
 * Exception and also kept in its own field for getErrorMessage.
 */
package com.lannenex.reader;

/**
 * 带错误码的读卡异常
 */
public final class IdCardException extends Exception {
    private String errorMessage = "";
    private int errorCode = 0;

    public IdCardException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * 返回错误码
     *
     * @return 错误码
     */
    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * 返回错误消息
     *
     * @return 错误消息
     */
    public final String getErrorMessage() {
        return this.errorMessage;
    }
}
