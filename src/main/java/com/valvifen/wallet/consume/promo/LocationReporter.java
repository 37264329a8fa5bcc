/*
 * Builds and posts the city lookup request. reportLocation gathers the app id, the saved signal
 * strength, the cell fields from addCellParams and the device params into one map. It then signs
 * the sorted pairs and encrypts the whole string. Nothing is returned; the answer goes only to the
 * handler.
 */
package com.valvifen.wallet.consume.promo;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.valvifen.wallet.common.ServiceTypeStore;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.util.AesUtil;
import com.garvotor.framework.MD5;
import com.garvotor.framework.http.PooledRequest;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.http.ResponseHandler;
import com.garvotor.framework.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报基站与信号信息，查询所在城市.
 * <p>
 * Posts the cell (mcc, mnc, lac, cid), the signal strength saved by the consume page
 * ("pre_cell_rssi") and the device params, signed and encrypted with the service's keys the way
 * SignedHttpRequest does, as "secure_paras". The answer is plain JSON:
 * {"location": ["lat", "lng"], "city_code": "...", "province_code": "...", "area_code": "...",
 * "name": "..."}.
 */
public final class LocationReporter {

    /** 位置查询. */
    public static final String LOCATION_URL = "https://content.wallet.example/index/getLocationInfo";

    /**
     * Only static helpers; no instances.
     */
    private LocationReporter() {
    }

    /**
     * @param context  Context
     * @param handler  receives the answer
     * @param appId    the service code the request is signed for
     * @param key      the service's encryption key
     * @param signKey  the service's signing key
     */
    public static void reportLocation(Context context, ResponseHandler handler, String appId,
            String key, String signKey) {
        // Without a context nothing is sent and the handler is never called.
        if (context == null) {
            return;
        }
        // Every value put here must be a String or null, because the signing loop casts each value
        // to String.
        HashMap params = new HashMap();
        params.put("appid", appId);
        params.put("rssi", String.valueOf(PreferenceUtil.getInt(context, "pre_cell_rssi")));
        addCellParams(context, params);
        WalletRequest.addDeviceParams(context, params);

        // Sorting the keys makes the signed string independent of map order. For example, appid=a
        // and rssi=0 always give "appid=a&rssi=0".
        ArrayList<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String name : keys) {
            String value = (String) params.get(name);
            // Empty or null values are left out of both the signature and the payload, so a
            // missing cell field is simply absent.
            if (!TextUtils.isEmpty(value)) {
                sb.append(name).append('=').append(value).append('&');
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing '&'. With every value empty the string stays empty, and only
            // "&sign=..." is appended.
            sb.deleteCharAt(sb.length() - 1);
        }
        // The MD5 covers the joined pairs with signKey appended directly, with no separator.
        // "appid=a&rssi=0" is signed as "appid=a&rssi=0" + signKey.
        String sign = MD5.getMD5(sb.toString() + signKey);
        sb.append("&sign=").append(sign);

        RequestParams request = new RequestParams();
        // The whole query string, signature included, is encrypted with key and sent as the single
        // form field secure_paras.
        request.addParam("secure_paras", AesUtil.encrypt(sb.toString(), key));
        new PooledRequest(context).post(ServiceTypeStore.getUrl(context, LOCATION_URL, false),
                request, handler);
    }

    /** Cell of the serving GSM/LTE tower, when the phone tells it. */
    private static void addCellParams(Context context, Map params) {
        // Any failure, such as a missing permission, leaves whatever fields were already added and
        // sends the rest.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return;
            }
            String operator = tm.getNetworkOperator();
            // The operator string is MCC followed by MNC: "31026" splits into mcc "310" and mnc
            // "26", and a three-digit MNC stays whole. Shorter or null strings add nothing.
            if (operator != null && operator.length() >= 5) {
                params.put("mcc", operator.substring(0, 3));
                params.put("mnc", operator.substring(3));
            }
            CellLocation location = tm.getCellLocation();
            // Only GSM-type locations carry lac and cid; any other kind adds neither.
            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation) location;
                params.put("lac", String.valueOf(gsm.getLac()));
                params.put("cid", String.valueOf(gsm.getCid()));
            }
        } catch (Exception e) {
            // no permission or no phone: the server locates by the other params
        }
    }
}
