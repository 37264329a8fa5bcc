/*
 * Wraps a response entity so that its content is read through a GZIPInputStream. It is given the
 * compressed entity and decompresses on every read.
 */
package com.garvotor.framework.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Response 的 Gzip 解码器。
 */
final class GzipResponseEntity extends HttpEntityWrapper {

    final ResponseInterceptor owner;

    /**
     * 构造函数，内部未检查是否已经采用 Gzip 进行了压缩。
     *
     * @param wrapped Response 的 Entity
     */
    public GzipResponseEntity(ResponseInterceptor owner, final HttpEntity wrapped) {
        // The constructor does not check Content-Encoding, so wrapping a body that is not gzip
        // makes getContent fail with an IOException when the stream reads the header.
        super(wrapped);
        this.owner = owner;
    }

    @Override
    public InputStream getContent() throws IOException {
        // Each call opens a new GZIPInputStream over the wrapped entity's content.
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public long getContentLength() {
        // The decompressed size cannot be known from the compressed length, so the length is
        // reported as unknown.
        return -1;
    }
}
