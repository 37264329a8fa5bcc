/*
 * Closes the fragment's keyboard sheet once the captcha field reaches the expected code length.
 */
package com.valvifen.wallet.pay.form;

import android.text.Editable;
import android.text.TextWatcher;

final class CaptchaTextWatcher implements TextWatcher {
    final CaptchaDialog dialog;
    CaptchaTextWatcher(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skipped while maxLength is 0; with length 6 the sheet closes on the sixth character.
        if (dialog.maxLength > 0 && s.toString().length() >= dialog.maxLength) {
            dialog.tradeStep.dismissSheet();
        }
    }
}
