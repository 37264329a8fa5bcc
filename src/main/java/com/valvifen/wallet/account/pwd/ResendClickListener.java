/*
 * Resend button handler that calls initOverlay. In the base captcha screen that sends the SMS
 * again; in the auth variant it resends through FindPhonePwd.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ResendClickListener extends DialogListener {
    final FindPayPasswordCaptchaFragment fragment;

    ResendClickListener(final FindPayPasswordCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(final View view) {
        fragment.initOverlay();
    }
}
