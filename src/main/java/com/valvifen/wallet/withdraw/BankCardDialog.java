/*
 * Builds the bank card picker for WithdrawFragment: one row per card in typeTwoCards, plus a "new
 * card" row when the account allows binding. The current pick is read back from the fragment. If
 * the card name field holds the new-card label, every card row is unticked and the new-card row is
 * ticked; otherwise the row whose tag is the same object as the fragment's cardLayout tag is
 * ticked. Row clicks, the cancel button and the back key go to the listener classes, which all
 * close fragment.cardDialog.
 */
package com.valvifen.wallet.withdraw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DimenRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.pay.form.PaymentItemView;
import com.valvifen.wallet.util.DrawableUtil;
import com.valvifen.wallet.view.WalletDialog;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;

final class BankCardDialog extends WalletDialog {

	final WithdrawFragment fragment;
    
    private LinearLayout cardList;

    @SuppressLint("InflateParams")
    public BankCardDialog(WithdrawFragment fragment, Activity activity) { 
        super(activity);
        this.fragment = fragment;
        setBackButtonVisible(false);
        setDialogTitle("选择银行卡");
        setTitleLeft();
        // Not cancelable, so the back key is handled only by DialogKeyListener, which dismisses
        // fragment.cardDialog itself.
        setCancelable(false);
        setOnKeyListener(new DialogKeyListener(this));
        
        String cardName = fragment.cardNameText.getText().toString();
        // The label string doubles as a marker, because AddCardClickListener writes exactly this
        // text when the new-card row is chosen.
        boolean isNewCard = fragment.getString(WalletStringIds.qp_wallet_withdraw_new_card).equals(cardName);
        
        
        if (cardList == null) {
            cardList = new LinearLayout(activity);
            cardList.setOrientation(LinearLayout.VERTICAL);
            if (fragment.cardList != null && fragment.cardList.typeTwoCards != null) {
                for (BankCard card : (ArrayList<BankCard>) fragment.cardList.typeTwoCards) {
                    PaymentItemView cardItem = new PaymentItemView(activity);
                    cardItem.bindCard(card);
                    cardList.addView(cardItem, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 50.0F)));
                    cardItem.setOnClickListener(new CardSelectClickListener(this, card));
                    // The card itself becomes the tag, and the loop below matches it by reference
                    // (==) against the fragment's cardLayout tag, not by equals.
                    cardItem.setTag(card);
                }
            }
        }
        
        
        // Only card rows exist at this point, which keeps the cast safe; the inflated new-card row
        // is added after this loop.
        for (int i = 0; i < cardList.getChildCount(); i++) {
            PaymentItemView cardItem = (PaymentItemView) cardList.getChildAt(i);
            Object cardTag = cardItem.getTag();
            if (isNewCard) {
                cardItem.setChecked(false);
            } else {
                if (cardTag != null && cardTag == fragment.cardLayout.getTag()) {
                    cardItem.setChecked(true);
                }
                // The last card row gets divider type 2, and only in the not-new-card case.
                if (i == cardList.getChildCount() - 1) {
                    cardItem.setDividerType(2);
                }
            }
        }
        
        setContentView(cardList);
        
        // 允许添加新卡时，在列表末尾追加“新卡”选项
        if (fragment.account != null && fragment.account.allowBindCard) {
            View newCardView = LayoutInflater.from(fragment.getActivity()).inflate(WalletLayoutIds.qp_wallet_dialog_withdraw_add_bandcard, null, false);
            
            CheckBox addCarkCheckView = (CheckBox) newCardView.findViewById(WalletIds.add_bankcard_check);
            
            int size = fragment.getResources().getDimensionPixelSize(DimenRes.qp_wallet_payment_check_width);
            int sizeheight = fragment.getResources().getDimensionPixelSize(DimenRes.qp_wallet_payment_check_height);
            // The third argument is size divided by 10 in integer maths, so a 45 px width gives 4.
            Drawable dr = DrawableUtil.createCheckDrawable(size, sizeheight, size / 10, 0, 0, fragment.getResources().getColor(ColorRes.qp_wallet_theme));
            addCarkCheckView.setBackgroundDrawable(dr);
            
            if (isNewCard) {
                addCarkCheckView.setChecked(true);
            } else {
                addCarkCheckView.setChecked(false);
            }
            newCardView.setOnClickListener(new AddCardClickListener(this, addCarkCheckView));
            cardList.addView(newCardView);
            
            setCancelButton("取消", new DismissClickListener(this));

        } else {
            // Without binding there is no cancel button, and the confirm button is set with a null
            // label and a null listener.
            setConfirmButton((String) null, (View.OnClickListener) null);
        }
    }
}
