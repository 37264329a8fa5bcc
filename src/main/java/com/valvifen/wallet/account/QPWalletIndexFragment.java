/*
 * Drives the wallet home screen: balance, charge and withdraw buttons, balance history, FAQ, a
 * promotion hint and a hidden version dialog. After login it shows loading and requests account
 * info, and AccountInfoCallback fills in the screen. Later resumes and REFRESH_BALANCE broadcasts
 * request the info again. The helper classes in this package reach back into its package-private
 * fields, so accountInfo, consumeInfo, the views and the click timestamps are state shared between
 * them. Login goes through login(1), whose result comes back in onActivityResult with request code
 * 1.
 */
package com.valvifen.wallet.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.request.AccountInfoListener;
import com.valvifen.wallet.account.request.AccountInfoRequest;
import com.valvifen.wallet.common.BroadcastActions;
import com.valvifen.wallet.consume.promo.AdConfigParser;
import com.valvifen.wallet.consume.promo.TopAd;
import com.valvifen.wallet.pay.request.SetPayPasswordHelper;
import com.valvifen.wallet.view.StateViewLayout;
import com.valvifen.wallet.view.WalletDialog;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.util.PreferenceUtil;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class QPWalletIndexFragment extends BaseFragment {

    private SetPayPasswordHelper passwordHelper;
    private AccountInfoRequest balanceRequest;
    /**
     * This starts true so that the first onResume, which follows the initial load begun in
     * onActivityCreated, does not send a second request.
     */
    private boolean skipResumeRefresh = true;
    /**
     * Set by AccountInfoCallback on each successful response and null until the first one, which
     * is why the click listeners check it before reading.
     */
    AccountInfo accountInfo;
    StateViewLayout stateView;
    TextView balanceView;
    TextView consumeHintView;
    /**
     * Parsed once in initView from the cached preference; it stays null when no config is cached
     * or the config is not valid JSON.
     */
    TopAd consumeInfo;
    /**
     * Handoff slot between BitmapCallback and IconHandler, cleared once the drawable is built.
     */
    Bitmap iconBitmap;
    /**
     * These hold the times of the last accepted withdraw and charge clicks; their listeners use
     * them to ignore repeated clicks within one second.
     */
    long lastWithdrawClickTime = 0L;
    long lastChargeClickTime = 0L;
    Handler iconHandler = new IconHandler(this);
    WalletDialog versionDialog;
    private AccountInfoListener balanceCallback = new AccountInfoCallback(this);
    private DialogListener detailClickListener = new TradeListClickListener(this);
    private DialogListener chargeClickListener = new ChargeEntryClickListener(this);
    private DialogListener withdrawClickListener = new WithdrawClickListener(this);
    private DialogListener faqClickListener = new FaqClickListener(this);

    /**
     * Requires accountInfo to be loaded, since the hint, type and verified flag come from it. The
     * first button records a hide time through PasswordReminderListener; the second refreshes the
     * balance when the helper reports success.
     */
    public final void showSetPayPasswordDialog() {
        passwordHelper = new SetPayPasswordHelper(this);
        passwordHelper.show(accountInfo.setPayPasswdHint,
                accountInfo.setPayPasswdType, "以后再说", new PasswordReminderListener(this)
                , "去设置", new RefreshRequestCallback(this),
                SetPayPasswordHelper.MODE_DEFAULT, accountInfo.realNameInfo.verified);
    }

    @Override
    public void onResume() {
        super.onResume();

        // the first resume after loading does not refresh again
        if (isLoggedIn()) {
            if (skipResumeRefresh) {
                skipResumeRefresh = false;
            } else {
                refreshBalance();
            }
        } else {
            skipResumeRefresh = true;
        }
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentLayout(WalletLayoutIds.qp_wallet_index_activity);

        setTitleRes(WalletStringIds.qp_wallet_app_name);
        setRightTextButton("余额明细", detailClickListener);

        stateView = (StateViewLayout) findView(WalletIds.state_view);
        balanceView = (TextView) findView(WalletIds.tv_index_balance);
        findView(WalletIds.v_wallet_logo).setOnClickListener(logoTapListener);
        findView(WalletIds.btn_index_charge).setOnClickListener(chargeClickListener);
        findView(WalletIds.btn_index_whitdraw).setOnClickListener(withdrawClickListener);
        findView(WalletIds.btn_faq).setOnClickListener(faqClickListener);
        consumeHintView = (TextView) findView(WalletIds.tv_index_hint);
        // The promotion hint comes from a JSON config cached in preferences. A parse failure
        // leaves consumeInfo null, and AccountInfoCallback then leaves the hint untouched.
        String consume = PreferenceUtil.getString(getActivity(), "pre_consume_content");
        if (null != consume) {
            try {
                JSONObject consumeObj = new JSONObject(consume);
                consumeInfo = AdConfigParser.parse(consumeObj).topAd;
            } catch (JSONException e) {
            }
        }

        // Request code 1 ties this login to the branch in onActivityResult.
        if (!isLoggedIn()) {
            login(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isLoggedIn()) {
            upgradePlugin();
            initOverlay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from login: loading continues if login succeeded, otherwise the screen is closed.
        if (requestCode == 1) {
            if (isLoggedIn()) {
                upgradePlugin();
                initOverlay();
            } else {
                dismissAndFinish();
            }
        }
    }

    @Override
    public final void onBroadcastReceived(Intent intent) {
        if (BroadcastActions.REFRESH_BALANCE.equals(intent.getAction())) {
            refreshBalance();
        }
    }

    /**
     * Used for the first load and by the error state's retry button. The loading state is shown
     * only here, not on the refreshes from onResume or broadcasts.
     */
    final void initOverlay() {
        stateView.showLoading();
        refreshBalance();
    }

    /**
     * The request object is created once and reused. Each call passes the listed field names, and
     * every result goes to balanceCallback.
     */
    final void refreshBalance() {
        if (balanceRequest == null) {
            balanceRequest = new AccountInfoRequest(this);
        }
        balanceRequest.requestAccountInfo("1", balanceCallback, "balance",
                "is_has_mobile_passwd", "helper_title", "helper_href");
    }

    /**
     * Static so that VersionTapListener can call it with the fragment. It builds the dialog on
     * first use and afterwards re-shows it only when it is not already visible. Nothing happens
     * while the fragment is detached or being removed.
     */
    static void showVersionDialog(QPWalletIndexFragment fragment) {
        if (fragment.isAdded() && !fragment.isRemoving()) {
            if (fragment.versionDialog != null) {
                if (!fragment.versionDialog.isShowing()) {
                    fragment.versionDialog.show();
                }
            } else {
                fragment.versionDialog = new WalletDialog(fragment.getActivity());
                fragment.versionDialog.setDialogTitle("版本提示");
                fragment.versionDialog.setCancelable(true);

                View view = View.inflate(fragment.getActivity(), WalletLayoutIds.qp_wallet_version, null);
                TextView tvJarVersion = (TextView) view.findViewById(WalletIds.tv_jar_version);
                TextView tvWalletVersion = (TextView) view.findViewById(WalletIds.tv_wallet_version);
                tvJarVersion.setText(String.valueOf(12));
                tvWalletVersion.setText("260");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                fragment.versionDialog.setContent(view, params);

                fragment.versionDialog.setConfirmButton("知道了",
                        new DismissDialogListener(fragment));
                fragment.versionDialog.show();
            }
        }
    }

    /**
     * Uptimes of recent logo taps, filled and trimmed by VersionTapListener.
     */
    final Queue tapTimes = new LinkedBlockingQueue();
    private View.OnClickListener logoTapListener = new VersionTapListener(this);


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the set-pay-password dialog if one was ever shown, so it does not outlive the
        // fragment.
        if (passwordHelper != null) {
            passwordHelper.dismiss();
        }
    }
}
