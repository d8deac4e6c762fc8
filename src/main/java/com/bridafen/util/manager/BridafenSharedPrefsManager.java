/*
 * Base for app preference storage. Subclasses supply a project prefix, and the preferences file
 * name is that prefix joined by an underscore to the launch-count key constant, so different
 * prefixes get separate files. Inside that file it keeps a launch counter:
 * increaseAppLaunchNumberOfTime adds one and commits, getAppLaunchNumberOfTime reads it with 0 as
 * default, and isFirstUse is true only when the stored count is exactly 1, that is after the first
 * increment.
 */
package com.bridafen.util.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.util.BridafenConstants;
import com.bridafen.util.BridafenLogger;

public abstract class BridafenSharedPrefsManager {

	private final static String TAG = BridafenSharedPrefsManager.class.getName();
	
	protected String getSharedPrefsForKey(String key) {
		// Returns null when the key is absent.
		return getSharedPreferences().getString(key, null);
	}
	
	public SharedPreferences getSharedPreferences() {
		
		return BridafenAbstractApplication.applicationContext
				.getSharedPreferences(
						getPrefixedSharedPrefsConstant(BridafenConstants.SHARED_PREFS_NUMBER_OF_APP_LAUNCHES_KEY),
						Context.MODE_PRIVATE);
	}
	
	/**
	 * Prefixed in case of other apps using same key.
	 */
	private String getPrefixedSharedPrefsConstant(
			String sharedPrefsNumberOfAppLaunchesKey) {
		
		return getSharedPrefsProjectPrefix() + "_" + sharedPrefsNumberOfAppLaunchesKey;
	}
	
	/**
	 * Override to set a prefix for the shared prefs key.
	 */
	protected abstract String getSharedPrefsProjectPrefix();

	public boolean isFirstUse() {
		return getAppLaunchNumberOfTime() == 1;
	}
	
	public int getAppLaunchNumberOfTime() {
		
		return getSharedPreferences().getInt(
				BridafenConstants.SHARED_PREFS_NUMBER_OF_APP_LAUNCHES_KEY, 0);
	}
	
	public void increaseAppLaunchNumberOfTime() {
		
		String message = "The app is launched for the %s time!";
		
		int numberOfTimeLaunched = getAppLaunchNumberOfTime() + 1;
		// Covers the first launch, where a stored 0 becomes 1.
		if(numberOfTimeLaunched <= 1) {
			BridafenLogger.logDebug(TAG, String.format(message, "1st"));
		}
		else if(numberOfTimeLaunched == 2) {
			BridafenLogger.logDebug(TAG, String.format(message, "2nd"));
		}
		else if(numberOfTimeLaunched == 3) {
			BridafenLogger.logDebug(TAG, String.format(message, "3rd"));
		}
		else {
			BridafenLogger.logDebug(TAG, String.format(message, numberOfTimeLaunched+"th"));
		}
		
		// Re-reads the stored count and writes count plus one, the same value as
		// numberOfTimeLaunched; commit writes synchronously.
		getSharedPreferences().edit().putInt(
				BridafenConstants.SHARED_PREFS_NUMBER_OF_APP_LAUNCHES_KEY, getAppLaunchNumberOfTime() + 1)
				.commit();		
	}	
}
