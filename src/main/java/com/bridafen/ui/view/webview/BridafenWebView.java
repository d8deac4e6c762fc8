package com.bridafen.ui.view.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Every constructor applies the same settings, so instances from XML or code behave alike.
 */
public class BridafenWebView extends WebView {
	/*
	 * Private
	 */
	private Activity parentActivity;

	/*
	 * Methods
	 */
	public BridafenWebView(Context context) {
		super(context);
		configureWebViewParameters();
	}

	public BridafenWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureWebViewParameters();
	}

	public BridafenWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configureWebViewParameters();
	}

	/**
	 * The four-argument WebView constructor only exists from API 11.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BridafenWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		configureWebViewParameters();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebViewParameters() {
		// Enables plugins
		getSettings().setPluginState(WebSettings.PluginState.ON);
		// Enables JavaScript processing
		getSettings().setJavaScriptEnabled(true);
		// Built-in zoom controls only take effect while zoom support is enabled.
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);
		// Allows images to be loaded automatically.
		getSettings().setLoadsImagesAutomatically(true);
	}

	/**
	 * Registers the JavaScript interface and the web clients. The parent
	 * activity should be set before calling this.
	 */
	public void prepare() {
		// Sets the interface object for accessing Java from JavaScript
		addJavascriptInterface(new BridafenJSInterface(this.getParentActivity()), "BridafenJSInterface");
		setWebViewClient(new BridafenWebViewClient());
		setWebChromeClient(new BridafenWebChromeClient());
	}

	/*
	 * Getters / Setters
	 */
	public Activity getParentActivity() {
		return parentActivity;
	}

	/**
	 * prepare() gives this activity to the JavaScript interface when it runs. A later change does
	 * not reach that interface, and a null activity there makes startVideo fail.
	 */
	public void setParentActivity(Activity parentActivity) {
		this.parentActivity = parentActivity;
	}
}
