/*
 * Hosts the withdraw-to-bank-card screen and holds the state that this package's listener and
 * callback classes read and write directly. initView binds the views, registers a receiver for
 * withdraw results and calls loadAccount, whose AccountCallback fills account, withdrawInfo and
 * cardList. The withdraw button runs WithdrawClick and then DepositCheckCallback. That leads to
 * the password-verification pane (ending in onVerified), the set-password dialog (ending in
 * submitDeposit through PasswordCallback) or the add-card screen. submitDeposit relies on showCard
 * having stored the chosen card as the card row's tag.
 */
package com.valvifen.wallet.withdraw;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.wallet.support.v4.app.FragmentTransaction;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.common.BroadcastActions;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.account.model.BankCardList;
import com.valvifen.wallet.account.pwd.SetPayPasswordDialog;
import com.valvifen.wallet.account.pwd.VerifiedTokenListener;
import com.valvifen.wallet.account.pwd.VerifyPayPasswordChildFragment;
import com.valvifen.wallet.account.request.AccountInfoListener;
import com.valvifen.wallet.account.request.AccountInfoRequest;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.util.DrawableUtil;
import com.valvifen.wallet.view.InputFieldType;
import com.valvifen.wallet.view.LabelEditText;
import com.valvifen.wallet.view.SafeKeyboardView;
import com.valvifen.wallet.view.StateViewLayout;
import com.valvifen.wallet.withdraw.model.WithdrawConfig;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.ui.DialogListener;

public class WithdrawFragment extends BaseFragment implements VerifiedTokenListener {
    
    SetPayPasswordDialog passwordDialog;
    StateViewLayout stateView;
    /**
     * Account card list after AccountCallback has removed cards awaiting verification; its
     * typeTwoCards are the cards offered for withdrawal.
     */
    BankCardList cardList;
    CheckBox protocolCheck;
    RelativeLayout cardLayout;
    TextView cardNameText;
    LabelEditText amountInput;
    TextView hintText;
    BankCardDialog cardDialog;
    /**
     * Withdraw settings from the account; its expireTime field also carries the token from
     * onVerified into the verified_token parameter of submitDeposit.
     */
    WithdrawConfig withdrawInfo;
    AccountInfo account;
    FrameLayout verifyPwdLayout;
    /**
     * Non-null only while the verification pane holds a child fragment; hideVerifyPwd removes that
     * fragment and clears this field.
     */
    VerifyPayPasswordChildFragment verifyPwdFragment;
    
    private AccountInfoRequest accountLoader;
    private SafeKeyboardView keyboardView;
    
    DialogListener cardClickListener = new ShowDialogClick(this);

    DialogListener withdrawClickListener = new WithdrawClick(this);

