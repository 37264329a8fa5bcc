/*
 * Keeps a LabelEditText's clear button in step with its text. Only afterTextChanged acts:
 * non-empty text shows the delete button and empty text hides it. When a hint-button listener is
 * set, the tips button takes the opposite visibility.
 */
package com.valvifen.wallet.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LabelTextWatcher implements TextWatcher {
    
    final LabelEditText labelEdit;
    
    LabelTextWatcher(LabelEditText labelEdit) {
        this.labelEdit = labelEdit;
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        // When cleanable is false, neither button is touched.
        if (labelEdit.cleanable) {
            if (labelEdit.editText.getText().toString().length() > 0) {
                labelEdit.deleteButton.setVisibility(View.VISIBLE);
                if (labelEdit.hintButtonListener != null) {
                    labelEdit.tipsButton.setVisibility(View.GONE);
                }
            } else {
                labelEdit.deleteButton.setVisibility(View.GONE);
                if (labelEdit.hintButtonListener != null) {
                    labelEdit.tipsButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
