package com.valvifen.wallet.account.pwd;

/**
 * Receives the password once SetPayPasswordDialog has had it entered twice with matching values.
 */
public interface PwdSetListener {
    void onPasswordSet(String password);
}
