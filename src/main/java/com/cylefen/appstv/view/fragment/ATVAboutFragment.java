/*
 * Shows an about page in a web view and reports the screen to analytics once each time the
 * fragment is created. The view is inflated and the page is loaded in onCreateView, and the menu
 * refresh action reloads the same address. onResume sets the about title and clears the subtitle.
 * No ad banner is shown, and the fragment has no list state to refresh.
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

public class ATVAboutFragment extends ATVAbstractFragment {
    private BridafenWebView webView;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(), ATVGoogleAnalyticsScreenEnum.ABOUT);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.atv_fragment_about, container, false);
        initializeUIElements(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitleForActionBar(getResources().getString(R.string.hiddenmenu_item_about));
        setSubTitleForActionBar(null);
    }

    @Override
    protected boolean shouldDisplayAdBanner() {
        return false;
    }

    @Override
    protected void refreshFragmentElements() {
        // Nothing to refresh
    }

    @Override
    public void performMenuItemRefresh() {
        super.performMenuItemRefresh();
        // webView is null until onCreateView has run, so a refresh before that does nothing.
        if (webView != null) {
            webView.loadUrl("http://portal.example/about/?src=app");
        }
    }

    private void initializeUIElements(final View view) {
        webView = (BridafenWebView) view.findViewById(R.id.aboutWebView);
        webView.setParentActivity(getActivity());

        // Wide view port makes the WebView follow the page's viewport meta tag instead of a
        // default layout width.
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning false lets the WebView load every link itself, so navigation stays
                // inside this fragment instead of being handed to another app.
                return false;
            }
        });
        webView.loadUrl("http://portal.example/about/?src=app");
    }
}
