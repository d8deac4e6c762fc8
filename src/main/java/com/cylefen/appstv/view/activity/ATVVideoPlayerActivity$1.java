package com.cylefen.appstv.view.activity;

import android.view.View;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerControls;
import com.ooyala.android.OptimizedOoyalaPlayerLayoutController;

/*
 * have a listener to show and hide the controls on click.
 * Implement OnClickListener
 */
class ATVVideoPlayerActivity$1 implements View.OnClickListener {
	
	final ATVVideoPlayerActivity activity;
	final OptimizedOoyalaPlayerLayoutController playerLayoutController;
	
	ATVVideoPlayerActivity$1(final ATVVideoPlayerActivity activity, final OptimizedOoyalaPlayerLayoutController playerLayoutController) {
		this.activity = activity;
		this.playerLayoutController = playerLayoutController;
	}
	
	@Override
	public void onClick(View v) {
		
		OoyalaPlayerControls controls = playerLayoutController.getControls();
		OoyalaPlayer player = this.activity.player;

		// Toggles only when both a player and controls exist. A RuntimeException thrown while
		// toggling is ignored, and the click then has no effect.
		try {
			if (player != null && controls != null)
				if (controls.isShowing())
					controls.hide();
				else
					controls.show();
		} catch (RuntimeException ex) {
		}
		return;
	}
}
