/*
 * Captcha verification callback whose only action, on error, is closing the dialog through
 * dismissSafely.
 */
package com.valvifen.wallet.pay.form;

import com.valvifen.wallet.pay.request.VerifyCallback;

final class RetryCallback implements VerifyCallback {
    final CaptchaDialog dialog;
    RetryCallback(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError() {
        dialog.dismissSafely();
    }
}
