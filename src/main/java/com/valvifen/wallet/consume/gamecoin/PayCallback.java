/*
 * Handles the pay response sent by PayClickListener: a record that parses into an order token is
 * stored on the confirm fragment and starts payment, and one that does not parse goes to onError.
 * A business error closes the loading indicator and shows the error message as a short toast.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.MobileOrderTokenModel;

import org.json.JSONObject;

final class PayCallback extends MobileResponseHandler {

    final PayClickListener clickListener;

    PayCallback(PayClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public final void onRecordReceived(Object token) {
        // 充值
        JSONObject tokenJson = (JSONObject) token;
        clickListener.fragment.dismissLoading();
        MobileOrderTokenModel model = new MobileOrderTokenModel();
        model.tryParse(tokenJson);
        if (model.getParsed()) {
            // The order token is stored on the fragment before payment starts, and its token and
            // seckey are passed to startPay.
            clickListener.fragment.chargeModel = model.orderToken;
            String namew = clickListener.fragment.chargeModel.token;
            String tokenw = clickListener.fragment.chargeModel.secKey;

            clickListener.fragment.startPay(namew, tokenw);
        } else {
            // Reached when tryParse left the model unparsed; the error code is passed as it
            // stands.
            onError(8);
        }
    }

    @Override
    public final void onBusinessError(String errorNo, String errorMsg, String htmlMsg) {
        // The base error handling is not called here; the message is shown directly.
        clickListener.fragment.dismissLoading();
        Toast.makeText(clickListener.fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
