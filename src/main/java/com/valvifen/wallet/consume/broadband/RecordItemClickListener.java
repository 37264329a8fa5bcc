/*
 * Row click handler for the record list: it wraps the clicked record into detail-page arguments
 * and opens FixedBroadBandRecordDetailFragment from the adapter's fragment.
 */
package com.valvifen.wallet.consume.broadband;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.consume.broadband.model.BroadBandOrderModel;
import com.garvotor.framework.ui.DialogListener;

/**
 * 查看记录详情
 *
 */
final class RecordItemClickListener extends DialogListener {

    final RecordListAdapter adapter;

    RecordItemClickListener(final RecordListAdapter adapter,
                            final BroadBandOrderModel value) {
        this.adapter = adapter;
        this.value = value;
    }

    private final BroadBandOrderModel value;

    @Override
    public final void onViewClicked(final View view) {
        // The record is the one captured when the row was bound, so the page opened matches the
        // row tapped.
        Bundle bundle = FixedBroadBandRecordDetailFragment.createArguments(value);
        PluginLauncher.launchFromFragment(adapter.fragment, FixedBroadBandRecordDetailFragment.class.getName(), bundle);
    }
}
