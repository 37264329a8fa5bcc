/*
 * HTTP client for wallet calls that signs and encrypts each get and post. Both methods first give
 * a MobileResponseHandler the fragment and appId it needs to decrypt the reply. They then resolve
 * the URL through ServiceTypeStore and send only the output of signParams. prepareRequest adds
 * appid and device parameters to the params it is given. signParams adds a timestamp and account
 * cookies, joins the sorted non-empty pairs, appends an MD5 sign, and AES-encrypts the result into
 * one secure_paras parameter.
 */
package com.valvifen.wallet.consume;

import android.text.TextUtils;

import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.QPWalletCallback;
import com.qihoo.wallet.QPWalletPlugin;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.util.AesUtil;
import com.garvotor.framework.MD5;
import com.garvotor.framework.http.Cancellable;
import com.garvotor.framework.http.PooledRequest;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.http.ResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class SignedHttpRequest extends PooledRequest {
    private final BaseFragment fragment;
    private final String appId;

    @Override
    public final Cancellable get(String url, Map headers,
                                 RequestParams params, ResponseHandler response) {
        // Only MobileResponseHandler instances are filled in. Other handlers pass through
        // unchanged and get no decryption key.
        if (response instanceof MobileResponseHandler) {
            MobileResponseHandler handler = (MobileResponseHandler) response;
            handler.fragment = fragment;
            handler.secretKey = appId;
        }
        return (Cancellable) super.get(ServiceTypeStore.getUrl(fragment.getActivity(), url, false),
                         headers, signParams(params), response);
    }

    @Override
    public final Cancellable post(String url, Map headers,
                                  RequestParams params, ResponseHandler response) {
        if (response instanceof MobileResponseHandler) {
            MobileResponseHandler handler = (MobileResponseHandler) response;
            handler.fragment = fragment;
            handler.secretKey = appId;
        }
        return (Cancellable) super.post(ServiceTypeStore.getUrl(fragment.getActivity(), url, false),
                          headers, signParams(params), response);
    }

    /**
     * Each client is bound to one fragment's activity and one appId for its whole life.
     */
    public SignedHttpRequest(BaseFragment baseFragment, String appId) {
        super(baseFragment.getActivity());
        this.timeout = 15000;
        this.fragment = baseFragment;
        this.appId = appId;
    }

    @Override
    protected final void prepareRequest(RequestParams params) {
        super.prepareRequest(params);
        params.addParam("appid", appId);
        WalletRequest.addDeviceParams(fragment.getActivity(), params.getParams());
    }

    // Signs the sorted non-empty params with MD5 and sends them encrypted as "secure_paras".
    private RequestParams signParams(RequestParams params) {
        // A null params is replaced with a fresh object, so a call with no caller params still
        // carries the timestamp and the sign.
        if (params == null) {
            params = new RequestParams();
        }
        params.addParam("", String.valueOf(System.currentTimeMillis()));
        QPWalletCallback callback = QPWalletPlugin.getWalletCallback();
        if (callback != null) {
            QPAccountInfo info = callback.getAccountInfo(this.fragment.getActivity());
            // Account fields are added only when the wallet callback exists and reports a valid
            // account. Otherwise the request is signed without them.
            if (info != null && info.isValid()) {
                params.addParam("", info.mQid);
                params.addParam("tcookie", info.mTCookie);
                params.addParam("qcookie", info.mQCookie);
            }
        }

        Map<String, String> requestParams = params.getParams();
        ArrayList<String> keysList = new ArrayList<String>(requestParams.keySet());
        // Keys are sorted in natural String order, so the signed string has a fixed order. For
        // example, {b=2, a=1, c=} gives "a=1&b=2": empty values are left out and the trailing & is
        // removed below.
        Collections.sort(keysList);

        StringBuilder sb = new StringBuilder();
        for (String key : keysList) {
            String value = requestParams.get(key);
            if (!TextUtils.isEmpty(value)) {
                sb.append(key).append('=').append(value).append('&');
            }
        }
        sb.deleteCharAt(sb.length() - 1);

        String signKey = ConsumeConstants.getPayTypeHint(appId);
        // The sign is the MD5 of the joined string with the getPayTypeHint key appended directly,
        // with no separator. For example, "a=1&b=2" becomes "a=1&b=2&sign=<md5>".
        String sign = MD5.getMD5(sb.toString() + signKey);
        sb.append("&sign=").append(sign);

        // The returned RequestParams holds only secure_paras. Its value is the signed string
        // encrypted with the getPayTypeValue key, the same derivation MobileResponseHandler uses
        // to decrypt replies.
        RequestParams p = new RequestParams();
        String encryped = AesUtil.encrypt(sb.toString(),
                ConsumeConstants.getPayTypeValue(appId));
        p.addParam("secure_paras", encryped);
        return p;
    }
}
