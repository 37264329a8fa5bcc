package com.garvotor.framework.http;

import java.io.File;

/**
 * 文件参数 Part
 */
final class FilePart {

    /** The file. */
    File file;

    /** The mimetype. */
    String mimeType;

    /** The file name. */
    String fileName;
}
