/*
 * Forwards clicks to the owning fragment's initOverlay.
 */
package com.valvifen.wallet.consume.fuel;

import android.view.View;

final class ChargeClickListener implements View.OnClickListener {
    final FuelCardChargeFragment fragment;

    ChargeClickListener(FuelCardChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.initOverlay();
    }
}
