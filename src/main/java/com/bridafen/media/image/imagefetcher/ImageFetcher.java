package com.bridafen.media.image.imagefetcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import com.bridafen.media.image.BridafenImageDimension;
import com.bridafen.util.BridafenLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * ImageWorker that downloads its images over HTTP and scales them down to the image size.
 */
public class ImageFetcher extends ImageWorker {

	public static final String TAG = ImageFetcher.class.getName();

	/**
	 * Memory caches by name, shared by the fetchers of that name (e.g. across screen rotations).
	 */
	private static final Map<String, LruCache<String, Bitmap>> memoryCaches = new HashMap<String, LruCache<String, Bitmap>>();

	private int imageWidth;
	private int imageHeight;

	private ImageFetcher(FragmentActivity activity, LruCache<String, Bitmap> memoryCache) {
		super(activity.getResources(), memoryCache);
	}

	/**
	 * A new fetcher using the memory cache of the given name; one eighth of the memory available
	 * is shared by the caches.
	 */
	public static ImageFetcher getNewInstance(FragmentActivity activity, FragmentManager fragmentManager, String cacheName) {
		LruCache<String, Bitmap> memoryCache = memoryCaches.get(cacheName);
		if (memoryCache == null) {
			int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
			memoryCache = new LruCache<String, Bitmap>(cacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};
			memoryCaches.put(cacheName, memoryCache);
		}
		return new ImageFetcher(activity, memoryCache);
	}

	/**
	 * Size in real pixels that the images are scaled down to.
	 */
	public void setImageSize(BridafenImageDimension imageDimension) {
		this.imageWidth = imageDimension.getWidth(false);
		this.imageHeight = imageDimension.getHeight(false);
	}

	@Override
	protected Bitmap processBitmap(String url) {
		byte[] data = download(url);
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * Largest power of two that keeps the image at least as big as the image size.
	 */
	private int calculateInSampleSize(int width, int height) {
		int inSampleSize = 1;
		if (imageWidth > 0 && imageHeight > 0) {
			while (width / (inSampleSize * 2) >= imageWidth && height / (inSampleSize * 2) >= imageHeight) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	private byte[] download(String urlString) {
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
			InputStream in = urlConnection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException | RuntimeException e) {
			// A failed download only leaves the view without its image.
			BridafenLogger.logError(TAG, "Error downloading " + urlString + ": " + e.getMessage());
			return null;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
}
