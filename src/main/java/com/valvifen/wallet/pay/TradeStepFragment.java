/*
 * Base class for every step in the trade flow, holding the order token and order model that the
 * steps share. initView restores them from the page arguments or saved state, startActivity
 * forwards them to the next page under the same keys, and onSaveInstanceState writes them back.
 * Results travel as broadcasts whose action is the order token plus a fixed suffix. sendPayResult
 * sends both the plain and the internal form, and registerResultReceiver listens for the internal
 * form. Dialog helpers choose give-up messages by order type.
 */
package com.valvifen.wallet.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.pwd.PasswordMonitor;
import com.valvifen.wallet.common.ButtonEvents;
import com.valvifen.wallet.pay.model.OrderModel;
import com.valvifen.wallet.pay.model.OrderTokenModel;
import com.valvifen.wallet.pay.model.TradeState;
import com.valvifen.wallet.view.DialogView;
import com.garvotor.framework.ui.DialogListener;

/**
 * Base fragment for used in 支付流程
 */
public class TradeStepFragment extends BaseFragment {

    /**
     * Set in initView. While it is null, no result broadcast is sent and no result receiver is
     * registered.
     */
    public OrderTokenModel orderToken;
    /**
     * Null until it is restored in initView or parsed by TradeEntryFragment.
     */
    public OrderModel orderModel;
    /** 本次交易中服务端报告的状态 */
    public final TradeState tradeState = new TradeState();

