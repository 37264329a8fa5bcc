/*
 * Called by RefreshViewLayout to fetch the next page of rows.
 */
package com.garvotor.framework.ui.view;

/**
 * 滑动到列表底部加载更多的监听
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
