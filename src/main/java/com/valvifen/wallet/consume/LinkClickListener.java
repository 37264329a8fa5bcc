/*
 * Click handler for a popup ad. When an ad is present, it passes the ad's action to
 * fragment.handleAction, and any exception thrown there is dropped, so the tap simply ends.
 */
package com.valvifen.wallet.consume;

import android.view.View;

import com.valvifen.wallet.consume.promo.PopupAd;

final class LinkClickListener implements View.OnClickListener {
    final ConsumePageFragment fragment;
    private final PopupAd link;

    LinkClickListener(ConsumePageFragment fragment, PopupAd link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        if (link != null) {
            try {
                fragment.handleAction(link.action);
            } catch (Exception e) {
            }
        }
    }
}
