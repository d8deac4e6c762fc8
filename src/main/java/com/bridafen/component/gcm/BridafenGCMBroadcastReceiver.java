/*
 * Hooks the GCM library's broadcast receiver up to this package's intent service by returning its
 * class name, so incoming GCM intents are handled by BridafenGCMService.
 */
package com.bridafen.component.gcm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class BridafenGCMBroadcastReceiver extends GCMBroadcastReceiver {

	/* (non-Javadoc)
	 * @see com.google.android.gcm.GCMBroadcastReceiver#getGCMIntentServiceClassName(android.content.Context)
	 */
	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return BridafenGCMService.class.getName();
	}
	
}
