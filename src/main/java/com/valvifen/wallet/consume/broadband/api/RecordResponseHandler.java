/*
 * Turns a record-list reply into BroadBandOrderModel entries in the owning loader. It then tells
 * the loader's listener whether the page loaded, failed or came back empty. It keeps the page
 * number it was created with and writes that back into the loader when records arrive.
 */
package com.valvifen.wallet.consume.broadband.api;

import android.text.TextUtils;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.broadband.model.BroadBandOrderModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴费记录
 */
final class RecordResponseHandler extends MobileResponseHandler {
    private int page;
    final RecordLoader owner;

    public RecordResponseHandler(RecordLoader obj, int i) {
       super();
        this.owner = obj;
        this.page = i;
    }

    @Override
    public final void onBusinessError(String errorNo, String errorMsg,
                                      String data) {
        // Error code 9999 or an empty code counts as "no records" rather than a failure. For
        // example, 9999 on page 0 leads to the empty view instead of an error.
        if (!TextUtils.equals(errorNo, "9999")
                && !TextUtils.equals(errorNo, "")) {
            owner.listener.onPageFailed(page, errorMsg);
        } else {
            owner.listener.onPageEmpty(page);
        }
    }

    @Override
    public final void onRecordReceived(Object results) {
        JSONArray array = (JSONArray) results;
        // Clearing on page 0 happens before the empty checks, so an empty page-0 reply still wipes
        // the previous records.
        owner.page = page;
        if (owner.page == 0) {
            owner.records.clear();
        }
        if (array == null) {
            owner.listener.onPageEmpty(page);
            return;
        }
        if (array.length() == 0) {
            owner.listener.onPageEmpty(page);
            return;
        }
        if (TextUtils.isEmpty(array.toString())) {
            owner.listener.onPageEmpty(page);
            return;
        }
        try {
            // If an item fails to parse, the loop stops. Items already added stay in the list, and
            // no listener callback is made.
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                BroadBandOrderModel model = new BroadBandOrderModel(
                        itemObject);
                owner.records.add(model);
            }
            owner.listener.onPageLoaded(owner.page);
            // page advances only after onPageLoaded, so the listener sees the page just loaded.
            // For example, a loaded page 0 leaves owner.page at 1 for the next request.
            owner.page++;
        } catch (JSONException exception) {
        }
    }
}
