/*
 * Caches images of type T by URL behind soft references, which the garbage collector may clear
 * when memory runs low. fetchImage returns a cached image or calls the subclass's loadImage, then
 * caches a non-null result. fetchImageOnThread does the same lookup, but runs the load on a new
 * thread and hands the result back to setImage through a Handler.
 */
package com.bridafen.media.image.imagefetcher;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ImageManager<T> {
	private Map<String, SoftReference<T>> mSoftImages; // keeps images in
														// memory as long as
														// memory is available

	public ImageManager() {
		// Synchronized, as loader threads add images while the main thread reads and removes them.
		mSoftImages = Collections.synchronizedMap(new HashMap<String, SoftReference<T>>());
	}

	public T fetchImage(final String imageUrl) {
		T image = null;
		try {
			if (mSoftImages.containsKey(imageUrl)) {
				SoftReference<T> softReference = mSoftImages.get(imageUrl);
				// The referent may already have been cleared, so a null here falls through to a
				// reload.
				image = softReference.get();

				if (image != null) {
					return image;
				}
				image = loadImage(imageUrl);
			} else {
				image = loadImage(imageUrl);
			}

			if (image != null) {
				mSoftImages.put(imageUrl, new SoftReference<T>(image));
			}
		} catch (Exception e) {
			image = null;
		}
		return image;
	}

	public void fetchImageOnThread(final String imageUrl, final View view) {
		if (mSoftImages.containsKey(imageUrl)) {
			SoftReference<T> softReference = mSoftImages.get(imageUrl);
			final T image = softReference.get();

			if (image != null) {
				setImage(image, view);
			} else {
				mSoftImages.remove(imageUrl);
				loadImageOnThread(imageUrl, view);
			}
		} else {
			loadImageOnThread(imageUrl, view);
		}
	}

	private void loadImageOnThread(final String imageUrl, final View view) {
		// The Handler binds to the calling thread's Looper, so setImage runs back on that thread,
		// and the caller must have a Looper.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				// A failed load sends null, which leaves the view unchanged.
				if (message.obj != null) {
					setImage((T) message.obj, view);
				}
			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				T image = fetchImage(imageUrl);
				Message message = handler.obtainMessage(1, image);
				handler.sendMessage(message);
			}
		};
		thread.start();
	}

	public Map<String, SoftReference<T>> getSoftImages() {
		return mSoftImages;
	}

	public void setSoftImages(Map<String, SoftReference<T>> softImages) {
		this.mSoftImages = softImages;
	}

	protected abstract T loadImage(final String imageUrl);

	protected abstract void setImage(final T image, final View view);
}
