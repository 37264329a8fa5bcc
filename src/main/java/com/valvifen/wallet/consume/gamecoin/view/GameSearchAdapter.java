/*
 * Adapts a list of GameItemModel objects to a list view, one row per item showing its category
 * name. setItems supplies or replaces the data and triggers a redraw. getCount, getGameItem and
 * getView all read that one list, and rows are recycled through a view holder stored in each row's
 * tag.
 */
package com.valvifen.wallet.consume.gamecoin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.gamecoin.model.GameItemModel;

import java.util.List;

/**
 * Shows one row per game item, holding that item's category name.
 */
public final class GameSearchAdapter extends BaseAdapter {

    /** 上下文 */
    private Context context = null;
    /** 游戏项列表 */
    private List items = null;

    /**
     * 构造函数
     * @param context 上下文
     */
    public GameSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置游戏项列表数据
     * @param items 游戏项列表
     */
    public final void setItems(List items) {
        // The first list passed in becomes the backing list itself; later calls with another list
        // clear it and copy the new contents in, so that first list is changed in place.
        if (this.items == null || this.items == items) {
            this.items = items;
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Zero rows until a list is set, so getView is never asked for a row before then.
        return items == null ? 0 : items.size();
    }

    /**
     * @param position 位置
     * @return 游戏项实体
     */
    public final GameItemModel getGameItem(int position) {
        // The position is not range-checked, so items.get throws for an out-of-range index, and
        // any element that is not a GameItemModel fails the cast.
        return items == null ? null : (GameItemModel) items.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getGameItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change whenever the list contents change.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Rows are recycled, and the holder is kept as the view's tag so findViewById runs once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(WalletLayoutIds.qp_wallet_item_search_result_listview, parent, false);
            holder = new ItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(WalletIds.tv_item_result_listview_name);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Reads items directly, relying on getCount returning zero while items is null.
        holder.nameView.setText(((GameItemModel) items.get(position)).getCategoryName());
        return convertView;
    }

}
