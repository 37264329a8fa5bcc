/*
 * Lists the user's bound bank cards for pay-password recovery from the BankCardList passed in the
 * arguments, with the type-two cards first and the other cards after them. Each row is a
 * BankCardView tagged with its card, and every row shares one BankCardSelectListener that also
 * holds the container. When any rows exist, the first one is clicked in code, so its handler runs
 * before the user touches anything. The next button is handled by RebindCardClick.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.account.model.BankCardList;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.valvifen.wallet.view.BankCardView;
import com.garvotor.framework.util.Utils;

public class FindPayPasswordFragment extends TradeStepFragment {
    private BankCardList cardList;
    BankCard bankCard;

    @Override
    protected final void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.setContentLayout(WalletLayoutIds.qp_wallet_find_pay_password_fragment);
        this.setTitleRes(WalletStringIds.qp_wallet_find_pay_password);
        // The list must be present under this key, because both loops dereference it without a
        // null check.
        this.cardList = (BankCardList) this.getArguments().getSerializable("key.binded.card.list");
        final LinearLayout llCardsContainer = (LinearLayout) this.findView(WalletIds.ll_card_list_container);
        final BankCardSelectListener cardItemClickListener = new BankCardSelectListener(this, llCardsContainer);
        for (int i = 0; i < this.cardList.typeTwoCards.size(); ++i) {
            final BankCard card = (BankCard) this.cardList.typeTwoCards.get(i);
            final BankCardView bankCardView = new BankCardView(this.getActivity());
            bankCardView.setBankCard(card);
            // Divider type per position: 1 for the only card overall, 2 for the first card, 4 for
            // the last card and 3 otherwise. With two type-two cards and one other card, the types
            // run 2, 3, 4.
            int dividerType = 3;
            if (this.cardList.typeTwoCards.size() == 1 && this.cardList.otherCards.size() == 0) {
                dividerType = 1;
            }
            else if (i == 0) {
                dividerType = 2;
            }
            else if (i == this.cardList.typeTwoCards.size() - 1 && this.cardList.otherCards.isEmpty()) {
                dividerType = 4;
            }
            bankCardView.setDividerType(dividerType);
            bankCardView.setOnClickListener(cardItemClickListener);
            bankCardView.setTag(card);
            llCardsContainer.addView(bankCardView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this.getActivity(), 62.0f)));
        }
        for (int i = 0; i < this.cardList.otherCards.size(); ++i) {
            final BankCard card = (BankCard) this.cardList.otherCards.get(i);
            final BankCardView bankCardView = new BankCardView(this.getActivity());
            bankCardView.setBankCard(card);
            int dividerType = 3;
            if (this.cardList.typeTwoCards.isEmpty() && this.cardList.otherCards.size() == 1) {
                dividerType = 1;
            }
            else if (this.cardList.typeTwoCards.isEmpty() && i == 0) {
                dividerType = 2;
            }
            else if (i == this.cardList.otherCards.size() - 1) {
                dividerType = 4;
            }
            bankCardView.setDividerType(dividerType);
            bankCardView.setOnClickListener(cardItemClickListener);
            bankCardView.setTag(card);
            llCardsContainer.addView(bankCardView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this.getActivity(), 62.0f)));
        }
        // An empty list adds no rows, so no click is performed.
        if (llCardsContainer.getChildCount() > 0) {
            final View clickedView = llCardsContainer.getChildAt(0);
            clickedView.performClick();
        }
        this.findView(WalletIds.btn_next).setOnClickListener(new RebindCardClick(this));
    }
}
