/*
 * Keeps a MobileNumberEditText's cached number in step with its text. After each edit the text is
 * formatted, and only a value that differs from the cache is stored, reported to the listener and
 * followed by refreshText.
 */
package com.valvifen.wallet.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.valvifen.wallet.util.PhoneNumberFormatter;

final class MobileNumberWatcher implements TextWatcher {
    final MobileNumberEditText editText;

    MobileNumberWatcher(MobileNumberEditText view) {
        editText = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        String replace = PhoneNumberFormatter.format(editable.toString(), "");
        // A null cache means the first edit always counts. If refreshText changes the text, this
        // runs again, but the equal value stops a second report.
        if (editText.number == null || !editText.number.equals(replace)) {
            editText.number = replace;
            OnMobileNumberChangeListener listener = editText.changeListener;
            if (listener != null) {
                listener.onNumberChanged(replace);
            }
            editText.refreshText();
        }
    }
}
