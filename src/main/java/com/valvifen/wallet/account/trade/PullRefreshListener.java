/*
 * Pull-to-refresh hook for a trade list: reloads the first page through the fragment's loader,
 * whose callback then ends the refresh.
 */
package com.valvifen.wallet.account.trade;

import com.garvotor.framework.ui.view.OnPullRefreshListener;

final class PullRefreshListener implements OnPullRefreshListener {

    final TradeListChildFragment fragment;

    PullRefreshListener(TradeListChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullRefresh() {
        fragment.loader.loadFirstPage();
    }

}
