/*
 * Screen listing the user's bound debit and credit cards, with bind and unbind flows. Every
 * onResume reloads account info, and AccountListener stores it and calls refreshCardLists, which
 * rebuilds both lists with one click listener per row. An unbind goes through showUnbindDialog and
 * then either the pay-password child fragment, whose onVerified posts DelayedBindRunnable, or
 * straight to unbindCard; each path acts on selectedCard. The helper listener classes read and
 * write the package-private fields directly.
 */
package com.valvifen.wallet.account.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.wallet.support.v4.app.FragmentActivity;
import com.qihoo.wallet.support.v4.app.FragmentTransaction;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.account.pwd.VerifyPayPasswordChildFragment;
import com.valvifen.wallet.account.pwd.VerifiedTokenListener;
import com.valvifen.wallet.account.request.AccountInfoListener;
import com.valvifen.wallet.account.request.AccountInfoRequest;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.common.BroadcastActions;
import com.valvifen.wallet.consume.ConsumePageFragment;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.pay.request.PayRequest;
import com.valvifen.wallet.view.BankCardView;
import com.valvifen.wallet.view.StateViewLayout;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Utils;

/**
 * <pre>
 * 		销毁(destroy)	onPause() -> onStop() -> onDestroyView() -> onDestroy() -> onDetach()
 * </pre>
 *
 */
public class ManageBankCardFragment extends BaseFragment implements VerifiedTokenListener {
    final static String TAG = ManageBankCardFragment.class.getSimpleName();

    /**
     * Sets consume_page, so both initView's back listener and the back key route through
     * initOverlay.
     */
    public static void launch(Context ctx) {
        Bundle args = new Bundle();
        args.putBoolean("consume_page", true);
        PluginLauncher.launch(ctx, ManageBankCardFragment.class.getName(), args);
    }

    /**
     * Holds the pay-password child fragment; handleKeyDown checks whether it is visible to decide
     * if back should close it.
     */
    FrameLayout pwdLayout;
    /**
     * loadBindCards puts this in its loading state, AccountListener shows its error state with a
     * retry, and refreshCardLists shows content.
     */
    StateViewLayout stateView;

    /**
     * Account info results from this presenter are delivered to accountInfoListener.
     */
    private final AccountInfoRequest accountPresenter = new AccountInfoRequest(this);

    /**
     * Set only by AccountListener on success; onActivityResult checks it for null before
     * refreshing.
     */
    AccountInfo accountInfo;
    /**
     * Card chosen for unbinding by a row tap; UnbindConfirmListener and DelayedBindRunnable read
     * it later, so it must be set before showUnbindDialog.
     */
    BankCard selectedCard;

