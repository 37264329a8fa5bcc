/*
 * Passed to dismissWithCallback; onDismissed flips the stage flag before updateLayout, which reads
 * it, then shows the dialog again in the new stage.
 */
package com.valvifen.eid.view;

import com.valvifen.wallet.view.DismissListener;

/**
 * 显示隐藏回调接口实现<br>  共用对象
 * 
 */
final class VisibilityToggleCallback implements DismissListener {

    final EidPaymentDialog dialog;

    VisibilityToggleCallback(EidPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismissed() {
    	dialog.balanceVisible = !dialog.balanceVisible;
        dialog.updateLayout();
        dialog.startShow();
    }
}
