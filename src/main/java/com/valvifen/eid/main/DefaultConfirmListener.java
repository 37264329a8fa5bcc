/*
 * Dialog button that only closes the fragment's common dialog, reached through the controller, and
 * takes no other action.
 */
package com.valvifen.eid.main;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 关闭提示对话框
 */
final class DefaultConfirmListener extends DialogListener {
    final EidScanController controller;

    DefaultConfirmListener(EidScanController controller) {
        this.controller = controller;
    }

    @Override
    public final void onViewClick(View v) {
        controller.fragment.dismissCommonDialog();
    }
}
