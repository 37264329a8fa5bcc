/*
 * Applies a region picked in the region dialog by writing its id and name into the fragment's
 * region row, then closes the dialog.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.view.View;

import com.valvifen.wallet.consume.gamecoin.model.GameRegion;
import com.garvotor.framework.ui.DialogListener;

final class RegionOptionListener extends DialogListener {

    final OptionsDialog dialog;

    private final GameRegion region;

    RegionOptionListener(OptionsDialog dialog, GameRegion region) {
        this.dialog = dialog;
        this.region = region;
    }

    @Override
    public final void handleClick(View view) {
        // Only this row changes; the server row and list stay as set by ItemsInputCallback.
        dialog.fragment.regionItem.code = region.regionId;
        dialog.fragment.regionItem.setContentText(region.regionName);
        dialog.dismiss();
    }
}
