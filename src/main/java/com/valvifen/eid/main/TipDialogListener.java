/*
 * Button for a server tip dialog. It always closes the dialog, and when built with second set to
 * true it also ends the payment with code 200, "-1" and a failure message.
 */
package com.valvifen.eid.main;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 服务器提示对话框：second为true时确认后结束本次支付
 */
final class TipDialogListener extends DialogListener {
    final EidScanController controller;
    private final boolean second;

    TipDialogListener(EidScanController controller, boolean second) {
        this.controller = controller;
        this.second = second;
    }

    @Override
    public final void onViewClick(View v) {
        controller.fragment.dismissCommonDialog();
        if (second) {
            controller.fragment.finishWithResult(200, "-1", "支付失败");
        }
    }
}
