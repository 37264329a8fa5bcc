/*
 * Maps paging results from the record loader onto the record fragment's views. Page 0 is either
 * the first load or a pull-to-refresh; the two are told apart by whether the state view still
 * reports LOADING. Higher pages are load-more requests. It reads the fragment's state view,
 * refresh view, adapter and retry listener directly, so those must exist before a load finishes.
 */
package com.valvifen.wallet.consume.broadband;

import android.widget.Toast;

import com.valvifen.wallet.consume.broadband.api.LoadListener;
import com.valvifen.wallet.view.ContentState;

/**
 * 查询历史缴费数据的回调
 */
final class RecordFragmentCallback implements LoadListener {
    final FixedBroadBandRecordFragment fragment;

    RecordFragmentCallback(FixedBroadBandRecordFragment obj) {
        this.fragment = obj;
    }

    // 数据加载成功
    @Override
    public final void onPageLoaded(int page) {
        // For example, page 0 while LOADING swaps the full-screen loading view for content. Page 0
        // at any other time ends the refresh, and page 3 ends a load-more.
        if (page == 0 && fragment.mStateView.getState() == ContentState.LOADING) {
            // 首次加载成功
            fragment.mStateView.showContent();
        } else if (page == 0) {
            // 刷新数据
            fragment.mRefreshView.onRefreshComplete();
            // A page-0 refresh closes both the refresh and the load-more indicators.
            fragment.mRefreshView.onLoadMoreComplete();
        } else if (page > 0) {
            // 加载更多
            fragment.mRefreshView.onLoadMoreComplete();
        }
        // 通知UI数据改变
        fragment.mAdapter.notifyDataSetChanged();
    }

    // 数据加载失败
    @Override
    public final void onPageFailed(int page, String msg) {
        if (page == 0 && fragment.mStateView.getState() == ContentState.LOADING) {
            // 首次加载失败
            fragment.mStateView.showError(fragment.errorRetryListener);
        } else if (page == 0) {
            // 刷新数据失败
            fragment.mRefreshView.onRefreshFailed();
            // Only a failed refresh shows the server message. A first-load failure shows the error
            // view with retry, and a load-more failure shows no text.
            Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT)
                    .show();
        } else if (page > 0) {
            // 加载更多失败
            fragment.mRefreshView.onLoadMoreFailed();
        }
    }

    // 数据返回为空
    @Override
    public final void onPageEmpty(int page) {
        // Unlike the other two callbacks, any nonzero page, even a negative one, is treated as no
        // more data.
        if (page == 0) {
            // 首次加载无数据
            fragment.mStateView.showDefaultEmpty();
        } else {
            // 加载更多没有数据
            fragment.mRefreshView.onNoMoreData();
        }
    }
}
