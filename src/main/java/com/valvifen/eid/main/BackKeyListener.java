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
        if (keyCode != 4 || event.getAction() != 0) {
            return false;
        }
        dialogHelper.fragment.showAbandonDialog();
        return true;
    }

}
