/*
 * Handles the payment confirmed by SMS code. On success it hides the loading indicator and hands
 * the response's record, null when absent, to the PayCallback, as PayOrderCallback does for the
 * password path.
 */
package com.valvifen.eid.main;

import com.valvifen.eid.base.NfcScanResponseHandler;

import org.json.JSONObject;

/**
 * 确认支付（短信验证码）的应答
 */
final class SmsCodeCallback extends NfcScanResponseHandler {
    final PayHandler payHandler;
    private final PayCallback callback;

    SmsCodeCallback(PayHandler payHandler, EidNfcScanFragment fragment, PayCallback callback) {
        super(fragment);
        this.payHandler = payHandler;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        payHandler.fragment.dismissLoading();
        callback.onPaySuccess(json.optJSONObject("record"));
    }
}
