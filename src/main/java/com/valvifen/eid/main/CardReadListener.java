/*
 * Read callback that stores a card result on the scan fragment and opens the payment sheet, but
 * only while the controller exists and reports the fragment active; otherwise the result is
 * dropped.
 */
package com.valvifen.eid.main;

import com.valvifen.eid.api.model.EidResult;

final class CardReadListener implements CardReadCallback {
    final EidNfcScanFragment fragment;

    CardReadListener(EidNfcScanFragment eidNfcScanFragment) {
        this.fragment = eidNfcScanFragment;
    }

    @Override
    public final void onCardRead(EidResult cardDetail) {
        if (fragment.dialogHelper != null && fragment.dialogHelper.isFragmentActive()) {
            fragment.cardData = cardDetail;
            fragment.isSheetShowing();
        }
    }
}
