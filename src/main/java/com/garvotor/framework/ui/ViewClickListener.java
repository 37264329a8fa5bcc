package com.garvotor.framework.ui;

/**
 * 普通视图的点击监听，子类重写 {@link #onViewClick(android.view.View)}
 */
public abstract class ViewClickListener extends ClickListener {
}
