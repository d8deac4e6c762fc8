package com.bridafen.ui.view.webview;

import android.webkit.WebViewClient;

/**
 * Web view client set by BridafenWebView.prepare(). It keeps the default handling, so pages and
 * followed links load in the web view itself.
 */
public class BridafenWebViewClient extends WebViewClient {
}
