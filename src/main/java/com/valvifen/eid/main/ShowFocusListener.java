/*
 * Dialog show listener that raises the soft keyboard on the phone field while it is empty, and
 * otherwise on the code field, so a prefilled number puts focus straight on the code.
 */
package com.valvifen.eid.main;

import android.content.DialogInterface;
import android.text.TextUtils;

final class ShowFocusListener implements DialogInterface.OnShowListener {
    final EidScanController dialogHelper;

    ShowFocusListener(EidScanController controller) {
        this.dialogHelper = controller;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        if (TextUtils.isEmpty(dialogHelper.idInput.getText().toString())) {
            EidScanController.showSoftInput(dialogHelper.idInput);
        } else {
            EidScanController.showSoftInput(dialogHelper.nameInput);
        }
    }

}
