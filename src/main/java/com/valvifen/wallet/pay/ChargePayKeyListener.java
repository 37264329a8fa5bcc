/*
 * Handles the back key on the charge pay dialog. A back press closes the fragment's common dialog
 * and the sheet and consumes the event; other keys are not handled.
 */
package com.valvifen.wallet.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 在用户点击返回健的时候关闭对话框
 */
final class ChargePayKeyListener implements DialogInterface.OnKeyListener {
    final ChargePayFragment fragment;

    ChargePayKeyListener(ChargePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean execute = false;
        // 按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.dismissCommonDialog();
            fragment.dismissSheet();
            execute = true;
        }
        return execute;
    }
}
