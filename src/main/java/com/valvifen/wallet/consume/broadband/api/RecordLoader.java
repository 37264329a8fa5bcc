/*
 * Loads broadband payment records page by page into a shared list and reports progress to a
 * LoadListener through RecordResponseHandler. Only one request is kept at a time, since a new load
 * cancels any unfinished one. The handler, not this class, clears the list on page 0 and advances
 * page after a successful page.
 */
package com.valvifen.wallet.consume.broadband.api;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.garvotor.framework.http.Cancellable;
import com.garvotor.framework.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值历史记录
 */
public final class RecordLoader {
    private Cancellable request;//请求
    private BaseFragment fragment;
    /**
     * Filled by the handler with BroadBandOrderModel items, appended in reply order.
     */
    public final List records = new ArrayList();//记录集合
    /**
     * Next page to request. Its value is copied into the handler when a load starts.
     */
    public int page = 0;
    LoadListener listener;

    public RecordLoader(BaseFragment fragment , LoadListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public final void reset() {
        page = 0;
        load("", "");
    }

    public final void load(String accountId,String uid) {
        // Cancelling first stops a late reply from an older request from writing into records.
        if (request != null && !request.isCancelled()) {
            request.cancel();
        }
        RequestParams params = new RequestParams();
        params.addParam("", "20");
        params.addParam("",accountId);
        params.addParam("",uid);
        // The page is captured now, so changing page afterwards does not affect this request. The
        // cast assumes post returns a Cancellable.
        request = (Cancellable) new SignedHttpRequest(fragment,BroadbandApi.category).post(ServiceTypeStore.BROADBAND_RECORDS, params,
                new RecordResponseHandler(this , page));//记录请求
    }
}
