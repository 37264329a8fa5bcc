/*
 * Caches the amount, hint and charge-button views of one data-plan row and the ProductItem bound
 * to it. FlowChargeAdapter creates one per inflated row and rewrites item on each bind.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;

/**
 * 流量充值ViewHolder.
 */
final class FlowChargeHolder {

    final FlowChargeAdapter adapter;

    TextView amountText; //流量值
    TextView hintText;   //提示文字
    Button chargeButton; //按钮
    ProductItem item;

    /**
     * 构造函数.
     */
    public FlowChargeHolder(FlowChargeAdapter adapter, View view) {
        this.adapter = adapter;
        this.amountText = (TextView)view.findViewById(WalletIds.tv_flow_amount);
        this.hintText = (TextView)view.findViewById(WalletIds.tv_flow_hint);
        this.chargeButton = (Button)view.findViewById(WalletIds.btn_flow_charge);
        // The listener is registered on the button only, so a click elsewhere on the row selects
        // nothing.
        this.chargeButton.setOnClickListener(new FlowChargeClickListener(this));
    }

}
