/*
 * Single-method callback that takes a verified token. ModifyPayPasswordFragment implements it to
 * move on to setting the new password.
 */
package com.valvifen.wallet.account.pwd;

public interface VerifiedTokenListener {
    void onVerified(String verifiedToken);
}
