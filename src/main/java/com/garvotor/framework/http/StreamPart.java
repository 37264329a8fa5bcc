package com.garvotor.framework.http;

import java.io.InputStream;

/**
 * 流参数 Part
 */
final class StreamPart {

    /** The stream. */
    InputStream stream;

    /** The mimetype. */
    String mimeType;

    /** The file name. */
    String fileName;
}
