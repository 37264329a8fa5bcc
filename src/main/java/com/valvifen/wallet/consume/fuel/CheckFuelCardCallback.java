/*
 * Handles the response to a fuel card number lookup: it dismisses the loading indicator and then
 * shows the hint and amount list or reports an error.
 */
package com.valvifen.wallet.consume.fuel;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.MobileNumberArea;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

/**
 * 号码查询回调
 */
final class CheckFuelCardCallback extends MobileResponseHandler {
    final FuelCardChargeFragment chargeFragment;

    CheckFuelCardCallback(FuelCardChargeFragment fragment) {
        chargeFragment = fragment;
    }

    @Override
    public final void onRecordReceived(Object data) {
        JSONObject json = (JSONObject) data;
        // Logged before parsing, so the raw response is visible even when parsing fails.
        Logger.debug(FuelCardChargeFragment.TAG, "CheckFuelCardNumberRequestResult:" + json.toString());
        // Dismissed first on both the success and the error path, so the indicator never stays up.
        chargeFragment.dismissLoading();
        // The meaning of the constructor argument 3 is not shown here.
        MobileNumberArea result = new MobileNumberArea(3);
        result.tryParse(json);
        if (result.getParsed()) {
            chargeFragment.hintView.setText(result.showMessage); // 设置提示内容
            chargeFragment.updateAmounts(result.productList);
        } else {
            // Reached when tryParse could not build a result; the status code handling comes from
            // MobileResponseHandler.
            handleStatusCode(8);
        }
    }

    @Override
    public final void onBusinessError(final String errno, final String msg, String data) {
        // 错误处理
        chargeFragment.dismissLoading();
        // Only the server message is shown; errno and data are not used.
        chargeFragment.showError(msg);
    }
}
