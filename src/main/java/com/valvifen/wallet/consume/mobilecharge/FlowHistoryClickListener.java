/*
 * A click calls onAuthorized when the user is logged in. Otherwise it starts a login with request
 * code 361, the same code the overlay menu's history item uses.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

final class FlowHistoryClickListener implements View.OnClickListener {
    final FlowChargeFragment fragment;

    FlowHistoryClickListener(FlowChargeFragment core) {
        fragment = core;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.isLoggedIn()) {
            fragment.onAuthorized();
        } else {
            fragment.login(361);
        }
    }
}
