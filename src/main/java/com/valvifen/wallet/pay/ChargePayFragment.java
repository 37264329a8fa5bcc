/*
 * Entry page for a charge flow. launchCharge and launchChargeWithExtra pack the trade id and token
 * into an OrderTokenModel of type 2 or 3 and open this fragment in the translucent host. After the
 * inherited order load, onOrderLoaded chooses one of four routes: the charge-card dialog, the
 * repair page for a flagged card, the bank-card selection dialog, or card-number entry. The back
 * key goes to whichever dialog exists, and an open captcha dialog is dismissed before the page
 * finishes.
 */
package com.valvifen.wallet.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.bind.UpdateAuthFragment;
import com.valvifen.wallet.pay.form.CaptchaDialog;
import com.valvifen.wallet.pay.model.OrderTokenModel;
import com.valvifen.wallet.pay.request.SmsCaptchaListener;

public class ChargePayFragment extends TradeEntryFragment implements SmsCaptchaListener {

    /**
     * Type 2 marks a plain charge. TradeId is stored as the model's token and token as its secKey.
     */
    public static void launchCharge(Activity activity, String TradeId, String token) {
        if (activity != null) {
            // overridePendingTransition(0, 0) switches off the activity transition animation.
            activity.overridePendingTransition(0, 0);
        }
        OrderTokenModel model = new OrderTokenModel();
        model.type = 2;
        model.token = TradeId;
        model.secKey = token;

        Bundle bundle = new Bundle();
        bundle.putParcelable("key.order.token", model);
        PluginLauncher.launchClass(activity, HostActivity.Translucent.class, ChargePayFragment.class.getName(),
                bundle);
    }

    /**
     * Works like launchCharge but uses type 3 and also carries pageId and data.
     */
    public static void launchChargeWithExtra(Activity activity, String TradeId, String token, int pageId, String data) {
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }

        OrderTokenModel model = new OrderTokenModel();
        model.type = 3;
        model.token = TradeId;
        model.secKey = token;
        model.pageId = pageId;
        model.extraData = data;

        Bundle bundle = new Bundle();
        bundle.putParcelable("key.order.token", model);
        PluginLauncher.launchClass(activity, HostActivity.Translucent.class, ChargePayFragment.class.getName(),
                bundle);
    }

    /**
     * Fetches the charge order of the token and hands it to the listener, which picks how to pay
     * it. The listener must be the page that starts the charge.
     */
    public static void start(Activity activity, String token, String secKey, OnOrderListener listener) {
        // The listener is cast so it can show loading and own the request. Any other listener, or
        // a null activity, returns with no callback at all.
        if (activity == null || !(listener instanceof BaseFragment)) {
            return;
        }
        BaseFragment owner = (BaseFragment) listener;
        owner.showLoading();
        requestOrder(owner, token, new OrderLoadCallback(owner, secKey, listener));
    }

    private CaptchaDialog captchaDialog;
    private ChargePayDialog chargeCardDialog;
    private BankCardDialog bankCardDialog;

    boolean quickPay = false;
    private boolean hasBankCards = false;

    @Override
    protected final void onOrderLoaded() {
        quickPay = orderModel.mpackPay.authed;
        hasBankCards = orderModel.bankCardPay != null && orderModel.bankCardPay.hasCards();
        // waitVerify 有一张卡是待验证状态 true
        if (hasBankCards) {
            // The charge dialog opens when quickPay is set, when the list is null, or when the
            // first card's waitVerify is not "Y". For example, an unauthed user whose first card
            // has waitVerify "Y" goes to the repair/select branch instead.
            if (quickPay || (orderModel.bankCardPay.list == null
                    || !"Y".equals(((BankCard) orderModel.bankCardPay.list.get(0)).waitVerify))) {
                /* 显示选卡冲值界面 */
                showChargeCardDialog();
                return;
            } else {
                // 如果之前已经判断出来是待修复的银行卡了的bindId
                if (tradeState.errorBindId != 0) {
                    // 代修复界面
                    for (int i = 0; i < orderModel.bankCardPay.list.size(); i++) {
                        BankCard card = (BankCard) orderModel.bankCardPay.list.get(i);
                        if (card.bindId == tradeState.errorBindId && !TextUtils.isEmpty(card.needInputs)) {
                            Bundle bundle = UpdateAuthFragment.buildArguments(card, false, false);
                            PluginLauncher.launchFromFragment(this, UpdateAuthFragment.class.getName(), bundle);
                            dismissAndFinish();
                            return;
                        }
                    }
                    dismissAndFinish();
                    return;
                }
                // 选卡界面
                if (tradeState.errorType != 3) {

                    if (bankCardDialog == null) {
                        bankCardDialog = new BankCardDialog(this, getActivity());
                        addOverlay(bankCardDialog);
                    }
                    bankCardDialog.show();
                    return;
                }
            }
        }

        // This is reached when there are no cards, or when a pending card has errorType 3.
        Bundle bundle = InputCardNumberFragment.buildBindArgs(false, quickPay, false);
        PluginLauncher.launchFromFragment(this, InputCardNumberFragment.class.getName(), bundle);
        dismissAndFinish();
    }

    /**
     * The dialog is created and added as an overlay only once, then reused on later calls.
     */
    final void showChargeCardDialog() {
        if (chargeCardDialog == null) {
            chargeCardDialog = new ChargePayDialog(this, getActivity());
            addOverlay(chargeCardDialog);
        }
        chargeCardDialog.show();
    }

    @Override
    public final void dismissAndFinish() {
        // The captcha dialog is not registered with addOverlay, so it is dismissed here before the
        // base class finishes.
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismissSafely();
        }
        super.dismissAndFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are always consumed, even when no dialog exists. When the charge dialog has
        // no inner step to return to, it is hidden and the exit confirmation is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (chargeCardDialog != null) {
                if (chargeCardDialog.canGoBack()) {
                    chargeCardDialog.goBack();
                } else {
                    // 需要回调 退出
                    chargeCardDialog.hide();
                    showExitDialog(new ChargeConfirmListener(this), new ChargePayKeyListener(this));
                }
            }
            if (bankCardDialog != null && bankCardDialog.canGoBack()) {
                bankCardDialog.goBack();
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
        // A new dialog is built on every call, replacing the previous reference.
        captchaDialog = new CaptchaDialog(this, phoneNumber, orderId, hasSend, maxLength, needToast);
        captchaDialog.show();
    }
}
