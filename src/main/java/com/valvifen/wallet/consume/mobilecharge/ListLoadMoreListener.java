/*
 * Load-more handler for the charge list. It requests the next page only when the loaded records
 * fill every page so far, keyed on the last record's number and province. Otherwise it tells the
 * refresh view there is no more data.
 */
package com.valvifen.wallet.consume.mobilecharge;

import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeItemModel;
import com.valvifen.wallet.consume.mobilecharge.request.ChargeListLoader;
import com.garvotor.framework.ui.view.OnLoadMoreListener;

final class ListLoadMoreListener implements OnLoadMoreListener {
    final MobileChargeListFragment fragment;

    ListLoadMoreListener(MobileChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        ChargeListLoader loader = fragment.loader;
        // 每页 20 条
        if (loader.records.size() >= loader.pageIndex * 20) {
            loader.cancel();
            int nextPage = loader.pageIndex + 1;
            // With pageIndex 0 and no records, 0 >= 0 holds, so the first page is requested with
            // "0" keys.
            if (loader.records.isEmpty()) {
                loader.requestPage("0", "0", 0);
            } else {
                MobileChargeItemModel last = (MobileChargeItemModel) loader.records
                        .get(loader.records.size() - 1);
                loader.requestPage(last.mobileNumber, last.province, nextPage);
            }

        } else {
            fragment.refreshView.onNoMoreData();
        }
    }

}
