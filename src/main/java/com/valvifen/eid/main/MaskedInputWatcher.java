/*
 * Empties the phone field once when an edit shortens a masked prefill: text that still contains
 * '*' and is shorter than the controller's lastText is cleared, after which the watcher stops
 * acting.
 */
package com.valvifen.eid.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监视按掩码输入的文本框
 */
final class MaskedInputWatcher implements TextWatcher {

    final EidScanController controller;

    boolean clearEnabled;

    MaskedInputWatcher(EidScanController controller) {
        this.controller = controller;
        clearEnabled = true; 
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // 带掩码的文本比上一次的短时清空输入框,只清空一次
        if (s != null ){
            String str = controller.idInput.getText().toString();
            if (clearEnabled && str != null && str.contains("*") && 
            		controller.lastText != null && str.length() < controller.lastText.length()) {
                // Clearing re-enters onTextChanged before the flag drops, but the empty text has
                // no '*', so nothing repeats; e.g. an 11-character lastText and a field of
                // 123****890 trigger it.
                controller.idInput.setText("");
                clearEnabled = false;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    	
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