    /**
     * A single receiver instance is kept so that it can be unregistered both before registering
     * again and in onDestroy.
     */
    private final WithdrawReceiver withdrawReceiver = new WithdrawReceiver(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Only the account survives recreation; withdrawInfo and cardList are filled again
            // when loadAccount runs from initView.
            if (savedInstanceState != null && savedInstanceState.containsKey("key.account")) {
                account = (AccountInfo) savedInstanceState.getSerializable("key.account");
            } else {
                account = null;
            }
        } catch (Exception e) {
            // Any failure while reading the saved state, such as a cast error on the stored
            // account, shows an error toast and finishes.
            Toast.makeText(getActivity(), "提现出错，请重试 3", Toast.LENGTH_SHORT).show();
            dismissAndFinish();
        }
    }

    @Override
    public void onStart() {
        // A failure in the base start-up is caught, so the screen closes with a toast instead of
        // throwing further.
        try {
            super.onStart();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "提现出错，请重试", Toast.LENGTH_SHORT).show();
            dismissAndFinish();
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("key.account", account);
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_withdraw_activity);
        verifyPwdLayout = (FrameLayout) findView(WalletIds.verify_pwd_layout);
        
        // Unregistering first stops a repeated initView from registering the same receiver twice;
        // the helper ignores the exception Android throws when the receiver was not registered.
        unregisterWithdrawReceiver();
        IntentFilter filter = BroadcastActions.createFilter(BroadcastActions.ACTION_WITHDRAW_SUCCESS);
        getActivity().registerReceiver(withdrawReceiver, filter);
        
        setTitleRes(WalletStringIds.qp_wallet_withdraw);
        setBackListener(new BackClick(this));
        stateView = (StateViewLayout) findView(WalletIds.state_view);
        cardLayout = (RelativeLayout) findView(WalletIds.qpbbc_withdraw);
        cardNameText = (TextView) findView(WalletIds.bankcard_name);
        amountInput = (LabelEditText) findView(WalletIds.qpet_withdraw_amount);
        hintText = (TextView) findView(WalletIds.tv_withdraw_hint);
        keyboardView = (SafeKeyboardView) findView(WalletIds.keyboard_view);
        // The on-screen keyboard view is bound to the amount field's EditText as an amount input.
        keyboardView.bindInput(amountInput.getEditText(), InputFieldType.TYPE_AMOUNT);
        protocolCheck = (CheckBox) findView(WalletIds.cb_withdraw_protocol);
        protocolCheck.setBackgroundDrawable(DrawableUtil.checkBoxBackground(getActivity()));
        
        // Runs after all views are bound, since loadAccount uses stateView and its callback fills
        // the other view fields.
        loadAccount();
    }

    private void unregisterWithdrawReceiver() {
        try {
            getActivity().unregisterReceiver(withdrawReceiver);
        } catch (Exception e) {
            
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterWithdrawReceiver();
    }
    
    private AccountInfoListener accountCallback = new AccountCallback(this);

    /**
     * Shows the loading state and requests the listed account fields; each call creates a new
     * request, and every result goes to the single accountCallback instance.
     */
    final void loadAccount() {
        stateView.showLoading();
        accountLoader = new AccountInfoRequest(this);
        accountLoader.requestAccountInfo("3",
                accountCallback, "is_has_mobile_passwd", "balance", "bindpay_cards", "", "last_deposit_card");
    }
    
    
    @Override
    public final boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, and repeats return false. The first press closes
        // the verification pane if it is open and otherwise finishes the screen; both cases
        // consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(verifyPwdLayout != null && verifyPwdLayout.getVisibility() == View.VISIBLE) {
                hideVerifyPwd();
                return true;
            }
            dismissAndFinish();
            return true;
        }
        return false;
    }

    /**
     * Sends WITHDRAW_CLOSE as an app broadcast, then finishes the hosting activity.
     */
    public final void unregisterResultReceiver() {
        sendAppBroadcast(new Intent(BroadcastActions.WITHDRAW_CLOSE));
        dismissAndFinishActivity();
    }

    final void showCard(BankCard card) {
        // The tag is set even for null, which clears the card that submitDeposit reads.
        cardLayout.setTag(card);
        if (card != null) {
            // For example, a type-two card from bank B ending in 1234 shows as B储蓄卡(尾号1234); other
            // cards get the credit-card label.
            String cardTypeName = card.isCardTypeTwo() ? "储蓄卡" : "信用卡";
            cardNameText.setText(card.bankName + cardTypeName + "(尾号" + card.cardLastNo + ")");
        }
        // A per-card deposit tip replaces the hint text in a fixed colour; without a tip the hint
        // is hidden, so switching cards never leaves an old tip visible.
        if(card != null && !TextUtils.isEmpty(card.bankDepositTip)){
            String str = card.bankDepositTip;
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(229, 46, 39));
            style.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            hintText.setText(style);
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
        }
    }
    
    final void hideVerifyPwd() {
        // Removing the child fragment and nulling the field lets a later deposit check create a
        // fresh one; the pane is hidden even when no fragment was attached.
        if(verifyPwdFragment != null){
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(verifyPwdFragment);
            transaction.commit();
            verifyPwdFragment = null;
        }
        verifyPwdLayout.setVisibility(View.GONE);
    }
    
    /**
     * Adds the tagged card's bind id, the amount, deposit type 3 and any verified token to the
     * caller's params, then posts the deposit; an amount that fails validation ends the call
     * before any loading or request.
     */
    public final void submitDeposit(RequestParams params) {
        final String amount;
        try {
            amount = amountInput.getValidText();
        } catch (Exception e) {
            return;
        }
        reshowLoading();
        
        String bindId = String.valueOf(((BankCard) cardLayout.getTag()).bindId);
        String token;
        // The token stored by onVerified lives in withdrawInfo.expireTime; when it is absent, the
        // verified_token parameter is left out.
        if (withdrawInfo != null && !TextUtils.isEmpty(withdrawInfo.expireTime)) {
            token = withdrawInfo.expireTime;
        } else {
            token = "";
        }
        
        WithdrawRequestCallback responseHandler = new WithdrawRequestCallback(this);
        params.addParam("bindid", bindId);
        params.addParam("amount", amount);
        params.addParam("deposit_type", "3");
        if (!TextUtils.isEmpty(token)) {
            params.addParam("verified_token", token);
        }

        reshowLoading();
        WalletRequest request = new WalletRequest(this);
        request.post("https://api.wallet-service.example/mpack/deposit", params, responseHandler);
    }
    
    public final void initOverlay() {
        // Dismisses any previous chooser first, so only the newest dialog is referenced and shown.
        if(cardDialog != null) {
            cardDialog.dismissSafely();
        }

        cardDialog = new BankCardDialog(this, getActivity());
        cardDialog.show();
    }

    /**
     * Called by the verification child fragment with a token. A new-card title or no usable card
     * sends the user to card entry with the amount and finishes this screen. Otherwise the pane is
     * closed and LoadTask is posted on this thread's looper after 50 ms. Any exception, including
     * a null withdrawInfo or an invalid amount, shows an error toast and finishes.
     */
    @Override
    public final void onVerified(String token) {
        try {
            withdrawInfo.expireTime = token;
            String title = cardNameText.getText().toString();
            if (account != null && (getString(WalletStringIds.qp_wallet_withdraw_new_card).equals(title) || cardList.typeTwoCards.isEmpty())) {
                Bundle args = InputCardNumberFragment.buildWithdrawArgs(2, Long.valueOf(amountInput.getValidText()).longValue(),
                        account.hasMobilePassword, 0, account.realNameInfo.verified);
                PluginLauncher.launchFromFragment(this, InputCardNumberFragment.class.getName(), args);
                dismissAndFinish();
             } else {
                hideVerifyPwd();
                
                new Handler().postDelayed( new LoadTask(this), 50);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "提现出错，请重试 2", Toast.LENGTH_SHORT).show();
            dismissAndFinish();
        }
    }
}
