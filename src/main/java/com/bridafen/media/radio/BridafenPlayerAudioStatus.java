/*
 * Playback states, passed between the service and the front end as ordinals inside Handler
 * messages.
 */
package com.bridafen.media.radio;

public enum BridafenPlayerAudioStatus {

	PLAYING, PAUSED, STOPPED, LOADING;
	
	public static BridafenPlayerAudioStatus getStatusFromOrdinal(int statusOrdinal) {
		return BridafenPlayerAudioStatus.values()[statusOrdinal];
	}
}
