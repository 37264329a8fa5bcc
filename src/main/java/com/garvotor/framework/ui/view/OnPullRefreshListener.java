/*
 * Lets implementers write onPullRefresh; onRefresh forwards there, bypassing onRetry.
 */
package com.garvotor.framework.ui.view;

/**
 * 下拉刷新的监听
 */
public interface OnPullRefreshListener extends OnRefreshListener {

    void onPullRefresh();

    @Override
    default void onRefresh() {
        onPullRefresh();
    }
}
