/*
 * Reports whether a file of the given name exists directly under the app's private files
 * directory; calls are serialized on the class.
 */
package com.valvifen.wallet.util;

import android.content.Context;

import java.io.File;

/**
 * 文件工具类
 */
public final class FileUtil {
    public static synchronized boolean fileExists(Context context, String fileName) {
        File file = new File(context.getFilesDir() + File.separator + fileName);
        return file.exists();
    }
}
