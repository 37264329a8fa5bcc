/*
 * Builds a dialog for a ChargePayFragment that lists the order's bank cards inside a scroll view,
 * followed by an add-card row. The constructor sets up the back button and the title, then calls
 * updateButtons once to build the content. Nothing here rebuilds the list afterwards. Each card
 * row gets a BankCardClickListener and carries its card as the view tag, the add row starts card
 * binding, and back goes to the fragment's confirmGiveUp. show, hide, canGoBack and goBack let the
 * fragment drive visibility and back handling.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.pay.form.PaymentItemView;
import com.valvifen.wallet.view.DialogView;
import com.garvotor.framework.util.Utils;

import java.util.List;

final class BankCardDialog extends DialogView {

    final ChargePayFragment fragment;

    private ScrollView scrollView;

    private LinearLayout cardContainer;


    public BankCardDialog(ChargePayFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;

        setDialogGravity(2);
        setShowBackButton(true);
        setBackIcon(DrawableRes.qp_wallet_btn_delete);
        setShowDividerLine(true);
        setOnBackListener(new BackClickListener(this));
        // Passing null for both the text and the listener clears the cancel button.
        super.setCancelButton(null, null);
        // Concatenating an empty string turns a null title into the text "null" instead of passing
        // null to setTitle.
        String title = fragment.orderModel.title + "";
        setTitle(title);


        updateButtons();
    }

    private void updateButtons() {
        scrollView = new ScrollView(fragment.getActivity());
        cardContainer = new LinearLayout(fragment.getActivity());
        cardContainer.setOrientation(LinearLayout.VERTICAL);

        // Without a card list, both the hint header and the card rows are skipped, and only the
        // add-card row appears.
        if(fragment.orderModel.bankCardPay != null && fragment.orderModel.bankCardPay.list != null) {

            View hintView = LayoutInflater.from(fragment.getActivity()).inflate(WalletLayoutIds.qp_wallet_dialog_bandcard_hint, cardContainer, false);
            cardContainer.addView(hintView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(fragment.getActivity(), 50)));

            // The list is a raw type, hence the unchecked cast.
            for(BankCard card : (List<BankCard>) fragment.orderModel.bankCardPay.list) {
                PaymentItemView itemView = new PaymentItemView(fragment.getActivity());
                itemView.bindCard(card);
                // A card with an empty waitVerify and a non-empty waitVerifyIdNo4 gets a row that
                // wraps its content height; every other card row is fixed at 50 dp.
                if(card.waitVerify.equals("") && !TextUtils.isEmpty(card.waitVerifyIdNo4))
                    cardContainer.addView(itemView,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                else
                    cardContainer.addView(itemView,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(fragment.getActivity(), 50)));
                itemView.setOnClickListener(new BankCardClickListener(this, card));
                // The tag keeps the card on the row so code that reads the row can get it back.
                itemView.setTag(card);

            }
        }

        View addCardItem = LayoutInflater.from(fragment.getActivity()).
                inflate(WalletLayoutIds.qp_wallet_dialog_add_band_card, cardContainer, false);
        // The add-card row is always added last, after any card rows.
        cardContainer.addView(addCardItem);

        addCardItem.setOnClickListener(new AddCardClickListener(this));

        // cardParams makes the scroll view fill the dialog content area; the container inside it
        // uses the scroll view's default params.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(cardContainer);
        setContent(scrollView, cardParams);
    }

    final void show() {
        setVisibility(View.VISIBLE);
        startShow();
    }

    final void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Back is handled by this dialog whenever it is visible.
     */
    final boolean canGoBack() {
        return getVisibility() == View.VISIBLE;
    }

    /** Same as the dialog's own back button. */
    final void goBack() {
        clickBackButton();
    }
}
