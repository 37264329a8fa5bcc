/*
 * Turns a tap on a hot grid cell into its model through HotGameAdapter.getItemAt and passes it to
 * the GameItemAdapter's listener, skipping the call while that listener is null.
 */
package com.valvifen.wallet.consume.gamecoin.view;

import android.view.View;
import android.widget.AdapterView;

final class HotGridClickListener implements AdapterView.OnItemClickListener {
    private final HotGameAdapter hotAdapter;
    final GameItemAdapter adapter;

    HotGridClickListener(GameItemAdapter adapter, HotGameAdapter hotAdapter) {
        this.adapter = adapter;
        this.hotAdapter = hotAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.listener != null) {
            adapter.listener.onGameItemSelected(hotAdapter.getItemAt(position));
        }
    }
}
