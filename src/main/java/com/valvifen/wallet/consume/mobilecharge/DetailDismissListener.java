/*
 * Dismiss hook for a detail-screen dialog that calls the fragment's initOverlay every time the
 * dialog closes, whatever closed it.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.content.DialogInterface;

final class DetailDismissListener implements DialogInterface.OnDismissListener {
    final MobileChargeDetailFragment fragment;

    DetailDismissListener(MobileChargeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.initOverlay();
    }
}
