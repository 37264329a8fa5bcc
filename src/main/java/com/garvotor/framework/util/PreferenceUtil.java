/*
 * Reads and writes typed values in one private SharedPreferences file named by prefsName. Each
 * save method writes one key and commits synchronously, returning whether the write reached
 * storage. Each read reopens the same file, so reassigning prefsName sends all later calls to a
 * different file.
 */
package com.garvotor.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {
  /**
   * Public and mutable, so any reassignment hides values saved under the old name.
   */
  public static String prefsName = "com.valvifen.wallet";

  public static boolean saveString(Context context, String key,
      String value) {
    SharedPreferences.Editor e = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
    e.putString(key, value);
    // commit blocks the calling thread until the write finishes but returns a real success flag.
    return e.commit();
  }

  public static String getString(Context context, String key) {
    // Returns null when the key is absent.
    return getStringWithDefault(context, key, null);
  }

  public static String getString2(Context context, String key) {
    return getString(context, key);
  }

  public static String getStringWithDefault(Context context,
      String key, String defaultValue) {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key,
        defaultValue);
  }

  public static boolean saveInt(Context context, String key, int value) {
    SharedPreferences.Editor e = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
    e.putInt(key, value);
    return e.commit();
  }

  public static int getInt(Context context, String key) {
    // A missing key yields 50, so callers cannot tell a stored 50 from an absent key.
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, 50);
  }

  public static boolean saveLong(Context context, String key, long value) {
    SharedPreferences.Editor e = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
    e.putLong(key, value);
    return e.commit();
  }

  public static long getLong(Context context, String key) {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, 0L);
  }

  public static boolean saveBoolean(Context context, String key, boolean value) {
    SharedPreferences.Editor e = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
    e.putBoolean(key, value);
    return e.commit();
  }

  public static boolean getBoolean(Context context, String key,
      boolean defaultValue) {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key,
        defaultValue);
  }
}
