/*
 * Drives the payment dialog of QPWalletPayFragment, which switches between two views. The pay view
 * holds the balance-mix option, the selected-card row, the password input and the pay button; the
 * other view is the bank-card list. selectedCard is the shared state, and updateSelectedCard maps
 * it onto labels, password visibility and the pay button. A null selection means balance payment
 * in balance mode and the new-card path otherwise. PayMethodClickListener switches to the list,
 * and CardSelectListener and goBack come back through refreshView.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.pay.model.MpackPayModel;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.pay.form.BalanceViewHolder;
import com.valvifen.wallet.pay.form.BankCardListViewHolder;
import com.valvifen.wallet.pay.form.BankCardViewHolder;
import com.valvifen.wallet.pay.form.PasswordViewHolder;
import com.valvifen.wallet.pay.model.PayParams;
import com.valvifen.wallet.pay.request.PayRequest;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.DrawableUtil;
import com.valvifen.wallet.view.DialogView;
import com.valvifen.wallet.view.PasswordInputView;

import java.text.DecimalFormat;

final class PayDialog extends DialogView {

    final QPWalletPayFragment fragment;

    /**
     * Null stands for no card chosen; the listeners and the static helpers below change it.
     */
    BankCard selectedCard;

    private View root;

    /**
     * payView and selectBankCardView are shown one at a time; setPayViewVisible always sets one
     * visible and the other gone.
     */
    View payView;

    View selectBankCardView;

    private BalanceViewHolder mixPayView;

    private BankCardViewHolder bankCardView;

    PasswordViewHolder passwordView;

    BankCardListViewHolder bankCardListView;

    private Button payButton;

    public PayDialog(QPWalletPayFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;

        setDialogGravity(2);
        setShowDividerLine(true);
        setShowButtonBar(false);

        setShowBackButton(true);
        setOnBackListener(new PayDialogBackListener(this));

        // In a new instance root is still null, so this block runs once and builds every view
        // holder before refreshView reads them.
        if (root == null) {
            root = View.inflate(fragment.getActivity(), WalletLayoutIds.qp_wallet_pay_dialog, null);

            setContentView(root);

            payView = root.findViewById(WalletIds.pay_view);

            mixPayView = new BalanceViewHolder(payView.findViewById(WalletIds.mix_pay_view));

            bankCardView = new BankCardViewHolder(payView.findViewById(WalletIds.selected_bank_card_view));
            // Tapping the selected-card row opens the pay-method list.
            bankCardView.rootView.setOnClickListener(new PayMethodClickListener(this));

            passwordView = new PasswordViewHolder(payView.findViewById(WalletIds.input_pay_password_view));
            passwordView.passwordInput.bindFragment(fragment);
            AmountFormatter.attach(fragment.getActivity(), passwordView.passwordInput);

            // Tapping the find-password text goes to PayPasswordCancelListener.
            passwordView.findPasswordText.setOnClickListener(new PayPasswordCancelListener(this));

            payButton = (Button) payView.findViewById(WalletIds.btn_pay);

            selectBankCardView = root.findViewById(WalletIds.select_bank_card_view);
            bankCardListView = new BankCardListViewHolder(selectBankCardView);

            setPayViewVisible(true);
            setupMixPay();
            // With autoSelect on and balance mode off, the first card of the order is preselected.
            // That path needs bankCardPay to be present with at least one card in its list.
            selectedCard = (fragment.autoSelect && !fragment.balanceMode) ? (BankCard) fragment.orderModel.bankCardPay.list.get(0) : null;
        }
        refreshView();
    }

    public final void updateButtons() {
        // Concatenating an empty string makes a null title show as "null".
        String title = fragment.orderModel.title + "";
        setTitle(title);
    }

    public final void showAmountTitle() {
        // The pattern "0.00" always gives two decimals; for example, 12.5 becomes "12.50".
        String amount = new DecimalFormat("0.00").format(fragment.orderModel.getAmount()) + "";
        String title = amount;
        setTitle(title);
    }

    /**
     * Every call switches back to the pay view, resets the back icon and reapplies the current
     * card. The title is the amount when the mix box is checked and the order title otherwise.
     */
    final void refreshView() {
        setPayViewVisible(true);
        setBackIcon(DrawableRes.qp_wallet_btn_delete);
        updateSelectedCard(selectedCard);
        if (mixPayView.checkBox.isChecked())
            showAmountTitle();
        else
            updateButtons();
    }

    void setPayViewVisible(boolean visible) {
        payView.setVisibility(visible ? View.VISIBLE : View.GONE);
        selectBankCardView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    final void setupMixPay() {
        // The mix row appears only when the fragment allows mixing; otherwise the checkbox is left
        // as it is.
        mixPayView.rootView.setVisibility(fragment.canMixPay ? View.VISIBLE : View.GONE);
        if (fragment.canMixPay) {

            mixPayView.checkBox.setBackgroundDrawable(DrawableUtil.getCheckBoxDrawable(fragment.getActivity()));
            mixPayView.checkBox.setChecked(fragment.balanceMix);
            // Without auto selection and outside balance mode, mixing is turned off in the
            // fragment and in the box, overriding the value just set.
            if (!fragment.autoSelect && !fragment.balanceMode) {
                fragment.balanceMix = false;
                mixPayView.checkBox.setChecked(fragment.balanceMix);
            }

            // The listener is attached after the setChecked calls above, so those calls do not
            // trigger it.
            mixPayView.checkBox.setOnCheckedChangeListener(new BalanceMixCheckListener(this));

            String balanceText = "" + AmountFormatter.format(fragment.orderModel.mpackPay.balance) + "";
            mixPayView.balanceText.setText(balanceText);
        }
    }

    void hideBottomButton() {
        setBottomButton(null, null);
    }

    private void setBottomButton(CharSequence text, View.OnClickListener clickListener) {
        // An empty text or a null listener hides the button. Both are cleared together, so no old
        // click handler stays attached.
        if (TextUtils.isEmpty(text) || clickListener == null) {
            text = null;
            clickListener = null;
        }

        payButton.setVisibility(clickListener != null ? View.VISIBLE : View.GONE);
        payButton.setText(text);
        payButton.setOnClickListener(clickListener);
    }

    void submitPay(PayParams params, PasswordInputView inputView) {
        // Each submission builds a new PayRequest bound to the fragment.
        new PayRequest(fragment).submit(params, inputView);
    }

    /**
     * The field is stored before any view changes, so the branches below always match the stored
     * selection.
     */
    void updateSelectedCard(BankCard card) {
        this.selectedCard = card;

        if (card == null) {

            // A null card in balance mode: the card row shows the available balance, with no logo
            // and no last digits.
            if (fragment.balanceMode) {
                bankCardView.bankNameText.setText("余额支付(可用" + AmountFormatter.format(fragment.orderModel.mpackPay.balance) + "");
                bankCardView.lastNumberText.setText("");
                bankCardView.bankLogo.setVisibility(View.GONE);

                // When the balance needs a password, the password input is shown and its input
                // goes to CardSubmitCallback.
                if (fragment.orderModel.mpackPay.needPassword) {
                    passwordView.rootView.setVisibility(View.VISIBLE);
                    passwordView.passwordInput.refreshDelayed();
                    passwordView.passwordInput.setInputListener(new CardSubmitCallback(this));
                } else {
                    passwordView.rootView.setVisibility(View.GONE);
                    setBottomButton("", new CardSubmitClickListener(this));
                }
            } else {
                // A null card outside balance mode: the card row and the password input are
                // hidden, and the labelled pay button opens BindCardClickListener.
                setBottomButton("使用新银行卡支付", new BindCardClickListener(this));

                bankCardView.rootView.setVisibility(View.GONE);

                passwordView.rootView.setVisibility(View.GONE);
            }

        } else {

            // With a card chosen, the password input is hidden, the row shows the bank name and
            // last digits, and the button is given UpdateAuthClickListener.
            passwordView.rootView.setVisibility(View.GONE);

            bankCardView.bankNameText.setText(card.bankName + (card.isCardTypeTwo() ? "" : ""));
            bankCardView.lastNumberText.setText("" + card.cardLastNo + ")");
            bankCardView.bankLogo.setVisibility(View.GONE);

            setBottomButton("", new UpdateAuthClickListener(this));
        }
    }

    final void show() {
        setVisibility(View.VISIBLE);
        startShow();
    }

    final void hide() {
        setVisibility(View.GONE);
    }

    /** The bank-card list is showing, and back returns to the pay view. */
    final boolean canGoBack() {
        return getVisibility() == View.VISIBLE && selectBankCardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Rebuilds the pay view from selectedCard rather than restoring any earlier view state.
     */
    final void goBack() {
        refreshView();
    }

    /**
     * Sets only the field; the views keep showing the old selection until refreshView or
     * updateSelectedCard runs.
     */
    static void clearCardSelection(PayDialog dialog) {
        dialog.selectedCard = null;
    }

    /**
     * Unlike clearCardSelection, this also updates the views through updateSelectedCard.
     */
    static void selectBankCard(PayDialog dialog, BankCard card) {
        dialog.updateSelectedCard(card);
    }

    /**
     * Pays the whole order from the balance, with the pay password when one was typed.
     */
    static void setFullMask(PayDialog dialog, MpackPayModel balance, PasswordInputView inputView) {
        dialog.submitPay(PayParams.balance(), inputView);
    }
}
