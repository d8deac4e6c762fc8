/*
 * Handles GCM callbacks passed on by the library's intent service base class. Each callback is
 * logged. A successful registration stores the new id on the shared BridafenGCMManager singleton.
 * Each message is handed to the empty onPushMessageReceived hook, which subclasses can override to
 * act on pushes.
 */
package com.bridafen.component.gcm;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.bridafen.util.BridafenLogger;

public class BridafenGCMService extends GCMBaseIntentService {

	/*
	 * Attributes
	 */

	private static final String TAG = "BridafenGCMService";

	/*
	 * Constructor
	 */

	public BridafenGCMService() {
		// The sender id is read from the manager singleton when the service is constructed, so the
		// manager must hold it before the service first starts.
		super(BridafenGCMManager.getInstance().senderId);

		BridafenLogger.logDebug(TAG, "BridafenGCMService is initializing...");
	}

	/*
	 * Methods
	 */

	@Override
	protected void onError(Context context, String errorId) {
		BridafenLogger.logDebug(TAG, "BridafenGCMService received an error: " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent payload) {
		BridafenLogger.logDebug(TAG, "BridafenGCMService received a message: " + payload.getExtras().toString());

		onPushMessageReceived(payload);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		BridafenLogger.logDebug(TAG, "BridafenGCMService is now registered: " + registrationId);
		// Storing the id on the singleton makes it available to the rest of the app once
		// registration completes.
		BridafenGCMManager.getInstance().setRegistrationId(registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		BridafenLogger.logDebug(TAG, "BridafenGCMService is now unregistered: " + registrationId);
	}

	/*
	 * Custom methods
	 */

	protected void onPushMessageReceived(Intent payload) {

	}
}
