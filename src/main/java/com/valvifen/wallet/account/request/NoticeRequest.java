/*
 * Posts a notice query with the given q_type for a fragment. The reply goes to a
 * NoticeResponseHandler, which calls the listener only with a valid notice list.
 */
package com.valvifen.wallet.account.request;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.network.WalletRequest;
import com.garvotor.framework.http.RequestParams;

public final class NoticeRequest {
    
    protected BaseFragment fragment;
    
    public NoticeRequest(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public final void requestNotice(String qType, NoticeListener listener) {
        WalletRequest request = new WalletRequest(this.fragment);
        RequestParams params = new RequestParams();
        params.addParam("q_type", qType);
        request.post("https://api.wallet.example/mpack/getNoticeInfo", params, new NoticeResponseHandler(this, listener));
    }
    
}
