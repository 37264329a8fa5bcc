/*
 * List adapter over the records held by the fragment's loader, so count and items come straight
 * from loader.records. Each bound row shows product, time, status and price from a
 * MobileChargeItemModel, and each bind builds a fresh ChargeListViewHolder, which attaches the
 * row's click listener. Red-pack rows with a zero sale price hide the amount and give the status
 * the product name's default color. A server-supplied status color that parses overrides the color
 * chosen by either branch.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeItemModel;
import com.garvotor.framework.ui.adapter.BaseListAdapter;

final class ChargeListAdapter extends BaseListAdapter {
    final MobileChargeListFragment fragment;

    public ChargeListAdapter(MobileChargeListFragment fragment, Activity ctx) {
        super(ctx);
        this.fragment = fragment;
    }

    @Override
    public final Object getItem(int position) {
        return getItemModel(position);
    }

    @Override
    public final int getCount() {
        return fragment.loader.records.size();
    }

    public final MobileChargeItemModel getItemModel(int position) {
        // The cast is unchecked, so records must hold only MobileChargeItemModel entries, and an
        // out-of-range position throws from the list.
        return (MobileChargeItemModel) fragment.loader.records.get(position);
    }

    @Override
    protected final View bindView(int position, View convertView) {
        ChargeListViewHolder vh = null;
        // The holder, and the position its click listener captured, are created on every bind so
        // recycled rows carry the current position.
        if (convertView == null) {
            convertView = View.inflate(this.context,
                    WalletLayoutIds.qp_wallet_mobile_charge_list_item, null);
        }
        vh = new ChargeListViewHolder(this, convertView, position);
        convertView.setTag(vh);
        vh.item = getItemModel(position);
        if (vh.item != null) {
            vh.productName.setText(vh.item.productValue);
            vh.payTime.setText(vh.item.createTime);
            vh.orderStatus.setText(vh.item.status);
            // Example: a fragment url equal to the red-pack list endpoint with salePrice "0.00"
            // hides the amount, while salePrice "12.50" on any list shows "￥12.50".
            if ("https://content.wallet.example/redPack/list"
                    .equals(vh.adapter.fragment.url)
                    && "0.00".equals(vh.item.salePrice)) {
                vh.orderStatus.setTextColor(vh.productName.getTextColors()
                        .getDefaultColor());
                vh.payAmount.setVisibility(View.GONE);
            } else {
                vh.orderStatus.setTextColor(vh.adapter.fragment.getResources()
                        .getColor(ColorRes.qp_wallet_font_hint));
                vh.payAmount.setVisibility(View.VISIBLE);
                vh.payAmount.setText("￥" + vh.item.salePrice);
            }
            // 服务器返回的颜色
            if (!TextUtils.isEmpty(vh.item.statusColor)) {
                // If Color.parseColor rejects the string it throws, the exception is swallowed,
                // and the status keeps the color set above.
                try {
                    vh.orderStatus.setTextColor(Color
                            .parseColor(vh.item.statusColor));
                } catch (Exception e) {
                }
            }
        }
        return convertView;
    }
}
