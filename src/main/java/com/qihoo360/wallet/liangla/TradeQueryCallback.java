/*
 * Adapts the network response of the trade lookup into a TradeResultQuery.onResult(status,
 * message) call.
 */
package com.qihoo360.wallet.liangla;

import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

/**
 * 交易结果查询的回调
 */
final class TradeQueryCallback extends WalletResponseHandler {

    final TradeResultQuery query;

    TradeQueryCallback(TradeResultQuery query) {
        this.query = query;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        JSONObject record = data.optJSONObject("record");
        // With no record the status is empty, which onResult treats as a failure with an empty
        // reason.
        if (record == null) {
            query.onResult("", "");
        } else {
            query.onResult(record.optString("status"), record.optString("err_msg"));
        }
    }

    @Override
    public final void onBusinessResult(String code, String message, String data) {
        // A business result also passes an empty status, so it always ends as MSG_FAILED carrying
        // the server message.
        query.onResult("", message);
    }
}
