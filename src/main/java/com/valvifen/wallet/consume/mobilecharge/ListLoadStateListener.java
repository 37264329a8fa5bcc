/*
 * Reacts to the list loader's page outcomes by switching between the state view and the
 * pull-to-refresh view. Page 0 while the state view is still loading is the first load, so it
 * shows content or an error screen. Page 0 at any other time is a refresh, and higher pages are
 * load-more requests. An empty first page shows a red-pack message or the default empty view, and
 * an empty later page ends load-more.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.consume.mobilecharge.request.ChargeListListener;
import com.valvifen.wallet.view.ContentState;

/**
 * 加载状态监听.
 */
final class ListLoadStateListener implements ChargeListListener {
    final MobileChargeListFragment fragment;

    ListLoadStateListener(MobileChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageLoaded(int pageIndex) {
        if (pageIndex == 0
                && fragment.stateView.getState() == ContentState.LOADING) {
            fragment.stateView.showContent();
        } else {
            if (pageIndex == 0) {
                fragment.refreshView.onRefreshComplete();
                fragment.refreshView.onLoadMoreComplete();
            } else if (pageIndex > 0) {
                fragment.refreshView.onLoadMoreComplete();
            }
        }
        // Runs after every successful page, first load included, so the list redraws from the
        // loader's updated records.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPageFailed(int pageIndex, String message) {
        if (pageIndex == 0
                && fragment.stateView.getState() == ContentState.LOADING) {
            // The error screen reuses the fragment's itemClickListener as its retry handler.
            fragment.stateView.showError(fragment.itemClickListener);
        } else if (pageIndex == 0) {
            fragment.refreshView.onRefreshFailed();
            Toast.makeText(fragment.getActivity(), message,
                    Toast.LENGTH_SHORT).show();
        } else if (pageIndex > 0) {
            fragment.refreshView.onLoadMoreFailed();
        }
    }

    @Override
    public final void onPageEmpty(int pageIndex) {
        if (pageIndex == 0) {
            if ("https://content.wallet.example/redPack/list".equals(fragment.url)) {
                fragment.stateView.showEmpty(fragment
                        .getString(WalletStringIds.qp_wallet_gift_cash_empty));
            } else {
                fragment.stateView.showDefaultEmpty();
            }
        } else {
            fragment.refreshView.onNoMoreData();
        }
    }
}
