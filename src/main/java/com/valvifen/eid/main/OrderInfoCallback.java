/*
 * Handles the order-info response that PayHandler.startCardRead requests. It hides the loading
 * indicator, copies the record's fields into a new EidResult marked finished, and passes that
 * result to the CardReadCallback.
 */
package com.valvifen.eid.main;

import com.valvifen.eid.api.model.EidResult;
import com.valvifen.eid.base.NfcScanResponseHandler;

import org.json.JSONObject;

/**
 * 订单支付信息的应答
 */
final class OrderInfoCallback extends NfcScanResponseHandler {
    final PayHandler payHandler;
    private final CardReadCallback callback;

    OrderInfoCallback(PayHandler payHandler, EidNfcScanFragment fragment, CardReadCallback callback) {
        super(fragment);
        this.payHandler = payHandler;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        payHandler.fragment.dismissLoading();
        JSONObject record = json.optJSONObject("record");
        // A missing record becomes an empty object, so every field falls back to optInt's 0 or
        // optString's empty string instead of failing.
        if (record == null) {
            record = new JSONObject();
        }
        EidResult result = new EidResult();
        result.status = record.optInt("total_fee");
        result.errorCode = record.optInt("balance");
        result.resultCode = record.optString("subject");
        // 未设置支付密码时：设置支付密码的方式与提示（BalanceRowClickListener交给SetPayPasswordHelper）
        result.name = record.optString("set_pay_passwd_type");
        result.idNumber = record.optString("set_pay_passwd_hint");
        // Each flag is true only when the server value is exactly the string "1"; any other value
        // or a missing key gives false.
        result.flagA = "1".equals(record.optString("balance_enough"));
        result.flagB = "1".equals(record.optString("balance_mix"));
        result.flagC = "1".equals(record.optString("has_pay_pwd"));
        result.message = json.optString("result_msg");
        result.finished = true;
        callback.onCardRead(result);
    }
}
