package com.bridafen.media.radio;

/**
 * Callbacks from StreamingManagerImpl to BridafenRadioPlayer.
 */
public interface RadioPlayerStateListener {

	/**
	 * When on_error is true, the service restarts the same stream. When it is false, playback
	 * stays stopped.
	 */
	public void playerStopped(String player_url, boolean on_error);
	
	public void playerStarted(String player_url);
	
}
