/*
 * Replaces a gzip-encoded response entity with a GzipResponseEntity that wraps it, so later
 * readers of the response get the body through that wrapper.
 */
package com.garvotor.framework.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * 响应为 gzip 压缩时，以 GzipResponseEntity 解压响应实体
 */
final class ResponseInterceptor implements HttpResponseInterceptor {

    final RequestTask owner;

    ResponseInterceptor(RequestTask task) {
        this.owner = task;
    }

    @Override
    public void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        // Responses without an entity are left alone.
        if (entity == null) {
            return;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding != null) {
            // Content-Encoding may list several codings; any element named gzip, in any letter
            // case, triggers the wrap, and the loop stops so the entity is wrapped only once.
            for (HeaderElement element : encoding.getElements()) {
                if ("gzip".equalsIgnoreCase(element.getName())) {
                    response.setEntity(new GzipResponseEntity(this, entity));
                    break;
                }
            }
        }
    }
}
