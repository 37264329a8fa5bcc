/*
 * Dialog button that keeps the payment going. It closes the common dialog and, for an
 * EidNfcScanFragment that already holds card data, calls isSheetShowing on it.
 */
package com.valvifen.eid.main;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 取消放弃：关闭对话框，继续支付
 */
final class AbandonCancelListener extends DialogListener {
    final NfcBaseFragment fragment;

    AbandonCancelListener(NfcBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.dismissCommonDialog();
        if (fragment instanceof EidNfcScanFragment) {
            EidNfcScanFragment scan = (EidNfcScanFragment) fragment;
            if (scan.cardData != null) {
                scan.isSheetShowing();
            }
        }
    }
}
