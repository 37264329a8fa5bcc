/*
 * Builds a multipart/form-data request body. Text fields and streams are written into an in-memory
 * buffer as they are added. Files are kept as FileParam entries and read from disk only inside
 * writeTo, which emits the buffer, then each file part, then the closing boundary. Because of
 * this, file parts always follow every text and stream part, whatever the order of the add calls.
 * getContentLength sums the same pieces, and writeTo reports cumulative bytes against that total
 * to the listener.
 */
package com.garvotor.framework.http;

import com.garvotor.framework.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

final class MultipartEntity implements HttpEntity {

    /**
     * Holds every addParam and addStream part fully encoded, boundary lines included.
     */
    private ByteArrayOutputStream buffer;

    private List fileParams;

    private String boundary;

    byte[] boundaryLine;

    private byte[] closingBoundary;

    private ResponseListener progressListener;

    private int bytesWritten;

    private int totalBytes;

    MultipartEntity(ResponseListener listener) {
        this.buffer = new ByteArrayOutputStream();
        this.fileParams = new ArrayList();
        this.boundary = UUID.randomUUID().toString();
        this.boundaryLine = ("--" + this.boundary + "\r\n").getBytes();
        this.closingBoundary = ("--" + this.boundary + "--\r\n").getBytes();
        this.progressListener = listener;
    }

    final void addParam(String name, String value) {
        try {
            this.buffer.write(this.boundaryLine);
            this.buffer.write(("Content-Disposition: form-data; name=\""
                    + name + "\"\r\n").getBytes());
            this.buffer.write(contentTypeHeader("text/plain; charset=UTF-8"));
            this.buffer.write(CRLF);
            this.buffer.write(value.getBytes());
            this.buffer.write(CRLF);
        } catch (IOException e) {
            Logger.error("HttpMultipartEntity", "addParam to RequestParamBufferStream exception", e);
        }
    }

    /**
     * Only records the file; its length and content are read later, so the file must still exist
     * when getContentLength and writeTo run.
     */
    final void addFile(String key, File file, String fileName, String mimeType) {
        this.fileParams.add(new FileParam(this, key, file, fileName, mimeType));
    }

    /**
     * The whole stream is copied into memory now in 4096-byte reads and then closed; an
     * IOException while reading propagates to the caller.
     */
    final void addStream(String name, String filename, InputStream inputStream, String mimeType)
            throws IOException {
        this.buffer.write(boundaryLine);

        // Headers
        this.buffer.write(contentDispositionHeader(name, filename));
        this.buffer.write(contentTypeHeader(mimeType));
        this.buffer.write(transferEncodingHeader);
        this.buffer.write(CRLF);

        final int BUFFER_SIZE = 4096;
        byte tmp[] = new byte[BUFFER_SIZE];
        int l;
        while ((l = inputStream.read(tmp)) != -1) {
            this.buffer.write(tmp, 0, l);
        }

        this.buffer.write(CRLF);

        this.buffer.flush();

        try {
            inputStream.close();
        } catch (IOException e) {
            Logger.warn("HttpMultipartEntity", "Cannot close input stream", e);
        }
    }

    static byte[] contentTypeHeader(String contentType) {
        return ("Content-Type: " + contentType + "\r\n").getBytes();
    }

    static byte[] contentDispositionHeader(String name, String filename) {
        return ("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                + filename + "\"\r\n").getBytes();
    }

    static final byte[] CRLF = "\r\n".getBytes();

    static final byte[] transferEncodingHeader = "Content-Transfer-Encoding: 8bit\r\n"
            .getBytes();

    /**
     * Counts accumulate within one writeTo, so the listener sees bytesWritten rising toward
     * totalBytes; with a null listener only the counter changes.
     */
    private void reportProgress(int count) {
        this.bytesWritten += count;
        if (this.progressListener != null)
            this.progressListener.onProgress(this.bytesWritten,
                    this.totalBytes);
    }

    /**
     * Example: a 200-byte buffer plus one file with a 100-byte header and 1000 bytes of content
     * gives 200 + (100 + 1000 + 2) + 42 = 1344. A negative part length makes the whole result -1.
     */
    public final long getContentLength() {
        long l = this.buffer.size();
        for (Object object : this.fileParams) {
            FileParam fileParam = (FileParam) object;
            long partLength = fileParam.header.length + (fileParam.file.length() + CRLF.length);
            if (partLength < 0L) {
                Logger.error("HttpMultipartEntity", "get FileParam length failed.");
                return -1L;
            }
            l += partLength;
        }
        return l + this.closingBoundary.length;
    }

    public final Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary="
                + this.boundary);
    }

    public final boolean isChunked() {
        return false;
    }

    /**
     * Repeatable because the buffer is kept and the files are reopened on every writeTo.
     */
    public final boolean isRepeatable() {
        return true;
    }

    public final boolean isStreaming() {
        return false;
    }

    public final void writeTo(OutputStream outputStream) throws IOException {
        this.bytesWritten = 0;
        // Resets the counters so a repeated write reports progress from zero; the long length is
        // narrowed to int for the listener.
        this.totalBytes = (int) getContentLength();
        this.buffer.writeTo(outputStream);
        reportProgress(this.buffer.size());
        Iterator iterator = this.fileParams.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                outputStream.write(this.closingBoundary);
                reportProgress(this.closingBoundary.length);
                return;
            }
            FileParam fileParam = (FileParam) iterator.next();
            outputStream.write(fileParam.header);
            // owner is this entity for files added through addFile, so header, content and CRLF
            // bytes all add to the same counters.
            fileParam.owner.reportProgress(fileParam.header.length);
            FileInputStream fileInputStream = new FileInputStream(fileParam.file);
            byte[] readBuffer = new byte[4096];
            while (true) {
                int read = fileInputStream.read(readBuffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(readBuffer, 0, read);
                fileParam.owner.reportProgress(read);
            }
            outputStream.write(CRLF);
            fileParam.owner.reportProgress(CRLF.length);
            // Each file part is flushed before the next file is opened.
            outputStream.flush();
            try {
                fileInputStream.close();
            } catch (IOException e) {
                Logger.warn("HttpMultipartEntity", "Cannot close input stream",
                        e);
            }
        }
    }

    @Override
    public final void consumeContent() {

    }

    @Override
    public final InputStream getContent() {
        return new ByteArrayInputStream(toString().getBytes());
    }

    @Override
    public final Header getContentEncoding() {
        return null;
    }

}
