/*
 * Handles one page of the charge list on the signed MobileResponseHandler path. Received arrays go
 * to applyPage with the page this callback was created for. Business errors report that page and
 * errmsg to the loader's listener.
 */
package com.valvifen.wallet.consume.mobilecharge.request;

import com.valvifen.wallet.consume.MobileResponseHandler;

import org.json.JSONArray;

final class ChargeListPageCallback extends MobileResponseHandler {
    final ChargeListLoader owner;
    private int page;

    public ChargeListPageCallback(ChargeListLoader owner, int page) {
        super();
        this.owner = owner;
        this.page = page;
    }

    @Override
    public final void onRecordReceived(Object data) {
        JSONArray dataArray = (JSONArray) data;
        ChargeListLoader.applyPage(owner, dataArray, page, this);
    }

    @Override
    public final void onBusinessError(String errno, String errmsg, String data) {
        owner.listener.onPageFailed(page, errmsg);
    }
}
