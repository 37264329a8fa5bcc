/*
 * Sends the charge-detail response from the JSON callback path to the fragment it was built with.
 * On success the JSON object goes to showDetail for parsing and display.
 */
package com.valvifen.wallet.consume.mobilecharge;

import com.valvifen.wallet.consume.qcoin.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Detail callback for the JSON response path; parsing is left to showDetail.
 */
final class ChargeDetailJsonCallback extends JsonResponseCallback {
    final MobileChargeDetailFragment fragment;

    ChargeDetailJsonCallback(MobileChargeDetailFragment core) {
        fragment = core;
    }

    @Override
    public final void handleSuccess(Object data) {
        JSONObject json = (JSONObject) data;
        MobileChargeDetailFragment.showDetail(fragment, json);
    }

    @Override
    public final void handleFailure(String errmsg) {
        // The server's errmsg is ignored, and the user always sees the same fixed network-error
        // text.
        fragment.showErrorMessage("网络异常");
    }
}
