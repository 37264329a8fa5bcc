/*
 * Click handler that empties a LabelEditText by setting its inner edit text to an empty string.
 */
package com.valvifen.wallet.view;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    
    final LabelEditText editText;
    
    ClearTextClickListener(LabelEditText editText) {
        this.editText = editText;
    }
    
    @Override
    public final void onClick(View v) {
        editText.editText.setText("");
    }
}
