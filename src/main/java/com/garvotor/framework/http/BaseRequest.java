/*
 * Builds Apache HttpGet and HttpPost requests from a URL, an optional header map and
 * RequestParams, then hands them to a subclass to run. get and post follow the same order. They
 * check the URL and handler, and let the prepareHeaders and prepareRequest hooks fill in headers
 * and params. They then build the request and set Content-Type, Charset and Range. Finally
 * buildRequest wraps it, with the shared timeout and retry settings, in a RequestTask. The
 * subclass decides how execute runs the task and what createResult returns when the request cannot
 * be built or sent; any exception during building or execution is logged and turned into that
 * value.
 */
package com.garvotor.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.garvotor.framework.Logger;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public abstract class BaseRequest {

    private static final String TAG = BaseRequest.class.getSimpleName();

    // 超时时间（毫秒）
    public int timeout = 30 * 1000;

    // 重试次数
    private int retries = 0;

    // 重试间隔
    private int retryDelay = 1000;

    /**
     * timeout, retries, retryDelay and autoRetry are copied into each RequestTask by buildRequest
     * when the request is built, so a change only affects requests built after it.
     */
    private boolean autoRetry = true;

    /**
     * Only constructor that assigns context; the public constructor delegates here, and the byte
     * argument is not read.
     */
    private BaseRequest(Context context, byte useSyncMode) {
        this.context = context;
        retries = 0;
    }

    /**
     * 构造方法
     *
     * @param context 请求期间所依赖的上下文
     */
    public BaseRequest(Context context) {
        this(context, (byte) 0);
    }

    /**
     * 带请求参数的GET请求
     *
     * @param url             访问资源定位符
     * @param params params参数
     * @param responseHandler 服务器响应实现类
     * @return {@link Cancellable} Cancellable类型对象
     */
    public final Cancellable get(String url, RequestParams params,
                            ResponseHandler responseHandler) {
        // The cast holds when the subclass returns a Cancellable from both execute and
        // createResult, as PooledRequest does with RequestHandle and DetachedTask.
        return (Cancellable) get(url, null, params, responseHandler);
    }

    /**
     * 带头与参数的GET请求
     *
     * @param url             访问资源定位符
     * @param headerHashMap   header参数
     * @param params          params参数
     * @param responseHandler 服务器响应实现类
     * @return {@link Cancellable} Cancellable类型对象
     */
    public Object get(String url, Map headerHashMap, RequestParams params,
                      ResponseHandler responseHandler) {
        // A null or empty URL is logged and answered with createResult; the handler receives no
        // callback.
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "http get request url cannot be empty");
            return createResult();
        }

        // responseHandler不能为空
        if (responseHandler == null) {
            // Unlike a bad URL, a missing handler throws to the caller instead of returning
            // createResult.
            throw new UnsupportedOperationException(
                    "IResponseHandle cannot be null");
        }

        String urlHandled = url.trim();
        Logger.debug(TAG, "wallet_network: GET request url: " + urlHandled);

        // step 1. 处理请求头部的公共信息、模板信息
        if (headerHashMap == null) {
            // The hooks always receive a mutable map, so prepareHeaders can add entries even when
            // the caller passed none.
            headerHashMap = new HashMap();
        }

        // step 2.1. 准备Http Header数据
        prepareHeaders(headerHashMap);

        // step 2.2. 准备参数
        if (params == null) {
            // prepareRequest likewise always receives a non-null RequestParams.
            params = new RequestParams();
        }

        // step 2.3. 可重写方法添加参数
        prepareRequest(params);

        // HttpRequest Task
        RequestTask task = null;

        try {
            // 处理字符串中的空格
            urlHandled = urlHandled.replace(" ", "%20");

            // step 2.4 准备传递的参数
            if (params != null) {
                String s = params.toUrlEncodedString().trim();
                if (!TextUtils.isEmpty(s)) {
                    if (!urlHandled.endsWith("?") && !urlHandled.endsWith("&")) {
                        urlHandled = new StringBuilder(urlHandled).append(
                                urlHandled.contains("?") ? "&" : "?")
                                .toString();
                    }
                    urlHandled = new StringBuilder(urlHandled).append(s)
                            .toString();
                }
            }

            // step 3.1. 发送GET请求
            HttpGet httpGet = new HttpGet(urlHandled);
            // step 3.2 设置通用的字符集属性
            httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");

            if (params != null) {
                httpGet.setHeader("Charset", params.getCharset());
            }

            // step 3.3 设置自定义协议头
            String range = "bytes=" + rangeStart + "-";
            // With the defaults rangeStart 0 and rangeEnd -1 the header is "bytes=0-"; a positive
            // rangeEnd such as 499 gives "bytes=0-499".
            if (rangeEnd > 0) {
                range = new StringBuilder(range).append(rangeEnd).toString();
            }
            // This is set before buildRequest copies the caller headers, so a "Range" entry in the
            // header map replaces it. "Content-Type" and "Charset" entries are skipped there and
            // cannot replace the values set above.
            httpGet.setHeader("Range", range);

            if (headerHashMap != null && headerHashMap.size() > 0) {
                Logger.debug(TAG, "wallet_network: request headers: "
                        + headerHashMap.toString());
            }

            if (params != null) {
                Logger.debug(TAG, "wallet_network: request params: "
                        + params.toString());
            }

            // step 4. 执行GET请求
            task = buildRequest(httpGet, headerHashMap, responseHandler);
            // Whatever execute returns becomes the method result; an exception thrown from execute
            // is also caught below.
            return execute(task, responseHandler);

        } catch (Exception e) {
            Logger.warn(TAG, e);
            // Failures in URL building, in header copying (for example a non-String header key or
            // value) or in execution all end here and return createResult instead of propagating.
            return createResult();
        }
    }

    /**
     * 不带参数的请求，以POST方式发送
     *
     * @param url             访问资源定位符
     * @param responseHandler 服务器响应实现类
     * @return {@link Cancellable} Cancellable类型对象
     */
    public final Cancellable get(String url, ResponseHandler responseHandler) {
        // Goes through post with null headers and params, so post substitutes an empty map and a
        // default RequestParams.
        return (Cancellable) post(url, null, null, responseHandler);
    }

    public final Cancellable post(String url, RequestParams params,
                             ResponseHandler responseHandler) {
        return (Cancellable) post(url, null, params, responseHandler);
    }

    /**
     * 使用Post方式发送请求
     *
     * @param url               访问资源定位符
     * @param headers           自定义协议请求头参数
     * @param params            Post请求参数
     * @param responseListener  服务器响应实现类
     * @return {@link Cancellable} Cancellable类型对象
     */
    public Object post(String url, Map headers, RequestParams params,
                       ResponseHandler responseListener) {

        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "http post request url cannot be empty");
            return createResult();
        }

        // responseListener不能为空
        if (responseListener == null) {
            throw new UnsupportedOperationException(
                    "IResponseHandle cannot be null");
        }

        String urlHandled = url.trim();
        Logger.debug(TAG, "wallet_network: POST request url: " + urlHandled);

        // step 1. 处理请求头部的公共信息、模板信息
        if (headers == null) {
            headers = new HashMap();
        }

        // step 2.1. 准备Http Header数据
        prepareHeaders(headers);

        // step 2.2. 准备参数（POST）
        if (params == null) {
            params = new RequestParams();
        }

        // step 2.3. 可重写方法添加参数
        prepareRequest(params);

        // step 3. 处理头、参数、与请求类型
        RequestTask task = null;
        try {
            // step 3.1. 发送POST请求
            HttpPost httpPost = new HttpPost(urlHandled);
            // 由参数生成请求实体
            if (params != null) {
                // The handler is passed into the entity, and the entity's own Content-Type header
                // is copied onto the request before the entity is attached.
                HttpEntity entity = params.toHttpEntity(responseListener);
                httpPost.setHeader(entity.getContentType());
                httpPost.setHeader("Charset", params.getCharset());
                // step 3.4 将Multipart entity与请求内容绑定
                httpPost.setEntity(entity);
            }

            // step 3.3 设置Range请求头
            String range = "bytes=" + rangeStart + "-";
            if (rangeEnd > 0) {
                range = new StringBuilder(range).append(rangeEnd).toString();
            }
            httpPost.setHeader("Range", range);

            if (headers != null && headers.size() > 0) {
                Logger.debug(TAG, "wallet_network: request headers: "
                        + headers.toString());
            }

            // step 4. 执行上述HTTP POST请求
            task = buildRequest(httpPost, headers, responseListener);
            return execute(task, responseListener);

        } catch (Exception e) {
            Logger.error(TAG, "write params an error occurred", e);
            // Unlike get, this path logs at error level and does not log params; the result is
            // again createResult.
            return createResult();
        }
    }

    // 将超时时间设为15秒
    public final void useShortTimeout() {
        // Halves the 30-second default. It only affects requests built after the call, since
        // buildRequest reads timeout at that point.
        timeout = 15000;
    }

    private int rangeStart = 0;

    /**
     * -1 leaves the range open-ended; only values above 0 are appended to the Range header.
     */
    private int rangeEnd = -1;

    /**
     * Package-private so PooledRequest can key its executor map and the TaskRegistry by it.
     */
    Context context;

    /**
     * Runs a built task and returns the value that get and post hand back.
     */
    abstract Object execute(RequestTask requestTask, ResponseHandler responseHandle);

    /**
     * Value returned when the URL is empty or when building or running the request throws.
     */
    abstract Object createResult();

    /**
     * 在发送Http请求前，处理添加的自定义协议头
     *
     * @param headerHashMap headerHashMap自定义协议头
     */
    protected void prepareHeaders(Map headerHashMap) {

    }

    /**
     * 请求准备方法，可以在此加Post请求Param
     *
     * @param params 请求参数
     */
    protected void prepareRequest(RequestParams params) {

    }

    /**
     * Copies caller headers onto the request, skipping Content-Type and Charset so the values set
     * by get and post stay. It then wraps the request in a RequestTask with the application
     * context and the current timeout and retry settings.
     */
    private RequestTask buildRequest(HttpRequestBase httpRequest, Map headers,
                                     ResponseListener responseListener) {

        if (headers != null && !headers.isEmpty()) {
            for (Object object : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                if (!TextUtils.equals((CharSequence) entry.getKey(),
                        "Content-Type")
                        && !TextUtils.equals((CharSequence) entry.getKey(),
                        "Charset")) {
                    // Keys and values are cast to String, so a map holding other types throws
                    // ClassCastException, which get and post turn into createResult.
                    httpRequest.setHeader((String) entry.getKey(),
                            (String) entry.getValue());
                }
            }
        }

        // 请求任务使用Application的Context
        return new RequestTask(context.getApplicationContext(), httpRequest,
                responseListener, timeout, retries, retryDelay, autoRetry);
    }

}
