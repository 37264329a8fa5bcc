/*
 * Retry handler for the record page's error state: it puts the state view back to loading, then
 * calls reset on the RecordLoader as the first load does.
 */
package com.valvifen.wallet.consume.broadband;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 缴费记录重试
 *
 */
final class RecordRetryListener extends DialogListener {
    final FixedBroadBandRecordFragment fragment;
    RecordRetryListener(FixedBroadBandRecordFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public final void onViewClicked(final View view) {
        fragment.mStateView.showLoading();
        fragment.mRecordLoader.reset();
    }
}
