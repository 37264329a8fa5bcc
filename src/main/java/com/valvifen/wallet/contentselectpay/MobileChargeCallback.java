/*
 * Handles the reply to the mobile payment request. It parses an order-token model, stores its
 * token, key and order number on the fragment, registers the result receiver, and starts wallet or
 * third-party payment. A reply that does not parse goes to the inherited status handling, and a
 * business error shows a toast.
 */
package com.valvifen.wallet.contentselectpay;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.MobileOrderTokenModel;
import com.valvifen.wallet.thirdpay.ThirdPartyPayFragment;

import org.json.JSONObject;

final class MobileChargeCallback extends MobileResponseHandler {

    final ContentSelectFragment fragment;

    MobileChargeCallback(ContentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRecordReceived(Object response) {

        JSONObject jo = (JSONObject) response;
        fragment.dismissLoading();
        MobileOrderTokenModel m = new MobileOrderTokenModel();
        m.tryParse(jo);
        // The token fields are read only when the model reports a successful parse.
        if (m.getParsed()) {
            fragment.token = m.orderToken.token;
            fragment.secKey = m.orderToken.secKey;
            fragment.orderNo = m.orderToken.orderNo;

            if (TextUtils.isEmpty(fragment.token) || TextUtils.isEmpty(fragment.secKey)) {
                return;
            }

            ContentSelectFragment.registerResultReceiver(fragment);
            // Unlike BroadbandCallback, a null or empty payType goes to the wallet. Direct pay is
            // chosen only when direct_pay is exactly the string "true", so "TRUE" or a missing
            // value gives false.
            if (TextUtils.isEmpty(fragment.payType) || fragment.payType.equals("WALLET")) {
                String directPay =
                        (String) fragment.params.get(PayParamKeys.DIRECT_PAY);
                fragment.startWalletPay(fragment.token, fragment.secKey,
                        "true".equals(directPay));
            } else {
                ThirdPartyPayFragment.launch(fragment, fragment.payType, fragment.token,
                        fragment.secKey);
            }
        } else {
            // Loading was already dismissed above, so this path needs no further UI cleanup here.
            handleStatusCode(8);
        }
    }

    @Override
    public final void onBusinessError(String responseId, String message, String errno) {
        // Unlike BroadbandCallback, super.onBusinessError is not called, so only the dismiss and
        // the toast run.
        fragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
