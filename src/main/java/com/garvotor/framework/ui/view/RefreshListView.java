/*
 * Plain ListView with the two standard constructors; its (Context) constructor lets
 * RefreshViewLayout.getContentView create it by reflection when the layout has none.
 */
package com.garvotor.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * RefreshViewLayout 的列表内容视图，下拉刷新头部与加载更多底部由 RefreshViewLayout 加入
 */
public class RefreshListView extends ListView {

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
