/*
 * Handles a list-query reply by parsing it into a MobileChargeListModel. It copies the first
 * returned item's salePrice and status onto the row at the fragment's pendingPosition, then
 * refreshes the list. If parsing fails or no items come back, nothing changes.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.text.TextUtils;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeItemModel;
import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeListModel;

import org.json.JSONArray;

final class ChargeListQueryCallback extends MobileResponseHandler {
    final MobileChargeListFragment listFragment;

    ChargeListQueryCallback(MobileChargeListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public final void onRecordReceived(Object result) {
        JSONArray data = (JSONArray) result;
        MobileChargeListModel model = new MobileChargeListModel();
        model.tryParse(data);
        if (model.getParsed() && model.items != null
                && model.items.size() > 0) {
            String salePrice = ((MobileChargeItemModel) model.items.get(0)).salePrice;
            String status = ((MobileChargeItemModel) model.items.get(0)).status;
            // Each field is checked separately, so an empty status keeps the old status while a
            // new price still applies.
            if (!TextUtils.isEmpty(salePrice)) {
                listFragment.adapter.getItemModel(listFragment.pendingPosition).salePrice = salePrice;
            }
            if (!TextUtils.isEmpty(status)) {
                listFragment.adapter.getItemModel(listFragment.pendingPosition).status = status;
            }
            listFragment.adapter.notifyDataSetChanged();
        }
    }
}
