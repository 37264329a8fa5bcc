package com.valvifen.eid.main;

import org.json.JSONObject;

/**
 * 支付完成的回调
 */
interface PayCallback {
    /**
     * @param record 服务器返回的支付结果
     */
    void onPaySuccess(JSONObject record);
}
