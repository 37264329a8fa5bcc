/*
 * Loads the charge record list page by page through signed POSTs and collects the parsed items in
 * records. The business type used for signing comes from the query url. QCOIN_LIST_URL goes
 * through a different signed request with its own callback. Both callbacks lead to applyPage. It
 * resets the list on page 0, appends later pages and reports each outcome to the listener.
 */
package com.valvifen.wallet.consume.mobilecharge.request;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeListModel;
import com.valvifen.wallet.consume.qcoin.SignedRequest;
import com.garvotor.framework.http.Cancellable;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.http.handler.TextResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class ChargeListLoader {
    private BaseFragment fragment;
    ChargeListListener listener;
    /**
     * Collects items from every loaded page. It is cleared only when a page-0 response arrives,
     * not when reload is called.
     */
    public final List records = new ArrayList();
    /**
     * Set to the page that just arrived. It is advanced by one only after a non-empty page, so it
     * then names the next page to request.
     */
    public int pageIndex;
    /**
     * This default is always replaced by the constructor's externalUrl argument.
     */
    private String url = "https://api.wallet.example/mobileRecharge/query";

    private String requestMode;
    private Cancellable request;

    public ChargeListLoader(BaseFragment frag, ChargeListListener core, String externalUrl) {
        fragment = frag;
        listener = core;
        url = externalUrl;

        // Computed once here. requestPage recomputes the mode to choose its branch, but the
        // non-QCOIN branch signs with this stored value.
        requestMode = resolveRequestMode();
    }

    // Maps the query url to the business type used when signing the request.
    private String resolveRequestMode() {
        String mode = ConsumeConstants.TYPE_1;
        // Checks run in order, and a later match overwrites an earlier one. Any unlisted url keeps
        // TYPE_1. For example, the red-pack list url yields TYPE_2.
        if ("https://content.wallet.example/mobileFlow/query".equals(url)
                || "https://content.wallet.example/redPack/list".equals(url)) {
            mode = ConsumeConstants.TYPE_2;
        }
        if ("https://fuel.wallet.example/FuelCard/query".equals(url)
                || "http://fuel.wallet.example/FuelCard/query".equals(url)) {
            mode = ConsumeConstants.TYPE_5;
        }
        if ("https://game.wallet.example/GameRecharge/query".equals(url)
                || "http://game.wallet.example/GameRecharge/query".equals(url)) {
            mode = ConsumeConstants.TYPE_23;
        }
        if (ServiceTypeStore.QCOIN_LIST_URL.equals(url)) {
            mode = ConsumeConstants.TYPE_6;
        }
        return mode;
    }

    public final void reload() {
        // The earlier request is stopped before the page-0 request replaces it in the request
        // field.
        cancel();
        requestPage("0", "0", 0);
    }

    public final void requestPage(String type, String date, int page) {
        RequestParams params = new RequestParams();
        // c is always 20, m carries the type argument and p the date argument; reload sends "0"
        // for both. The page number is never sent. It only travels in the callback so the response
        // is filed under it.
        params.addParam("c", String.valueOf(20));
        params.addParam("m", type);
        params.addParam("p", date);

        String bizType = resolveRequestMode();
        if (ConsumeConstants.TYPE_6.equals(bizType)) {
            request = (Cancellable) new SignedRequest(fragment).post(
                    url, params, new ChargeListFirstCallback(this, page));
        } else {
            request = (Cancellable) new SignedHttpRequest(fragment, requestMode).post(url, params,
                    new ChargeListPageCallback(this, page));
        }
    }

    public final void cancel() {
        // Does nothing before the first request or once the last one is cancelled. Only the most
        // recent request is tracked.
        if (request != null && !request.isCancelled()) {
            request.cancel();
        }
    }

    /**
     * pageIndex is set before any branch, so an empty or unparsable page also moves it. For
     * example, after page 2 loads pageIndex is 3. If page 3 then comes back empty, pageIndex stays
     * 3 and onPageEmpty(3) fires.
     */
    static void applyPage(ChargeListLoader loader, JSONArray dataArray, int page, TextResponseHandler handler) {
        loader.pageIndex = page;
        // Page 0 clears records even when its data turns out null or unparsable. This leaves the
        // list empty.
        if (page == 0) {
            loader.records.clear();
        }
        if (dataArray == null) {
            loader.listener.onPageEmpty(loader.pageIndex);
            return;
        }
        MobileChargeListModel model = new MobileChargeListModel();
        model.tryParse(dataArray);
        if (!model.getParsed()) {
            // A parse failure goes to the calling handler's status-code handling with code 8. No
            // listener callback is made here.
            handler.handleStatusCode(8);
            return;
        }
        if (model.items == null || model.items.isEmpty()) {
            loader.listener.onPageEmpty(loader.pageIndex);
        } else {
            loader.records.addAll(model.items);
            loader.listener.onPageLoaded(loader.pageIndex);
            loader.pageIndex ++;
        }
    }
}
