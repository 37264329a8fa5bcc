/*
 * Key listener for the abandon-payment dialog that treats a back-key press like cancel. On the
 * down event it closes the dialog, calls isSheetShowing when card data is present, and consumes
 * the key.
 */
package com.valvifen.eid.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * “是否放弃支付”对话框上按返回键：等同于取消，继续支付
 */
final class ConfirmBackKeyListener implements DialogInterface.OnKeyListener {
    final EidNfcScanFragment fragment;

    ConfirmBackKeyListener(EidNfcScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false for other keys and for the up event leaves them to the dialog's default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        fragment.dismissCommonDialog();
        if (fragment.cardData != null) {
            fragment.isSheetShowing();
        }
        return true;
    }
}