    /**
     * One instance per fragment; startBindCard registers it and isSheetShowing removes it, and
     * onDestroy also calls isSheetShowing.
     */
    ManageBankCardFragment$BindBankCardMonitor bindCardMonitor = new ManageBankCardFragment$BindBankCardMonitor(this);
    /**
     * Stays false when the fragment has no arguments or lacks consume_page.
     */
    private boolean consumePage = false;

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_manage_bank_card_fragment);
        setTitleRes(WalletStringIds.qp_wallet_mybankcard);

        pwdLayout = (FrameLayout) findView(WalletIds.fl_pwd_layout);

        stateView = (StateViewLayout) findView(WalletIds.state_view);

        Bundle args = getArguments();

        if (args != null) {
            consumePage = args.getBoolean("consume_page", false);
            if (consumePage) {
                setBackListener(new BackClickListener(this));

            }
        }

    }

    /**
     * Opens the consume page from the host activity and then closes this screen; the back listener
     * and the back key call it when consumePage is true.
     */
    final void initOverlay() {
        ConsumePageFragment.open(getActivity());
        dismissAndFinish();
    }

    @Override
    public void onDestroy() {
        // Unregisters bindCardMonitor so the receiver does not stay registered on the activity
        // after this fragment is destroyed.
        isSheetShowing();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows fresh data after returning from card-number entry or the
        // charge screen.
        loadBindCards();
    }

    final void isSheetShowing() {
        // 解绑监听
        try {
            // unregisterReceiver throws when the receiver is not registered, and a null activity
            // would throw here as well; swallowing both lets this run before each registration and
            // in onDestroy.
            getActivity().unregisterReceiver(bindCardMonitor);
        } catch (Exception ignored) {
        }
    }


    final void refreshCardLists() {
        final FragmentActivity ctx = getActivity();
        // Network callbacks and the receiver can arrive after the screen is detached or removed,
        // so nothing is rebuilt then.
        if (ctx == null || isRemoving())
            return;

        // Replaces the loading or error view set by loadBindCards.
        stateView.showContent();

        LinearLayout debitCardLayout = (LinearLayout) findView(WalletIds.ll_debit_list);
        // Rows are rebuilt from scratch, so clearing first prevents duplicates when this runs
        // again after an unbind, a broadcast or onActivityResult.
        debitCardLayout.removeAllViews();
        if (accountInfo.bankCards.typeTwoCards.isEmpty()) {
            findView(WalletIds.tv_debit_hint).setVisibility(View.GONE);
        } else findView(WalletIds.tv_debit_hint).setVisibility(View.VISIBLE);

        // typeTwoCards fill the debit list and otherCards fill the credit list.
        for (int i = 0; i < accountInfo.bankCards.typeTwoCards.size(); i++) {
            final BankCard card = (BankCard) accountInfo.bankCards.typeTwoCards.get(i);
            BankCardView btn = new BankCardView(ctx);
            btn.setBankCard(card);

            // The divider type depends on position: 1 for a lone card, 2 for the first, 4 for the
            // last and 3 for the middle. For example, three cards get 2, 3, 4 and two cards get 2,
            // 4.
            if (accountInfo.bankCards.typeTwoCards.size() == 1) {
                btn.setDividerType(1);
            } else if (i == 0) {
                btn.setDividerType(2);
            } else {
                if (i == (accountInfo.bankCards.typeTwoCards.size() - 1)) {
                    btn.setDividerType(4);
                } else btn.setDividerType(3);
            }

            btn.setRightImageType(1);

            btn.setOnClickListener(new DebitCardClickListener(this, card));

            // equals is called on card.waitVerify, so it must be non-null. A card awaiting
            // verification that has waitVerifyIdNo4 gets an 85dp row; every other card gets 62dp.
            if (card.waitVerify.equals("Y") && !TextUtils.isEmpty(card.waitVerifyIdNo4)) {
                debitCardLayout.addView(btn, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(ctx, 85)));
            } else
                debitCardLayout.addView(btn, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(ctx, 62)));
        }


        LinearLayout creditCardLayout = (LinearLayout) findView(WalletIds.ll_credit_list);
        creditCardLayout.removeAllViews();
        if (accountInfo.bankCards.otherCards.isEmpty()) {
            findView(WalletIds.tv_credit_hint).setVisibility(View.GONE);
        } else findView(WalletIds.tv_credit_hint).setVisibility(View.VISIBLE);


        // Credit rows repeat the debit layout rules but use CreditCardClickListener, which shows a
        // notice instead of the rebind dialog.
        for (int i = 0; i < accountInfo.bankCards.otherCards.size(); i++) {
            final BankCard card = (BankCard) accountInfo.bankCards.otherCards.get(i);
            BankCardView btn = new BankCardView(ctx);
            btn.setBankCard(card);

            if (accountInfo.bankCards.otherCards.size() == 1) {
                btn.setDividerType(1);
            } else if (i == 0) {
                btn.setDividerType(2);
            } else {
                if (i == (accountInfo.bankCards.otherCards.size() - 1)) {
                    btn.setDividerType(4);
                } else btn.setDividerType(3);
            }

            btn.setRightImageType(1);

            btn.setOnClickListener(new CreditCardClickListener(this, card));

            if (card.waitVerify.equals("Y") && !TextUtils.isEmpty(card.waitVerifyIdNo4)) {
                creditCardLayout.addView(btn, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(ctx, 85)));
            } else
                creditCardLayout.addView(btn, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(ctx, 62)));


        }

        RelativeLayout bindCard = (RelativeLayout) findView(WalletIds.ll_bind_bank_card);

        // When binding is not allowed the row is hidden, but its click listener is attached either
        // way.
        if (!accountInfo.allowBindCard) {
            bindCard.setVisibility(View.GONE);
        }
        bindCard.setOnClickListener(new BindCardClickListener(this));

        // 不支持绑卡的 用户显示提示
        if (accountInfo.allowBindCard) {
            findView(WalletIds.tv_hint).setVisibility(View.GONE);
        } else
            findView(WalletIds.tv_hint).setVisibility(View.VISIBLE);

        // With no cards at all the hint gets the unbind text and the scroll view stops filling the
        // viewport; otherwise the hint text is cleared.
        if (accountInfo.bankCards.otherCards.isEmpty() && accountInfo.bankCards.typeTwoCards.isEmpty()) {
            ((TextView) findView(WalletIds.tv_hint)).setText(WalletStringIds.qp_wallet_mybankcard_hint_unbind);
            ((ScrollView) findView(WalletIds.scroll_view)).setFillViewport(false);
        } else {
            ((TextView) findView(WalletIds.tv_hint)).setText("");
            ((ScrollView) findView(WalletIds.scroll_view)).setFillViewport(true);
        }
    }

    /**
     * Puts the pay-password child fragment into fl_pwd_layout with this fragment as its callback,
     * so a successful entry reaches onVerified. replace drops any earlier child in the container,
     * and type is, for example, "verify_unbind" from UnbindConfirmListener.
     */
    static void showPwdLayout(ManageBankCardFragment fragment, String type) {
        fragment.pwdLayout.setVisibility(View.VISIBLE);
        fragment.pwdFragment = VerifyPayPasswordChildFragment.newInstance(type, "", 0L);
        fragment.pwdFragment.setCallback(fragment);
        fragment.getChildFragmentManager().beginTransaction()
                .replace(WalletIds.fl_pwd_layout, fragment.pwdFragment).commit();
    }

    static void startBindCard(ManageBankCardFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || fragment.isRemoving()) return;
        // 监听绑卡信息
        {
            Activity ctx = fragment.getActivity();
            if (ctx != null && !fragment.isRemoving()) {
                // isSheetShowing first removes any earlier registration of the same receiver, then
                // it is registered again.
                fragment.isSheetShowing();
                IntentFilter filter = new IntentFilter(BroadcastActions.ACTION_BIND_CARD);
                ctx.registerReceiver(fragment.bindCardMonitor, filter);
            }
        }

        // The arguments use the loaded account's mobile-password flag and real-name verified flag,
        // so accountInfo must already be set; 1, 0L and 6 are passed unchanged.
        Bundle args = InputCardNumberFragment.buildWithdrawArgs(1, 0L,
                fragment.accountInfo.hasMobilePassword, 6, fragment.accountInfo.realNameInfo.verified);

        PluginLauncher.launch(activity,
                InputCardNumberFragment.class.getName(), args);
    }

    /**
     * Posts the card's bind id as "bindid" with loading shown. UnbindCallback dismisses loading
     * and, on success, removes the card locally instead of reloading.
     */
    static void unbindCard(ManageBankCardFragment fragment, BankCard card) {
        fragment.showLoading();
        int bindId = card.bindId;
        UnbindCallback callback = new UnbindCallback(fragment, card);
        RequestParams param = new RequestParams();
        param.addParam("bindid", bindId + "");
        WalletRequest request = new WalletRequest(fragment);
        request.post("https://api.wallet.example/mpack/unBindCard", param, callback);
    }

    /**
     * Two-button dialog: confirm goes to UnbindConfirmListener and cancel to DialogCancelListener,
     * and the card to unbind must already be in selectedCard.
     */
    static void showUnbindDialog(ManageBankCardFragment fragment) {
        fragment.showButtonDialog(fragment.getString(WalletStringIds.qp_wallet_app_name),
                true,
                fragment.getString(WalletStringIds.qp_wallet_mybankcard_unbind_hint),
                "确认解绑", new UnbindConfirmListener(fragment),
                fragment.getString(WalletStringIds.qp_wallet_cancel), new DialogCancelListener(fragment));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.accountInfo != null && accountInfo.bankCards != null) {
            // Passes the result code to removeCards, the same call UnbindCallback makes with a
            // card's bind id, then rebuilds the lists. The guard covers a result that arrives
            // before account info has loaded.
            accountInfo.bankCards.removeCards(Integer.valueOf(resultCode));
            refreshCardLists();
        }
    }

    /**
     * The loading state stays until accountInfoListener either fills accountInfo or shows the error
     * view with retry.
     */
    final void loadBindCards() {
        stateView.showLoading();
        accountPresenter.requestAccountInfo("2", accountInfoListener, "bindpay_cards");

    }


    /**
     * Created once; the error view's retry reaches loadBindCards again through this same listener.
     */
    private AccountInfoListener accountInfoListener = new AccountListener(this);


    // pwd fragment
    VerifyPayPasswordChildFragment pwdFragment;


    @Override
    public final void onVerified(String token) {
        hidePwdLayout();
        // The password layout is hidden first, then the unbind runs 50 ms later on this thread's
        // looper; the token is not passed on.
        new Handler().postDelayed(new DelayedBindRunnable(this), 50);

    }

    /**
     * Removes the child fragment only if one exists and always hides the container, so a second
     * call only hides it again.
     */
    private void hidePwdLayout() {
        if (pwdFragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(pwdFragment);
            ft.commit();
            pwdFragment = null;
        }
        pwdLayout.setVisibility(View.GONE);
    }

    @Override
    public final boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled. An open password layout is closed first, then
        // consume-page mode goes to initOverlay, and any other case falls through to BaseFragment.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 隐藏 password fragment
            if (pwdLayout != null && pwdLayout.getVisibility() == View.VISIBLE) {
                hidePwdLayout();
                return true;
            }
            if (consumePage) {
                initOverlay();
                return true;
            }
        }
        return super.handleKeyDown(keyCode, event);
    }

    /**
     * Requests bind input for an existing card with bind_type 5 and its bind id; BindInputCallback
     * handles the reply and opens the auth screen.
     */
    static void requestBindInput(ManageBankCardFragment fragment, BankCard card) {
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("bind_type", String.valueOf(5));
        requestParams.addParam("bindid", String.valueOf(card.bindId));
        fragment.showLoading();
        PayRequest payRequest = new PayRequest(fragment);
        payRequest.post("https://api.wallet.example/mpack/getBindCardInput", requestParams, new BindInputCallback(fragment, card));
    }


    /**
     * The dialog, the charge launch and the cancel action all use the passed fragment, while this
     * fragment only receives the result code. Confirm goes to ChargeClickListener and cancel goes
     * to VerifyCancelListener.
     */
    public final void showRebindDialog(BaseFragment fragment, final BankCard card) {
        fragment.showButtonDialog(fragment.getString(WalletStringIds.qp_wallet_app_name),
                true,
                "验证需要重新绑定银行卡并支付0.01元，以验证账户有效性",
                fragment.getString(WalletStringIds.qp_wallet_confirm),
                new ChargeClickListener(this, fragment, card),
                fragment.getString(WalletStringIds.qp_wallet_cancel),
                new VerifyCancelListener(this, fragment));
    }


}
