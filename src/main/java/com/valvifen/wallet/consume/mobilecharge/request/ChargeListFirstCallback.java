/*
 * Feeds one page of the charge list from the JSON callback path into the loader. On success the
 * array goes to applyPage with the page this callback was built for. On failure that page and its
 * message go to the loader's listener.
 */
package com.valvifen.wallet.consume.mobilecharge.request;

import com.valvifen.wallet.consume.qcoin.JsonResponseCallback;

import org.json.JSONArray;

final class ChargeListFirstCallback extends JsonResponseCallback {
    final ChargeListLoader owner;
    private int page;

    public ChargeListFirstCallback(ChargeListLoader owner, int page) {
        super();
        this.owner = owner;
        this.page = page;
    }

    @Override
    public final void handleSuccess(Object data) {
        JSONArray dataArray = (JSONArray) data;
        ChargeListLoader.applyPage(owner, dataArray, page, this);
    }

    @Override
    public final void handleFailure(String errmsg) {
        owner.listener.onPageFailed(page, errmsg);
    }
}
