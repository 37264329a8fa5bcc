/*
 * Handles taps on the overlay menu items, and always closes the overlay first. A tap on history
 * continues through onAuthorized. A tap on red-pack continues through onRetryAuthorized. If the
 * user is logged out, either item starts a login with its own request code.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

import com.valvifen.wallet.WalletIds;

final class FlowMenuItemClickListener implements View.OnClickListener {
    final FlowChargeFragment fragment;

    FlowMenuItemClickListener(FlowChargeFragment core) {
        fragment = core;
    }

    @Override
    public final void onClick(View v) {
        fragment.hideOverlay();
        if (v.getId() == WalletIds.flow_charge_history) {
            if (!fragment.isLoggedIn()) {
                fragment.login(361);
                // The early return skips the red-pack check. A view has one id, so the logged-in
                // branch falling through to that check matches nothing.
                return;
            } else {
                fragment.onAuthorized();
            }
        }

        if (v.getId() == WalletIds.flow_charge_red_pack) {
            if (!fragment.isLoggedIn()) {
                fragment.login(362);
            } else {
                fragment.onRetryAuthorized();
            }
        }
    }
}
