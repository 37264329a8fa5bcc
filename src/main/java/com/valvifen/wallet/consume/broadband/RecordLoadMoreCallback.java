/*
 * Load-more handler for the record list: it decides from the record count whether another page can
 * exist, and asks the RecordLoader to load from the last record.
 */
package com.valvifen.wallet.consume.broadband;

import com.valvifen.wallet.consume.broadband.api.RecordLoader;
import com.valvifen.wallet.consume.broadband.model.BroadBandOrderModel;
import com.garvotor.framework.ui.view.OnLoadMoreListener;

/**
 * 加载更多
 *
 */
final class RecordLoadMoreCallback implements OnLoadMoreListener {
    final FixedBroadBandRecordFragment fragment;
    RecordLoadMoreCallback(final FixedBroadBandRecordFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public final void onLoadMore() {
        // Pages hold 20 records, so a count below page * 20 means the last page came back short
        // and there is nothing more. On page 2, 35 records stops here, while 40 goes on to load.
        if (fragment.mRecordLoader.records.size() < fragment.mRecordLoader.page * 20) {
            // 没有更多数据
            fragment.mRefreshView.onNoMoreData();
        } else {
            // 以最后一条记录为起点加载下一页
            RecordLoader loader = fragment.mRecordLoader;
            // The next page starts from the last record's orderNo and createTime. An empty list
            // loads nothing.
            if (loader.records.size() > 0) {
                BroadBandOrderModel last = (BroadBandOrderModel) loader.records.get(loader.records.size() - 1);
                loader.load(last.orderNo, last.createTime);
            }
        }
    }
}
