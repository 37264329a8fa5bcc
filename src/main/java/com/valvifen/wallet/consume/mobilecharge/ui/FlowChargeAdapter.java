/*
 * Shows ProductItem data-plan offers, each as a row with an amount, an optional hint and a charge
 * button labelled with the price. updateItems replaces the backing list and asks the view to
 * redraw. getView reuses the FlowChargeHolder kept in the view's tag and sets the enabled state,
 * colours and texts from the item. A click on the charge button goes through
 * FlowChargeClickListener to the listener field.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量充值Adapter.
 */
public final class FlowChargeAdapter extends BaseAdapter {

    private final List items = new ArrayList();

    private final Context context;

    /**
     * Must be set before any charge button is clicked; FlowChargeClickListener calls it directly.
     */
    OnAmountSelectListener listener;

    /**
     * 构造函数.
     */
    public FlowChargeAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置选中某个金额后的监听器.
     */
    public void setListener(OnAmountSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 更新流量面额列表.
     */
    public void updateItems(List newList) {
        // The elements of newList are copied into the adapter's own list; a null or empty newList
        // empties it.
        items.clear();
        if (newList != null && !newList.isEmpty())
            items.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Out-of-range positions give null.
     */
    private ProductItem getItemAt(int position) {
        if (position < 0 || position >= items.size())
            return null;
        return (ProductItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FlowChargeHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    WalletLayoutIds.qp_wallet_flow_charge_amount,
                    viewGroup,
                    false);
            holder = new FlowChargeHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (FlowChargeHolder) view.getTag();
        }
        // Refreshed on every bind so a recycled button reports the item it now shows.
        ProductItem pi = getItemAt(position);
        holder.item = pi;
        // Only STATUS_AVAILABLE enables the button with black amount text; any other status
        // disables it and uses the hint colour.
        if (holder.item.status == ProductItem.STATUS_AVAILABLE) {
            holder.chargeButton.setEnabled(true);
            holder.amountText.setTextColor(holder.adapter.context.getResources().getColor(ColorRes.qp_wallet_black));
        } else {
            holder.chargeButton.setEnabled(false);
            holder.amountText.setTextColor(holder.adapter.context.getResources().getColor(ColorRes.qp_wallet_font_hint));

        }
        holder.amountText.setText(pi.displayValue);
        // The hint shows agreementDesc only when it is non-empty.
        if (!TextUtils.isEmpty(pi.agreementDesc)) {
            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText(pi.agreementDesc);
        } else {
            holder.hintText.setVisibility(View.GONE);
        }
        // The price is written only when present, for example payAmount "30" gives "30元";
        // otherwise the button's text is left unchanged.
        if (!TextUtils.isEmpty(pi.payAmount))
            holder.chargeButton.setText(pi.payAmount + "元");
        return view;
    }


}
