/*
 * Constructing this hides the loading indicator and, when the dialog helper has an input dialog,
 * dismisses that too, ahead of abandoning the payment.
 */
package com.valvifen.eid.main;

/**
 * 按返回键放弃支付前收起加载框与验证码对话框
 */
final class PayAbandonHelper {
    final EidNfcScanFragment fragment;

    PayAbandonHelper(EidNfcScanFragment fragment) {
        this.fragment = fragment;
        fragment.dismissLoading();
        if (fragment.dialogHelper != null && fragment.dialogHelper.inputDialog != null) {
            fragment.dialogHelper.inputDialog.dismiss();
        }
    }
}
