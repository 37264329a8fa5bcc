/*
 * Receives either the parsed AccountInfo or the server's error message.
 */
package com.valvifen.wallet.account.request;

import com.valvifen.wallet.account.model.AccountInfo;

public interface AccountInfoListener {
    
    void onAccountInfo(AccountInfo accountInfo);
    
    void onError(String msg);
}
