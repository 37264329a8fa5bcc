/*
 * Forwards a click on a charge button to the adapter's OnAmountSelectListener with the item the
 * holder shows at that moment.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.view.View;

/**
 * 某个流量面额单击的监听器.
 */
final class FlowChargeClickListener implements View.OnClickListener {

    final FlowChargeHolder holder;

    /**
     * 构造函数.
     */
    FlowChargeClickListener(FlowChargeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listener.onAmountSelected(holder.item);
    }

}
