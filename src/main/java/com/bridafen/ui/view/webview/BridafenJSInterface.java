/*
 * Exposes one JavaScript-callable method that takes a video address from a web page, parses it,
 * checks its scheme against an allow-list and opens it in another app through a browsable view
 * intent.
 */
package com.bridafen.ui.view.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class BridafenJSInterface {
	private final Context context;

	public BridafenJSInterface(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public void startVideo(String videoAddress) {
		if (videoAddress == null) {
			return;
		}
		Uri videoUri = Uri.parse(videoAddress);
		// Any other scheme, or an address with no scheme, returns without starting anything.
		if (!isStreamScheme(videoUri.getScheme())) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW, videoUri);
		i.addCategory(Intent.CATEGORY_BROWSABLE);
		i.setComponent(null);
		context.startActivity(i);
	}

	private static boolean isStreamScheme(String scheme) {
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
				|| "rtsp".equalsIgnoreCase(scheme);
	}
}
