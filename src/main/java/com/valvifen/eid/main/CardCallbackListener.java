/*
 * After signature verification, opens the SMS-code dialog with the fragment's PayHandler, but only
 * when a dialog helper exists and reports the fragment active.
 */
package com.valvifen.eid.main;

/**
 * 验签通过后弹出短信验证码对话框
 */
final class CardCallbackListener implements CardCallback {
    final EidNfcScanFragment fragment;

    CardCallbackListener(EidNfcScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCardVerified() {
        if (fragment.dialogHelper != null && fragment.dialogHelper.isFragmentActive()) {
            fragment.dialogHelper.showSmsDialog(fragment.payHandler);
        }
    }
}
