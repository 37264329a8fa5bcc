/*
 * Opens the hidden version dialog after rapid taps on the wallet logo.
 */
package com.valvifen.wallet.account;

import android.os.SystemClock;
import android.view.View;

final class VersionTapListener implements View.OnClickListener {
    final QPWalletIndexFragment walletFragment;

    VersionTapListener(QPWalletIndexFragment fragment) {
        walletFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        long cur = SystemClock.uptimeMillis();
        // The head is removed only when a fifth tap arrives, so the check always compares against
        // the tap four before. Taps at 0, 1000, 2000, 3000 and 4000 ms open the dialog, since 4000
        // - 0 < 5000. If the fifth came at 6000 ms instead, the head is dropped and the next tap
        // is compared with the one at 1000 ms.
        walletFragment.tapTimes.add(cur);
        // five taps within five seconds open the version dialog
        if (walletFragment.tapTimes.size() >= 5
                && cur - ((Long) walletFragment.tapTimes.remove()).longValue() < 5000) {
            QPWalletIndexFragment.showVersionDialog(walletFragment);
            walletFragment.tapTimes.clear();
        }
    }
}
