package com.bridafen.util.listener;

import com.bridafen.util.receiver.BridafenNetworkConnectivityChangeReceiver;

public interface BridafenNetworkConnectivityChangeListener {

	/**
	 * Implemented to receive the new BridafenNetworkType from BridafenNetworkConnectivityChangeReceiver.
	 */
	public void changeEventReceived(BridafenNetworkConnectivityChangeReceiver.BridafenNetworkType newStatus);
}
