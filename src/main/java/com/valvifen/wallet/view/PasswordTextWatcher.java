package com.valvifen.wallet.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
    final PasswordInputView view;

    PasswordTextWatcher(PasswordInputView inputView) {
        super();
        view = inputView;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {
        // Keeps the cursor at the end after every change.
        view.setSelection(view.getText().length());
        // Exact equality makes this fire each time the text reaches the length. The keyboard
        // sheet is closed before the listener is told.
        if (s.toString().length() == view.passwordLength) {
            view.fragment.dismissSheet();
            if (view.inputListener != null) {
                view.inputListener.onPasswordComplete();
            }
        }
    }
}
