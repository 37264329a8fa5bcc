/*
 * Reads a response body as a String and hands it to onTextSuccess. parseResponse returns null when
 * reading fails. Both it and handleSuccess are final, so subclasses only override onTextSuccess
 * and handleStatusCode.
 */
package com.garvotor.framework.http.handler;

import com.garvotor.framework.Logger;
import com.garvotor.framework.http.ResponseHandler;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 返回内容类型为文本/文字
 */
public class TextResponseHandler extends ResponseHandler {
    /**
     * 返回内容类型为文本文字。
     *
     * @param text 返回内容中的文字内容。
     */
    public void onTextSuccess(Header[] headers, final String text) {
    }

    @Override
    public void handleStatusCode(int statusCode) {
    }

    @Override
    public final void handleSuccess(Header[] headers, final Object data) {
        // The data is the String returned by parseResponse. Any other type would fail the cast.
        onTextSuccess(headers, (String) data);
    }

    @Override
    public final Object parseResponse(Header[] headers, HttpEntity response) {
        String text;
        try {
            // Only an IOException is caught. Text that was read is logged in full before it is
            // returned.
            text = readString(response);
        } catch (IOException e) {
            // No body: the request ends with status 8.
            Logger.warn("TextResponseHandler", e);
            return null;
        }
        Logger.debug("TextResponseHandler", text);
        return text;
    }
}
