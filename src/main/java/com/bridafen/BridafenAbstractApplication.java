/*
 * Application base that, in onCreate, fills the public statics with the context, package name,
 * tablet flag and current network state, then registers itself with the process manager and the
 * connectivity receiver. Their events come back through the two changeEventReceived methods, which
 * each pick one of two protected hooks. By default each hook only logs a debug line, and
 * subclasses override them to react. The statics are set only once onCreate has run, so code
 * reading them must run after it.
 */
package com.bridafen;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.bridafen.util.BridafenLogger;
import com.bridafen.util.listener.BridafenApplicationProcessChangeListener;
import com.bridafen.util.listener.BridafenNetworkConnectivityChangeListener;
import com.bridafen.util.manager.BridafenApplicationProcessManager;
import com.bridafen.util.receiver.BridafenNetworkConnectivityChangeReceiver;
import com.bridafen.R;

/**
 * Base application: keeps the application-wide state in statics and turns the process and
 * network events into the on* hooks below.
 */
public abstract class BridafenAbstractApplication extends Application implements BridafenApplicationProcessChangeListener, BridafenNetworkConnectivityChangeListener {

	/**
	 * Fully qualified class name, used as the log tag by the default hooks.
	 */
	public static final String TAG = BridafenAbstractApplication.class.getName();

	public static Context applicationContext;
	public static String packageName;
	public static boolean isTablet;
	public static boolean isNetworkAvailable;
	public static boolean isApplicationInBackground;
	public static int currentCarouselItemPosition;

	public static int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// BridafenGCMManager reads its preferences through this context, so it must not be used
		// before this line runs.
		applicationContext = getAppContext();
		packageName = getAppPackageName();
		// Read from a boolean resource, so the value follows the resource set chosen for the
		// device configuration.
		isTablet = getResources().getBoolean(R.bool.isTablet);

		NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable, so the flag starts false on a
		// device with no connection.
		isNetworkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();

		// The manager is created from the application context before the listener is added to it
		// on the next line.
		BridafenApplicationProcessManager.createInstance(applicationContext);
		BridafenApplicationProcessManager.getInstance().addListener(this);
		BridafenNetworkConnectivityChangeReceiver.getInstance().addListener(this);
	}

	protected abstract String getAppPackageName();

	protected abstract Context getAppContext();

	@Override
	public void changeEventReceived(BridafenApplicationProcessManager.BridafenApplicationProcessStateType newState) {
		// Any state other than ENTERED_BACKGROUND is taken as leaving the background.
		if (newState == BridafenApplicationProcessManager.BridafenApplicationProcessStateType.ENTERED_BACKGROUND) {
			onApplicationEnteredBackground();
		} else {
			onApplicationRemovedFromBackground();
		}
	}

	@Override
	public void changeEventReceived(BridafenNetworkConnectivityChangeReceiver.BridafenNetworkType newStatus) {
		// Any status other than TURNED_AVAILABLE is reported as connectivity lost.
		if (newStatus == BridafenNetworkConnectivityChangeReceiver.BridafenNetworkType.TURNED_AVAILABLE) {
			onNetworkConnectivityBecameAvailable();
		} else {
			onNetworkConnectivityBecameUnAvailable();
		}
	}

	protected void onApplicationRemovedFromBackground() {
		BridafenLogger.logDebug(TAG, "Application removed from background");
	}

	protected void onApplicationEnteredBackground() {
		BridafenLogger.logDebug(TAG, "Application entered background");
	}

	protected void onNetworkConnectivityBecameAvailable() {
		BridafenLogger.logDebug(TAG, "Network connectivity became available");
	}

	protected void onNetworkConnectivityBecameUnAvailable() {
		BridafenLogger.logDebug(TAG, "Network connectivity became unavailable");
	}
}
