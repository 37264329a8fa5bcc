/*
 * Aliases the ScrollRefreshState constants; they are the same enum instances, so == comparisons
 * across both names hold.
 */
package com.garvotor.framework.ui.view;

/**
 * 加载更多的状态，取值即 {@link ScrollRefreshState} 的各项
 */
public interface RefreshState {
    ScrollRefreshState REFRESHING = ScrollRefreshState.REFRESHING;
    ScrollRefreshState DONE = ScrollRefreshState.DONE;
    ScrollRefreshState FAIL = ScrollRefreshState.FAIL;
    ScrollRefreshState NOMORE = ScrollRefreshState.NOMORE;
}
