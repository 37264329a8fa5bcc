/*
 * Fans each click out to onViewClick, then handleClick, onClicked and onViewClicked, in that
 * order.
 */
package com.garvotor.framework.ui;

import android.view.View;

/**
 * 按钮与对话框（确定/取消）的点击监听。
 * <p>
 * 子类重写 onClick 或以下任一回调：onViewClick、handleClick、onClicked、onViewClicked；
 * 未重写 onClick 时，一次点击依次调用这四个回调，未重写的回调不做任何事。
 */
public abstract class DialogListener extends ClickListener {

    @Override
    public void onClick(View v) {
        // An onClick override that skips super.onClick stops all four callbacks.
        super.onClick(v);
        handleClick(v);
        onClicked(v);
        onViewClicked(v);
    }

    public void handleClick(View v) {
    }

    public void onClicked(View v) {
    }

    public void onViewClicked(View v) {
    }
}
