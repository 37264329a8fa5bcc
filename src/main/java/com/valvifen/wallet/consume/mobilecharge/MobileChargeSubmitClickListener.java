/*
 * Submit button handler. When the user is not logged in it calls login(361) and stops; otherwise
 * it goes straight to the fragment's onAuthorized.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

final class MobileChargeSubmitClickListener implements View.OnClickListener {
    final MobileChargeFragment fragment;

    MobileChargeSubmitClickListener(
            MobileChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.isLoggedIn()) {
            fragment.login(361);
            return;
        }

        fragment.onAuthorized();
    }
}
