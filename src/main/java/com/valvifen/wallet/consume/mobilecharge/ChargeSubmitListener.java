package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

/**
 * Each click goes straight to onNewContact; this listener checks no state.
 */
final class ChargeSubmitListener implements View.OnClickListener {
    final BaseChargeFragment fragment;

    ChargeSubmitListener(BaseChargeFragment core) {
        fragment = core;
    }

    @Override
    public final void onClick(View v) {
        fragment.onNewContact();
    }
}
