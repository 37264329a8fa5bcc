/*
 * Resend handler: each click asks the dialog for a new code with the resend flag set.
 */
package com.valvifen.wallet.pay.form;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ResendClickListener extends DialogListener {
    final CaptchaDialog dialog;
    ResendClickListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        dialog.requestCode(true);
    }
}
