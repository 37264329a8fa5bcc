/*
 * Scroll-to-bottom hook for a trade list, choosing between loading another page and marking the
 * end of the data.
 */
package com.valvifen.wallet.account.trade;

import com.garvotor.framework.Logger;
import com.garvotor.framework.ui.view.OnScrollRefreshListener;

final class ScrollRefreshListener implements OnScrollRefreshListener {

    final TradeListChildFragment fragment;

    ScrollRefreshListener(TradeListChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollRefresh() {
        Logger.error("mScrollListener", "onScrollRefresh");
        // 已加载的条数达到整页时才继续加载下一页
        if (fragment.loader.trades.size() >= fragment.loader.pageIndex * 20) {
            fragment.loader.loadNextPage();
        } else {
            fragment.refreshView.onNoMoreData();
        }
    }

}
