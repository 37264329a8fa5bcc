/*
 * Routes getItemView to an overridable bindView.
 */
package com.garvotor.framework.ui.adapter;

import android.content.Context;
import android.view.View;

/**
 * 列表适配器基类：子类重写 getItemView 或 bindView 之一提供行视图
 */
public abstract class BaseListAdapter extends BaseAdapter {

    public BaseListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView) {
        return bindView(position, convertView);
    }

    /**
     * 取得该行的视图，由未重写的 getItemView 调用
     */
    protected View bindView(int position, View convertView) {
        // The default hands back convertView unchanged, which is null whenever the list has no
        // recycled row to offer.
        return convertView;
    }
}
