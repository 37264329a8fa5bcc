/*
 * Verify button handler: checks the typed code against the dialog's expected length, then sends it
 * with the trade id through CaptchaVerifyRequest, whose errors close the dialog.
 */
package com.valvifen.wallet.pay.form;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.pay.request.CaptchaVerifyRequest;
import com.garvotor.framework.ui.DialogListener;

final class VerifyClickListener extends DialogListener {
    final CaptchaDialog dialog;
    VerifyClickListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        Editable code = dialog.codeInput.getText();
        // With maxLength 6, both an empty field and "12345" get the invalid toast; while maxLength
        // is still 0, any non-empty code is rejected.
        if (TextUtils.isEmpty(code) || code.length() != dialog.maxLength) {
            Toast.makeText(dialog.tradeStep.getActivity(), WalletStringIds.qp_wallet_captcha_invalid, Toast.LENGTH_SHORT).show();
        } else {
            CaptchaVerifyRequest smsRequest = new CaptchaVerifyRequest(dialog.tradeStep);
            smsRequest.verify(dialog.tradeId, code.toString(), new RetryCallback(dialog));
        }
    }
}
