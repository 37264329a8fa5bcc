/*
 * Handles the number-area lookup for the entered phone number. Loading is dismissed first. A
 * parsed reply hides the keyboard view, stores and shows the area description, and loads the
 * returned product amounts. A business error shows the server message as an invalid-number notice.
 */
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

        chargeFragment.dismissLoading();
        MobileNumberArea model = new MobileNumberArea(1);
        model.tryParse(jsonObject);
        if (model.getParsed()) {
            // keyboardView may be absent, so it is only hidden when present.
            if (chargeFragment.keyboardView != null) {
                chargeFragment.keyboardView.setVisibility(View.GONE);
            }
            // The description is stored as well as displayed, so the fragment keeps the last
            // parsed area.
            chargeFragment.numberArea = model.description;
            chargeFragment.showNumberName(model.description);
            chargeFragment.updateAmountList(model.productList);
        } else {
            // An unparsed payload goes to the inherited handleStatusCode instead of showing an error
            // message here.
            handleStatusCode(8);
        }

    }


    @Override
    public final void onBusinessError(String errorCode, String errorMsg, String extraInfo) {
        chargeFragment.dismissLoading();
        // dismissLoading runs first so the loading indicator does not stay up behind the notice.
        chargeFragment.showInvalidNumber(errorMsg);
    }
}
