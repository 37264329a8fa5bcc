package com.valvifen.wallet.consume.mobilecharge.adapter;

import android.view.View;

/**
 * 单击某一个面额的监听器.
 */
final class AmountClickListener implements View.OnClickListener {
    final AmountAdapter adapter;
    private final int position;

    AmountClickListener(AmountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.select(position);
    }
}
