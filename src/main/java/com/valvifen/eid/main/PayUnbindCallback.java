/*
 * Handles the pre-order response. It hides the loading indicator, stores inner_trade_code on the
 * PayHandler and signals the StateCallback that the SMS code was sent.
 */
package com.valvifen.eid.main;

import com.valvifen.eid.base.NfcScanResponseHandler;

import org.json.JSONObject;

/**
 * 预下单的应答：记下交易号，验证码已发出
 */
final class PayUnbindCallback extends NfcScanResponseHandler {
    final PayHandler payHandler;
    private final StateCallback callback;

    PayUnbindCallback(PayHandler payHandler, EidNfcScanFragment fragment, StateCallback callback) {
        super(fragment);
        this.payHandler = payHandler;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        payHandler.fragment.dismissLoading();
        JSONObject record = json.optJSONObject("record");
        // Without a record the previous innerTradeCode is kept, but onOrderPrepared is still
        // called.
        if (record != null) {
            payHandler.innerTradeCode = record.optString("inner_trade_code");
        }
        callback.onOrderPrepared();
    }
}
