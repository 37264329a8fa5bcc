/*
 * Shows a web page inside a wallet screen and bridges it to native login and payment. initView
 * reads the title and url set by buildArguments, syncs or clears login cookies, configures the web
 * view with a JavaScript interface, and then loads the url. Payments start in startPayment, which
 * listens for the outcome through a broadcast receiver, and results reach the page through
 * callPaymentResult and callLoginResult, which call functions defined by the page.
 */
package com.valvifen.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.plugin.core.PluginManager;
import com.valvifen.wallet.common.QPWalletWebInterface;
import com.valvifen.wallet.pay.QPWalletPayFragment;
import com.valvifen.wallet.thirdpay.ThirdPartyPayFragment;
import com.garvotor.framework.Logger;
import com.garvotor.framework.webview.WebViewEx;

public class WebFragment extends BaseFragment {
    static final String TAG = WebFragment.class.getSimpleName();
    String title;
    WebViewEx webView;
    ProgressBar progressBar;
    private final PayResultReceiver payResultReceiver = new PayResultReceiver(this, (byte) 0);
    private QPWalletWebInterface jsInterface;

    /**
     * initView reads these two keys, and a fragment shown with no arguments fails there on the
     * null bundle.
     */
    public static Bundle buildArguments(String title, String url) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("url", url);
        return b;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The content must be set first, because the title bar and web view are found only after
        // setContentLayout; titleBar is used here without a null check, so the layout needs one.
        setContentLayout(WalletLayoutIds.qp_wallet_web_activity);
        getActivity().getWindow().setSoftInputMode(34);
        Bundle b = getArguments();
        this.title = b.getString("title");
        setTitle(this.title);
        super.titleBar.setBackIcon(DrawableRes.qp_wallet_btn_delete);
        setBackListener(new WebBackListener(this));

        this.progressBar = ((ProgressBar) findView(WalletIds.progress_bar));
        this.progressBar.setMax(100);
        this.webView = ((WebViewEx) findView(WalletIds.web_view));
        String url = b.getString("url");
        Logger.error(TAG, url);
        this.webView.setWebViewClient(new WebViewHandler(this, this.webView));
        this.webView.setWebChromeClient(new WebChromeHandler(this));

        // Cookies are set or cleared before loadUrl, so the first request already carries the
        // current login state.
        QPAccountInfo info;
        if (isLoggedIn()) {
            info = getAccountInfo();
            syncCookies(getActivity(), info);
        } else {
            clearCookies(getActivity());
        }

        this.webView.requestFocusFromTouch();
        this.webView.init();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.jsInterface = new QPWalletWebInterface(this, this.webView);
        // The interface is registered before the page loads, so scripts on the page can reach it
        // as QPWalletInterface from the start.
        this.webView.addJavascriptInterface(this.jsInterface, "QPWalletInterface");
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.webView.getSettings().setDomStorageEnabled(true);
        // Markers are appended to the platform user agent rather than replacing it, and the second
        // marker is added only for one host app package.
        String userAgent = this.webView.getSettings().getUserAgentString();
        userAgent += ";qihooWallet/260";
        String my_app_pkg = PluginManager.getApp();
        if ("com.qihoo.paymentmethod".equals(my_app_pkg)) {
            userAgent += ";360appstore";
        }
        this.webView.getSettings().setUserAgentString(userAgent);
        String mode = Build.MODEL;
        if ((Build.VERSION.SDK_INT >= 11) && (mode != null) && (mode.toLowerCase().startsWith("mi 2"))) {
            this.webView.setLayerType(1, null);
        }
        this.webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back first walks the page history, and only when none is left does the base fragment's
        // sheet, overlay and hook handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack())) {
            this.webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public final void startPayment(String action, String orderInfo, String appName) {
        Activity act = getActivity();
        if ((act != null) && (!act.isFinishing())) {
            // Any earlier pay receiver is dropped before a new one is registered for this action
            // plus a fixed suffix, so only one payment result is listened for. If the activity is
            // gone or finishing, no receiver is registered but the payment still launches. An
            // appName of WALLET selects the wallet pay screen; anything else selects the
            // third-party screen.
            unregisterPayReceiver();
            IntentFilter filter = new IntentFilter(action + "com.garvotor.result.internal");
            act.registerReceiver(this.payResultReceiver, filter);
        }

        if ("WALLET".equals(appName)) {
            QPWalletPayFragment.launchPay(this, action, orderInfo, false, false);
        } else {
            ThirdPartyPayFragment.launch(this, appName, action, orderInfo);
        }
    }

