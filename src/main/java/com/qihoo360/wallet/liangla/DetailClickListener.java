package com.qihoo360.wallet.liangla;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.trade.TradeListFragment;
import com.garvotor.framework.ui.DialogListener;

/**
 * “明细”按钮：打开交易记录
 */
final class DetailClickListener extends DialogListener {

    final LianglaBaseChargeResultFragment fragment;

    DetailClickListener(LianglaBaseChargeResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        Bundle data = new Bundle();
        data.putString("URL", "https://api.wallet.example/mpack/getAccTransList");
        PluginLauncher.launch(fragment.getActivity(), TradeListFragment.class.getName(), data);
    }
}
