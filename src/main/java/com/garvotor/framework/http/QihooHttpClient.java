/*
 * DefaultHttpClient subclass configured from a Context and a URL. It applies the proxy reported by
 * NetworkUtils, equal connection and socket timeouts, a 1 KB socket buffer, no circular redirects,
 * HTTP/1.1 with UTF-8 content and no Expect: 100-continue. For HTTPS URLs it also registers the
 * library's SSLSocketFactory on port 443. The public constructor derives the scheme with
 * parseScheme and delegates to the private one. Callers should call shutdown; otherwise finalize
 * logs the creation stack as a leak.
 */
package com.garvotor.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.garvotor.framework.Logger;

import java.security.KeyStore;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class QihooHttpClient extends DefaultHttpClient {

	private static final String TAG = QihooHttpClient.class.getSimpleName();

    //http 代理配置
    private String proxyHost;
    private String proxyPort;
    private boolean proxyEnabled;

    private QihooHttpClient(Context context, HttpScheme scheme, int timeout) {

        // 获取父类的默认参数
        HttpParams param = getParams();

        NetworkUtils mNetworkUtils=new NetworkUtils(context);
        proxyEnabled = mNetworkUtils.isProxyEnabled();
        proxyHost = mNetworkUtils.getProxyHost();
        proxyPort = mNetworkUtils.getProxyPort();
        if (!TextUtils.isEmpty(proxyHost)) {
            // A non-empty proxy host needs a port that parses as an integer; otherwise
            // NumberFormatException leaves the constructor.
            HttpHost httpHost = new HttpHost(proxyHost, Integer.parseInt(proxyPort));
            param.setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
        }

        // The same timeout in milliseconds bounds both connecting and waiting for data.
        param.setParameter("http.connection.timeout", timeout);
        param.setParameter("http.socket.timeout", timeout);
        param.setParameter("http.socket.buffer-size", 1 * 1024);
        param.setParameter("http.protocol.allow-circular-redirects", false);

        // http protocal config
        HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(param, "UTF-8");

        // User-Agent
        String userAgent = null;
        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(param, userAgent);
        }

        // An HTTP scheme leaves the default scheme registry untouched.
        if (scheme != HttpScheme.HTTP) {
            if (scheme == HttpScheme.HTTPS) {
                try {
                    KeyStore keyStore = KeyStore.getInstance(KeyStore
                            .getDefaultType());
                    keyStore.load(null, null);
                    SchemeRegistry schemeRegistry = getConnectionManager()
                            .getSchemeRegistry();
                    SSLSocketFactory sSLSocketFactory = SSLSocketFactory
                            .getSocketFactory();
                    Scheme protocolScheme = new Scheme("https",
                            sSLSocketFactory, 443);
                    // A failure here is only logged, so the client is still constructed with the
                    // default registry.
                    schemeRegistry.register(protocolScheme);
                } catch (Exception e) {
                    Logger.error(TAG, "Exception", e);
                }
            }
        }
    }

    /**
     * 初始化QihooHttpClient
     * @param context 执行网络请求的Context
     * @param url 请求url,http或https
     * @param timeout 超时设置
     */
    public QihooHttpClient(Context context, String url, int timeout) {
        this(context, parseScheme(url), timeout);
    }


    /**
     * Records where the client was created. finalize() logs it as a leak unless shutdown() ran
     * first.
     */
    private RuntimeException creationTrace = new IllegalStateException(
            "QihooHttpClient created and never closed");

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (creationTrace != null) {
            Logger.error(TAG, "Leak found", creationTrace);
        }
    }

    /**
     * Idempotent: the first call shuts the connection manager down and clears creationTrace, after
     * which later calls and finalize do nothing.
     */
    public final void shutdown() {
        if (creationTrace != null) {
            getConnectionManager().shutdown();
            creationTrace = null;
        }
    }

    @Override
    protected HttpParams createHttpParams() {
        HttpParams paramsx = super.createHttpParams();
        // DefaultHttpClient calls this when params are first requested, so the setting is in the
        // params the constructor edits. Without it, POSTs would send Expect: 100-continue and wait
        // for an interim reply.
        HttpProtocolParams.setUseExpectContinue(paramsx, false);
        return paramsx;
    }

    public static HttpScheme parseScheme(String url) {
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("https") ? HttpScheme.HTTPS : HttpScheme.HTTP;
    }

}
