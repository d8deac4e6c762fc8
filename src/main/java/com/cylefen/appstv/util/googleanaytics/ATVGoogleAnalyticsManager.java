/*
 * Wraps one Google Analytics tracker in a lazily created singleton and sends an app-view hit for
 * each screen in ATVGoogleAnalyticsScreenEnum. The constructor configures the tracker only if
 * ATVApplication.applicationContext is already set. Otherwise tracker stays null and sendTag only
 * logs a debug message.
 */
package com.cylefen.appstv.util.googleanaytics;

import android.content.Context;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.util.ATVMessageHelper;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class ATVGoogleAnalyticsManager {
	private Tracker tracker;
	private static ATVGoogleAnalyticsManager instance;
	
	/**
	 * The first call fixes the instance for the process, so it should come after
	 * ATVApplication.applicationContext has been set.
	 */
	public static ATVGoogleAnalyticsManager getInstance() {
		if (instance == null) {
			instance = new ATVGoogleAnalyticsManager();
		}
		return instance;
	}
	
	public ATVGoogleAnalyticsManager() {
		if (ATVApplication.applicationContext != null) {
			GoogleAnalytics ga = GoogleAnalytics.getInstance(ATVApplication.applicationContext);
			tracker = ga.getTracker(ATVGoogleAnalyticsConstants.TRACKING_ID);
	
			// Queued hits are dispatched every DISPATCH_PERIOD_SECONDS, which is 20.
			GAServiceManager.getInstance().setLocalDispatchPeriod(ATVGoogleAnalyticsConstants.DISPATCH_PERIOD_SECONDS);
	
			// Set dryRun mode
			ga.setDryRun(false);
	
			// Logs all events
			ga.getLogger().setLogLevel(ATVGoogleAnalyticsConstants.LOG_VERBOSITY);
		}
	}
	
	public void sendTag(Context context, ATVGoogleAnalyticsScreenEnum screen, String ...additionalTagParams) {
		if (tracker == null) {
			ATVMessageHelper.logDebug(ATVGoogleAnalyticsManager.class.getName() + ": Tracker has not been initialized yet. Can't send tag!");
		} else {
			// Fills the screen's %s with the extra params. Extra params beyond the pattern are
			// ignored, and a pattern with %s but no params throws MissingFormatArgumentException.
			// Example: APP_DETAIL with "123" gives GA_BASE_STATS + "apps/fiche/123".
			final String tag = String.format(screen.getTag(), (Object[])additionalTagParams);
			ATVMessageHelper.logDebug(ATVGoogleAnalyticsManager.class.getName() + ": sending tag: " + tag);
			// "&cd" sets the hit's screen name to the formatted path.
			tracker.send(MapBuilder.createAppView().set("&cd", tag).build());
		}
	}
}
