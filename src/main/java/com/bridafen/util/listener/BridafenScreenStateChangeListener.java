package com.bridafen.util.listener;

import com.bridafen.util.receiver.BridafenScreenStateChangeReceiver;

public interface BridafenScreenStateChangeListener {

	/**
	 * Implemented to receive the new BridafenScreenStateType from BridafenScreenStateChangeReceiver.
	 */
	public void changeEventReceived(BridafenScreenStateChangeReceiver.BridafenScreenStateType newStatus);
}
