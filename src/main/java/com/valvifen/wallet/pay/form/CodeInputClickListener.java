/*
 * A tap on the captcha field posts message 1 to KeyboardShowHandler, which shows the safe keyboard
 * sheet again.
 */
package com.valvifen.wallet.pay.form;

import android.view.View;

final class CodeInputClickListener implements View.OnClickListener {
    final CaptchaDialog dialog;
    CodeInputClickListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.handler.sendEmptyMessage(1);
    }
}
