/*
 * Forwards adapter notifications to a NoScrollListView: a data change refreshes its views, and an
 * invalidation removes all of them.
 */
package com.valvifen.wallet.view;

import android.database.DataSetObserver;

final class NoScrollDataObserver extends DataSetObserver {
    final NoScrollListView listView;

    NoScrollDataObserver(NoScrollListView view) {
        listView = view;
    }

    @Override
    public final void onChanged() {
        listView.refreshViews();
    }

    @Override
    public final void onInvalidated() {
        listView.removeAllViews();
    }
}
