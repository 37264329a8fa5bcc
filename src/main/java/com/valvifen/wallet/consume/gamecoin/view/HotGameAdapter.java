/*
 * Feeds the hot games grid from a list it keeps by reference, so changes that
 * GameItemAdapter.setHotItems makes to that list show on the next redraw. Each cell shows only the
 * category name, and views are reused through a HotGameViewHolder stored as the view's tag.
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

public final class HotGameAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public HotGameAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * HotGridClickListener also uses this to turn a tapped grid position into its model; a null
     * list returns null.
     */
    public final GameItemModel getItemAt(int position) {
        return items == null ? null : (GameItemModel) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HotGameViewHolder holder;

        // A new cell is inflated and its TextView looked up once; a recycled cell gets its holder
        // back from the tag and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(WalletLayoutIds.qp_wallet_view_hot_game_item, parent, false);
            holder = new HotGameViewHolder();
            holder.nameView = (TextView) convertView.findViewById(WalletIds.tv_hot_game_name);
            convertView.setTag(holder);
        } else {
            holder = (HotGameViewHolder) convertView.getTag();
        }

        GameItemModel item = (GameItemModel) items.get(position);
        holder.nameView.setText(item.getCategoryName());

        return convertView;
    }
}
