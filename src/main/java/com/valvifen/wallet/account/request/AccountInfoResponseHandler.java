/*
 * Turns a successful account info reply into an AccountInfo for the listener. The model is built
 * from the data's "record" object. If the record is missing, or getValid returns false,
 * handleStatusCode is called with 5 instead of the listener. Business results go to onError with
 * the server message.
 */
package com.valvifen.wallet.account.request;

import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class AccountInfoResponseHandler extends WalletResponseHandler {
    
    private final AccountInfoListener listener;
    
    final AccountInfoRequest request;
    
    AccountInfoResponseHandler(AccountInfoRequest caller, AccountInfoListener listener) {
        super();
        this.request = caller;
        this.listener = listener;
    }
    
    @Override
    public final void onSuccessData(JSONObject dataJson) {
        JSONObject recordJson = dataJson.optJSONObject("record");
        if (recordJson != null) {
            AccountInfo accountInfo = new AccountInfo(recordJson);
            if (accountInfo.getValid()) {
                this.listener.onAccountInfo(accountInfo);
            } else {
                handleStatusCode(5);
            }
        } else {
            handleStatusCode(5);
        }
    }
    
    @Override
    public final void onBusinessResult(String status, String msg, String data) {
        this.listener.onError(msg);
    }
    
}
