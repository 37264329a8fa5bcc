/*
 * Shows one row of the order summary: inflates a key/value item layout into itself and fills it
 * with an OrderAttr's name, value and text colour.
 */
package com.valvifen.wallet.contentselectpay;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.contentselectpay.model.OrderAttr;

public class OrderInfoView extends LinearLayout {

    private TextView keyView;
    private TextView valueView;
    private OrderAttr payInfo;

    private String tag = OrderInfoView.class.getSimpleName();
    private Resources resources;

    public OrderInfoView(Context context, OrderAttr info) {
        super(context);

        this.resources = context.getResources();
        inflate(getContext(), WalletLayoutIds.qp_wallet_content_select_order_info_item, this);

        keyView = (TextView) findViewById(WalletIds.key);
        valueView = (TextView) findViewById(WalletIds.value);

        // With null info, the inflated texts stay as the layout defines them and payInfo remains
        // null.
        if (info != null) {
            setmInfoModel(info);
        }
    }

    public void setmInfoModel(OrderAttr info) {
        payInfo = info;
        keyView.setText(payInfo.getName());
        valueView.setText(payInfo.getValue());

        // Any exception from getColor or setTextColor is ignored, and the layout's own colour
        // stays.
        try {
            valueView.setTextColor(payInfo.getColor());
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public String toString() {
        // Reads payInfo directly, so info must have been set first.
        return "order info:" + payInfo.getName() + ":" + payInfo.getValue();
    }
}
