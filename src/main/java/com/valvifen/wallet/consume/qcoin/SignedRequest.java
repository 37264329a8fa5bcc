/*
 * Wraps the framework's pooled POST so each request carries the account cookie, the account id,
 * and device details. It also adds an encrypted block of sensitive and device fields, plus a sign
 * over the remaining parameters. Callers use sendRequest, which goes through the parent's post,
 * while prepareHeaders and prepareRequest are overridden hooks of the parent that add headers and
 * parameters. Both hooks read the current account from the wallet callback, and when there is no
 * account neither adds anything.
 */
package com.valvifen.wallet.consume.qcoin;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.QPWalletPlugin;
import com.qihoo.wallet.support.v4.app.FragmentActivity;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.util.QPWalletUtil;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.Cancellable;
import com.garvotor.framework.http.PooledRequest;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.http.ResponseHandler;
import com.garvotor.framework.util.Base64Util;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignedRequest extends PooledRequest {

    private static String TAG = SignedRequest.class.getSimpleName();

    @Override
    public final Object post(String url, Map headers, RequestParams params, ResponseHandler handler) {
        // Routes to sendRequest, which calls the parent's post directly, so this override does not
        // recurse.
        return sendRequest(url, headers, params, handler);
    }

    public SignedRequest(BaseFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.timeout = 15000;
    }

    public final Cancellable sendRequest(String url, Map headers, RequestParams params, ResponseHandler handler) {
        return (Cancellable) super.post(url, headers, params, handler);
    }

    @Override
    protected final void prepareHeaders(Map headers) {

        QPAccountInfo accountInfo = QPWalletPlugin.getWalletCallback().getAccountInfo(fragment.getActivity());
        if (accountInfo != null) {
            // Built from the current account on every request, in the form "Q=<q>;T=<t>;".
            headers.put("Cookie", "Q=" + accountInfo.mQCookie + ";T=" + accountInfo.mTCookie + ";");
        }

    }

    @Override
    protected final void prepareRequest(RequestParams params) {

        QPAccountInfo accountInfo = QPWalletPlugin.getWalletCallback().getAccountInfo(fragment.getActivity());
        if (accountInfo != null) {
            params.addParam("qid", accountInfo.mQid);

            String sign = "";

            String secure_url_paras = "";

            try {

                HashMap paramsMap = params.getParams();

                FragmentActivity activity = fragment.getActivity();
                String imei = Utils.getPhoneImei(activity);
                String imsi = Utils.getPhoneImsi(activity);
                String clientIp = Utils.getHostIp();
                String mac = Utils.getLocalMacAddress();
                String lineNum = Utils.getPhoneNum(activity);
                String phoneType = Utils.getPhoneType();

                // Each device value is added only when non-empty and not already supplied by the
                // caller, so a caller's value wins.
                if (!TextUtils.isEmpty(imei) && !paramsMap.containsKey("imei")) {
                    paramsMap.put("imei", imei);
                }
                if (!TextUtils.isEmpty(imsi) && !paramsMap.containsKey("imsi")) {
                    paramsMap.put("imsi", imsi);
                }
                if (!TextUtils.isEmpty(clientIp) && !paramsMap.containsKey("client_ip")) {
                    paramsMap.put("client_ip", clientIp);
                }
                if (!TextUtils.isEmpty(mac) && !paramsMap.containsKey("mac")) {
                    paramsMap.put("mac", mac);
                }
                if (!TextUtils.isEmpty(lineNum) && !paramsMap.containsKey("lineNum")) {
                    paramsMap.put("lineNum", lineNum);
                }
                if (!TextUtils.isEmpty(phoneType) && !paramsMap.containsKey("phone_type")) {
                    paramsMap.put("phone_type", phoneType);
                }
                // os_version, version, app_version and isapk are added whenever the caller left
                // them out.
                if (!paramsMap.containsKey("os_version")) {
                    paramsMap.put("os_version", Build.VERSION.SDK_INT + "");
                }
                if (!paramsMap.containsKey("version")) {
                    paramsMap.put("version", "260");
                }
                // app版本号
                if (!paramsMap.containsKey("app_version")) {
                    paramsMap.put("app_version", Utils.getVersionCode(activity) + "");
                }

                if (!paramsMap.containsKey("isapk")) {
                    paramsMap.put("isapk", "Y");
                }

                // Sensitive keys are collected first, then device keys, each in array order, as
                // key=value& pairs. Every collected key is removed from the plain parameters so it
                // is sent only inside the encrypted block. For example, with imei=A and mac=B
                // present and no sensitive keys, the builder holds "imei=A&mac=B&".
                StringBuilder secureSb = new StringBuilder();
                for (int i = 0; i < sensitiveKeys.length; i++) {
                    if (paramsMap.containsKey(sensitiveKeys[i])) {
                        secureSb.append(new StringBuilder(String.valueOf(sensitiveKeys[i])).append("=").append((String) paramsMap.get(sensitiveKeys[i])).append("&")
                                .toString());
                        paramsMap.remove(sensitiveKeys[i]);
                    }
                }
                for (int i = 0; i < deviceInfoKeys.length; i++) {
                    if (paramsMap.containsKey(deviceInfoKeys[i])) {
                        secureSb.append(new StringBuilder(String.valueOf(deviceInfoKeys[i])).append("=").append((String) paramsMap.get(deviceInfoKeys[i])).append("&")
                                .toString());
                        paramsMap.remove(deviceInfoKeys[i]);
                    }
                }

                // The trailing "&" is dropped, giving "imei=A&mac=B", and that string is then
                // encrypted and Base64-encoded; with no matching keys the empty string is
                // encrypted.
                if (secureSb.length() > 0) {
                    secureSb.deleteCharAt(secureSb.length() - 1);
                }
                secure_url_paras = Base64Util.encode(QPWalletUtil.encrypt(secureSb.toString()));

            } catch (Exception e) {
                Logger.error(TAG, "Exception", e);
            }
            // If anything above threw, secure_url_paras is still added, as an empty string.
            params.addParam("secure_url_paras", secure_url_paras);

            Logger.debug(TAG, "secureParams = " + secure_url_paras);

            // The sign covers every parameter left after the move, secure_url_paras included,
            // sorted by key in String order and joined as key=value pairs with "&" between them.
            // For example, qid, order_amount, app_version and secure_url_paras give
            // "app_version=..&order_amount=..&qid=..&secure_url_paras=..". Values are appended as
            // they are, without URL encoding.
            LinkedHashMap<String, String> paramsMap = params.getParams();
            List<String> keys = new ArrayList<String>(paramsMap.keySet());
            Collections.sort(keys);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = paramsMap.get(key);
                builder.append(key).append('=').append(value);
                if (i != keys.size() - 1) {
                    builder.append('&');
                }
            }
            sign = QPWalletUtil.getSign(fragment.getActivity(), builder.toString());

            // If no sign can be produced the user gets a warning toast and no sign parameter is
            // added.
            if (sign == null) {
                Toast.makeText(fragment.getActivity(), "安装包有可能被篡改", Toast.LENGTH_SHORT).show();
                return;
            }

            params.addParam("sign", sign);

        }
    }

    private BaseFragment fragment;

    /**
     * Device fields that are moved into the encrypted block; app_version is not among them and
     * stays a plain parameter.
     */
    private static final String[] deviceInfoKeys = {"imei", "imsi", "client_ip", "mac", "version", "isapk", "os_version",
            "phone_type", "lineNum", "location", "citycode"};

    /**
     * Credential and personal fields that, when present, are moved into the encrypted block ahead
     * of the device fields.
     */
    private static final String[] sensitiveKeys = {"answer", "old_answer", "old_paypwd", "paypwd", "origin_paypwd", "re_paypwd",
            "phonepwd", "re_phonepwd", "paypwd_new_ori", "gesture_pwd", "re_gesture_pwd", "user_name",
            "cert_num", "password", "mobile", "card_no", "verification_code", "sms_code"};

}
