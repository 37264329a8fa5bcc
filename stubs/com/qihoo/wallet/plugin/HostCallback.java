/*
 * Stand-in for the host app's side of the plug-in API (the host can't be had): the callback the
 * host installs. It answers with the account that the host's part set; its sign-in screen signs in
 * nobody by itself: it hands the asking fragment its result, which is RESULT_OK only when the
 * host's part has set a valid account by then.
 */
package com.qihoo.wallet.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.QPWalletCallback;
import com.qihoo.wallet.support.v4.app.Fragment;

public class HostCallback implements QPWalletCallback {
    public QPAccountInfo account;
    public String latitude = "";
    public String longitude = "";
    /** How often the wallet asked the host to sign a user in. */
    public int loginRequests;

    public HostCallback(QPAccountInfo account) {
        this.account = account;
    }

    @Override
    public QPAccountInfo getAccountInfo(Context context) {
        return account;
    }

    @Override
    public void startLoginActivity(final Fragment fragment, final int requestCode) {
        loginRequests++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (fragment.isAdded()) {
                    boolean signedIn = account != null && account.isValid();
                    fragment.onActivityResult(requestCode, signedIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                }
            }
        });
    }

    @Override
    public String getLocationLatitude() {
        return latitude;
    }

    @Override
    public String getLocationLongitude() {
        return longitude;
    }
}
