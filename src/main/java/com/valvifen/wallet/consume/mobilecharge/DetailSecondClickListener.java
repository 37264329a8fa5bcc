/*
 * Secondary button handler on a charge detail screen that calls the fragment's initOverlay,
 * whichever view was clicked.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

final class DetailSecondClickListener implements View.OnClickListener {
    final BaseChargeDetailFragment fragment;

    DetailSecondClickListener(BaseChargeDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        fragment.initOverlay();
    }
}
