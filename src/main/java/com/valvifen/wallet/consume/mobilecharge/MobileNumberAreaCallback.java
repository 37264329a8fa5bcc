package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.MobileNumberArea;

import org.json.JSONObject;

final class MobileNumberAreaCallback extends MobileResponseHandler {
    final MobileChargeFragment chargeFragment;

    MobileNumberAreaCallback(MobileChargeFragment fragment) {
        this.chargeFragment = fragment;
    }

    @Override
    public final void onRecordReceived(Object result) {
        JSONObject jsonObject = (JSONObject) result;

        // Loading is dismissed before parsing, so it closes on both the parsed and the unparsed
        // path.
        chargeFragment.dismissLoading();
        MobileNumberArea model = new MobileNumberArea(1);
        model.parse(jsonObject);
        if (model.getParsed()) {
            // tipView may be absent, so it is only hidden when present.
            if (chargeFragment.tipView != null) {
                chargeFragment.tipView.setVisibility(View.GONE);
            }
            chargeFragment.areaDescription = model.description;
            chargeFragment.applyArea(model.description);
            chargeFragment.showProducts(model.productList);
        } else {
            // An unparsed payload goes to the inherited handleError instead of showing an error
            // message here.
            handleError(8);
        }

    }


    @Override
    public final void onBusinessError(String errorCode, String errorMsg, String extraInfo) {
        chargeFragment.dismissLoading();
        chargeFragment.showErrorMessage(errorMsg);
    }
}
