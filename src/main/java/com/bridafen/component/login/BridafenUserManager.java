/*
 * Stores the current user's username and password as two string entries in the app's private
 * shared preferences file, reached through the static application context. registerUser writes
 * both only when neither is empty, optionally hashing the password first with the given algorithm
 * and charset. getUser rebuilds a BridafenUser only when both entries exist, while isLoggedIn
 * checks the username alone. Every write is committed synchronously.
 */
package com.bridafen.component.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.util.BridafenConstants;
import com.bridafen.util.helper.BridafenHelper;

import java.nio.charset.Charset;

/**
 * Uses the shared preferences to load/save the credentials of the current user.
 * 
 */
public class BridafenUserManager {

	private static SharedPreferences getSharedPreferences() {
		return BridafenAbstractApplication.applicationContext.getSharedPreferences(BridafenConstants.SHARED_PREF_FILENAME, Context.MODE_PRIVATE);
	}

	public static String getUsername() {
		return getSharedPreferences().getString(BridafenConstants.SHARED_PREFS_LOGIN_USERNAME, null);
	}

	public static void setUsername(String username) {
		getSharedPreferences().edit().putString(BridafenConstants.SHARED_PREFS_LOGIN_USERNAME, username).commit();
	}

	public static String getPassword() {
		return getSharedPreferences().getString(BridafenConstants.SHARED_PREFS_LOGIN_PASSWORD, null);
	}

	public static void setPassword(String password) {
		getSharedPreferences().edit().putString(BridafenConstants.SHARED_PREFS_LOGIN_PASSWORD, password).commit();
	}

	public static void registerUser(BridafenUser user, String passwordAlgo, Charset passwordEncoding) {
		if (user != null) {
			// The stored password is the hash returned by the helper, not the raw one; a null user
			// does nothing.
			registerUser(user.getUsername(), BridafenHelper.getInstance().hash(user.getPassword(), passwordAlgo, passwordEncoding));
		}
	}

	public static void registerUser(BridafenUser user) {
		if (user != null) {
			registerUser(user.getUsername(), user.getPassword());
		}
	}

	private static void registerUser(String username, String password) {
		// Null or empty values are ignored, so an incomplete user leaves both stored entries
		// untouched rather than replacing just one.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			setUsername(username);
			setPassword(password);
		}
	}

	public static void unregisterUser() {
		getSharedPreferences().edit().remove(BridafenConstants.SHARED_PREFS_LOGIN_USERNAME).commit();
		getSharedPreferences().edit().remove(BridafenConstants.SHARED_PREFS_LOGIN_PASSWORD).commit();
	}

	public static BridafenUser getUser() {
		BridafenUser user = null;

		String username = getUsername();
		String password = getPassword();

		// Returns null unless both entries are present; an empty string written through the
		// setters still counts as present.
		if (username != null && password != null)
			user = new BridafenUser(username, password);

		return user;
	}

	public static boolean isLoggedIn() {
		// An empty username counts as logged out even if a password is stored.
		return !TextUtils.isEmpty(getUsername());
	}

}
