/*
 * Opens the charge records for a logged-in user; otherwise it starts login with request code 1,
 * which onActivityResult does not act on.
 */
package com.valvifen.wallet.consume.qcoin;

import android.view.View;

final class RecordsClickListener implements View.OnClickListener {

    final QCoinChargeFragment fragment;

    RecordsClickListener(final QCoinChargeFragment qCoinChargeFragment) {
        this.fragment = qCoinChargeFragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.isLoggedIn()) {
            fragment.showChargeRecords();
        } else {
            fragment.login(1);
        }
    }
}
