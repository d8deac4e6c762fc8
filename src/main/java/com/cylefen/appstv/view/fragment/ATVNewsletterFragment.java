/*
 * Shows the newsletter sign-up web page in an embedded web view and records a Google Analytics
 * screen tag when created. The view is built in onCreateView, which loads the page. A menu refresh
 * loads it again. onResume sets the action bar title and clears the subtitle.
 */
package com.cylefen.appstv.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylefen.appstv.R;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;
import com.bridafen.ui.view.webview.BridafenWebView;

public class ATVNewsletterFragment extends ATVAbstractFragment {

	/**
	 * Null until onCreateView has run, which is why performMenuItemRefresh checks it.
	 */
	private BridafenWebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Google Analytics
		ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(), ATVGoogleAnalyticsScreenEnum.NEWSLETTER);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View newsletterFragmentView = inflater.inflate(R.layout.atv_fragment_newsletter, container, false);
		
		initializeUIElements(newsletterFragmentView);
		
		return newsletterFragmentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		setTitleForActionBar(getResources().getString(R.string.hiddenmenu_item_newsletter));
		setSubTitleForActionBar(null);
	}
	
	@Override
	protected boolean shouldDisplayAdBanner() {
		return false;
	}
	
	@Override
	protected void refreshFragmentElements() {
		
	}
	
	@Override
	public void performMenuItemRefresh() {
		super.performMenuItemRefresh();
		if (webView != null) {
			// Reloads the same sign-up page that initializeUIElements loaded first.
			webView.loadUrl("http://newsletter.example/register/?src=app");
		}
	}
	
	private void initializeUIElements(View newsletterFragmentView) {
		webView = (BridafenWebView) newsletterFragmentView.findViewById(R.id.newsletterWebView);
		
		webView.setParentActivity(getActivity());
		// A wide viewport lets the page lay out at its own declared width.
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the web view load each link itself rather than handing it
				// to another app.
				return false;
			}
		});
		webView.loadUrl("http://newsletter.example/register/?src=app");
	}

}
