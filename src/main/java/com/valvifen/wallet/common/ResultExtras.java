/*
 * Turns a response's record into the String extras passed to onBusinessResult.
 */
package com.valvifen.wallet.common;

import org.json.JSONObject;

/**
 * 服务器响应的附加数据：业务失败时随错误码、错误信息一起交给 onBusinessResult 的第三个参数.
 * 即响应中的 "record"（JSON 文本，或字符串本身），没有时为 "".
 */
public final class ResultExtras {

    private ResultExtras() {
    }

    /**
     * 响应的附加数据.
     */
    public static String getExtras(JSONObject response) {
        if (response == null) {
            return "";
        }
        Object record = response.opt("record");
        // JSON null counts as absent. An object or array becomes its JSON text and a string stays
        // as it is, so callers never get null.
        if (record == null || record == JSONObject.NULL) {
            return "";
        }
        return record.toString();
    }
}
