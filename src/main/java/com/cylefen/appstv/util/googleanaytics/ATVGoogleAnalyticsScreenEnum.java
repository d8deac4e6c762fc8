/*
 * Lists the trackable screens, each tied to one path from ATVGoogleAnalyticsConstants.
 * ATVGoogleAnalyticsManager.sendTag formats getTag() with its extra arguments, so NEWS_DETAIL,
 * VIDEOS_CATEGORY, VIDEO_DETAIL, APPS_CATEGORY, APP_DETAIL, APP_DOWNLOAD and SEARCH_TEXT each need
 * one argument.
 */
package com.cylefen.appstv.util.googleanaytics;

public enum ATVGoogleAnalyticsScreenEnum {
	HOME(ATVGoogleAnalyticsConstants.HOME),
	NEWS_LIST(ATVGoogleAnalyticsConstants.NEWS_LIST),
	NEWS_DETAIL(ATVGoogleAnalyticsConstants.NEWS_DETAIL),
	VIDEOS_LIST(ATVGoogleAnalyticsConstants.VIDEOS_LIST),
	VIDEOS_CATEGORY(ATVGoogleAnalyticsConstants.VIDEOS_CATEGORY),
	VIDEO_DETAIL(ATVGoogleAnalyticsConstants.VIDEO_DETAIL),
	APPS_CATEGORY(ATVGoogleAnalyticsConstants.APPS_CATEGORY),
	APPS_CATEGORIES(ATVGoogleAnalyticsConstants.APPS_CATEGORIES),
	APP_DETAIL(ATVGoogleAnalyticsConstants.APP_DETAIL),
	APP_DOWNLOAD(ATVGoogleAnalyticsConstants.APP_DOWNLOAD),
	ABOUT(ATVGoogleAnalyticsConstants.ABOUT),
	SEARCH(ATVGoogleAnalyticsConstants.SEARCH),
	SEARCH_TEXT(ATVGoogleAnalyticsConstants.SEARCH_TEXT),
	NEWSLETTER(ATVGoogleAnalyticsConstants.NEWSLETTER);
	
	private String tag;
	
	private ATVGoogleAnalyticsScreenEnum(String tag) {
		this.tag = tag;
	}
	
	public String getTag() {
		return tag;
	}
}
