/*
 * Plain holder carrying one package-visible TextView field and no behaviour.
 */
package com.valvifen.wallet.consume.gamecoin.view;

import android.widget.TextView;

public final class ItemViewHolder {

    /** 名称 */
    TextView nameView;

}
