/*
 * Shows the splash layout and supplies the timing and the next-screen intent that the
 * BridafenSplashscreenActivity base uses. When jumpToNextActivity is called, the activity either
 * starts the next activity at once or loads a Facebook interstitial. In the second case the ad
 * listener callbacks lead to startNextActivity, either after the ad is shown and dismissed or
 * after a load error. The hasFinishedLoadingInterstitial flag makes that launch happen at most
 * once, whichever path reaches it first.
 */
package com.cylefen.appstv.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cylefen.appstv.R;
import com.cylefen.appstv.util.ATVConstants;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.ATVMessageHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bridafen.ui.activity.BridafenSplashscreenActivity;

/**
 * Main activity extending from the abstract <code>BridafenSplashscreenActivity</code>.
 * Inflate a splashscreen layout while performing some operations to prepare
 * the application and terminates by launching the main activity.
 * Implements <code>InterstitialAdListener</code> to show an interstitial
 * at the beginning of the app, after the splashscreen.
 * 
 * @see com.bridafen.ui.activity.BridafenSplashscreenActivity
 *
 */
public class ATVSplashscreenActivity extends BridafenSplashscreenActivity implements InterstitialAdListener {

	/** the time to inflate the content view */
	private static final int CONTENTVIEW_INFLATING_TIME = 500;

	/** flag to check if the next activity has been launched */
	private Boolean hasFinishedLoadingInterstitial = false;

	/** facebook interstitial */
	private com.facebook.ads.InterstitialAd interstitialAd;

	// =======================================================
	// Activity life cycle
	// =======================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.atv_activity_splashscreen);
		
		// Created here, before jumpToNextActivity can call loadAd on it. This activity is the
		// listener, so load, error and dismissal all come back to the methods below.
		this.interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		this.interstitialAd.setAdListener(this);
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		if (this.interstitialAd != null) {
			// Releases the ad when the activity is destroyed, whether or not it was ever loaded or
			// shown.
			this.interstitialAd.destroy();
		}
	}

	// =======================================================
	// BridafenSplashscreenActivity
	// =======================================================

	@Override
	protected long getContentViewInflatingTime() {
		return CONTENTVIEW_INFLATING_TIME;
	}

	@Override
	protected long getSplashscreenMinimumDuration() {
		// Minimum splash time in milliseconds: 0 when the constant says to skip the delay,
		// otherwise 3000.
		return (ATVConstants.SHOULD_IGNORE_SPLASHSCREEN_DELAY)
				? 0
				: 3000;
	}

	@Override
	protected Intent getNextActivityIntent() {
		
		Intent nextIntent = new Intent(ATVSplashscreenActivity.this,
				ATVHelper
						.getInstance()
						.getMainActivityClass());
		
		// The "com.parse.Data" extra is copied to the next intent only when the launching intent
		// carries it. Each step is null-checked because the splash may be started without any
		// extras.
		if (this.getIntent() != null && this.getIntent().getExtras() != null
				&& this.getIntent().getExtras().getSerializable("com.parse.Data") != null) {
			nextIntent.putExtra("com.parse.Data",
					this.getIntent().getExtras().getSerializable("com.parse.Data"));
		}
		
		return nextIntent;
	}
	
	@Override
	protected void jumpToNextActivity() {
		
		if (ATVConstants.SHOULD_IGNORE_STARTUP_INTERSTITIAL) {
			this.startNextActivity();
		} else {
			// Loading is asynchronous, so navigation continues from onAdLoaded or onError, not
			// here.
			this.interstitialAd.loadAd();
		}
	}
	
	@Override
	protected void startNextActivity() {
		
		// The first call sets the flag and launches. Any later call, such as a dismissal that
		// arrives after the screen has already moved on, finds the flag true and does nothing.
		synchronized (this.hasFinishedLoadingInterstitial) {
			if (!this.hasFinishedLoadingInterstitial) {
				this.hasFinishedLoadingInterstitial = true;
				super.startNextActivity();
			}
		}
	}

	// =======================================================
	// InterstitialAdListener
	// =======================================================

	@Override
	public void onInterstitialDismissed(Ad ad) {
		startNextActivity();
	}

	@Override
	public void onError(Ad ad, AdError adError) {

		ATVMessageHelper.logDebug("Interstitial loading failed: " + adError);
		startNextActivity();
	}

	@Override
	public void onAdLoaded(Ad ad) {

		ATVMessageHelper.logDebug("Interstitial loading completed");
		
		if (this.interstitialAd != null) {
			this.interstitialAd.show();
		} else {
			// Without an ad object there is nothing to show, so the next activity starts directly.
			this.startNextActivity();
		}
	}

	/**
	 * Clicks and display need no action; the next activity waits for onInterstitialDismissed.
	 */
	@Override
	public void onAdClicked(Ad ad) {
		// do nothing
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		// do nothing		
	}
}
