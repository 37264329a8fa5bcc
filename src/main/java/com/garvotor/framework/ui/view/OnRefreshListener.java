/*
 * The default onRefresh forwards to onRetry, so implementing only onRetry still handles pull
 * refreshes.
 */
package com.garvotor.framework.ui.view;

/**
 * 下拉刷新的监听，重写 onRefresh 或 onRetry 之一
 */
public interface OnRefreshListener {

    /**
     * 下拉后松开，开始刷新
     */
    default void onRefresh() {
        onRetry();
    }

    /**
     * 重新加载数据，由未重写的 onRefresh 调用
     */
    default void onRetry() {
    }
}
