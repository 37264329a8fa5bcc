/*
 * Stand-in for the host app's callback interface (the host's plug-in API can't be had):
 * the host implements it and installs it with QPWalletPlugin.init.
 */
package com.qihoo.wallet;

import android.content.Context;

import com.qihoo.wallet.support.v4.app.Fragment;

public interface QPWalletCallback {
    /** The signed-in account, or null when nobody is signed in. */
    QPAccountInfo getAccountInfo(Context context);

    /** Opens the host's sign-in; its outcome reaches fragment.onActivityResult with requestCode. */
    void startLoginActivity(Fragment fragment, int requestCode);

    String getLocationLatitude();

    String getLocationLongitude();
}
