/*
 * Click listener for the card row that opens the bank-card chooser through initOverlay, which
 * first closes any chooser already open.
 */
package com.valvifen.wallet.withdraw;

import android.view.View;

final class OpenDialogClick implements View.OnClickListener {
    final WithdrawFragment fragment;
    
    OpenDialogClick(WithdrawFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.initOverlay();
    }
}
