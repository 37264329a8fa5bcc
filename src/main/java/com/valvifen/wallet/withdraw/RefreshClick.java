/*
 * Retry action for the error page shown by AccountCallback.onError; it reloads account info, which
 * sends the result back to the same callback.
 */
package com.valvifen.wallet.withdraw;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class RefreshClick extends DialogListener {
    final AccountCallback accountCallback;
    
    RefreshClick(AccountCallback accountCallback) {
        this.accountCallback = accountCallback;
    }
    
    @Override
    public final void onViewClick(View v) {
        accountCallback.fragment.loadAccount();
    }
}
