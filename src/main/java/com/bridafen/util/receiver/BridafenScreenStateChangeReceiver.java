package com.bridafen.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridafen.util.listener.BridafenScreenStateChangeListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Check for screen on/off changes
 */
public class BridafenScreenStateChangeReceiver extends BroadcastReceiver {

    private static BridafenScreenStateChangeReceiver instance;

    /**
     * Static and copy-on-write, so all instances share it and listeners may unregister during a
     * callback.
     */
    private static final CopyOnWriteArrayList<BridafenScreenStateChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Retrieve singleton instance of this receiver
     *
     * @return singleton instance
     */
    public static BridafenScreenStateChangeReceiver getInstance() {
        if (instance == null) {
            instance = new BridafenScreenStateChangeReceiver();
        }

        return instance;
    }

    /**
     * Add listener to notifications list
     *
     * @param screenStateChangeListener notification listener
     */
    public void addListener(final BridafenScreenStateChangeListener screenStateChangeListener) {
        // Prevents one listener from being notified twice per event.
        if (!listeners.contains(screenStateChangeListener)) {
            listeners.add(screenStateChangeListener);
        }
    }

    /**
     * Remove listener from notifications
     *
     * @param screenStateChangeListener notification listener
     */
    public void removeListener(final BridafenScreenStateChangeListener screenStateChangeListener) {
        if (listeners.contains(screenStateChangeListener)) {
            listeners.remove(screenStateChangeListener);
        }
    }

    /**
     * Trigger listeners for screen state changes
     *
     * @param screenStateType state type
     */
    private void fireChangeEvent(final BridafenScreenStateType screenStateType) {
        // Iterates a snapshot in registration order.
        for (BridafenScreenStateChangeListener screenStateChangeListener : listeners) {
            screenStateChangeListener.changeEventReceived(screenStateType);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (instance == null) {
            // A system-created receiver takes the singleton slot if it is still empty.
            instance = this;
        }

        // Only screen on and off dispatch an event. Any other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            fireChangeEvent(BridafenScreenStateType.TURNED_OFF);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            fireChangeEvent(BridafenScreenStateType.TURNED_ON);
        }
    }

    /**
     * Screen state enum
     */
    public enum BridafenScreenStateType {
        TURNED_ON /* Screen just turned on */,
        TURNED_OFF /* Screen just turned off */
    }
}
