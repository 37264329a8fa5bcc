/*
 * Forwards a click on an amount row to the adapter's OnAmountSelectListener, passing the item the
 * holder shows at that moment; the adapter's listener must be set by then.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.view.View;

/**
 * 单击某一个金额的监听器.
 */
final class ChargeAmountClickListener implements View.OnClickListener {

    final ChargeAmountHolder holder;

    /**
     * 构造函数.
     */
    ChargeAmountClickListener(ChargeAmountHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listener.onAmountSelected(holder.item);
    }

}
