package com.bridafen.util.listener;

import com.bridafen.util.manager.BridafenApplicationProcessManager;

/**
 * Implemented to be notified by BridafenApplicationProcessManager when the app enters or leaves the
 * background.
 */
public interface BridafenApplicationProcessChangeListener {

	public void changeEventReceived(BridafenApplicationProcessManager.BridafenApplicationProcessStateType newState);
}
