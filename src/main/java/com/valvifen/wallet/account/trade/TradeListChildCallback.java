/*
 * Maps trade loader events onto the list screen: page 0 is an initial load while the state view is
 * still LOADING, otherwise a pull-to-refresh; higher pages are scroll loads.
 */
package com.valvifen.wallet.account.trade;

import android.widget.Toast;

import com.valvifen.wallet.account.trade.list.TradeListCallback;
import com.valvifen.wallet.view.ContentState;

final class TradeListChildCallback implements TradeListCallback {

    final TradeListChildFragment fragment;

    TradeListChildCallback(TradeListChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageLoaded(int pageNo) {
        if (pageNo == 0 && fragment.stateView.getState() == ContentState.LOADING) {
            fragment.stateView.showContent();
        } else if (pageNo == 0) {
            fragment.refreshView.onRefreshComplete();
            // Both header and footer are told the load has finished.
            fragment.refreshView.onLoadMoreComplete();
        } else if (pageNo > 0) {
            fragment.refreshView.onLoadMoreComplete();
        }
        // Runs for every page so the adapter picks up the loader's updated trade list.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPageError(int pageNo, String msg) {
        // 获取第一页失败：无网络或者后台异常
        if (pageNo == 0 && fragment.stateView.getState() == ContentState.LOADING) {// 第一页失败
            fragment.stateView.showError(fragment.retryListener);
        } else if (pageNo == 0) {
            fragment.refreshView.onRefreshFailed(); // 下拉刷新失败
            // The list stays on screen after a failed refresh; the message is only toasted.
            Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
        } else if (pageNo > 0) {
            fragment.refreshView.onLoadMoreFailed();
        }
    }

    @Override
    public final void onNoMoreData(int pageNo) {
        if (pageNo == 0) {// 第一页无数据
            // An empty first page replaces the list with the empty view; a later page only marks
            // the footer.
            fragment.stateView.showDefaultEmpty();
        } else {
            fragment.refreshView.onNoMoreData();
        }
    }

}
