/*
 * Opens the server picker: a click on the server row shows an OptionsDialog of type 3 listing the
 * fragment's servers.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.view.View;

final class SubRegionClickListener implements View.OnClickListener {

    final GameItemsInputFragment fragment;

    SubRegionClickListener(GameItemsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 请选择二级分区
        new OptionsDialog(fragment, fragment.getActivity(), 3, "\u8bf7\u9009\u62e9\u4e8c\u7ea7\u5206\u533a").show();
    }
}
