/*
 * DialogListener whose click handler, for any clicked view, asks the bound PasswordInputView to
 * show its keyboard.
 */
package com.valvifen.wallet.view;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class PasswordInputClickListener extends DialogListener {
    final PasswordInputView view;

    PasswordInputClickListener(PasswordInputView inputView) {
        super();
        view = inputView;
    }

    @Override
    public final void onViewClick(View v) {
        PasswordInputView inputView = view;
        v.getContext();
        inputView.showKeyboard();
    }
}
