/*
 * Pull-to-refresh retry hook. Each call just tells the fragment's list loader to reload and leaves
 * the state view as it is.
 */
package com.valvifen.wallet.consume.mobilecharge;

import com.garvotor.framework.ui.view.OnRefreshListener;

/**
 * 刷新监听.
 */
final class ListRefreshListener implements OnRefreshListener {
    final MobileChargeListFragment fragment;

    ListRefreshListener(MobileChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        fragment.loader.reload();
    }
}
