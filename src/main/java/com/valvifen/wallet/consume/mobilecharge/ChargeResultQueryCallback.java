/*
 * JSON callback for the charge result query. A success passes the reply object to
 * MobileChargeResultFragment.showResult, and any failure shows a fixed network-error text,
 * ignoring the given message.
 */
package com.valvifen.wallet.consume.mobilecharge;

import org.json.JSONObject;

import com.valvifen.wallet.consume.qcoin.JsonResponseCallback;

final class ChargeResultQueryCallback extends JsonResponseCallback {
    final MobileChargeResultFragment fragment;

    ChargeResultQueryCallback(MobileChargeResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleSuccess(Object result) {
        JSONObject data = (JSONObject) result;
        MobileChargeResultFragment.showResult(fragment, data);
    }

    @Override
    public final void handleFailure(String message) {
        fragment.showError("网络异常");
    }
}
