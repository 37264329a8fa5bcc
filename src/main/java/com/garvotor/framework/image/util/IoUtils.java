/*
 * Closes streams and HTTP connections for cleanup paths, so a null argument or an IOException from
 * close never reaches the caller.
 */
package com.garvotor.framework.image.util;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 关闭流与连接，忽略null与关闭时的异常
 */
final class IoUtils {

    static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    static void close(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
