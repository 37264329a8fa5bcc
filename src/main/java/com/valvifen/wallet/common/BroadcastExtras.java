/*
 * Holds the extra keys carried by wallet broadcasts. Aliases point to the same key string, so
 * either name reads the same value: success is a boolean, message a String and result code an int.
 */
package com.valvifen.wallet.common;

/**
 * BroadcastActions 各广播所带 extra 的键.
 * <p>
 * 几个名字指同一项时取同一个键，发送方和接收方用哪个名字都能对上。
 */
public final class BroadcastExtras {

    /** int：结果码，见 ResultCodes 与 ButtonEvents. */
    public static final String RESULT_CODE = "key.result.code";

    /** boolean：是否成功. */
    public static final String EXTRA_SUCCESS = "key.success";

    /** String：提示信息. */
    public static final String EXTRA_MESSAGE = "key.message";

    /** 同 {@link #EXTRA_SUCCESS}. */
    public static final String EXTRA_RESULT = EXTRA_SUCCESS;

    /** 同 {@link #EXTRA_SUCCESS}. */
    public static final String SUCCESS = EXTRA_SUCCESS;

    /** 同 {@link #EXTRA_MESSAGE}. */
    public static final String MESSAGE = EXTRA_MESSAGE;

    private BroadcastExtras() {
    }
}
