/*
 * Back-button handler for the captcha dialog: a click only dismisses the dialog it was built with
 * and sends no request.
 */
package com.valvifen.wallet.pay.form;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class CancelClickListener extends DialogListener {
    final CaptchaDialog dialog;
    CancelClickListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        dialog.dismiss();
    }
}
