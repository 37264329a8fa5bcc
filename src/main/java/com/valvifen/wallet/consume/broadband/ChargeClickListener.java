/*
 * Handles a click on the charge action: a logged-in user gets the charge submitted right away
 * through the fragment, otherwise the fragment starts login with the value 200 and nothing is
 * submitted on this click.
 */
package com.valvifen.wallet.consume.broadband;

import android.annotation.SuppressLint;
import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 已登录时直接执行，未登录时先登录
 *
 */

final class ChargeClickListener extends DialogListener {

    ChargeClickListener(final FixedBroadBandChargeFragment fragment) {
        this.fragment = fragment;
    }

    final FixedBroadBandChargeFragment fragment;

    @SuppressLint("InflateParams")
    @Override
    public final void onViewClicked(final View view) {
        if (fragment.isLoggedIn()) {
            fragment.submitCharge();
        } else {
            fragment.login(200);
        }

    }
}
