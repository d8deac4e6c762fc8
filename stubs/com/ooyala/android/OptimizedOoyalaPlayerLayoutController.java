/*
 * Stand-in for com.ooyala.android.OptimizedOoyalaPlayerLayoutController, which in the Ooyala
 * Android SDK puts a player and its controls into the app's layout. Here it holds the stand-in
 * player and controls and draws nothing into the layout. Called members only.
 */
package com.ooyala.android;

import android.widget.FrameLayout;

public class OptimizedOoyalaPlayerLayoutController {

	private final OoyalaPlayer player = new OoyalaPlayer();
	private final OoyalaPlayerControls controls = new OoyalaPlayerControls();

	public OptimizedOoyalaPlayerLayoutController(FrameLayout layout) {
	}

	public OoyalaPlayer getPlayer() {
		return player;
	}

	public OoyalaPlayerControls getControls() {
		return controls;
	}
}
