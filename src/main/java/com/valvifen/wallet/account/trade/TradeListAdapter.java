/*
 * Binds trade rows from the loader's list to recycled row views. Count and rows are read from
 * loader.trades on each call, so the list shows whatever the loader holds when
 * notifyDataSetChanged runs; the adapter also holds the click time shared by ItemClickListener.
 */
package com.valvifen.wallet.account.trade;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.account.trade.model.TradeListItemModel;
import com.valvifen.wallet.util.AmountFormatter;
import com.garvotor.framework.ui.adapter.BaseAdapter;

final class TradeListAdapter extends BaseAdapter {

    final TradeListChildFragment fragment;
    /**
     * Time in ms of the last accepted row click, shared by all rows to drop rapid repeats.
     */
    long lastClickTime;

    public TradeListAdapter(TradeListChildFragment fragment, Activity context) {
        super(context);
        this.fragment = fragment;
        lastClickTime = 0L;
    }

    @Override
    public final int getCount() {
        return fragment.loader.trades.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    protected final View getItemView(int position, View convertView) {
        ViewHolder holder;
        // New rows inflate the layout and cache their four text views in a ViewHolder tag;
        // recycled rows reuse it.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = View.inflate(context, WalletLayoutIds.qp_wallet_trade_list_item, null);
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(WalletIds.tv_trade_name);
            holder.timeView = (TextView) convertView.findViewById(WalletIds.tv_trade_time);
            holder.priceView = (TextView) convertView.findViewById(WalletIds.tv_trade_price);
            holder.refundView = (TextView) convertView.findViewById(WalletIds.tv_trade_refund);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TradeListItemModel item = (TradeListItemModel) fragment.loader.trades.get(position);
        holder.nameView.setText(item.title);
        holder.timeView.setText(item.time);
        // Income rows get a plus sign, all others a minus, before the formatted amount and the 元
        // suffix.
        holder.priceView.setText(item.isIncome() ? "+" + AmountFormatter.format(item.fee) + "元" : "-"
                + AmountFormatter.format(item.fee) + "元");
        // Recycled views keep their old visibility, so the refund label is hidden explicitly when
        // the field is empty.
        if (!TextUtils.isEmpty(item.hasRefund)) {
            holder.refundView.setVisibility(View.VISIBLE);
            holder.refundView.setText(item.hasRefund);
        } else {
            holder.refundView.setVisibility(View.GONE);
        }
        // A new listener on each bind keeps a recycled view pointing at its current item.
        convertView.setOnClickListener(new ItemClickListener(this, item));
        return convertView;
    }

}
