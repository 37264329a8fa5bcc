/*
 * Parses a response body into a JSONObject and hands it to onJsonSuccess. parseResponse delegates
 * to parseJson, so a subclass can change how the body is parsed while handleSuccess still casts
 * the result to JSONObject. A read failure yields null instead of an exception.
 */
package com.garvotor.framework.http.handler;

import com.garvotor.framework.Logger;
import com.garvotor.framework.http.ResponseHandler;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * JSONObject 类型的回调
 */
public class JsonResponseHandler extends ResponseHandler {
    /**
     * 解析器返回 JSONObject 对象为数据时的回调。
     *
     * @param json 如果回调时返回的内容为一个标准 JSON 内容（JSONObject）。
     */
    public void onJsonSuccess(Header[] headers, final JSONObject json) {
    }

    @Override
    public void handleStatusCode(int statusCode) {
    }

    @Override
    public final void handleSuccess(Header[] headers, final Object data) {
        // The data must be a JSONObject, as produced by parseJson, or the cast throws
        // ClassCastException.
        onJsonSuccess(headers, (JSONObject) data);
    }

    /**
     * 解析返回的 Entity 件中的 JSON 字符串为 JSON 对象。
     *
     * @param response 返回的 HTTP 内容主体。
     * @return 返回的 Object 对象数据。
     */
    public JSONObject parseJson(Header[] headers, final HttpEntity response) {
        try {
            // Only an IOException is caught here. Any other failure raised while reading leaves
            // this method.
            return readJson(response);
        } catch (IOException e) {
            // No body: the request ends with status 8.
            Logger.warn("JsonResponseHandler", e);
            return null;
        }
    }

    @Override
    public Object parseResponse(Header[] headers, final HttpEntity response) {
        // The result is whatever parseJson returns, so an override of parseJson also controls what
        // handleSuccess receives.
        return parseJson(headers, response);
    }
}
