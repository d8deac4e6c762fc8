/*
 * Stand-in for com.ooyala.android.OoyalaPlayerControls, the on-screen controls of the Ooyala
 * Android SDK's player. It keeps whether they show; nothing is drawn. Called members only.
 */
package com.ooyala.android;

public class OoyalaPlayerControls {

	private boolean showing;

	OoyalaPlayerControls() {
	}

	public boolean isShowing() {
		return showing;
	}

	public void show() {
		showing = true;
	}

	public void hide() {
		showing = false;
	}
}
