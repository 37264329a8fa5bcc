/*
 * Does the same job as ChargeResultQueryCallback on the MobileResponseHandler path. A record goes
 * to showResult, and any business error shows the fixed network-error text, discarding the
 * server's code and message.
 */
package com.valvifen.wallet.consume.mobilecharge;

import org.json.JSONObject;

import com.valvifen.wallet.consume.MobileResponseHandler;

final class ChargeResultRequestCallback extends MobileResponseHandler {

    final MobileChargeResultFragment resultFragment;

    ChargeResultRequestCallback(MobileChargeResultFragment fragment) {
        this.resultFragment = fragment;
    }

    @Override
    public final void onRecordReceived(Object result) {
        JSONObject data = (JSONObject) result;
        MobileChargeResultFragment.showResult(resultFragment, data);
    }


    @Override
    public final void onBusinessError(String errorCode, String errorMsg, String extraInfo) {
        resultFragment.showError("网络异常");
    }
}
