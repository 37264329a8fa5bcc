/*
 * Card-row listener held by WithdrawFragment as cardClickListener; like OpenDialogClick, it opens
 * the bank-card chooser through initOverlay.
 */
package com.valvifen.wallet.withdraw;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ShowDialogClick extends DialogListener {
    final WithdrawFragment fragment;
    
    ShowDialogClick(WithdrawFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onViewClick(View v) {
        fragment.initOverlay();
    }
}
