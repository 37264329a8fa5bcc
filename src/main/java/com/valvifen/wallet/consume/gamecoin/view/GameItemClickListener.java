/*
 * Sends a tapped category row's model to the adapter's listener, which is read at click time, so a
 * listener set later still applies; nothing happens while it is null.
 */
package com.valvifen.wallet.consume.gamecoin.view;

import android.view.View;

import com.valvifen.wallet.consume.gamecoin.model.GameItemModel;

final class GameItemClickListener implements View.OnClickListener {
    final GameItemAdapter adapter;
    private final GameItemModel model;

    GameItemClickListener(GameItemAdapter adapter, GameItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onGameItemSelected(model);
        }
    }
}
