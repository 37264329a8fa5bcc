/*
 * Handler bound to the constructing thread's looper. Every message, whatever its what or content,
 * makes the bound PasswordInputView show its keyboard.
 */
package com.valvifen.wallet.view;

import android.os.Handler;
import android.os.Message;

final class PasswordInputHandler extends Handler {
    final PasswordInputView view;

    PasswordInputHandler(PasswordInputView inputView) {
        super();
        view = inputView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        PasswordInputView inputView = view;
        view.getContext();
        inputView.showKeyboard();
    }
}
