/*
 * Opens the points page by sending a GET to a URL resolved through ServiceTypeStore, with the
 * which, islogin and q parameters appended. The response is handled by PointRequestCallback.
 */
package com.valvifen.wallet.point;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.QPWalletCallback;
import com.qihoo.wallet.QPWalletPlugin;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.garvotor.framework.http.PooledRequest;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Base64Util;

/**
 * 积分页面入口
 * 
 */
public class PointPageLauncher {

    /** TAG */
    public static final String TAG = PointPageLauncher.class.getSimpleName();

    /**
     * 打开积分页面
     * 
     * @param context Context
     * @param which which 参数
     * @param isLogin 是否登录
     */
    public static void openPointPage(Context context, String which, boolean isLogin) {
        final PooledRequest pooledRequest = new PooledRequest(context);
        final String url = ServiceTypeStore.getUrl(context, "https://content.points-service.example/point/index", true);
        final StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("&which=").append(which);
        // isLogin is written as the text true or false.
        urlBuilder.append("&islogin=").append(isLogin);
        // q stays empty unless isLogin is true and the wallet callback returns a valid account
        // with a non-empty id. In that case it is the Base64 of the id's bytes in the platform
        // default charset.
        String qID = "";
        final QPWalletCallback walletCallback = QPWalletPlugin.getWalletCallback();
        if (isLogin && walletCallback != null) {
            final QPAccountInfo accountInfo = walletCallback.getAccountInfo(context);
            if (accountInfo != null && accountInfo.isValid() && !TextUtils.isEmpty(accountInfo.mQid)) {
                qID = Base64Util.encode(accountInfo.mQid.getBytes());
            }
        }
        urlBuilder.append("&q=").append(qID);
        pooledRequest.get(urlBuilder.toString(), new RequestParams(), new PointRequestCallback());
    }
}
