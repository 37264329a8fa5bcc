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
        if (page == 0 && fragment.stateView.getState() == ContentState.LOADING) {
            // 首次加载成功
            fragment.stateView.showContent();
        } else if (page == 0) {
            // 刷新数据
            fragment.refreshLayout.onRefreshComplete();
            fragment.refreshLayout.onLoadMoreComplete();
        } else if (page > 0) {
            // 加载更多
            fragment.refreshLayout.onLoadMoreComplete();
        }
        // 通知UI数据改变
        fragment.adapter.notifyDataSetChanged();
    }

    // 数据加载失败
    @Override
    public final void onPageFailed(int page, String msg) {
        if (page == 0 && fragment.stateView.getState() == ContentState.LOADING) {
            // 首次加载失败
            fragment.stateView.showError(fragment.refreshListener);
        } else if (page == 0) {
            // 刷新数据失败
            fragment.refreshLayout.onRefreshFailed();
            Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT)
                    .show();
        } else if (page > 0) {
            // 加载更多失败
            fragment.refreshLayout.onLoadMoreFailed();
        }
    }

    // 数据返回为空
    @Override
    public final void onPageEmpty(int page) {
        if (page == 0) {
            // 首次加载无数据
            fragment.stateView.showDefaultEmpty();
        } else {
            // 加载更多没有数据
            fragment.refreshLayout.onNoMoreData();
        }
    }
}
