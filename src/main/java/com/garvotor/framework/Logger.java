/*
 * Sends debug, warning and error messages to Android's Log only while DEBUG is true, and appends
 * timestamped entries to a crash file on external storage whatever that flag holds. DEBUG is
 * copied once from DebugConfig.enabled, so that switch must be set before Logger is first used.
 */
package com.garvotor.framework;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logger {

    /**
     * This is read once, when the class is initialized, and it is final, so later writes to
     * DebugConfig.enabled leave it unchanged; every log method below checks only this copy.
     */
    public static final boolean DEBUG = DebugConfig.enabled;

    public static void debug(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (DEBUG) {
            Log.w(tag, message);
        }
    }

    public static void warn(String tag, String message, Throwable tr) {
        if (DEBUG) {
            Log.w(tag, message, tr);
        }
    }

    public static void warn(String tag, Throwable tr) {
        if (DEBUG) {
            Log.w(tag, tr);
        }
    }

    public static void error(String tag, String message) {
        if (DEBUG) {
            Log.e(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable tr) {
        if (DEBUG) {
            Log.e(tag, message, tr);
        }
    }

    public static void writeCrashLog(String msg) {
        // Each entry is the current time as yyyy-MM-dd HH:mm:ss on its own line, then msg and a
        // newline, encoded with the platform default charset.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        StringBuilder srcMsg = new StringBuilder(formatter.format(new Date()));
        srcMsg.append("\n").append(msg).append("\n");
        String dstMsg = srcMsg.toString();
        
        FileOutputStream fos = null;
        try {
            // Nothing is written unless external storage is mounted; append mode lets entries pile
            // up, and exceptions from opening or writing are dropped so they never reach the
            // caller.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File root = Environment.getExternalStorageDirectory();
                File file = new File(root, "wallet_crash.log");
                fos = new FileOutputStream(file, true);
                fos.write(dstMsg.getBytes());
                fos.flush();
            }
        } catch (Exception ex) {
            
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    
                }
            }
        }
    }
}
