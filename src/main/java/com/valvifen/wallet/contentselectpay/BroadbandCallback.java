/*
 * Handles the server reply to a broadband payment submission. It copies the order token, secret
 * key and order number into the owning ContentSelectFragment and registers the fragment's result
 * receiver for that token. It then opens the wallet pay screen or a third-party pay screen,
 * depending on the pay type chosen earlier. A business error dismisses the loading state and shows
 * the server message as a toast.
 */
package com.valvifen.wallet.contentselectpay;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.pay.QPWalletPayFragment;
import com.valvifen.wallet.thirdpay.ThirdPartyPayFragment;

import org.json.JSONException;
import org.json.JSONObject;

final class BroadbandCallback extends MobileResponseHandler {

    final ContentSelectFragment fragment;

    BroadbandCallback(ContentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRecordReceived(Object response) {

        // Expects the handler to deliver a JSONObject; any other type throws ClassCastException
        // before loading is dismissed.
        JSONObject jo = (JSONObject) response;
        fragment.dismissLoading();
        try {
            fragment.token = jo.getString("token");
            fragment.secKey = jo.getString("seckey");
            fragment.orderNo = jo.getString("order_no");

            // Token and key must both be non-empty; otherwise nothing is launched and no receiver
            // is registered, so the user stays on the pay-type list.
            if (TextUtils.isEmpty(fragment.token) || TextUtils.isEmpty(fragment.secKey)) {
                return;
            }

            // Registration comes before the launch so the result broadcast, whose action is built
            // from the token stored above, can be caught.
            ContentSelectFragment.registerResultReceiver(fragment);
            // Any type other than exactly "WALLET", including null, takes the third-party path.
            if (!"WALLET".equals(fragment.payType)) {
                ThirdPartyPayFragment.launch(fragment, fragment.payType, fragment.token,
                        fragment.secKey);
            } else {
                QPWalletPayFragment.launchPay(fragment, fragment.token, fragment.secKey, true, false);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public final void onBusinessError(String responseId, String message, String errno) {
        super.onBusinessError(responseId, message, errno);
        fragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
