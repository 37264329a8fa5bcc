/*
 * List adapter for payment records. It holds no data of its own: the count and each row come from
 * the fragment's RecordLoader.records. Each row is filled through a RecordViewHolder kept in the
 * view's tag, and gets a click listener that opens that record's detail page.
 */
package com.valvifen.wallet.consume.broadband;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.broadband.model.BroadBandOrderModel;
import com.valvifen.wallet.util.AmountFormatter;
import com.garvotor.framework.ui.adapter.BaseListAdapter;

/**
 * 缴费记录adapter
 *
 */
final class RecordListAdapter extends BaseListAdapter {
    public RecordListAdapter(final FixedBroadBandRecordFragment fragment,final Activity context) {
        super(context);
        this.fragment = fragment;
    }
    final FixedBroadBandRecordFragment fragment;
    @Override
    public final int getCount() {
        // The count is read live from the loader's list, so new records appear once the list is
        // told to redraw.
        return fragment.mRecordLoader.records.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Always returns null; the rows are read from the loader's records instead.
        return null;
    }

    @Override
    protected final View getItemView(final int position,final View convertView) {
        View rootView;
        final RecordViewHolder holder;
        // A new row is inflated only when there is no view to reuse; a reused row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new RecordViewHolder(this);
            rootView = View.inflate(context, WalletLayoutIds.qp_wallet_life_service_list_item, null);
            rootView.setTag(holder);
            holder.tradeName = (TextView) rootView.findViewById(WalletIds.tv_trade_name);
            holder.tradeTime = (TextView) rootView.findViewById(WalletIds.tv_trade_time);
            holder.tradePrice = (TextView) rootView.findViewById(WalletIds.tv_trade_price);
            holder.orderStatus = (TextView) rootView.findViewById(WalletIds.tv_order_status);
        } else {
            rootView = convertView;
            holder = (RecordViewHolder) rootView.getTag();
        }
        final BroadBandOrderModel data = (BroadBandOrderModel) fragment.mRecordLoader.records.get(position);
        // Shows the company channel, two spaces, then the user number.
        holder.tradeName.setText(data.companyChannel + "  "+data.userNo);
        holder.tradeTime.setText("缴费时间 "+data.createTime);
        // salePrice is parsed as a whole number, so a non-numeric value throws
        // NumberFormatException here.
        holder.tradePrice.setText("￥ "+AmountFormatter.format(Integer.valueOf(data.salePrice).intValue()));
        holder.orderStatus.setText(data.status);
        // A statusColor that Color.parseColor cannot read is ignored, and the text keeps its
        // current color.
        if (!TextUtils.isEmpty(data.statusColor)) {
            try {
                holder.orderStatus.setTextColor(Color.parseColor(data.statusColor));
            } catch (final Exception e) {
            }
        }
        // A fresh listener is set on each bind, so a reused view always opens the record it now
        // shows.
        rootView.setOnClickListener(new RecordItemClickListener(this,data));
        return rootView;
    }
}
