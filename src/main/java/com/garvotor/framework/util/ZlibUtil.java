/*
 * Inflates zlib-formatted bytes fully into memory, reading 256 bytes at a time. It returns null
 * for null or empty input and rethrows I/O failures unchecked.
 */
package com.garvotor.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public final class ZlibUtil {
  public static byte[] decompress(byte[] data) {
    byte[] output = null;
    if (data == null || data.length == 0) {
      return null;
    }

    InflaterInputStream in = null;

    ByteArrayOutputStream o = null;
    ByteArrayInputStream i = null;

    try {
      o = new ByteArrayOutputStream();
      i = new ByteArrayInputStream(data);

      in = new InflaterInputStream(i);

      byte[] buf = new byte[256];
      int len;
      // Ends when read returns -1 at end of stream; malformed input raises a ZipException, which
      // the catch below rethrows.
      while ((len = in.read(buf)) > 0) {
        o.write(buf, 0, len);
      }
      output = o.toByteArray();

    } catch (IOException e) {
      // IOException is passed on to the caller without a throws clause
      throw ZlibUtil.<RuntimeException>rethrow(e);

    } finally {
      // Closing a byte-array stream has no effect, so exceptions from close are ignored.
      if (i != null) {
        try {
          i.close();

        } catch (IOException e) {
        } finally {
          i = null;
        }
      }
      if (o != null) {
        try {
          o.close();

        } catch (IOException e) {
        } finally {
          o = null;
        }
      }
    }
    return output;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
