/*
 * Loads a bitmap for a URL on an AsyncTask and delivers it to a View, a BitmapProcessor, or both,
 * through BitmapCache. onPreExecute serves memory hits at once. On a miss it records which URL
 * each view or processor last asked for and groups tasks by URL, so only the first task per URL
 * downloads. When that task finishes, onPostExecute delivers the result to every grouped task
 * whose view or processor still wants that URL. The three static maps are guarded by the
 * pendingTasks lock.
 */
package com.garvotor.framework.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 通过AsyncTask加载并缓存图片，并异步为View设置背景
 * <p>
 * 若View或BitmapProcessor中存在相同的URL的旧的ImageLoadTask，则只保留当前的Task为该View/Handler设置Bitmap
 */
public final class ImageLoadTask extends AsyncTask {
	/**
	 * Latest requested URL per View; a task delivers only while its view still maps to its URL, so
	 * a recycled view shows only its newest image.
	 */
	private static final Map viewKeys = new HashMap();
	private static final Map processorKeys = new HashMap();
	/**
	 * URL to the set of tasks waiting on it; the task that creates the set performs the load.
	 */
	private static final Map pendingTasks = new HashMap();

	private View view;
	private BitmapProcessor processor;
	private String url;
	private Bitmap placeholder;

	/**
	 * Set in onPreExecute; either flag makes doInBackground and onPostExecute do nothing.
	 */
	private boolean fromCache;
	private boolean waiting;

	/**
	 * 通过View或BitmapProcessor异步设置Bitmap
	 * 
	 * @param view
	 *            将要设置背景的View
	 * @param processor
	 *            处理加载完成的Bitmap
	 * @param url
	 *            图片URL
	 * @throws RuntimeException
	 *             View和BitmapProcessor不能同时为空；URL不能为空
	 */
	public ImageLoadTask(View view, BitmapProcessor processor, String url) {
		if (view == null && processor == null) {
			throw new RuntimeException("View或ImageHandler至少有一个不为null！");
		}
		if (TextUtils.isEmpty(url)) {
			throw new RuntimeException("URL不能\"\"或null！");
		}
		this.view = view;
		this.processor = processor;
		this.url = url;

		this.placeholder = null;

		this.fromCache = false;
		this.waiting = false;
	}

	/**
	 * 加载并缓存图片，异步为相应的View设置图片
	 * <p>
	 * 图片缓存策略：若硬盘缓存内不存在该图片，下载后缓存至硬盘，若硬盘缓存大于64MB，则按最后修改时间清理至约80%
	 */
	public final void start() {
		execute(new Void[0]);
	}

	@Override
	protected final void onPreExecute() {
		// Runs on the UI thread before the background work, so a hit is applied synchronously;
		// getBitmap can also decode the disk file here, on the UI thread.
		Bitmap bitmap = BitmapCache.getBitmap(url);
		if (bitmap != null) {
			fromCache = true;
			synchronized (pendingTasks) {
				if (view != null) {
					// Clearing the key stops an earlier pending task for this view from
					// overwriting the image just set.
					viewKeys.remove(view);
				} else if (processor != null) {
					processorKeys.remove(processor);
				}
			}
			if (view != null) {
				applyBitmap(ImageLoadTask.this, bitmap);
			} else if (processor != null) {
				processor.process(bitmap);
			}
		} else {
			fromCache = false;
			if (view != null && placeholder != null) {
				applyBitmap(ImageLoadTask.this, placeholder);
			}
			synchronized (pendingTasks) {
				if (view != null) {
					// Overwrites any earlier URL for this view, which makes earlier tasks for it
					// skip delivery.
					viewKeys.put(view, url);
				} else if (processor != null) {
					processorKeys.put(processor, url);
				}
				HashSet hashSet;
				// A later request for a URL already loading only joins the set and waits; e.g.
				// three views asking for one URL trigger one download.
				if (pendingTasks.containsKey(url)) {
					waiting = true;
					hashSet = (HashSet) pendingTasks.get(url);
				} else {
					waiting = false;
					hashSet = new HashSet();
					pendingTasks.put(url, hashSet);
				}
				hashSet.add(this);
			}
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		if (fromCache || waiting) {
			return null;
		}
		// Only the first task per URL reaches here; it blocks on the download and decoding off the
		// UI thread.
		return BitmapCache.loadBitmap(url);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (fromCache || waiting) {
			return;
		}
		synchronized (pendingTasks) {
			if (!pendingTasks.containsKey(url)) {
				return;
			}
			HashSet tasks = (HashSet) pendingTasks.get(url);
			// Each task, including this one, receives the bitmap only if its view or processor
			// still maps to this URL; views rebound to another URL are skipped.
			for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
				ImageLoadTask task = (ImageLoadTask) iterator.next();
				if (task.view != null) {
					String tUrl = (String) viewKeys.get(task.view);
					if (tUrl == null) {
						continue;
					}
					if (tUrl.equals(url)) {
						viewKeys.remove(task.view);
						if (bitmap != null) {
							applyBitmap(task, bitmap);
						}
					}
				} else if (task.processor != null) {
					String tUrl = (String) processorKeys.get(task.processor);
					if (tUrl == null) {
						continue;
					}
					if (tUrl.equals(url)) {
						processorKeys.remove(task.processor);
						if (bitmap != null) {
							task.processor.process(bitmap);
						} else {
							// A processor is called even when loading failed, receiving the
							// placeholder, whereas a view keeps its current image.
							task.processor.process(task.placeholder);
						}
					}
				}
			}
			// Removing the set lets the next request for this URL start a fresh load.
			tasks.clear();
			pendingTasks.remove(url);
		}
	}

	/**
	 * 为ImageView设置图片（若是ImageView，直接设置；否则，设置为它的背景）
	 * 
	 * @param bitmap
	 *            要设置的Bitmap
	 */
	@SuppressLint("NewApi")
	private static void applyBitmap(ImageLoadTask task, Bitmap bitmap) {
		// When both are given, the processor transforms the bitmap first, and its result is what
		// the view shows.
		View v = task.view;
		if (task.processor != null) {
			BitmapProcessor processor = task.processor;
			String url = task.url;
			bitmap = processor.process(bitmap);
		}
		if (v instanceof ImageView) {
			((ImageView) v).setImageBitmap(bitmap);
		} else if (v != null) {
			BitmapDrawable d = bitmap == null ? null : new BitmapDrawable(
					v.getResources(), bitmap);
			// View.setBackground exists only from API 16, so older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				v.setBackgroundDrawable(d);
			} else {
				v.setBackground(d);
			}
		}
	}
}
