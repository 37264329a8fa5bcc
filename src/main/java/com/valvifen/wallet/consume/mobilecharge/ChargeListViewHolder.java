/*
 * Holds the four text views of one charge-list row, looked up from the given row view when the
 * holder is built. It also holds the model bound to the row, and registers a
 * ChargeListItemClickListener for that row and position.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeItemModel;

public final class ChargeListViewHolder {

    final ChargeListAdapter adapter;
    View itemView;
    TextView productName;
    TextView payTime;
    TextView payAmount;
    TextView orderStatus;
    /**
     * The adapter sets this after construction, and the click listener reads it when the row is
     * tapped.
     */
    MobileChargeItemModel item;

    public ChargeListViewHolder(ChargeListAdapter _adapter, View convertView, int position) {
        this.adapter = _adapter;
        this.itemView = convertView;

        this.productName = (TextView) convertView.findViewById(WalletIds.tv_product_name);

        this.payTime = (TextView) convertView.findViewById(WalletIds.tv_pay_time);

        this.payAmount = (TextView) convertView.findViewById(WalletIds.tv_pay_amount);

        this.orderStatus = (TextView) convertView.findViewById(WalletIds.tv_order_status);

        itemView.setOnClickListener(new ChargeListItemClickListener(this, position));
    }
}
