/*
 * Dialog button for a system version that is too old. It closes the dialog and ends the payment
 * through finishWithResult with code 200, "-1" and that message.
 */
package com.valvifen.eid.main;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 无法进行eID支付：确认后结束支付
 */
final class OsVersionDialogListener extends DialogListener {
    final EidNfcScanFragment fragment;

    OsVersionDialogListener(EidNfcScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.dismissCommonDialog();
        fragment.finishWithResult(200, "-1", "系统版本过低");
    }
}
