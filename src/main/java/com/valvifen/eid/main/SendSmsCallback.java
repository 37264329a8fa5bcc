/*
 * Handles the resend-SMS response. On success it hides the loading indicator and notifies the
 * ScanCallback; the response body itself is never read.
 */
package com.valvifen.eid.main;

import com.valvifen.eid.base.NfcScanResponseHandler;

import org.json.JSONObject;

/**
 * 重新发送验证码的应答
 */
final class SendSmsCallback extends NfcScanResponseHandler {
    final PayHandler payHandler;
    private final ScanCallback callback;

    SendSmsCallback(PayHandler payHandler, EidNfcScanFragment fragment, ScanCallback callback) {
        super(fragment);
        this.payHandler = payHandler;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        payHandler.fragment.dismissLoading();
        callback.onSmsSent();
    }
}
