/*
 * Switches the pay dialog to its pay-method list and refills it on every tap: an optional balance
 * row first, then one row per bank card in the order. The balance row carries a null tag and each
 * card row carries its card, and the checking pass at the end uses that to tell them apart. The
 * add-card view opens card entry through InputCardClickListener.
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

import java.util.List;

final class PayMethodClickListener extends DialogListener {

    final PayDialog dialog;

    PayMethodClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        // setPayViewVisible(false) already swaps the two views; the two explicit visibility calls
        // below set the same state.
        dialog.setPayViewVisible(false);
        dialog.setBackIcon(DrawableUtil.getBackIcon(dialog.fragment.getActivity()));
        dialog.setTitle("请选择支付方式");

        dialog.payView.setVisibility(View.GONE);
        dialog.selectBankCardView.setVisibility(View.VISIBLE);

        BankCardListViewHolder vh = dialog.bankCardListView;
        // Existing rows are removed first, so repeated taps do not add duplicates.
        vh.bankCardList.removeAllViews();

        // The balance row is added only when the fragment allows mixing; tapping it goes to
        // PayModeClickListener.
        if (dialog.fragment.canMixPay || dialog.fragment.canMixPay) {
            PaymentItemView balanceItem = new PaymentItemView(dialog.fragment.getActivity());
            balanceItem.bindBalance(dialog.fragment.orderModel.mpackPay);
            // The null tag marks this row as the balance row for the checking loop below.
            balanceItem.setTag(null);
            balanceItem.setChecked(dialog.fragment.balanceMix);
            vh.bankCardList.addView(balanceItem, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(dialog.fragment.getActivity(), 50)));
            balanceItem.setOnClickListener(new PayModeClickListener(dialog, balanceItem));
        }

        if( dialog.fragment.orderModel.bankCardPay != null && dialog.fragment.orderModel.bankCardPay.list != null) {
            for(BankCard card : (List<BankCard>) dialog.fragment.orderModel.bankCardPay.list) {
                PaymentItemView itemView = new PaymentItemView(dialog.fragment.getActivity());
                itemView.bindCard(card);
                vh.bankCardList.addView(itemView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(dialog.fragment.getActivity(), 50)));
                itemView.setOnClickListener(new CardSelectListener(dialog, card));
                itemView.setTag(card);
            }
        }

        // A card row is checked only if its tag is the same object as selectedCard, the balance
        // row follows balanceMix, and every other row is unchecked. For example, with balanceMix
        // false and the second card selected, only that card's row is checked.
        for (int i = 0; i < vh.bankCardList.getChildCount(); ++i) {
            PaymentItemView itemView = (PaymentItemView) vh.bankCardList.getChildAt(i);
            Object tag = itemView.getTag();
            if (tag != null && tag == dialog.selectedCard) {
                itemView.setChecked(true);
            } else if (tag == null) {
                itemView.setChecked(dialog.fragment.balanceMix);
            } else {
                itemView.setChecked(false);
            }
            // The last row, balance or card, gets divider type 2.
            if (i == vh.bankCardList.getChildCount() -1) {
                itemView.setDividerType(2);
            }
        }

        vh.addBankCardView.setOnClickListener(new InputCardClickListener(dialog));
    }
}
