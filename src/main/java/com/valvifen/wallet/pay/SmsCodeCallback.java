/*
 * Handles the reply to an SMS code request. It toasts success and, when the reply holds a record
 * object, sets the expected code length from smscodelen and starts the resend countdown. A
 * business failure toasts the reason and re-enables resend at once, so the user can try again.
 */
package com.valvifen.wallet.pay;

import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class SmsCodeCallback extends WalletResponseHandler {
    final PayCaptchaFragment fragment;

    SmsCodeCallback(PayCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        fragment.dismissLoading();
        try {
            Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_pay_sms_success, Toast.LENGTH_SHORT).show();
            JSONObject record = data.optJSONObject("record");
            if (record != null) {
                // optInt returns 0 when smscodelen is missing, and that 0 becomes the expected
                // length.
                int codeLength = record.optInt("smscodelen");
                fragment.setMaxLength(codeLength);
                fragment.startCountdown();
            }
        } catch (Exception e) {
            // Any exception while handling the reply becomes status code 5.
            handleStatusCode(5);
        }
    }

    @Override
    public final void onBusinessResult(String without, String reason, String result) {
        super.onBusinessResult(without, reason, result);
        fragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), reason, Toast.LENGTH_SHORT).show();
        fragment.enableResend();
    }

}
