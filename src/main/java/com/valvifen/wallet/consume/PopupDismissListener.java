/*
 * Closes the consume page's popup ad when its close button is clicked, reading the dialog from the
 * fragment at click time.
 */
package com.valvifen.wallet.consume;

import android.view.View;

/**
 * 弹窗广告的关闭按钮.
 */
final class PopupDismissListener implements View.OnClickListener {
    final ConsumePageFragment fragment;

    PopupDismissListener(ConsumePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A null or already hidden dialog is ignored, so repeated clicks do nothing.
        if (fragment.popupDialog != null && fragment.popupDialog.isShowing()) {
            fragment.popupDialog.dismiss();
        }
    }
}
