/*
 * Callback that receives a loaded bitmap and may return a transformed one.
 */
package com.garvotor.framework.image;

import android.graphics.Bitmap;

/**
 * 对加载完成的图片进行处理
 */
public interface BitmapProcessor {

	public Bitmap process(Bitmap src);

}
