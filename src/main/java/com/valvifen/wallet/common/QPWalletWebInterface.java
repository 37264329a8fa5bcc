/*
 * Exposes two methods that script in the wallet's WebView can call: one pays an order and one
 * signs in. Each call only posts a task to the WebView, so the checks and the hand-off to
 * WebFragment run on the view's thread instead of the script's calling thread. A task acts only
 * while the fragment is attached and not being removed, and only while the page shown has the same
 * scheme and authority as the "url" argument the fragment was opened with. Otherwise the call is
 * dropped and the page gets no callback.
 */
package com.valvifen.wallet.common;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.valvifen.wallet.WebFragment;
import com.garvotor.framework.Logger;
import com.garvotor.framework.webview.WebViewEx;

/**
 * 网页中的 QPWalletInterface 对象：网页由它发起支付与登录，结果由 WebFragment 以
 * paymentByOrderInfoResult(code, msg, data) 与 onLoginResult(code, msg, data) 回调网页.
 * <p>
 * 网页的调用不在主线程，这里转到 WebView 所在的主线程再交给页面；只有与钱包打开的页面同一站点
 * （协议与主机相同）的页面能发起.
 */
public final class QPWalletWebInterface {

    private static final String TAG = QPWalletWebInterface.class.getSimpleName();

    final WebFragment fragment;
    private final WebViewEx webView;

    public QPWalletWebInterface(WebFragment fragment, WebViewEx webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    /**
     * 按订单支付.
     *
     * @param action    订单 token，支付结果广播以它为前缀
     * @param orderInfo 订单密钥
     * @param appName   "WALLET" 为钱包支付，其它为第三方支付方式
     */
    @JavascriptInterface
    public void paymentByOrderInfo(String action, String orderInfo, String appName) {
        Logger.debug(TAG, "paymentByOrderInfo " + appName);
        // The site check is deferred into the task, so it reads the shown URL when the task runs,
        // not when the script called.
        webView.post(new PaymentTask(this, action, orderInfo, appName));
    }

    /**
     * 登录；结果经 WebFragment.onActivityResult（请求码 0）回调网页.
     */
    @JavascriptInterface
    public void login() {
        Logger.debug(TAG, "login");
        webView.post(new LoginTask(this));
    }

    /**
     * Both conditions must hold. A fragment that is detached or on its way out gets no new payment
     * or login screen from a queued task.
     */
    final boolean isActive() {
        return fragment.isAdded() && !fragment.isRemoving();
    }

    final boolean fromOpenedSite() {
        // Precondition: the fragment's arguments hold the "url" it was opened with, which is the
        // reference site for every later call.
        Uri opened = Uri.parse(fragment.getArguments().getString("url"));
        String shown = webView.getUrl();
        return shown != null && TextUtils.equals(opened.getScheme(), Uri.parse(shown).getScheme())
                && TextUtils.equals(opened.getAuthority(), Uri.parse(shown).getAuthority());
    }

    /**
     * Holds the three script arguments exactly as passed and forwards them unchanged to
     * WebFragment.startPayment once the checks pass.
     */
    static final class PaymentTask implements Runnable {
        final QPWalletWebInterface owner;
        private final String action;
        private final String orderInfo;
        private final String appName;

        PaymentTask(QPWalletWebInterface owner, String action, String orderInfo, String appName) {
            this.owner = owner;
            this.action = action;
            this.orderInfo = orderInfo;
            this.appName = appName;
        }

        @Override
        public void run() {
            if (owner.isActive() && owner.fromOpenedSite()) {
                owner.fragment.startPayment(action, orderInfo, appName);
            }
        }
    }

    static final class LoginTask implements Runnable {
        final QPWalletWebInterface owner;

        LoginTask(QPWalletWebInterface owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            if (owner.isActive() && owner.fromOpenedSite()) {
                owner.fragment.login(0);
            }
        }
    }
}
