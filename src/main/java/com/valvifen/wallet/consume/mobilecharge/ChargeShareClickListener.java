/*
 * Works like ChargeSecondShareClickListener but is driven by mobilePromo. The point page opens for
 * that action's appId and login state, and the action is then dispatched with an empty entry id.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

import com.valvifen.wallet.consume.promo.ActionEntry;
import com.valvifen.wallet.point.PointPageLauncher;

final class ChargeShareClickListener implements View.OnClickListener {
    final MobileChargeFragment fragment;

    ChargeShareClickListener(MobileChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PointPageLauncher.openPointPage(fragment.getActivity(),
                this.fragment.mobilePromo.action.appId,
                this.fragment.isLoggedIn());
        String entryId = "";
        ActionEntry.dispatch(this.fragment, this.fragment.mobilePromo.action, entryId);
    }

}
