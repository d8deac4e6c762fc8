package com.bridafen.util.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.util.BridafenLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for strings, collections, screen metrics, resources by name and assets.
 */
public class BridafenHelper {

	public static final String TAG = BridafenHelper.class.getName();

	/**
	 * Repeat modes of {@link #repeatBackground(Context, View, int, int)}.
	 */
	public static final int REPEAT_BOTH = 0;
	public static final int REPEAT_X = 1;
	public static final int REPEAT_Y = 2;

	private static BridafenHelper instance;

	/**
	 * Typefaces loaded from the assets, by file name.
	 */
	private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	public static BridafenHelper getInstance() {
		if (instance == null) {
			instance = new BridafenHelper();
		}
		return instance;
	}

	public boolean isNotNullAndNotEmpty(String string) {
		return string != null && string.length() > 0;
	}

	public boolean isNotNullAndNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}

	/**
	 * Starts the activity with FLAG_ACTIVITY_NEW_TASK, so an application context can start it.
	 * ActivityNotFoundException goes to the caller.
	 */
	public void startActivity(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public int getScreenWidth(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.widthPixels;
	}

	public int getScreenHeight(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.heightPixels;
	}

	/**
	 * Layout resource id from its name, 0 when there is none.
	 */
	public int getLayoutFromName(String layoutName) {
		return getResourceFromName(layoutName, "layout");
	}

	/**
	 * View id resource from its name, 0 when there is none.
	 */
	public int getIdFromName(String idName) {
		return getResourceFromName(idName, "id");
	}

	private int getResourceFromName(String name, String type) {
		if (!isNotNullAndNotEmpty(name)) {
			return 0;
		}
		Context context = BridafenAbstractApplication.applicationContext;
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int generateUniqueViewId() {
		return View.generateViewId();
	}

	/**
	 * Hex digest of the string encoded with the given charset, null when the algorithm is unknown.
	 */
	public String hash(String string, String algo, Charset charset) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(algo);
			byte[] digest = messageDigest.digest(string.getBytes(charset));
			StringBuilder hexString = new StringBuilder();
			for (byte b : digest) {
				hexString.append(String.format("%02x", b & 0xff));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			BridafenLogger.logError(TAG, "Unknown hash algorithm " + algo);
			return null;
		}
	}

	/**
	 * Loads each font file of the assets; a file that can't be read is logged and skipped.
	 */
	public void loadAllTypeFacesFromAssets(AssetManager assets, List<String> typefaceFileNames) {
		for (String typefaceFileName : typefaceFileNames) {
			try {
				typefaces.put(typefaceFileName, Typeface.createFromAsset(assets, typefaceFileName));
			} catch (RuntimeException e) {
				BridafenLogger.logError(TAG, "Can't load typeface " + typefaceFileName);
			}
		}
	}

	/**
	 * Content of a text asset (UTF-8), null when it can't be read.
	 */
	public String stringFromAsset(String assetPath) {
		InputStream inputStream = null;
		try {
			inputStream = BridafenAbstractApplication.applicationContext.getAssets().open(assetPath);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, read);
			}
			return outputStream.toString("UTF-8");
		} catch (IOException e) {
			BridafenLogger.logError(TAG, "Can't read asset " + assetPath);
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
	}

	/**
	 * Sets the drawable as the view's background, tiled: REPEAT_BOTH (0), REPEAT_X (1) or
	 * REPEAT_Y (2). A null view is ignored.
	 */
	public void repeatBackground(Context context, View view, int drawableResId, int repeatMode) {
		if (view == null) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
		if (repeatMode != REPEAT_Y) {
			bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
		}
		if (repeatMode != REPEAT_X) {
			bitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
		}
		view.setBackground(bitmapDrawable);
	}
}
