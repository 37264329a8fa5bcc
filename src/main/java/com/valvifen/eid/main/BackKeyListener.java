/*
 * Dialog key listener that consumes a Back key press on its down event and opens the fragment's
 * abandon-payment confirmation through the scan controller.
 */
package com.valvifen.eid.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final EidScanController dialogHelper;

    BackKeyListener(EidScanController controller) {
        this.dialogHelper = controller;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the down event is handled; the matching up event and every other key return false
        // and fall through to default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        dialogHelper.fragment.showAbandonDialog();
        return true;
    }

}
