/*
 * Turns connectivity broadcasts into two edge events for registered listeners. onReceive reads the
 * network-info and no-connectivity extras, compares them with the shared flag
 * BridafenAbstractApplication.isNetworkAvailable, fires an event when that flag changes, and then
 * updates the flag. Listeners are kept in a static list shared by every instance. getInstance
 * supplies a singleton for registration, and onReceive adopts the receiving instance as that
 * singleton if none exists yet.
 */
package com.bridafen.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.util.BridafenLogger;
import com.bridafen.util.listener.BridafenNetworkConnectivityChangeListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Check for network connectivity changes in order to notify listeners to react to the network
 * reconnection
 */
public class BridafenNetworkConnectivityChangeReceiver extends BroadcastReceiver {

    private static BridafenNetworkConnectivityChangeReceiver instance;

    /**
     * Static, so listeners added through any instance are notified by whichever instance receives
     * the broadcast. Copy-on-write lets the loop in fireChangeEvent run while a listener adds or
     * removes itself.
     */
    private static final CopyOnWriteArrayList<BridafenNetworkConnectivityChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Retrieve singleton instance of this receiver
     *
     * @return singleton instance
     */
    public static BridafenNetworkConnectivityChangeReceiver getInstance() {
        if (null == instance) {
            instance = new BridafenNetworkConnectivityChangeReceiver();
        }

        return instance;
    }

    /**
     * Add listener to notifications list
     *
     * @param networkConnectivityChangeListener notification listener
     */
    public void addListener(final BridafenNetworkConnectivityChangeListener networkConnectivityChangeListener) {
        // The contains check prevents duplicates, so each listener is called once per event.
        if (!listeners.contains(networkConnectivityChangeListener)) {
            listeners.add(networkConnectivityChangeListener);
        }
    }

    /**
     * Remove listener from notifications
     *
     * @param networkConnectivityChangeListener notification listener
     */
    public void removeListener(final BridafenNetworkConnectivityChangeListener networkConnectivityChangeListener) {
        if (listeners.contains(networkConnectivityChangeListener)) {
            listeners.remove(networkConnectivityChangeListener);
        }
    }

    /**
     * Trigger listeners for network connectivity changes
     *
     * @param networkType network type
     */
    private void fireChangeEvent(final BridafenNetworkType networkType) {
        for (BridafenNetworkConnectivityChangeListener networkConnectivityChangeListener : listeners) {
            networkConnectivityChangeListener.changeEventReceived(networkType);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A receiver created by the system before getInstance was ever called becomes the
        // singleton here.
        if (null == instance) {
            instance = this;
        }

        BridafenLogger.logDebug(getClass().getName(), "Network connectivity change");

        if (intent.getExtras() != null) {
            final NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

            // Fires only when the flag goes from false to true. For example, with the flag false,
            // a CONNECTED broadcast fires once and a second CONNECTED broadcast only logs "already
            // available".
            if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                BridafenLogger.logDebug(getClass().getName(), "Network " + ni.getTypeName() + " connected");

                if (BridafenAbstractApplication.isNetworkAvailable) {
                    BridafenLogger.logDebug(getClass().getName(), "Network is already available");
                } else {
                    BridafenLogger.logDebug(getClass().getName(), "Network just became available");

                    // In the background no event fires, but the flag is still set to true below,
                    // so that reconnection is never announced later.
                    if (!BridafenAbstractApplication.isApplicationInBackground) {
                        fireChangeEvent(BridafenNetworkType.TURNED_AVAILABLE);
                    }
                }

                BridafenAbstractApplication.isNetworkAvailable = true;
            }

            // This check is independent of the CONNECTED branch, so both can run on one broadcast.
            // Unlike the available event, the unavailable event fires even when the app is in the
            // background.
            if (intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                BridafenLogger.logDebug("NetworkConnectivityChangeReceiver", "There's no network connectivity");

                if (BridafenAbstractApplication.isNetworkAvailable) {
                    BridafenLogger.logDebug("NetworkConnectivityChangeReceiver", "Network just became unavailable");
                    fireChangeEvent(BridafenNetworkType.TURNED_UNAVAILABLE);
                }else{
                    BridafenLogger.logDebug("NetworkConnectivityChangeReceiver", "Network is already unavailable");
                }

                BridafenAbstractApplication.isNetworkAvailable = false;
            }
        }
    }

    /**
     * Network type enum
     */
    public enum BridafenNetworkType {
        TURNED_AVAILABLE /* Network just became available */,
        TURNED_UNAVAILABLE /* Network just became unavailable */
    }
}
