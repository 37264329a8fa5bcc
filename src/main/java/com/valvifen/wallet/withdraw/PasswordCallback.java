/*
 * Takes the payment password the user has just set and turns it into deposit parameters. It hashes
 * the password once with a fixed prefix and once on its own, marks the request type as set, and
 * hands the parameters to submitDeposit.
 */
package com.valvifen.wallet.withdraw;

import com.valvifen.wallet.account.pwd.PwdSetListener;
import com.valvifen.wallet.util.PasswordHasher;
import com.garvotor.framework.http.RequestParams;

final class PasswordCallback implements PwdSetListener {
    final WithdrawFragment fragment;
    
    PasswordCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onPasswordSet(String rawPwd) {
        RequestParams params = new RequestParams();
        String pwd360Pay = PasswordHasher.hash("SALT_PLACEHOLDER" + rawPwd);
        String pwdOriginal = PasswordHasher.hash(rawPwd);
        params.addParam("phonepwd", pwd360Pay);
        params.addParam("phonepwd_orig", pwdOriginal);
        params.addParam("phonepwd_type", "set");
        fragment.submitDeposit(params);
    }
}
