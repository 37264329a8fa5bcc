package com.valvifen.wallet.consume.mobilecharge;

import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.MobileOrderTokenModel;

import org.json.JSONObject;

final class ChargeTokenCallback extends MobileResponseHandler {
    final BaseChargeFragment chargeFragment;

    ChargeTokenCallback(BaseChargeFragment fragment) {
        this.chargeFragment = fragment;
    }

    @Override
    public final void onRecordReceived(Object result) {
        JSONObject data = (JSONObject) result;
        chargeFragment.dismissLoading();
        MobileOrderTokenModel model = new MobileOrderTokenModel();
        model.tryParse(data);
        if (model.getParsed()) {
            // The token is stored on the fragment before startWalletPay reads it back, so later steps
            // see the same token.
            chargeFragment.orderToken = model.orderToken;
            chargeFragment.startWalletPay(chargeFragment.orderToken.token,
                    chargeFragment.orderToken.secKey,
                    chargeFragment.numberFilled);
        } else {
            // An unparsed token reply goes to the inherited handleStatusCode, and payment is not
            // started.
            handleStatusCode(8);
        }
    }


    @Override
    public final void onBusinessError(String errorCode, String errorMsg, String extraInfo) {
        chargeFragment.dismissLoading();
        Toast.makeText(chargeFragment.getActivity(),
                errorMsg, Toast.LENGTH_SHORT).show();

    }
}
