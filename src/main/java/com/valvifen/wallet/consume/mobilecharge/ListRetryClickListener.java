/*
 * Error-screen retry button. It puts the state view back into loading before reloading, so
 * ListLoadStateListener treats the next page-0 result as a first load.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 加载数据,重试.
 */
final class ListRetryClickListener extends DialogListener {
    final MobileChargeListFragment fragment;

    ListRetryClickListener(MobileChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.stateView.showLoading();
        fragment.loader.reload();
    }
}
