/*
 * Turns View.OnClickListener's onClick into an overridable onViewClick callback that does nothing
 * by default.
 */
package com.garvotor.framework.ui;

import android.view.View;

/**
 * 点击监听基类：点击时回调 {@link #onViewClick(View)}
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * 视图被点击
     */
    public void onViewClick(View v) {
    }
}
