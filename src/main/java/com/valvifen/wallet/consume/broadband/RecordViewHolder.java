/*
 * Holds the four text views of one record row; RecordListAdapter stores it as the row view's tag,
 * so a reused row skips findViewById.
 */
package com.valvifen.wallet.consume.broadband;

import android.widget.TextView;

/**
 * 缴费记录ViewHolder
 *
 */
final class RecordViewHolder {

    final RecordListAdapter adapter;

    RecordViewHolder(final RecordListAdapter adapter) {
        this.adapter = adapter;
    }
    TextView tradeName;//商品名称
    TextView tradeTime;//交易时间
    TextView tradePrice; //交易价格
    TextView orderStatus;//订单状态
}
