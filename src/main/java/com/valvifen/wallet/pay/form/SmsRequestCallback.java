/*
 * Handles the SMS code response for CaptchaDialog: on success it ends loading, shows a toast,
 * applies the returned code length and starts the countdown.
 */
package com.valvifen.wallet.pay.form;

import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.valvifen.wallet.pay.request.TradeRequestCallback;

import org.json.JSONObject;

final class SmsRequestCallback extends TradeRequestCallback {
    final CaptchaDialog dialog;
    SmsRequestCallback(CaptchaDialog dialog, TradeStepFragment fragment) {
        super(fragment);
        this.dialog = dialog;
    }

    @Override
    public void onSuccessData(JSONObject data) {
        fragment.dismissLoading();
        try {
            Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_pay_sms_success, Toast.LENGTH_SHORT).show();
            // Any failure here, such as a missing smscodelen field, goes to handleStatusCode(5),
            // and no countdown starts.
            int smsLen = data.getInt("smscodelen");
            dialog.setMaxLength(smsLen);
            dialog.startCountdown();
        } catch (Exception e) {
            handleStatusCode(5);
        }
    }

    @Override
    public void onBusinessResult(String errNo, String errMsg, String data) {
        super.onBusinessResult(errNo, errMsg, data);
        // Codes 8805 and 8808 keep the dialog open; in every case resend is enabled again.
        if (!"8805".equals(errNo) && !"8808".equals(errNo)) {
            dialog.dismissSafely();
        }
        dialog.enableResend();
    }
}
