package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

final class ChargeQueryClickListener implements View.OnClickListener {
    final BaseChargeFragment fragment;

    ChargeQueryClickListener(BaseChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to the fragment's submitter. The clicked view is unused.
        fragment.submitter.start();
    }
}
