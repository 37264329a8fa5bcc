/*
 * Posts the given parameters to the pay-type-info endpoint through a SignedHttpRequest bound to
 * the fragment and service code, delivering the reply to the handler.
 */
package com.valvifen.wallet.consume.payinfo;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.garvotor.framework.http.RequestParams;

public final class PayTypeInfoRequest {
    public static void requestPayTypeInfo(BaseFragment fragment, String
            serviceCode, RequestParams params, MobileResponseHandler handler) {
        new SignedHttpRequest(fragment, serviceCode).
                post("https://content.wallet.example/index/payTypeInfo",
                        params, handler);
    }
}
