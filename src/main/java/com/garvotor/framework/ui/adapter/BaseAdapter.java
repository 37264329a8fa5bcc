/*
 * Adapter base that lets subclasses build rows from the position and a recyclable view alone.
 */
package com.garvotor.framework.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表适配器基类：子类提供 getCount、getItem 与 getItemView，行号即行ID
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {

    protected final Context context;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Row IDs equal positions, so they change when rows move.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The parent is not passed on, so getItemView cannot inflate against it; subclasses cannot
        // override this method.
        return getItemView(position, convertView);
    }

    /**
     * 取得该行的视图
     *
     * @param convertView 可复用的旧视图，可能为null
     */
    protected abstract View getItemView(int position, View convertView);
}
