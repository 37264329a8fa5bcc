/*
 * Constructing this hides the fragment's loading indicator; the instance itself keeps only the
 * fragment.
 */
package com.valvifen.eid.main;

/**
 * 弹出“是否放弃支付”前收起加载框
 */
final class AbandonDialogHelper {
    final NfcBaseFragment fragment;

    AbandonDialogHelper(NfcBaseFragment fragment) {
        this.fragment = fragment;
        fragment.dismissLoading();
    }
}
