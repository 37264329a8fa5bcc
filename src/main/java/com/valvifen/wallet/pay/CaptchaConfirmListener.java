/*
 * Checks the typed SMS code before verifying it. An empty field, or one whose length differs from
 * the fragment's maxLength, only shows an invalid-code toast; a code of exactly that length goes
 * to verifyCaptcha.
 */
package com.valvifen.wallet.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.garvotor.framework.ui.DialogListener;

final class CaptchaConfirmListener extends DialogListener {

    final PayCaptchaFragment fragment;

    CaptchaConfirmListener(PayCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        // For example, with maxLength 6 a five-digit entry is rejected. The SMS callbacks in this
        // package feed setMaxLength the code length sent by the server.
        if (TextUtils.isEmpty(fragment.captchaEdit.getEditText().getText())
                || fragment.captchaEdit.getEditText().getText().length() != fragment.maxLength) {
            Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_captcha_invalid, Toast.LENGTH_SHORT).show();
        } else {
            PayCaptchaFragment.verifyCaptcha(fragment, fragment.captchaEdit.getEditText().getText().toString());
        }
    }
}
