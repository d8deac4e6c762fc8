/*
 * A WebChromeClient whose custom-view callback only passes through to the default platform
 * behaviour.
 */
package com.bridafen.ui.view.webview;

import android.view.View;
import android.webkit.WebChromeClient;

public class BridafenWebChromeClient extends WebChromeClient {

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}
}
