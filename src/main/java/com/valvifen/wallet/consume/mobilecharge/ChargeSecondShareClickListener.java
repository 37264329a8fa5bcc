/*
 * Click handler for the flow promotion. It opens the point page for the promo action's appId with
 * the current login state, then dispatches that same action through ActionEntry with an empty
 * entry id.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

import com.valvifen.wallet.consume.promo.ActionEntry;
import com.valvifen.wallet.point.PointPageLauncher;

final class ChargeSecondShareClickListener implements View.OnClickListener {
    final MobileChargeFragment fragment;

    ChargeSecondShareClickListener(
            MobileChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PointPageLauncher.openPointPage(fragment.getActivity(),
                fragment.flowPromo.action.appId,
                fragment.isLoggedIn());
        String entryId = "";
        ActionEntry.dispatch(
                fragment, fragment.flowPromo.action, entryId);
    }
}
