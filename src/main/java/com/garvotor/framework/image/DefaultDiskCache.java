/*
 * Default DiskCache: stores each image under the MD5 of its URL in a cache/image directory, on
 * external storage when it is mounted and in an app-private directory otherwise, and fills files
 * by a blocking HTTP download.
 */
package com.garvotor.framework.image;

import android.content.Context;
import android.os.Environment;

import com.garvotor.framework.image.util.HttpDownloader;
import com.garvotor.framework.image.util.Md5Util;

import java.io.File;

public final class DefaultDiskCache implements DiskCache {
	/** 获取缓存文件目录（SD卡不可用时使用应用私有目录） */
	@Override
	public final File getCacheDir() {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			cacheDir = new File(new File(sdcardDir, "cache"), "image");
		} else {
			File sdcardDir = ImageConfig.context.getDir("sdcard",
					Context.MODE_MULTI_PROCESS);
			cacheDir = new File(new File(sdcardDir, "cache"), "image");
		}
		// The storage choice is re-evaluated and the directory is created if missing on every
		// call, so callers can use the result directly.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	/** 获取经过MD5转码后的缓存文件名 */
	@Override
	public final String getFileName(String url) {
		return Md5Util.md5(url);
	}

	@Override
	public final void store(String url, File cacheFile) {
		// Runs on the caller's thread and reports nothing; the caller checks the file afterwards.
		HttpDownloader.download(ImageConfig.context, url, cacheFile);
	}
}
