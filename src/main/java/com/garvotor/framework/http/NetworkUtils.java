/*
 * Captures the system HTTP proxy once, at construction, and exposes it as strings; connectivity is
 * checked through HttpDownloader. A proxy changed later is not seen by an existing instance.
 */
package com.garvotor.framework.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.net.ProxyInfo;
import android.os.Build;
import android.text.TextUtils;

import com.garvotor.framework.image.util.HttpDownloader;

/**
 * 网络状态与系统 HTTP 代理设置
 */
public final class NetworkUtils {

    /**
     * Empty strings, never null, when no proxy was found.
     */
    private final String proxyHost;

    private final String proxyPort;

    /**
     * Reads the proxy of the current network once. Without a proxy the host and port are "".
     * A proxy without a port gets 80.
     */
    public NetworkUtils(Context context) {
        String host = null;
        int port = -1;
        try {
            // From API 23 the default proxy comes from ConnectivityManager; older releases use the
            // static android.net.Proxy methods.
            if (Build.VERSION.SDK_INT >= 23) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                ProxyInfo info = cm == null ? null : cm.getDefaultProxy();
                if (info != null) {
                    host = info.getHost();
                    port = info.getPort();
                }
            } else {
                host = Proxy.getHost(context);
                port = Proxy.getPort(context);
            }
        } catch (Exception e) {
            // Any failure while reading the proxy is treated as no proxy.
            host = null;
        }
        if (TextUtils.isEmpty(host)) {
            proxyHost = "";
            proxyPort = "";
        } else {
            proxyHost = host;
            // A missing port (-1 or 0) becomes 80, so a host always comes with a usable port
            // string, e.g. port -1 gives "80".
            proxyPort = String.valueOf(port > 0 ? port : 80);
        }
    }

    /**
     * 底层网络是否已连接
     */
    public static boolean isNetworkAvailable(Context context) {
        return HttpDownloader.isNetworkConnected(context);
    }

    public boolean isProxyEnabled() {
        return !TextUtils.isEmpty(proxyHost);
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }
}
