/*
 * Closes the common dialog through the controller's fragment and does nothing else, so the scan
 * screen stays up for the next card tap.
 */
package com.valvifen.eid.main;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 关闭“非eID卡”对话框，等待再次贴卡
 */
final class ErrorDialogListener extends DialogListener {
    final EidScanController controller;

    ErrorDialogListener(EidScanController controller) {
        this.controller = controller;
    }

    @Override
    public final void onViewClick(View v) {
        controller.fragment.dismissCommonDialog();
    }
}
