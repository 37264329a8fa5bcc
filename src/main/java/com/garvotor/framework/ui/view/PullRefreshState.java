package com.garvotor.framework.ui.view;

/**
 * 下拉刷新头部的状态
 */
public enum PullRefreshState {
    /** 下拉中（未到刷新高度）或空闲 */
    PULL_TO_REFRESH,
    /** 已到刷新高度，松开即刷新 */
    RELEASE_TO_REFRESH,
    /** 刷新中 */
    REFRESHING
}
