/*
 * Applies a server picked in the server dialog by writing its id and name into the fragment's
 * server row, then closes the dialog.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.view.View;

import com.valvifen.wallet.consume.gamecoin.model.GameServer;
import com.garvotor.framework.ui.DialogListener;

final class SubRegionOptionListener extends DialogListener {

    final OptionsDialog dialog;

    private final GameServer subRegion;

    SubRegionOptionListener(OptionsDialog dialog, GameServer subRegion) {
        this.dialog = dialog;
        this.subRegion = subRegion;
    }

    @Override
    public final void handleClick(View view) {
        // The row's tag, which becomes the pair key on confirm, is not changed here.
        dialog.fragment.subRegionItem.code = subRegion.serverId;
        dialog.fragment.subRegionItem.setContentText(subRegion.serverName);
        dialog.dismiss();
    }
}
