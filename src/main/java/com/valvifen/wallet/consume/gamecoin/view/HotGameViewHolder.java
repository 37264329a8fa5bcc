/*
 * Caches a hot grid cell's name view for reuse by HotGameAdapter.
 */
package com.valvifen.wallet.consume.gamecoin.view;

import android.widget.TextView;

public final class HotGameViewHolder {
    TextView nameView;
}
