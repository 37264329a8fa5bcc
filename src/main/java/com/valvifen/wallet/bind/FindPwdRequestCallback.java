/*
 * Handles the reply to the find-password request from FindPwdAuthFragment. After the parent
 * handler runs and the loading indicator is hidden, it requires result_code "0000". Only then does
 * it open FindPwdAuthCapthcaFragment with the order token, its secKey and the entered mobile
 * number.
 */
package com.valvifen.wallet.bind;

import android.widget.Toast;

import com.valvifen.wallet.account.pwd.FindPwdAuthCapthcaFragment;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class FindPwdRequestCallback extends WalletResponseHandler {
    final FindPwdAuthFragment authFragment;

    FindPwdRequestCallback(FindPwdAuthFragment fragment) {
        authFragment = fragment;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        super.onSuccessData(data);
        authFragment.dismissLoading();
        try {
            String resultCode = data.optString("result_code");
            // Any other result code, including a missing field, stops here with onError(5).
            if (!"0000".equals(resultCode)) {
                onError(5);
                return;
            }
            data.optString("card_type");
            data.optString("result_msg");
            data.optString("token");
        } catch (Exception e) {
            onError(5);
            return;
        }
        // The launch sits outside the try block, so it runs only when the code matched and nothing
        // threw.
        FindPwdAuthCapthcaFragment.launch(authFragment, authFragment.orderToken.token, authFragment.orderToken.secKey, authFragment.mobileEdit.getText());
    }

    @Override
    public final void onBusinessResult(String resultCode, String resultMsg, String body) {
        super.onBusinessResult(resultCode, resultMsg, body);
        authFragment.dismissLoading();
        Toast.makeText(authFragment.getActivity(), resultMsg, Toast.LENGTH_SHORT).show();
    }
}