    /**
     * Registered for the current order token and unregistered in onDestroy.
     */
    private final PayResultReceiver payResultReceiver = new PayResultReceiver(this, (byte) 0);
    private final PasswordMonitor passwordMonitorReceiver = new PasswordMonitor(this);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Without arguments nothing is restored, not even from savedInstanceState.
        Bundle args = getArguments();
        if (args != null) {

            resultCode = ButtonEvents.TRADE;

            // 从页面参数获取OrderToken
            orderToken = args.getParcelable("key.order.token");
            // A token can also be built from separate "paytype", "token" and "seckey" extras, and
            // all three are required; "key.custom.result.page" defaults to false.
            if (orderToken == null && args.containsKey("paytype") && args.containsKey("seckey") && args.containsKey("token")) {
                orderToken = new OrderTokenModel();
                orderToken.type = args.getInt("paytype");
                orderToken.token = args.getString("token");
                orderToken.secKey = args.getString("seckey");
                orderToken.customResultPage = args.getBoolean("key.custom.result.page", false);
            }
            // Saved state is read only when the arguments give no token, and it uses the same keys
            // that onSaveInstanceState writes.
            if (orderToken == null && savedInstanceState != null) {
                orderToken = savedInstanceState.getParcelable("key.order.token");
            }

            // 从页面参数获取OrderModel
            orderModel = args.getParcelable("key.order.model");
            if (orderModel == null && savedInstanceState != null) {
                orderModel = savedInstanceState.getParcelable("key.order.model");
            }

            // The receiver's action is built from the token string, so a token with no value
            // registers nothing.
            if (orderToken != null && orderToken.token != null) {
                registerResultReceiver(orderToken.token);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are removed here; the helpers ignore the error when one was never
        // registered.
        unregisterResultReceiver();
        unregisterPasswordMonitor();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("key.order.token", orderToken);
        outState.putParcelable("key.order.model", orderModel);
        super.onSaveInstanceState(outState);
    }

    /**
     * When resultType2 is non-empty, it overrides resultType. Code "2" opens the confirm dialog
     * with isFinish false, "3" opens it with isFinish true, "1" shows a toast, and any other code
     * does nothing. For example, ("", "3", ...) opens the finishing dialog, while ("1", "3", ...)
     * only shows a toast.
     */
    public final void handleResult(String resultType2, String resultType,
                                   String payMoneyStr, String msg) {
        if (!TextUtils.isEmpty(resultType2)) {
            resultType = resultType2;
        }
        if ("2".equals(resultType)) {
            showConfirmDialog(false, payMoneyStr, msg);
        } else if ("3".equals(resultType)) {
            showConfirmDialog(true, payMoneyStr, msg);
        } else if ("1".equals(resultType)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showConfirmDialog(final boolean isFinish, String payMoneyStr, String msg) {
        // Loading is dismissed before the dialog appears.
        dismissLoading();
        final String resultMessage = msg;
        final String confirmText = getString(WalletStringIds.qp_wallet_confirm);
        showDialog(getString(WalletStringIds.qp_wallet_app_name), isFinish, resultMessage, confirmText,
                new ConfirmDialogListener(this, isFinish, payMoneyStr, resultMessage));
    }

    @Override
    public void startActivity(Intent intent) {
        // The keys written below match the ones initView reads, so the launched step continues
        // with this order; entries already in "key.args" are kept.
        Bundle args = intent.getBundleExtra("key.args");
        if (args == null) {
            args = new Bundle();
        }
        // 非VIEW跳转时附带订单信息
        if (Intent.ACTION_VIEW.equals(intent.getAction()) == false) {
            args.putParcelable("key.order.token",
                    TradeStepFragment.this.orderToken);
            args.putParcelable("key.order.model",
                    TradeStepFragment.this.orderModel);
            intent.putExtra("key.args", args);
        }
        super.startActivity(intent);
    }

    /**
     * Nothing is registered when the activity is missing or finishing. The old registration is
     * dropped first, so a repeated call moves the receiver to the new token instead of registering
     * it twice.
     */
    public final void registerResultReceiver(String token) {
        Activity act = getActivity();
        if (act == null || act.isFinishing()) {
            return;
        }
        unregisterResultReceiver();
        // This action is the token followed by the internal suffix, the same string used by the
        // second broadcast in sendPayResult.
        IntentFilter filter = new IntentFilter(new StringBuilder().append(token).append(
                "com.garvotor.result.internal").toString());
        act.registerReceiver(payResultReceiver, filter);
    }

    private void unregisterResultReceiver() {
        // Failures, such as a receiver that was never registered or an activity that is gone, are
        // swallowed so teardown can continue.
        try {
            getActivity().unregisterReceiver(payResultReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Follows the same pattern as registerResultReceiver, but for the fixed
     * "action.password.monitor" action.
     */
    public final void registerPasswordMonitor() {
        Activity act = getActivity();
        if (act == null || act.isFinishing()) {
            return;
        }
        unregisterPasswordMonitor();
        IntentFilter filter = new IntentFilter("action.password.monitor");
        act.registerReceiver(passwordMonitorReceiver, filter);
    }

    private void unregisterPasswordMonitor() {
        try {
            getActivity().unregisterReceiver(passwordMonitorReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * A code that is not an integer, including null, becomes -2: "abc" sends result_code -2, while
     * "0" sends 0. Nothing is sent without a token or an attached activity.
     */
    public final void sendPayResult(int state, String code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("pay_state", state);
        try {
            bundle.putInt("result_code", Integer.valueOf(code));
        } catch (Exception e) {
            bundle.putInt("result_code", Integer.valueOf("-2"));
        }

        bundle.putString("result_msg", msg);
        if (orderToken != null && getActivity() != null) {
            // The same extras are sent twice: once on the plain result action and once on the
            // internal action that registerResultReceiver listens to.
            Intent intent = new Intent(new StringBuilder().append(orderToken.token).append(
                    "com.garvotor.result").toString());
            intent.putExtras(bundle);
            sendAppBroadcast(intent);
            Intent intentInternal = new Intent(new StringBuilder()
                    .append(orderToken.token)
                    .append("com.garvotor.result.internal").toString());
            intentInternal.putExtras(bundle);
            sendAppBroadcast(intentInternal);
        }
    }

    /**
     * Adds a dialog view over the page, full size and hidden until its show().
     */
    public final void addOverlay(DialogView dialog) {
        // Without a root view, the dialog is dropped without being added.
        if (rootView == null) {
            return;
        }
        dialog.setVisibility(View.GONE);
        rootView.addView(dialog, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reports the result to the caller and closes the flow.
     */
    public final void finishWithResult(int state, String code, String msg) {
        // The result is broadcast before finishing, while sendPayResult can still find the
        // activity.
        sendPayResult(state, code, msg);
        dismissAndFinish();
    }

    public final void confirmGiveUp() {
        showExitDialog(new GiveUpConfirmListener(this), null);
    }

    public final void showMessageDialog(String message, boolean cancelable) {
        showExitDialogWithCancel(new MessageDialogListener(this), null, message,
                cancelable);
    }

    public final void showExitDialog(DialogListener listener,
                                     DialogInterface.OnKeyListener keyListener) {
        // An unknown order type or a null token keeps the pay give-up message; only card binding
        // (type 1) makes the dialog cancelable.
        int msgId = WalletStringIds.qp_wallet_pay_giveup;
        boolean cancelable = false;
        if (orderToken != null) {
            switch (orderToken.type) {
                case 0:
                    // 支付
                    msgId = WalletStringIds.qp_wallet_pay_giveup;
                    break;
                case 1:
                    // 银行卡绑定
                    msgId = WalletStringIds.qp_wallet_bind_giveup_find_pwd;
                    cancelable = true;
                    break;
                case 2:
                    // 充值
                    msgId = WalletStringIds.qp_wallet_charge_giveup;
                    break;
            }
        }
        showExitDialogWithCancel(listener, keyListener, getString(msgId),
                cancelable);
    }

    private void showExitDialogWithCancel(DialogListener listener,
                                          DialogInterface.OnKeyListener keyListener, String message, boolean cancelable) {
        // The caller's listener is paired with the cancel text, and CancelGiveUpListener, which
        // receives the cancelable flag, is paired with the confirm text.
        final String title = getString(WalletStringIds.qp_wallet_app_name);
        final String confirmText = getString(WalletStringIds.qp_wallet_confirm);
        final String cancelText = getString(WalletStringIds.qp_wallet_cancel);
        // 退出Dialog对话框
        showKeyDialog(title, message, confirmText,
                new CancelGiveUpListener(this, cancelable), cancelText,
                listener, keyListener);
    }
}
