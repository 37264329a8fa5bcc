/*
 * Primary button handler on a charge detail screen. It ignores the clicked view and does nothing
 * but call the fragment's isSheetShowing.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

final class DetailFirstClickListener implements View.OnClickListener {
    final BaseChargeDetailFragment fragment;

    DetailFirstClickListener(BaseChargeDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        // All primary-button behaviour lives in the fragment's isSheetShowing.
        fragment.isSheetShowing();
    }
}
