/*
 * Shows the safe keyboard bound to the captcha field as a sheet of the dialog's trade step
 * fragment.
 */
package com.valvifen.wallet.pay.form;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.valvifen.wallet.view.InputFieldType;
import com.valvifen.wallet.view.SafeKeyboardView;

/**
 * Shows the safe keyboard bound to the captcha input.
 */
final class KeyboardShowHandler extends Handler {
    final CaptchaDialog dialog;
    KeyboardShowHandler(CaptchaDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message builds a new keyboard, so each tap of the field creates and shows a fresh
        // sheet.
        SafeKeyboardView keyboard = new SafeKeyboardView(dialog.tradeStep.getActivity());
        keyboard.bindInput(dialog.codeInput, InputFieldType.TYPE_NO);
        // Full width with content height; the fragment's showSheet places it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.tradeStep.showSheet(keyboard, params);
    }
}
