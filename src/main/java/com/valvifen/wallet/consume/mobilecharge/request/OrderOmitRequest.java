/*
 * Posts an order number to the given url. It is always signed with TYPE_2, whatever business the
 * caller belongs to.
 */
package com.valvifen.wallet.consume.mobilecharge.request;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.garvotor.framework.http.RequestParams;

public final class OrderOmitRequest {
    public static void submitOrderOmit(BaseFragment fragment, String url, String orderNo, boolean isOmit,
                                       MobileResponseHandler callback) {
        RequestParams params = new RequestParams();
        params.addParam("order_no", orderNo);
        // When isOmit is false, the is_omit parameter is left out entirely, so the server receives
        // only order_no.
        if (isOmit) {
            params.addParam("is_omit", "Y");
        }
        new SignedHttpRequest(fragment, ConsumeConstants.TYPE_2).post(url, params, callback);
    }
}
