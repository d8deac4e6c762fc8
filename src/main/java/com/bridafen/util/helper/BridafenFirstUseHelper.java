package com.bridafen.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.util.BridafenConstants;
import com.bridafen.util.BridafenLogger;

public class BridafenFirstUseHelper {

	public static final String TAG = BridafenFirstUseHelper.class.getName();

	/**
	 * BridafenAbstractApplication.applicationContext must be set before any method here runs.
	 */
	private static SharedPreferences getSharedPreferences() {
		return BridafenAbstractApplication.applicationContext.getSharedPreferences(BridafenConstants.SHARED_PREF_FILENAME,
				Context.MODE_PRIVATE);
	}

    /**
     * Whether this is the very first time the user is opening the app
     *
     * @return True if it is the first time, false otherwise
     */
    public static boolean isFirstUse() {
        // The counter starts at 0, so this is true only after exactly one call to
        // increaseAppLaunchNumberOfTime. Before any call it is false.
        return getAppLaunchNumberOfTime() == 1;
	}

    /**
     * Gets the number of time the application has been launched
     *
     * @return Number of time the application has been launched
     */
	public static int getAppLaunchNumberOfTime() {
		return getSharedPreferences().getInt(BridafenConstants.SHARED_PREF_APP_LAUNCH_NUMBER_OF_TIME, 0);
	}

    /**
     * Increase the number of time the app has been launched
     */
	public static void increaseAppLaunchNumberOfTime() {
		String debugMessageFormat = "The app is launched for the %s time!";
		// This value only feeds the log message. The stored count is read again below.
		int appNumberLaunchTime = getAppLaunchNumberOfTime() + 1;

		if (appNumberLaunchTime <= 1) {
			BridafenLogger.logDebug(TAG, String.format(debugMessageFormat, "1st"));

		} else if (appNumberLaunchTime == 2) {
			BridafenLogger.logDebug(TAG, String.format(debugMessageFormat, "2nd"));

		} else if (appNumberLaunchTime == 3) {

			BridafenLogger.logDebug(TAG, String.format(debugMessageFormat, "3rd"));

        } else {
			BridafenLogger.logDebug(TAG, String.format(debugMessageFormat, appNumberLaunchTime + "th"));
		}

        // commit() writes synchronously. The value written is the current stored count plus one,
        // e.g. 0 becomes 1.
        getSharedPreferences().edit().putInt(BridafenConstants.SHARED_PREF_APP_LAUNCH_NUMBER_OF_TIME, getAppLaunchNumberOfTime() + 1).commit();
	}

}
