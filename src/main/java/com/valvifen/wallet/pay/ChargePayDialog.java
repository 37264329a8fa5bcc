/*
 * Shows a bottom sheet for paying a charge with a bound bank card. One layout holds two views that
 * swap: the charge view with the selected card and the pay button, and the card list opened by
 * tapping the selected card. Listeners share selectedCard, change it through selectCard and return
 * to the charge view through updateButtons. The order must hold at least one bank card, because
 * the first one is preselected.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.pay.form.BankCardListViewHolder;
import com.valvifen.wallet.pay.form.BankCardViewHolder;
import com.valvifen.wallet.view.DialogView;

/**
 * 充值支付的弹出框
 */
final class ChargePayDialog extends DialogView {
    private View rootView;
    private Button chargeButton;
    /**
     * The card the pay button acts on; the card list compares rows with it by identity to mark the
     * checked one.
     */
    BankCard selectedCard;
    private BankCardViewHolder selectedCardHolder;
    View chargePayView;
    private View selectBankCardView;
    BankCardListViewHolder bankCardListHolder;
    final ChargePayFragment fragment;

    public ChargePayDialog(final ChargePayFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        setDialogGravity(2);
        setShowDividerLine(true);
        setShowButtonBar(false); // 采用ContentView方式
        setShowBackButton(true);
        // The back action goes through ChargePayBackListener, which chooses between giving up and
        // leaving the card list.
        setOnBackListener(new ChargePayBackListener(this));

        if (rootView == null) {
            rootView = View.inflate(fragment.getActivity(), WalletLayoutIds.qp_wallet_charge_pay_dialog, null);
            setContentView(rootView);
            // 充值主页
            chargePayView = rootView.findViewById(WalletIds.charge_pay_view);
            selectedCardHolder = new BankCardViewHolder(chargePayView.findViewById(WalletIds.selected_bank_card_view));
            selectedCardHolder.rootView.setOnClickListener(new ChooseCardClickListener(this));
            // 支付按钮
            chargeButton = (Button) chargePayView.findViewById(WalletIds.btn_charge_pay);

            // 新增选择银行卡
            selectBankCardView = rootView.findViewById(WalletIds.select_bank_card_view);
            bankCardListHolder = new BankCardListViewHolder(selectBankCardView);

            // 设置默认
            setChargeVisible(true);
            // Needs a non-null card list with at least one entry, or this throws.
            selectedCard = fragment.orderModel.bankCardPay.list.get(0);
        }
        // Runs after selectedCard is set, because updateButtons passes it to selectCard, which
        // dereferences it.
        updateButtons();
    }

    /**
     * Resets the dialog to the charge view: close icon, pay amount as the title, and the selected
     * card redrawn.
     */
    final void updateButtons() {
        setChargeVisible(true);
        setBackIcon(DrawableRes.qp_wallet_btn_delete);
        setTitle("" + fragment.orderModel.payAmount + "");
        selectCard(selectedCard);
    }

    /**
     * Exactly one of the charge view and the card list is visible after this call.
     */
    void setChargeVisible(boolean visible) {
        chargePayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        selectBankCardView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the card and shows its bank name and last digits in the selected-card row, with the
     * bank logo hidden. The pay button is visible only when a listener is kept. Otherwise it is
     * hidden and gets null text and no listener.
     */
    void selectCard(BankCard card) {
        String text = null;
        selectedCard = card;
        selectedCardHolder.bankNameText.setText(card.bankName
                + (card.isCardTypeTwo() ? "" : ""));
        selectedCardHolder.lastNumberText.setText("" + card.cardLastNo + ")");
        selectedCardHolder.bankLogo.setVisibility(View.GONE);

        View.OnClickListener listener = new ChargePayClickListener(this);
        if (TextUtils.isEmpty("")) {
            listener = null;
        } else {
            text = "";
        }
        chargeButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        chargeButton.setText(text);
        chargeButton.setOnClickListener(listener);
    }

    final void show() {
        setVisibility(View.VISIBLE);
        startShow();
    }

    final void hide() {
        setVisibility(View.GONE);
    }

    /** The bank-card list is showing, and back returns to the charge view. */
    final boolean canGoBack() {
        return getVisibility() == View.VISIBLE && selectBankCardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Does the same reset as leaving the card list.
     */
    final void goBack() {
        updateButtons();
    }
}
