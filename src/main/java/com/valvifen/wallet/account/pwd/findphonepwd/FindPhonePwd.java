/*
 * Sends the three requests of a phone-password recovery: setting the new password, confirming with
 * an SMS code, and resending that SMS. Each static method builds its form parameters, then posts
 * them through a new instance whose tag is what getPrivateKey returns to WalletRequest. The token
 * passed in is sent with every request.
 */
package com.valvifen.wallet.account.pwd.findphonepwd;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.util.PasswordHasher;
import com.garvotor.framework.http.RequestParams;

import java.util.ArrayList;

public final class FindPhonePwd extends WalletRequest {

    /**
     * Set once per instance by the constructor and returned by getPrivateKey.
     */
    private String tag;

    private FindPhonePwd(BaseFragment fragment, String tag) {
        super(fragment);
        this.tag = tag;
    }

    public static void resetPhonePwd(BaseFragment fragment, ArrayList<QPWalletStringPair> params, String newPwd, String token, String tag, WalletResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        // Caller pairs go in first, then token and the two password fields; an empty list sends
        // only those three.
        for (QPWalletStringPair pair : params) {
            requestParams.addParam(pair.key, pair.value);
        }
        requestParams.addParam("token", token);
        // Two hashes of the new password are sent together: this one over a fixed prefix joined to
        // it, the next over the password alone.
        requestParams.addParam("phonepwd", PasswordHasher.hash("SALT_PLACEHOLDER" + newPwd));
        requestParams.addParam("phonepwd_orig", PasswordHasher.hash(newPwd));
        new FindPhonePwd(fragment, tag).post("https://api.wallet.example/mpack/findYaPhonePwd", requestParams, handler);
    }

    public static void confirmFindPhonePwd(BaseFragment fragment, String smscode, String token, String tag, WalletResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("token", token);
        requestParams.addParam("smscode", smscode);
        new FindPhonePwd(fragment, tag).post("https://api.wallet.example/mpack/confirmFindYaPhonePwd", requestParams, handler);
    }

    public static void resendFindPhonePwdSms(BaseFragment fragment, String token, String tag, WalletResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("token", token);
        new FindPhonePwd(fragment, tag).post("https://api.wallet.example/mpack/resmsFindYaPhonePwd", requestParams, handler);
    }


    @Override
    protected final String getPrivateKey() {
        return tag;
    }

}
