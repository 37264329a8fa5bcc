/*
 * Caches the four text views of one trade row, stored as the row view's tag by TradeListAdapter.
 */
package com.valvifen.wallet.account.trade;

import android.widget.TextView;

final class ViewHolder {

    final TradeListAdapter adapter;
    TextView nameView;
    TextView priceView;
    TextView refundView;
    TextView timeView;

    ViewHolder(TradeListAdapter adapter) {
        this.adapter = adapter;
    }

}
