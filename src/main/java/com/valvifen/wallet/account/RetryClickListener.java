/*
 * Retry button of the index screen's error state: it reruns initOverlay, which shows loading again
 * and repeats the account-info request.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class RetryClickListener extends DialogListener {
    final AccountInfoCallback accountCallback;

    RetryClickListener(AccountInfoCallback callback) {
        accountCallback = callback;
    }

    @Override
    public final void onViewClick(View v) {
        accountCallback.walletFragment.initOverlay();
    }
}
