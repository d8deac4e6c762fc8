/*
 * Declares three enum constants, LOADING, CONTENT and NETWORK, with no behavior.
 */
package com.bridafen.enums;

public enum BridafenUIState {
	LOADING, CONTENT, NETWORK
}