    public final void unregisterPayReceiver() {
        try {
            getActivity().unregisterReceiver(this.payResultReceiver);
        } catch (Exception localException) {
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again; for example it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Produces a call such as paymentByOrderInfoResult(0, 'ok', {}). The message is quoted and
     * escaped, but data is inserted as is, so callers pass a script expression such as a JSON
     * object; nothing happens before the web view exists.
     */
    public final void callPaymentResult(int code, String message, String data) {
        if (this.webView != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("paymentByOrderInfoResult(").append(code).append(", '").append(escapeJsString(message)).append("', ").append(data).append(")");
            Logger.error(TAG, "paymentByOrderInfo：js " + builder.toString());
            this.webView.callJavascript(builder.toString());
        }
    }

    /**
     * Same call shape as callPaymentResult but for onLoginResult, and it needs initView to have
     * created the web view.
     */
    public final void callLoginResult(int code, String message, String data) {
        StringBuilder builder = new StringBuilder();
        builder.append("onLoginResult(").append(code).append(", '").append(escapeJsString(message)).append("', ").append(data).append(")");
        Logger.error(TAG, "onLoginResult " + builder.toString());
        this.webView.callJavascript(builder.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is treated as the login result. The outcome is read from the current
        // login state rather than from resultCode, the cookies are brought in line, and the page
        // receives 0 with SUCCESS or -1 with a cancel message.
        if (requestCode == 0) {
            QPAccountInfo info;
            if (isLoggedIn()) {
                info = getAccountInfo();
                syncCookies(getActivity(), info);
                callLoginResult(0, "SUCCESS", "{}");
            } else {
                clearCookies(getActivity());
                callLoginResult(-1, "用户取消登陆", "{}");
            }
        }
    }

    @SuppressLint({"NewApi"})
    public static void syncCookies(Context context, QPAccountInfo info) {
        String COOKIE_DOMAIN = ".passport.example";
        String FINANCE_COOKIE_DOMAIN = ".wealth.example";
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);

        if (info != null) {
            String cookie;
            if (!TextUtils.isEmpty(info.mQCookie)) {
                cookie = "Q=" + info.mQCookie + ";path=/;domain=" + COOKIE_DOMAIN;
                manager.setCookie(COOKIE_DOMAIN, cookie);
            }
            if (!TextUtils.isEmpty(info.mTCookie)) {
                cookie = "T=" + info.mTCookie + ";path=/;domain=" + COOKIE_DOMAIN;
                manager.setCookie(COOKIE_DOMAIN, cookie);
            }
            if (!TextUtils.isEmpty(info.mQid)) {
                cookie = "qid=" + info.mQid + ";path=/;domain=" + COOKIE_DOMAIN;
                manager.setCookie(COOKIE_DOMAIN, cookie);
            }
            
            String cookie2 = "qhlg=1;path=/;domain=wealth.example;httponly";
            manager.setCookie(FINANCE_COOKIE_DOMAIN, cookie2);
        }

        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            manager.flush();
        }
    }

    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes only cookies that have no expiry, which covers everything syncCookies writes,
        // since none of those cookies set one.
        cookieManager.removeSessionCookie();
        if (Build.VERSION.SDK_INT < 21)
            CookieSyncManager.getInstance().sync();
        else
            cookieManager.flush();
    }
}
