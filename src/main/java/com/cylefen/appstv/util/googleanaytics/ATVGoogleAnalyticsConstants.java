/*
 * Holds the Google Analytics settings (tracking id, dispatch period and log level) and the screen
 * paths sent as tags. Every path starts with GA_BASE_STATS. Paths containing %s are String.format
 * patterns that take one argument, such as an item id or the search text.
 */
package com.cylefen.appstv.util.googleanaytics;

import com.google.analytics.tracking.android.Logger;

public class ATVGoogleAnalyticsConstants {
	public static final String GA_BASE_STATS = "/android-appstv-appstv/statistique/";
	public static final String TRACKING_ID = "UA-XXXXXXXX-X";
	// Local dispatch period for queued hits, in seconds
	public static final int DISPATCH_PERIOD_SECONDS = 20;
	public static final Logger.LogLevel LOG_VERBOSITY = Logger.LogLevel.VERBOSE;

	public static final String HOME = GA_BASE_STATS + "accueil";
	public static final String NEWS_LIST = GA_BASE_STATS + "news";
	/**
	 * Example: formatting this with "42" gives GA_BASE_STATS + "news/fiche/42".
	 */
	public static final String NEWS_DETAIL = GA_BASE_STATS + "news/fiche/%s";
	public static final String VIDEOS_LIST = GA_BASE_STATS + "videos";
	public static final String VIDEOS_CATEGORY = GA_BASE_STATS + "videos/%s";
	public static final String VIDEO_DETAIL = GA_BASE_STATS + "videos/fiche/%s";
	public static final String APPS_LIST = GA_BASE_STATS + "apps";
	public static final String APPS_CATEGORY = GA_BASE_STATS + "apps/%s";
	public static final String APPS_CATEGORIES = GA_BASE_STATS + "apps/categories";
	public static final String APP_DETAIL = GA_BASE_STATS + "apps/fiche/%s";
	/**
	 * Uses the singular "app/" segment, unlike the "apps/" paths above.
	 */
	public static final String APP_DOWNLOAD = GA_BASE_STATS + "app/download/%s";
	public static final String ABOUT = GA_BASE_STATS + "a-propos";
	public static final String SEARCH = GA_BASE_STATS + "recherche";
	public static final String SEARCH_TEXT = GA_BASE_STATS + "recherche/%s";
	public static final String NEWSLETTER = GA_BASE_STATS + "newsletter";
}
