/*
 * RelativeLayout that sets itself GONE when a touch on it ends, and consumes every touch it
 * receives.
 */
package com.valvifen.wallet.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 点击后隐藏的布局
 *
 */
public final class DismissOnTouchLayout extends RelativeLayout {
    @SuppressLint("ClickableViewAccessibility")
    public DismissOnTouchLayout(Context context) {
        super(context);
        setOnTouchListener(new DismissOnTouchListener(this));
    }
}
