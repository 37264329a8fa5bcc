/*
 * Routes the detail response on the MobileResponseHandler path. A received record goes to
 * showDetail for parsing and display. Any business error shows a fixed network-error message,
 * whatever its errno or errmsg.
 */
package com.valvifen.wallet.consume.mobilecharge;

import com.valvifen.wallet.consume.MobileResponseHandler;

import org.json.JSONObject;

final class ChargeDetailRequestCallback extends MobileResponseHandler {
    final MobileChargeDetailFragment fragment;

    ChargeDetailRequestCallback(MobileChargeDetailFragment core) {
        fragment = core;
    }

    @Override
    public final void onRecordReceived(Object data) {
        JSONObject json = (JSONObject) data;
        MobileChargeDetailFragment.showDetail(fragment, json);
    }

    @Override
    public final void onBusinessError(String errno, String errmsg, String data) {
        fragment.showErrorMessage("网络异常");
    }
}
