/*
 * Holds endpoint addresses for coin recharge, fixed-line and broadband payment and the service
 * agreement, plus the fixed-line or broadband choice shared across the process. getUrl only trims
 * an address. The three-argument form appends the common parameters from
 * WalletRequest.addCommonParams as an encoded query string sorted by key. serviceType is a mutable
 * static read by every caller, so the page that set it last decides the value the others see.
 */
package com.valvifen.wallet.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.valvifen.wallet.network.WalletRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 服务地址：Q币充值、固话宽带缴费与服务协议的地址，固话宽带页面选定的业务类型，
 * 以及请求前由服务地址得到实际请求的地址.
 */
public final class ServiceTypeStore {

    /** Q币余额. */
    public static final String QCOIN_BALANCE_URL = "https://api.wallet.example/QCoinRecharge/balance";

    /** Q币下单. */
    public static final String QCOIN_ORDER_URL = "https://api.wallet.example/QCoinRecharge/pay";

    /** Q币订单结果. */
    public static final String QCOIN_ORDER_QUERY_URL = "https://api.wallet.example/QCoinRecharge/payDetail";

    /** Q币充值记录. */
    public static final String QCOIN_RECORDS_URL = "https://api.wallet.example/QCoinRecharge/query";

    /** Q币充值记录，同 {@link #QCOIN_RECORDS_URL}：记录列表据此选择签名类型. */
    public static final String QCOIN_LIST_URL = QCOIN_RECORDS_URL;

    /** Q币充值记录详情. */
    public static final String QCOIN_RECORD_DETAIL_URL = "https://api.wallet.example/QCoinRecharge/queryDetail";

    /** Q币充值记录详情，同 {@link #QCOIN_RECORD_DETAIL_URL}：记录列表据此选择详情的订单类型. */
    public static final String CARRIER_DETAIL_URL = QCOIN_RECORD_DETAIL_URL;

    /** 固话宽带：默认信息（省份等）. */
    public static final String BROADBAND_INFO = "https://content.wallet.example/broadBand/index";

    /** 固话宽带：省内城市. */
    public static final String BROADBAND_CITIES = "https://content.wallet.example/broadBand/cityList";

    /** 固话宽带：用户信息与欠费. */
    public static final String BROADBAND_USER_INFO = "https://content.wallet.example/broadBand/check";

    /** 固话宽带：提交缴费. */
    public static final String BROADBAND_PAY = "https://content.wallet.example/broadBand/pay";

    /** 固话宽带：缴费详情. */
    public static final String BROADBAND_ORDER_DETAIL = "https://content.wallet.example/broadBand/payDetail";

    /** 固话宽带：缴费记录. */
    public static final String BROADBAND_RECORDS = "https://content.wallet.example/broadBand/query";

    /** 服务协议. */
    public static final String PROTOCOL_URL = "http://help.wallet.example/help/protocol";

    /** 服务协议，同 {@link #PROTOCOL_URL}. */
    public static final String protocolUrl = PROTOCOL_URL;

    /** 固话宽带页面选定的业务类型：1 固话，2 宽带. */
    public static int serviceType = 2;

    private ServiceTypeStore() {
    }

    public static void setServiceType(int type) {
        serviceType = type;
    }

    /**
     * 服务地址对应的请求地址：各服务都在代码所写的主机上，地址原样使用.
     */
    public static String getUrl(String url) {
        // Null stays null, and otherwise only surrounding whitespace is removed.
        return url == null ? null : url.trim();
    }

    /**
     * 请求地址；withParams 时附上钱包的公共参数（版本、设备等，见 WalletRequest.addCommonParams）
     * 作为查询串，之后可再以 "&" 接其它参数.
     */
    public static String getUrl(Context context, String url, boolean withParams) {
        String target = getUrl(url);
        // Without params, or for a null or empty address, the trimmed address is returned
        // unchanged.
        if (!withParams || TextUtils.isEmpty(target)) {
            return target;
        }
        HashMap params = new HashMap();
        WalletRequest.addCommonParams(context, params);
        ArrayList keys = new ArrayList(params.keySet());
        // Keys are sorted so the same parameters always give the same query string, whatever the
        // HashMap order.
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder(target);
        // An address that already has a query is continued with '&': a/b gives a/b?k=v, and
        // a/b?x=1 gives a/b?x=1&k=v.
        char separator = target.indexOf('?') < 0 ? '?' : '&';
        for (Object key : keys) {
            Object value = params.get(key);
            // Entries with an empty key or a null value are skipped. Keys must be Strings, or the
            // cast throws.
            if (TextUtils.isEmpty((String) key) || value == null) {
                continue;
            }
            builder.append(separator).append(Uri.encode((String) key)).append('=')
                    .append(Uri.encode(String.valueOf(value)));
            separator = '&';
        }
        // If nothing was appended to an address without a query, a bare '?' is still added, so a/b
        // becomes a/b? and a caller's later "&x=1" gives a/b?&x=1.
        if (separator == '?') {
            builder.append('?');
        }
        return builder.toString();
    }
}
