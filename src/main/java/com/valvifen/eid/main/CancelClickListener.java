/*
 * Click handler for the scan controller's cancel view; a tap opens the fragment's abandon-payment
 * confirmation rather than closing anything itself.
 */
package com.valvifen.eid.main;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class CancelClickListener extends DialogListener {
    final EidScanController dialogHelper;

    CancelClickListener(EidScanController controller) {
        super();
        this.dialogHelper = controller;
    }

    @Override
    public final void onViewClick(View v) {
        dialogHelper.fragment.showAbandonDialog();
    }

}
