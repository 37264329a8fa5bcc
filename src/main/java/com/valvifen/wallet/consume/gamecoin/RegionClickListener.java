/*
 * Opens the region picker: a click on the region row shows an OptionsDialog of type 2 listing the
 * fragment's regions.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.view.View;

final class RegionClickListener implements View.OnClickListener {

    final GameItemsInputFragment fragment;

    RegionClickListener(GameItemsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 请选择一级分区
        new OptionsDialog(fragment, fragment.getActivity(), 2, "\u8bf7\u9009\u62e9\u4e00\u7ea7\u5206\u533a").show();
    }
}
