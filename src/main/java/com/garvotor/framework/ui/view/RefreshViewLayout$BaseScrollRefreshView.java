/*
 * Holds the load-more footer's state and tells the subclass when it changes; the state starts at
 * DONE, which lets loading begin.
 */
package com.garvotor.framework.ui.view;

import android.content.Context;
import android.view.View;

/**
 * 加载更多的底部。RefreshViewLayout 将 createView 创建的视图加在列表底部，
 * 状态改变时回调 onStateChanged。
 */
public abstract class RefreshViewLayout$BaseScrollRefreshView {

    protected final Context context;

    private View view;

    private ScrollRefreshState state = ScrollRefreshState.DONE;

    public RefreshViewLayout$BaseScrollRefreshView(Context context) {
        this.context = context;
    }

    /**
     * 创建底部视图
     */
    protected abstract View createView();

    protected abstract void onStateChanged(ScrollRefreshState newState);

    public final ScrollRefreshState getState() {
        return state;
    }

    final View getView() {
        if (view == null) {
            view = createView();
            // The new view is told the current state at once, since changes made before it existed
            // were not reported.
            onStateChanged(state);
        }
        return view;
    }

    final void setState(ScrollRefreshState newState) {
        if (newState != state) {
            state = newState;
            if (view != null) {
                onStateChanged(newState);
            }
        }
    }
}
