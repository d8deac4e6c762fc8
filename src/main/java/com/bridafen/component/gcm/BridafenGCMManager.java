/*
 * Lazily created singleton that keeps the registration id in the private shared preferences file
 * named by BridafenConstants. It reads and writes that file through the application context stored
 * by BridafenAbstractApplication.
 */
package com.bridafen.component.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.util.BridafenConstants;

/**
 * Holds the GCM sender id and the registration id that BridafenGCMService received, kept in the
 * shared preferences.
 */
public class BridafenGCMManager {

	private static BridafenGCMManager instance;

	public String senderId = BridafenConstants.GCM_SENDER_ID;

	public static BridafenGCMManager getInstance() {
		if (instance == null) {
			instance = new BridafenGCMManager();
		}
		return instance;
	}

	private SharedPreferences getSharedPreferences() {
		return BridafenAbstractApplication.applicationContext.getSharedPreferences(BridafenConstants.SHARED_PREF_FILENAME, Context.MODE_PRIVATE);
	}

	public String getRegistrationId() {
		// Returns an empty string when no id has been stored yet.
		return getSharedPreferences().getString(BridafenConstants.SHARED_PREF_REG_ID, "");
	}

	public void setRegistrationId(String registrationId) {
		// commit writes to disk synchronously on the calling thread.
		getSharedPreferences().edit().putString(BridafenConstants.SHARED_PREF_REG_ID, registrationId).commit();
	}
}
