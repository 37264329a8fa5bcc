/*
 * Pay entry page. launchPay and launchPayWithDirect pack the order into a type-0 OrderTokenModel,
 * together with the quick-pay and direct-pay flags, and open this fragment in the translucent
 * host. After the inherited order load, onOrderLoaded turns the wallet status into the flags
 * below. From those flags it chooses one route: a set-password dialog, card-number entry, the pay
 * dialog, or the card-select dialog. Dialogs are created once and reused as overlays. reload hides
 * them and calls initOverlay, and onResume calls reload when needReset is set or when the password
 * helper asks for a refresh.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.pay.form.CaptchaDialog;
import com.valvifen.wallet.pay.model.OrderTokenModel;
import com.valvifen.wallet.pay.request.SetPayPasswordHelper;
import com.valvifen.wallet.pay.request.SmsCaptchaListener;

public class QPWalletPayFragment extends TradeEntryFragment implements SmsCaptchaListener {

    /**
     * This is launchPayWithDirect with directPay set to false.
     */
    public static void launchPay(BaseFragment fragment, String orderId, String token, boolean canMixPay,
            boolean quickPay) {
        launchPayWithDirect(fragment, orderId, token, canMixPay, quickPay, false);
    }

    /**
     * Order type is 0. "key.quick.pay" and "DIRECT_PAY" are read back in onOrderLoaded.
     */
    public static void launchPayWithDirect(BaseFragment fragment, String orderId, String token, boolean canMixPay,
            boolean quickPay, boolean directPay) {
        Bundle bundle = new Bundle();
        OrderTokenModel model = new OrderTokenModel();
        model.type = 0;
        // orderId is stored as the model's token and token as its secKey.
        model.token = orderId;
        model.secKey = token;
        model.canMixPay = canMixPay;
        bundle.putParcelable("key.order.token", model);
        bundle.putBoolean("key.quick.pay", quickPay);
        bundle.putBoolean("DIRECT_PAY", directPay);
        PluginLauncher.launchClass(fragment.getActivity(),
                HostActivity.Translucent.class,
                QPWalletPayFragment.class.getName(),
                bundle);
    }

    /**
     * This field is package-private because the static dismissPayDialog reaches it.
     */
    PayDialog payDialog;
    private CaptchaDialog captchaDialog;
    private PaymentDialog cardSelectDialog;

    private boolean directPay = false;

    // 是否实名认证
    boolean authed = false;
    boolean hasBankCards = false;
    boolean canMixPay = false;
    boolean payEnabled = false;
    boolean pwdPayEnabled = false;
    boolean anyPayEnabled = false;
    private SetPayPasswordHelper setPwdHelper;
    private boolean bindCardPay;
    boolean needReset = false;
    boolean quickPay = false;
    // 余额足够支付整单，以余额支付
    boolean balanceMode = false;
    // 打开时自动选中第一张银行卡
    boolean autoSelect = false;
    // 用户选择了余额与银行卡混合支付
    boolean balanceMix = false;

    @Override
    protected final void onOrderLoaded() {

        authed = orderModel.mpackPay.authed;
        hasBankCards = orderModel.bankCardPay != null && orderModel.bankCardPay.hasCards();
        autoSelect = hasBankCards;
        // This is true only when cards exist, the user is not authed, and the first card's
        // waitVerify is "Y". Such an order opens card selection instead of the pay dialog.
        bindCardPay = hasBankCards
                      && !authed
                      && orderModel.bankCardPay.list != null
                      && "Y".equals(((BankCard) orderModel.bankCardPay.list.get(0)).waitVerify);
        // Both flags are read back from the bundle that launchPayWithDirect built.
        quickPay = getArguments().getBoolean("key.quick.pay", false);
        directPay = getArguments().getBoolean("DIRECT_PAY", false);
        // Quick pay clears every balance, password and mix flag, so only cards can pay. Without
        // cards the user is sent to card entry with anyPayEnabled false.
        if (quickPay) {
            payEnabled = false;
            pwdPayEnabled = false;
            anyPayEnabled = false;
            canMixPay = false;
            if (hasBankCards) {
                if (bindCardPay) {
                    showCardSelectDialog();
                } else {
                    showPayDialog();
                }
            } else {
                Bundle bundle = InputCardNumberFragment.buildBindArgs(false, authed, anyPayEnabled);
                PluginLauncher.launchFromFragment(this, InputCardNumberFragment.class.getName(), bundle);
                dismissAndFinish();
            }
        } else {
            payEnabled = orderModel.mpackPay.balancePayEnabled;
            pwdPayEnabled = orderModel.mpackPay.pwdPayEnabled;
            anyPayEnabled = payEnabled || pwdPayEnabled;
            // Mixed pay needs both the server's flag and at least one wallet pay method. For
            // example, mixPayEnabled true with balance and password pay both off gives false.
            canMixPay = orderModel.mpackPay.mixPayEnabled && anyPayEnabled;
            // Balance mode needs balance pay enabled and a balance that covers the order.
            balanceMode = payEnabled && orderModel.mpackPay.balanceSufficient;
            boolean needSet = "SET_CHARGE".equals(orderModel.mpackPay.errorCode)
                              || "SET_BINDCARD".equals(orderModel.mpackPay.errorCode);
            // Example: balance pay enabled, no pay password set and errorCode "SET_BINDCARD" open
            // the set-password dialog. The same order with directPay true skips it and falls to
            // the checks below.
            if (payEnabled && !orderModel.mpackPay.payPasswordSet && needSet && !directPay) {
                // 需要设置支付密码时，弹出设置支付密码的过程
                setPwdHelper = new SetPayPasswordHelper(this);
                setPwdHelper.showSetPasswordDialog(orderModel.mpackPay.errorMessage,
                        orderModel.mpackPay.errorCode,
                        "取消", new CancelPayClickListener(this),
                        "设置支付密码", new PayRequestCallback(this),
                        SetPayPasswordHelper.MODE_PAY, authed);
            } else if (!hasBankCards && !canMixPay) {
                Bundle bundle = InputCardNumberFragment.buildBindArgs(false, authed, anyPayEnabled);
                PluginLauncher.launchFromFragment(this, InputCardNumberFragment.class.getName(), bundle);
                dismissAndFinish();
            } else if (!bindCardPay) {
                showPayDialog();
            } else {
                // 待修复
                if (tradeState.errorType == 3) {
                    Bundle bundle = InputCardNumberFragment.buildBindArgs(false, authed, anyPayEnabled);
                    PluginLauncher.launchFromFragment(this, InputCardNumberFragment.class.getName(), bundle);
                    dismissAndFinish();
                } else {
                    showCardSelectDialog();
                }
            }
        }
    }

    /**
     * Hides the pay dialog, as when the user leaves it to find the pay password.
     */
    static void dismissPayDialog(QPWalletPayFragment fragment) {
        if (fragment.payDialog != null) {
            fragment.payDialog.hide();
        }
        // onResume rebuilds the pay dialog when the user comes back
        fragment.needReset = true;
    }

    /**
     * Loads the order again; onOrderLoaded then picks the screen from the new wallet status.
     */
    final void reload() {
        // Dialogs are only hidden here; they stay attached, and the show methods reuse them after
        // the reload.
        if (payDialog != null) {
            payDialog.hide();
        }
        if (cardSelectDialog != null) {
            cardSelectDialog.hide();
        }
        initOverlay();
    }

    /**
     * The balance and pay-password state changed (a pay password was set): the dialog built from
     * the old order is dropped, and the caller loads the order again.
     */
    final void updateBalance() {
        if (rootView != null) {
            // the old dialog is built from the old order and is dropped
            for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                if (rootView.getChildAt(i) == payDialog) {
                    rootView.removeViewAt(i);
                }
            }
        }
        // Clearing the reference makes showPayDialog build a fresh dialog from the reloaded order.
        payDialog = null;
    }

    final void refreshPayDialog() {
        reload();
    }

    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(this, getActivity());
            // onResume finds leftover pay dialogs by this tag.
            payDialog.setTag("QPWalletPayFragment");
            addOverlay(payDialog);
        }
        payDialog.show();
    }

    @Override
    public final void dismissAndFinish() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismissSafely();
        }
        super.dismissAndFinish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pay password is set through the helper, the dialog is dropped and the order is
        // reloaded once. The flag is then cleared so later resumes do not reload again.
        if (setPwdHelper != null && setPwdHelper.needRefresh()) {
            payDialog = null;
            reload();
            setPwdHelper.setNeedRefresh(false);
        }
        if (needReset) {
            // 移除残留的支付弹层后重新加载
            try {
                // Any exception, for example from a child without a tag, ends this scan; the
                // reload below still runs.
                if (rootView.getChildCount() > 0) {
                    for (int i = 0; i < rootView.getChildCount(); i++) {
                        View view = rootView.getChildAt(i);
                        String tag = view.getTag().toString();
                        if (!TextUtils.isEmpty(tag) && tag.equals("QPWalletPayFragment")) {
                            rootView.removeView(view);
                        }
                    }
                }
            } catch (Exception e) {
            }

            payDialog = null;
            reload();
            needReset = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are always consumed. When the pay dialog has no inner step, it is hidden
        // and the page finishes with code 300, "-1" and the cancel text, but only if tradeState
        // exists.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (payDialog != null) {
                if (payDialog.canGoBack()) {
                    payDialog.goBack();
                } else {
                    // 需要回调 退出
                    payDialog.hide();
                    if (tradeState != null) {
                        finishWithResult(300, "-1", getString(WalletStringIds.qp_wallet_pay_state_cancel));
                    }
                }
            }
            if (cardSelectDialog != null && cardSelectDialog.canGoBack()) {
                cardSelectDialog.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void showSmsCaptcha(String orderId, String phoneNumber, boolean hasSend, int maxLength,
            boolean needToast) {
        // The dialog needs an attached fragment, so the call is ignored while detached or being
        // removed.
        if (!isAdded() || isRemoving()) {
            return;
        }
        // A new captcha dialog is built on every call, replacing the previous reference.
        captchaDialog = new CaptchaDialog(this, phoneNumber, orderId, hasSend, maxLength, needToast);
        captchaDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is dismissed here so its dialog does not outlive the page.
        if (setPwdHelper != null) {
            setPwdHelper.dismiss();
        }
    }

    /**
     * The dialog is created and added as an overlay on first use, then shown again on later calls.
     */
    private void showCardSelectDialog() {
        if (cardSelectDialog == null) {
            cardSelectDialog = new PaymentDialog(this, getActivity());
            addOverlay(cardSelectDialog);
        }
        cardSelectDialog.show();
    }
}
