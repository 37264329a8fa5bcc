/*
 * Handles a tap on the charge dialog's selected-card row. It switches to the card list, rebuilds
 * one row per bank card in the order, marks the current selection and wires up the add-card entry.
 * The rows are rebuilt on every open, so the list follows the order's current cards.
 */
package com.valvifen.wallet.pay;

import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.pay.form.BankCardListViewHolder;
import com.valvifen.wallet.pay.form.PaymentItemView;
import com.valvifen.wallet.util.DrawableUtil;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.util.Utils;

final class ChooseCardClickListener extends DialogListener {
    final ChargePayDialog dialog;

    ChooseCardClickListener(ChargePayDialog chargePayDialog) {
        this.dialog = chargePayDialog;
    }

    @Override
    public final void onViewClick(View v) {
        dialog.setChargeVisible(false);
        dialog.setBackIcon(DrawableUtil.getBackIcon(dialog.fragment.getActivity()));
        dialog.setTitle("请选择银行卡");
        BankCardListViewHolder bankCardListViewHolder = dialog.bankCardListHolder;
        // Clearing first stops repeated opens from stacking duplicate rows.
        bankCardListViewHolder.bankCardList.removeAllViews();
        // Either the card holder or its list may be null; the list then stays empty and only the
        // add-card entry can be used.
        if (dialog.fragment.orderModel.bankCardPay != null && dialog.fragment.orderModel.bankCardPay.list != null) {
            for (BankCard card : dialog.fragment.orderModel.bankCardPay.list) {
                PaymentItemView itemView = new PaymentItemView(dialog.fragment.getActivity());
                itemView.bindCard(card);
                bankCardListViewHolder.bankCardList.addView(itemView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(dialog.fragment.getActivity(),
                                50.0f)));
                itemView.setOnClickListener(new CardItemClickListener(dialog, card));
                // The card is kept as the tag so the loop below can compare it with selectedCard.
                itemView.setTag(card);
            }
        }
        for (int n = 0; n < bankCardListViewHolder.bankCardList.getChildCount(); n++) {
            PaymentItemView itemView = (PaymentItemView) bankCardListViewHolder.bankCardList.getChildAt(n);
            Object tag = itemView.getTag();
            // The comparison is by reference, so only the exact card object chosen earlier is
            // checked.
            itemView.setChecked(tag != null && tag == dialog.selectedCard);
            // Only the last row gets a different divider type.
            if (n == bankCardListViewHolder.bankCardList.getChildCount() - 1) {
                itemView.setDividerType(2);
            }
        }
        // 添加事件
        bankCardListViewHolder.addBankCardView.setOnClickListener(new ChargeAddCardListener(dialog));
    }
}
