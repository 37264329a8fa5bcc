/*
 * Handles the response to a fuel charge order submission. A parsed order token is stored on the
 * fragment and used to start payment; a business error is shown as a toast.
 */
package com.valvifen.wallet.consume.fuel;

import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.MobileOrderTokenModel;

import org.json.JSONObject;

/**
 * 提交订单回调
 */
final class FuelOrderCallback extends MobileResponseHandler {
    final FuelCardChargeFragment chargeFragment;

    FuelOrderCallback(FuelCardChargeFragment fragment) {
        chargeFragment = fragment;
    }

    @Override
    public final void onRecordReceived(Object data) {
        JSONObject json = (JSONObject) data;
        // Dismissed first so the loading indicator closes on every path, including parse failure.
        chargeFragment.dismissLoading();
        MobileOrderTokenModel chargeModel = new MobileOrderTokenModel();
        chargeModel.tryParse(json);
        if (chargeModel.getParsed()) {
            // Stored on the fragment before startPay, so the token stays reachable once payment
            // begins.
            chargeFragment.chargeInfo = chargeModel.orderToken;
            chargeFragment.startPay(chargeFragment.chargeInfo.token, chargeFragment.chargeInfo.secKey);
        } else {
            // The order token could not be parsed; the status code handling comes from
            // MobileResponseHandler.
            handleStatusCode(8);
        }
    }

    @Override
    public final void onBusinessError(String errno, final String msg, String data) {
        // 错误处理
        chargeFragment.dismissLoading();
        // Shows only the server message; errno and data are ignored.
        Toast.makeText(chargeFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
