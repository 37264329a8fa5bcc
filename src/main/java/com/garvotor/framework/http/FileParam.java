/*
 * Holds one file part for MultipartEntity. The part header bytes are built once in the
 * constructor, while the file itself is read only when the entity writes its body.
 */
package com.garvotor.framework.http;

import com.garvotor.framework.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

final class FileParam {

    byte[] header;

    File file;

    final MultipartEntity owner;

    public FileParam(MultipartEntity entity, String name, File file, String filename,
                     String contentType) {
        // owner must be assigned before createHeader runs, because the header starts with the
        // owner's boundary line.
        this.owner = entity;
        this.header = createHeader(name, filename, contentType);
        this.file = file;
    }

    /**
     * Header layout: boundary line, Content-Disposition with name and filename, Content-Type, 8bit
     * transfer encoding, then a blank line before the file bytes.
     */
    private byte[] createHeader(String name, String filename, String contentType) {
        ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
        try {

            headerStream.write(this.owner.boundaryLine);
            headerStream.write(MultipartEntity
                    .contentDispositionHeader(name, filename));
            headerStream.write(MultipartEntity
                    .contentTypeHeader(contentType));
            headerStream
                    .write(MultipartEntity.transferEncodingHeader);
            headerStream.write(MultipartEntity.CRLF);
        } catch (IOException e) {
            Logger.error("HttpMultipartEntity", "FileParam createHeader to RequestParamBufferStream exception", e);
        }
        return headerStream.toByteArray();
    }

}
