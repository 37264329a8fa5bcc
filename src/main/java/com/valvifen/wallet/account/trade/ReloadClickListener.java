/*
 * Retry for a failed first page; it shows loading first, because the callback treats page 0 as an
 * initial load only while the state is LOADING.
 */
package com.valvifen.wallet.account.trade;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ReloadClickListener extends DialogListener {

    final TradeListChildFragment fragment;

    ReloadClickListener(TradeListChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.stateView.showLoading();
        fragment.loader.loadFirstPage();
    }

}
