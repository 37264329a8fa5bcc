/*
 * Completes a pay-password reset from FindPwdAuthCapthcaFragment. On a "0000" result it reports
 * success to the pay result, broadcasts a success message on action.password.monitor and closes
 * the fragment.
 */
package com.valvifen.wallet.account.pwd;

import android.content.Intent;
import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class ResetPasswordCallback extends WalletResponseHandler {
    final FindPwdAuthCapthcaFragment fragment;

    ResetPasswordCallback(FindPwdAuthCapthcaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onBusinessResult(String resultCode, String resultMessage, String clientOrderNo) {
            super.onBusinessResult(resultCode, resultMessage, clientOrderNo);
            fragment.dismissLoading();
            Toast.makeText(fragment.getActivity(), resultMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccessData(JSONObject respJson) {
            super.onSuccessData(respJson);
            fragment.dismissLoading();
            try {
                // optString yields an empty string when the key is missing, so a missing code
                // falls to the error path.
                if ("0000".equals(respJson.optString("result_code"))) {
                    FindPwdAuthCapthcaFragment.sendPayResult(fragment, "0");
                    Intent intentWallet = new Intent("action.password.monitor");
                    intentWallet.putExtra("msg", fragment.getString(WalletStringIds.qp_wallet_reset_pay_password_success));
                    fragment.sendAppBroadcast(intentWallet);
                    fragment.dismissAndFinish();
                } else {
                    // Any other result code, or an exception while handling success, is turned
                    // into error 5 through the base handler's onError.
                    onError(5);
                }
            } catch (Exception e) {
                onError(5);
            }
    }
}
