/*
 * Posts a signed query for one agreement, with the phone number as mobile_num and the agreement
 * number as agreement_id.
 */
package com.valvifen.wallet.consume.mobilecharge.request;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.garvotor.framework.http.Cancellable;
import com.garvotor.framework.http.RequestParams;

public final class AgreementQueryRequest {
    public static Cancellable queryAgreement(BaseFragment fragment, String url, String bizType,
                                             String number, String agreementNo, MobileResponseHandler callback) {
        RequestParams params = new RequestParams();
        params.addParam("mobile_num", number);
        params.addParam("agreement_id", agreementNo);
        // The request is signed with the caller's bizType. Its Cancellable is returned so the
        // caller can stop the query.
        return (Cancellable) new SignedHttpRequest(fragment, bizType).post(url, params, callback);
    }
}
