/*
 * Caches the views of one amount row together with the ProductItem bound to it.
 * ChargeAmountAdapter creates one holder per inflated row, stores it as the view's tag and
 * rewrites item on each bind. The constructor registers a click listener on the whole row, so a
 * click anywhere in it reports the current item.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;
import com.valvifen.wallet.view.SuperscriptView;

/**
 * 充值金额TextView Holder.
 */
final class ChargeAmountHolder {

    final ChargeAmountAdapter adapter;

    TextView amountText;
    TextView hintText;
    View hintLayout;
    SuperscriptView label;

    ProductItem item;
    View view;

    /**
     * 构造函数.
     */
    public ChargeAmountHolder(ChargeAmountAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
        this.amountText = (TextView)view.findViewById(WalletIds.tv_charge_amount);
        this.hintText = (TextView)view.findViewById(WalletIds.tv_hint_1);
        this.hintLayout = view.findViewById(WalletIds.ll_hint_2);
        this.label = (SuperscriptView)view.findViewById(WalletIds.sv_label);
        // The label starts hidden; getView shows it only for an available item that has a mark.
        this.label.setVisibility(View.GONE);
        this.view.setOnClickListener(new ChargeAmountClickListener(this));
    }

    /**
     * Shows the single-line hint and hides the second hint layout; callers set the hint text
     * afterwards.
     */
    void showPriceHint() {
        hintText.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
    }
}
