/*
 * Adds an Accept-Encoding: gzip header to each outgoing request before it is sent.
 */
package com.garvotor.framework.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * 请求发出前声明接受 gzip 压缩的响应
 */
final class RequestInterceptor implements HttpRequestInterceptor {

    final RequestTask owner;

    RequestInterceptor(RequestTask task) {
        this.owner = task;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // A header the caller already set is kept, so the request never carries two
        // Accept-Encoding values.
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
    }
}
