/*
 * Posts an account info query for a fragment and hands the reply to an AccountInfoResponseHandler,
 * which reports through the given listener.
 */
package com.valvifen.wallet.account.request;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.network.WalletRequest;
import com.garvotor.framework.http.RequestParams;

public final class AccountInfoRequest {
    
    protected BaseFragment fragment;
    
    public AccountInfoRequest(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public final void requestAccountInfo(String visitType, AccountInfoListener listener, String... types) {
        WalletRequest request = new WalletRequest(this.fragment);
        RequestParams params = new RequestParams();
        StringBuffer sb = new StringBuffer();
        // Joins the types with commas and drops the trailing comma, so "a" and "b" give "a,b".
        // With no types, qry_type is left out.
        for (String type : types) {
            sb.append(type).append(",");
        }
        if (sb.length() != 0) {
            params.addParam("qry_type", sb.substring(0, sb.length() - 1));
        }
        params.addParam("visit_type", visitType);
        request.post("https://api.wallet.example/mpack/getUserInfo", params, new AccountInfoResponseHandler(this, listener));
    }
    
}
