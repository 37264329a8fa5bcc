package com.garvotor.framework.image;

import android.content.Context;
import android.view.View;

import java.io.File;

public final class ImageConfig {
	/** 上下文 */
	public static volatile Context context;
	public static volatile DiskCache diskCache;

	public static File getCacheDir() {
		return diskCache.getCacheDir();
	}

	public static String keyFor(String url) {
		return diskCache.getFileName(url);
	}

	/**
	 * 异步加载图片并设置到View或交给BitmapProcessor处理
	 * 
	 * @param view
	 *            将要设置图片的View
	 * @param processor
	 *            处理加载完成的图片
	 * @param url
	 *            图片URL
	 * @throws RuntimeException
	 *             当view == null && processor == null ||
	 *             TextUtils.isEmpty(url)
	 */
	public static void display(View view, BitmapProcessor processor, String url) {
		// AsyncTask must be started on the main thread, so this call must be made there too.
		new ImageLoadTask(view, processor, url).start();
	}
}
