/*
 * Stand-in for com.google.android.gcm.GCMBroadcastReceiver of Google's old GCM client library
 * (gcm.jar), which is not served. Called members only. Google's push server can't be had: a push
 * arrives as the c2dm intent that server would send, and this receiver hands it to the app's
 * service named by getGCMIntentServiceClassName.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(intent);
		serviceIntent.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(serviceIntent);
	}

	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
