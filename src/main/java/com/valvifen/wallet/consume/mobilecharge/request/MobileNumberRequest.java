/*
 * Posts one phone number as the mobile_num parameter to the url the caller passes, signed with the
 * caller's business type. The result goes only to responseHandler, and no handle to the request is
 * returned.
 */
package com.valvifen.wallet.consume.mobilecharge.request;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.garvotor.framework.http.RequestParams;

public final class MobileNumberRequest {
    public static void sendRequest(BaseFragment fragment, String bizType, String number, String external_url, MobileResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.addParam("mobile_num", number);
        SignedHttpRequest http = new SignedHttpRequest(fragment, bizType);
        http.post(external_url, params, responseHandler);
    }
}
