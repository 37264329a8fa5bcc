/*
 * Pull-down refresh handler: it calls reset on the shared RecordLoader, the same call used for the
 * first load and for retry.
 */
package com.valvifen.wallet.consume.broadband;

import com.garvotor.framework.ui.view.OnRefreshListener;

/**
 * 下拉刷新
 *
 */
final class RecordRefreshCallback implements OnRefreshListener {
    final FixedBroadBandRecordFragment fragment;
    RecordRefreshCallback(FixedBroadBandRecordFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public final void onRefresh() {
        // 刷新
        fragment.mRecordLoader.reset();
    }
}
