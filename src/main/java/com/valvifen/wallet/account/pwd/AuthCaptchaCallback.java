/*
 * Handles the server reply to a captcha request made from FindPwdAuthCapthcaFragment, clearing the
 * loading state either way.
 */
package com.valvifen.wallet.account.pwd;

import android.widget.Toast;

import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class AuthCaptchaCallback extends WalletResponseHandler {
    final FindPwdAuthCapthcaFragment fragment;

    AuthCaptchaCallback(FindPwdAuthCapthcaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onBusinessResult(String resultCode, String resultMessage, String param3) {
            // On a business failure the resend control is enabled again so the user can ask for
            // another code, and the server message is shown.
            fragment.dismissLoading();
            fragment.enableResend();
            Toast.makeText(fragment.getActivity(), resultMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccessData(JSONObject respJson) {
            fragment.dismissLoading();
            fragment.isSheetShowing();
    }
}
