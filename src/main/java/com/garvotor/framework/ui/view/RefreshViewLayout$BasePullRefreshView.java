/*
 * Drives a pull-to-refresh header through its three states and animates its height, while
 * subclasses supply the view, the height accessors and the state callbacks. RefreshViewLayout
 * calls pullTo while the finger moves, release when it lifts and finishRefresh when loading ends.
 * The header stays REFRESHING until it has collapsed to height 0, which keeps new pulls out during
 * the collapse.
 */
package com.garvotor.framework.ui.view;

import android.content.Context;
import android.view.View;

/**
 * 下拉刷新的头部。RefreshViewLayout 将 createView 创建的视图加在列表顶部，
 * 下拉时通过 setHeaderHeight 改变它的高度。
 * <p>
 * 刷新结束时先回调 onRefreshComplete，子类播放完结束动画后调用 onRefreshFinished 收起头部。
 */
public abstract class RefreshViewLayout$BasePullRefreshView {

    protected final Context context;

    private View view;

    private PullRefreshState state = PullRefreshState.PULL_TO_REFRESH;

    /**
     * Height the header is moving to, or -1 when no move is running.
     */
    private int targetHeight = -1;

    /**
     * Reposted every 16 ms while a move runs; removing it from the view cancels the move.
     */
    private final Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            moveStep();
        }
    };

    public RefreshViewLayout$BasePullRefreshView(Context context) {
        this.context = context;
    }

    /**
     * 创建头部视图
     */
    protected abstract View createView();

    protected abstract void setHeaderHeight(int size);

    protected abstract int getHeaderHeight();

    /**
     * 刷新时头部的高度，下拉超过该高度松开即开始刷新
     */
    protected abstract int getRefreshingHeight();

    protected abstract void onStateChanged(PullRefreshState oldState, PullRefreshState newState);

    protected abstract boolean isPullEnabled();

    /**
     * 数据已刷新完成，子类结束动画后须调用 {@link #onRefreshFinished()}
     */
    protected abstract void onRefreshComplete();

    /**
     * 结束动画完成：收起头部并回到下拉状态
     */
    public final void onRefreshFinished() {
        moveTo(0);
    }

    public final PullRefreshState getState() {
        return state;
    }

    final View getView() {
        // Created lazily, once, and collapsed to height 0 before being shown; pullTo, release and
        // the moves use this view, so getView has to run before them.
        if (view == null) {
            view = createView();
            setHeaderHeight(0);
        }
        return view;
    }

    /**
     * 跟随手指下拉到指定高度
     */
    final void pullTo(int height) {
        // Touch input is ignored during a refresh.
        if (state == PullRefreshState.REFRESHING) {
            return;
        }
        // Cancels any running move, so the header follows the finger rather than the animation.
        targetHeight = -1;
        view.removeCallbacks(moveRunnable);
        setHeaderHeight(Math.max(0, height));
        // E.g. with a refreshing height of 100, a pull to 120 arms the refresh and going back to
        // 80 disarms it.
        setState(height >= getRefreshingHeight() ? PullRefreshState.RELEASE_TO_REFRESH
                : PullRefreshState.PULL_TO_REFRESH);
    }

    /**
     * 松开手指。到达刷新高度时进入刷新状态并返回true，否则收起头部
     */
    final boolean release() {
        // Releasing while armed holds the header at the refreshing height during loading.
        if (state == PullRefreshState.RELEASE_TO_REFRESH) {
            setState(PullRefreshState.REFRESHING);
            moveTo(getRefreshingHeight());
            return true;
        }
        // A release during a refresh leaves the header where it is.
        if (state != PullRefreshState.REFRESHING) {
            moveTo(0);
        }
        return false;
    }

    /**
     * 刷新结束（成功或失败）。不在刷新状态时不做任何事
     */
    final void finishRefresh() {
        // The state stays REFRESHING until the collapse reaches 0, so a second call before then
        // runs onRefreshComplete again.
        if (state == PullRefreshState.REFRESHING) {
            onRefreshComplete();
        }
    }

    private void setState(PullRefreshState newState) {
        // Callbacks fire only on a real change.
        if (newState != state) {
            PullRefreshState oldState = state;
            state = newState;
            onStateChanged(oldState, newState);
        }
    }

    private void moveTo(int height) {
        targetHeight = height;
        view.removeCallbacks(moveRunnable);
        moveStep();
    }

    /**
     * Moves a third of the remaining distance (at least 1 px) every 16 ms. Reaching height 0
     * after a refresh returns the state to PULL_TO_REFRESH.
     */
    private void moveStep() {
        if (targetHeight < 0) {
            return;
        }
        int current = getHeaderHeight();
        int diff = targetHeight - current;
        if (diff == 0) {
            // Reaching 0 ends a refresh or a cancelled pull in PULL_TO_REFRESH; reaching the
            // refreshing height leaves the state alone.
            if (targetHeight == 0) {
                setState(PullRefreshState.PULL_TO_REFRESH);
            }
            targetHeight = -1;
            return;
        }
        // E.g. from 100 towards 0 the heights go 67, 45, 30 and so on; once a third rounds to 0,
        // the last pixels move one at a time.
        int step = diff / 3;
        if (step == 0) {
            step = diff > 0 ? 1 : -1;
        }
        setHeaderHeight(current + step);
        view.postDelayed(moveRunnable, 16);
    }
}
