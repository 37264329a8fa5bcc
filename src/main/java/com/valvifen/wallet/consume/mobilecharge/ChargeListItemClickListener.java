/*
 * Row click handler that picks a detail type from the fragment's detailUrl and builds detail
 * arguments from the tapped item's number, province and order number. It then launches
 * MobileChargeDetailFragment. For the red-pack detail URL it also stores the position as the
 * fragment's pendingPosition, which ChargeListQueryCallback later uses to update that row.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.garvotor.framework.ui.DialogListener;

final class ChargeListItemClickListener extends DialogListener {
    final ChargeListViewHolder holder;
    /**
     * Captured when the holder is built, and the adapter builds a new holder on every bind, so
     * this matches the row's current position.
     */
    private final int position;

    ChargeListItemClickListener(ChargeListViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onViewClick(View v) {
        // TYPE_1 is the fallback for any detailUrl that matches none of the four checks below.
        String type = ConsumeConstants.TYPE_1;
        if ("https://content.wallet.example/mobileFlow/queryDetail"
                .equals(holder.adapter.fragment.detailUrl)) {
            type = ConsumeConstants.TYPE_2;
        } else if ("https://content.wallet.example/redPack/detail"
                .equals(holder.adapter.fragment.detailUrl)) {
            type = ConsumeConstants.TYPE_2;
            holder.adapter.fragment.pendingPosition = position;
        } else if ("http://game.wallet.example/GameRecharge/queryDetail"
                .equals(holder.adapter.fragment.detailUrl)) {
            type = ConsumeConstants.TYPE_23;
        } else if (ServiceTypeStore.CARRIER_DETAIL_URL
                .equals(holder.adapter.fragment.detailUrl)) {
            type = ConsumeConstants.TYPE_6;
        }
        Bundle args = MobileChargeDetailFragment.buildArguments(
                holder.adapter.fragment.detailUrl, type,
                holder.item.mobileNumber, holder.item.province,
                holder.item.orderNo);
        PluginLauncher.launchFromFragment(holder.adapter.fragment,
                MobileChargeDetailFragment.class.getName(), args);
    }
}
