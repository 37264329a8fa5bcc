/*
 * Follows the same steps as the other SMS code callback, but is built on TradeRequestCallback with
 * a step fragment and reads smscodelen straight from the reply object.
 */
package com.valvifen.wallet.pay;

import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.pay.request.TradeRequestCallback;

import org.json.JSONObject;

final class SmsCodeRequestCallback extends TradeRequestCallback {
    final PayCaptchaFragment fragment;

    SmsCodeRequestCallback(PayCaptchaFragment fragment, TradeStepFragment stepFragment) {
        super(stepFragment);
        this.fragment = fragment;

    }

    @Override
    public final void onSuccessData(JSONObject data) {
        fragment.dismissLoading();
        try {
            Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_pay_sms_success, Toast.LENGTH_SHORT).show();
            JSONObject record = data;
            // getInt throws if the key is missing or not a number; the catch turns that into
            // status code 5, and the countdown does not start.
            int codeLength = record.getInt("smscodelen");
            fragment.setMaxLength(codeLength);
            fragment.startCountdown();
        } catch (Exception e) {
            handleStatusCode(5);
        }
    }

    @Override
    public final void onBusinessResult(String without, String reason, String result) {
        // After the base handling, resend is re-enabled; no toast is shown here.
        super.onBusinessResult(without, reason, result);
        fragment.enableResend();
    }
}
