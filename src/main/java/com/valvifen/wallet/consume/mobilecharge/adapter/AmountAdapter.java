package com.valvifen.wallet.consume.mobilecharge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.mobilecharge.model.ChargeAmount;

import java.util.ArrayList;
import java.util.List;

/**
 * 面额Adapter: 单选, 选中的面额显示为选中状态.
 */
public final class AmountAdapter extends BaseAdapter {

    private final Context context;
    /** Holds ChargeAmount entries only. */
    private final List items = new ArrayList();
    private int selectedPosition = -1;
    private OnAmountSelectedListener listener;

    public AmountAdapter(Context context) {
        this.context = context;
    }

    public void setOnAmountSelectedListener(OnAmountSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 更新面额列表, 之前的选中被清除.
     */
    public void setData(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(WalletLayoutIds.qp_wallet_mobile_charge_amount_view, parent, false);
            view.findViewById(WalletIds.tv_hint_1).setVisibility(View.GONE);
            view.findViewById(WalletIds.ll_hint_2).setVisibility(View.GONE);
            view.findViewById(WalletIds.sv_label).setVisibility(View.GONE);
        }
        ChargeAmount item = (ChargeAmount) getItem(position);
        TextView amountText = (TextView) view.findViewById(WalletIds.tv_charge_amount);
        String amount = TextUtils.isEmpty(item.faceValue) ? "0" : item.faceValue;
        amountText.setText(amount.endsWith("元") ? amount : amount + "元");
        boolean enable = item.status == 1;
        view.setEnabled(enable);
        amountText.setEnabled(enable);
        view.setSelected(position == selectedPosition);
        amountText.setSelected(position == selectedPosition);
        view.setOnClickListener(enable ? new AmountClickListener(this, position) : null);
        return view;
    }

    /**
     * 选中一个面额并通知监听器.
     */
    void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onAmountSelected((ChargeAmount) getItem(position));
        }
    }
}
