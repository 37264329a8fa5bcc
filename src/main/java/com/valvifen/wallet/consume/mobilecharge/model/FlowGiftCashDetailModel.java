/*
 * Copies status, amount and msg from a red-packet JSON object into strings. optString turns any
 * missing key into an empty string, so no field stays null after parsing.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

import com.valvifen.wallet.common.model.Model;

import org.json.JSONObject;

/**
 * 流量红包信息
 */
public class FlowGiftCashDetailModel extends Model {
    public String amount;
    public String message;

    /**
     * 红包获取状态
     */
    public String status;

    @Override
    public final void parseJson(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        status = jsonObject.optString("status");
        amount = jsonObject.optString("amount");
        message = jsonObject.optString("msg");

    }
}
