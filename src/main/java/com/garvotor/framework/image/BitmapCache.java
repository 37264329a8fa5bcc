/*
 * Keeps decoded bitmaps in a process-wide map from cache key to soft reference, backed by files in
 * the disk cache directory. getBitmap checks memory first and then decodes an existing file.
 * loadBitmap calls getBitmap, then prunes the directory, downloads through the configured
 * DiskCache and decodes. Both paths share decodeFile, which scales the image to the screen and
 * touches the file's modification time, so pruning removes the least recently used files first.
 * ImageConfig.context and ImageConfig.diskCache must be set before any call.
 */
package com.garvotor.framework.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片内存缓存（内存中以软引用保存，硬盘缓存由DiskCache负责）
 * <p>
 * 缓存的图片将在以下情况被释放：
 * <br>1、硬盘缓存大于64MB时，按最后修改时间清理旧文件
 * <br>2、系统内存不足，被GC回收
 */
public final class BitmapCache {
    /**
     * Raw map from key string to a SoftReference of a Bitmap; every read and write locks on the
     * map itself, while decoding and file access happen outside that lock.
     */
    private static final Map memoryCache = new HashMap();

    /**
     * Static-only holder; the constructor throws, so no instance can be made, even through
     * reflection.
     */
    private BitmapCache() {
        throw new AssertionError();
    }

    /**
     * 提取图片内存缓存，如果内存缓存不存在则从硬盘缓存解码
     *
     * @param url 图片URL
     * @return 内存缓存的图片
     */
    public static Bitmap getBitmap(String url) {
        // The key is the disk cache file name, so the memory entry and the disk file for a URL
        // share one name.
        String md5 = ImageConfig.keyFor(url);
        Bitmap bitmap;
        synchronized (memoryCache) {
            SoftReference sr = (SoftReference) memoryCache.get(md5);
            if (sr != null) {
                bitmap = (Bitmap) sr.get();
                // A cleared reference or a recycled bitmap counts as a miss; the stale entry is
                // dropped and the lookup falls through to the disk file.
                if (bitmap == null || bitmap.isRecycled()) {
                    memoryCache.remove(md5);
                } else {
                    return bitmap;
                }
            }
        }
        File cacheFile = new File(ImageConfig.getCacheDir(), md5);
        if (!cacheFile.exists()) {
            bitmap = null;
        } else {
            // Decoding runs without the lock held, so two threads can decode the same file, and
            // the later put replaces the earlier reference.
            bitmap = decodeFile(cacheFile);
            if (bitmap == null) {
                bitmap = null;
            } else {
                synchronized (memoryCache) {
                    memoryCache.put(md5, new SoftReference(bitmap));
                }
            }
        }
        return bitmap;
    }

    /**
     * 获取图片内存缓存，如果硬盘缓存不存在阻塞式下载指定URL的图片到硬盘缓存
     *
     * @param url 图片URL
     * @return 内存缓存的图片
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = getBitmap(url);
        if (bitmap != null) {
            return bitmap;
        }
        boolean shrink;
        long cacheLength;
        // The class lock serialises pruning, so concurrent loaders do not measure and delete the
        // directory at the same time; the download below runs outside it.
        synchronized (BitmapCache.class) {
            File[] cacheFiles = ImageConfig.getCacheDir().listFiles();
            shrink = cacheFiles != null && cacheFiles.length > 0;
            cacheLength = 0;
            if (shrink) {
                for (File f : cacheFiles) {
                    cacheLength += f.length();
                }
            }
            DiskCache diskCache = ImageConfig.diskCache;
            // Pruning starts above 67108864 bytes (64 MB) and deletes the oldest files until the
            // total falls below 53687091, about 80% of that; e.g. a 70 MB directory loses its
            // oldest files until it is under about 51.2 MB.
            if (shrink && cacheLength > 67108864L) {
                Arrays.sort(cacheFiles, new FileAgeComparator());
                for (File f : cacheFiles) {
                    cacheLength -= f.length();
                    f.delete();
                    if (cacheLength < 53687091L) {
                        break;
                    }
                }
            }
        }
        String md5 = ImageConfig.keyFor(url);
        File cacheFile = new File(ImageConfig.getCacheDir(), md5);
        // Blocks on the network; the file is only checked afterwards, so a download that leaves no
        // file yields null.
        ImageConfig.diskCache.store(url, cacheFile);
        if (!cacheFile.exists()) {
            return null;
        }
        bitmap = decodeFile(cacheFile);
        if (bitmap == null) {
            return null;
        }
        synchronized (memoryCache) {
            memoryCache.put(md5, new SoftReference(bitmap));
        }
        return bitmap;
    }

    /**
     * 解码文件为图片引用（同时按照当前屏幕分辨率为图片缩放，避免OOM）
     *
     * @param file 要解码的图片文件
     * @return 返回Bitmap对象
     */
    private static Bitmap decodeFile(File file) {
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        // An empty file is treated as a failed download and removed, so the next load fetches it
        // again.
        if (file.length() <= 0) {
            file.delete();
            return null;
        }

        Bitmap bitmap = null;
        // Touching the modification time marks the file as recently used, which keeps it out of
        // the next pruning pass.
        file.setLastModified(System.currentTimeMillis());

        DisplayMetrics dm = ImageConfig.context.getResources().getDisplayMetrics();
        double screenWidth = dm.widthPixels;
        double screenHeight = dm.heightPixels;

        BitmapFactory.Options op = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), op);

        double ratioWidth = op.outWidth / screenWidth;
        double ratioHeight = op.outHeight / screenHeight;

        op = new BitmapFactory.Options();
        op.inJustDecodeBounds = false;
        // The sample size is the floor of the larger image-to-screen ratio; e.g. 3000x2000 on a
        // 1080x1920 screen gives ratios 2.78 and 1.04, so 2. Ratios between 1 and 2 floor to 1 and
        // leave the size unchanged.
        if (ratioWidth > 1 || ratioHeight > 1) {
            op.inSampleSize = (int) Math.floor(ratioWidth > ratioHeight ? ratioWidth : ratioHeight);
        }

        try {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), op);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
        // 删除下载下来有损坏的文件
        if (null == bitmap) {
            file.delete();
        }
        return bitmap;
    }
}
