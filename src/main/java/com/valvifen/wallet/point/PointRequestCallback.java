/*
 * Response handler for the points page request. Both overrides only pass the JSON result and the
 * status code through to JsonResponseHandler.
 */
package com.valvifen.wallet.point;

import com.garvotor.framework.http.handler.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 积分页请求回调
 * 
 */
final class PointRequestCallback extends JsonResponseHandler {
    @Override
    public final void onJsonSuccess(Header[] headers, JSONObject data) {
        super.onJsonSuccess(headers, data);
    }

    @Override
    public final void handleStatusCode(int statusCode) {
        super.handleStatusCode(statusCode);
    }
}
