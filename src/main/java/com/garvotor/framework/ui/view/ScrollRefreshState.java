package com.garvotor.framework.ui.view;

/**
 * 滑动到底部加载更多的底部状态
 */
public enum ScrollRefreshState implements RefreshState {
    /** 加载中 */
    REFRESHING,
    /** 加载完成，滑到底部时再次加载 */
    DONE,
    /** 加载失败，点击重试 */
    FAIL,
    /** 没有更多数据 */
    NOMORE
}
