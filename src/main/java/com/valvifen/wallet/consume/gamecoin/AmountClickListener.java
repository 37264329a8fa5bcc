/*
 * Opens the amount picker: a click on the amount row shows an OptionsDialog of type 1, which lists
 * the fragment's products to choose from.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.view.View;

final class AmountClickListener implements View.OnClickListener {

    final GameItemsInputFragment fragment;

    AmountClickListener(GameItemsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 请选择面额
        new OptionsDialog(fragment, fragment.getActivity(), 1, "\u8bf7\u9009\u62e9\u9762\u989d").show();
    }
}
