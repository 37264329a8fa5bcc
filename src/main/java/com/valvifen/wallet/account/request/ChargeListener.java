/*
 * Gets the decrypted charge result on success, or the server message on error.
 */
package com.valvifen.wallet.account.request;

public interface ChargeListener {
    
    void onChargeToken(String k, String p, String appendinfo);
    
    void onError(String msg);
    
}
