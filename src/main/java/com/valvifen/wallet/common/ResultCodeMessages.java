/*
 * Maps a local network status code to the error code string and the user message that go to
 * onBusinessResult alongside server codes.
 */
package com.valvifen.wallet.common;

/**
 * 本地网络状态码（请求未得到业务结果时 handleStatusCode 收到的码）对应的错误码与提示.
 * <p>
 * 状态码：3 网络超时，5 数据异常（含本地处理失败），6、7 网络连接失败或不可用，8 服务器返回异常，
 * -1 请求已取消。错误码就是状态码的文字形式，与服务器的 result_code 一起交给 onBusinessResult.
 */
public final class ResultCodeMessages {

    /** 网络连接失败或不可用. */
    public static final String NETWORK_ERROR = "7";

    /** 服务器返回异常. */
    public static final String SERVER_ERROR = "8";

    /** 服务器返回异常，同 {@link #SERVER_ERROR}. */
    public static final String CODE_SERVER_ERROR = SERVER_ERROR;

    private ResultCodeMessages() {
    }

    /**
     * 状态码对应的错误码：网络连接失败与不可用（6、7）都是 NETWORK_ERROR，其余为状态码本身.
     */
    public static String getCode(int status) {
        // 6 and 7 collapse into one code, so status 6 gives "7". Any other status, including an
        // unknown one, is just its decimal text, so -1 gives "-1".
        if (status == 6 || status == 7) {
            return NETWORK_ERROR;
        }
        return String.valueOf(status);
    }

    /**
     * 状态码对应的提示.
     */
    public static String getMessage(int status) {
        switch (status) {
            case -1:
                return "网络任务已经被取消";
            case 3:
                return "网络连接超时，请稍后重试";
            case 5:
                return "数据异常，请稍后重试";
            case 6:
            case 7:
                return "网络连接失败，请检查网络设置";
            case 8:
                return "服务器返回异常";
            // A status not listed, such as 4, gets a generic network message, while getCode still
            // returns "4".
            default:
                return "网络异常，请稍后重试";
        }
    }
}
