package com.bridafen.media.image.imagefetcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads images into image views off the main thread, through a memory cache. While a load runs
 * the view holds an {@link AsyncDrawable} that points at its task, so a recycled view cancels the
 * load it no longer needs.
 */
public abstract class ImageWorker {

	private final LruCache<String, Bitmap> memoryCache;

	private boolean exitTasksEarly = false;

	protected final Resources resources;

	protected ImageWorker(Resources resources, LruCache<String, Bitmap> memoryCache) {
		this.resources = resources;
		this.memoryCache = memoryCache;
	}

	/**
	 * Shows the image of the URL in the view: at once when it is in the memory cache, otherwise
	 * once it has been loaded.
	 */
	public void loadImage(String url, ImageView imageView) {
		if (url == null || imageView == null) {
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (cancelPotentialWork(url, imageView)) {
			BitmapWorkerTask task = new BitmapWorkerTask(url, imageView);
			imageView.setImageDrawable(new AsyncDrawable(resources, null, task));
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * While true, running loads stop before they set their image (e.g. while the screen is paused).
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

	/**
	 * Releases the cached bitmaps.
	 */
	public void flushCache() {
		memoryCache.evictAll();
	}

	/**
	 * Loads the bitmap of the URL; runs on a background thread. Null when it can't be had.
	 */
	protected abstract Bitmap processBitmap(String url);

	/**
	 * Cancels the view's load of another URL. False when it is already loading this URL.
	 */
	private static boolean cancelPotentialWork(String url, ImageView imageView) {
		BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
		if (bitmapWorkerTask != null) {
			if (url.equals(bitmapWorkerTask.url)) {
				return false;
			}
			bitmapWorkerTask.cancel(true);
		}
		return true;
	}

	private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				return ((AsyncDrawable) drawable).getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * The drawable a view shows while its image loads.
	 */
	public static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

		AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
			super(res, bitmap);
			bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
		}

		BitmapWorkerTask getBitmapWorkerTask() {
			return bitmapWorkerTaskReference.get();
		}
	}

	private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
		/**
		 * Set before the task runs, so cancelPotentialWork can compare it at once.
		 */
		private final String url;
		private final WeakReference<ImageView> imageViewReference;

		BitmapWorkerTask(String url, ImageView imageView) {
			this.url = url;
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			if (!isCancelled() && !exitTasksEarly) {
				bitmap = processBitmap(url);
			}
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (isCancelled() || exitTasksEarly) {
				return;
			}
			ImageView imageView = imageViewReference.get();
			// Only the view's current task may set its image.
			if (bitmap != null && imageView != null && getBitmapWorkerTask(imageView) == this) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
