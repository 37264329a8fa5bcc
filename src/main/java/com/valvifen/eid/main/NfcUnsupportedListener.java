/*
 * Dialog button for a device without NFC. It closes the dialog and ends the payment through
 * finishWithResult with code 200, "-1" and a no-NFC message.
 */
package com.valvifen.eid.main;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 无法进行eID支付：确认后结束支付
 */
final class NfcUnsupportedListener extends DialogListener {
    final EidNfcScanFragment fragment;

    NfcUnsupportedListener(EidNfcScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.dismissCommonDialog();
        fragment.finishWithResult(200, "-1", "此手机不支持NFC功能");
    }
}
