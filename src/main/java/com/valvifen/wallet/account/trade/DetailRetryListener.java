/*
 * Retry handler for the detail page's error state: a click reloads the transaction detail through
 * the fragment held by the callback.
 */
package com.valvifen.wallet.account.trade;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class DetailRetryListener extends DialogListener {

    final TradeDetailCallback callback;

    DetailRetryListener(TradeDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onViewClick(View v) {
        callback.fragment.loadDetail();
    }

}
