/*
 * Stand-in for the host's plug-in fragment base (the host's plug-in API can't be had): a fragment
 * that HostActivity shows and hands its key presses to.
 */
package com.qihoo.wallet.plugin;

import android.content.Intent;
import android.view.KeyEvent;

import com.qihoo.wallet.support.v4.app.Fragment;

public class ActivityFragment extends Fragment {
    /** How often the plug-in asked the host to look for a newer version of it. */
    public static int upgradeChecks;

    /** Asks the host to look for a newer plug-in; this stand-in host has none to offer. */
    public void upgradePlugin() {
        upgradeChecks++;
    }

    /** Returns true when the fragment took the key; the activity handles it otherwise. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** An intent that reached the activity while it was showing (NFC tag dispatch, for one). */
    protected void onNewIntent(Intent intent) {
    }
}
