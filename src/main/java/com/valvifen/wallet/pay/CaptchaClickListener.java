/*
 * Handles the resend-code button. If the fragment holds a bank-card model it calls resendSms;
 * otherwise it asks for a fresh code through requestSmsCode(true).
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class CaptchaClickListener extends DialogListener {

    final PayCaptchaFragment fragment;

    CaptchaClickListener(PayCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        if (fragment.bankCardModel != null) {
            fragment.resendSms();
        } else {
            fragment.requestSmsCode(true);
        }
    }
}
