/*
 * Gets a player from an OptimizedOoyalaPlayerLayoutController built on the layout and starts it on
 * the intent's embed code. Two events lead to leavePlayer(): the player's completion notification,
 * which arrives through the Observer callback, and the back key. leavePlayer() hands the parcelled
 * related-app list to ATVHelper and then finishes the activity. The player is suspended in onStop
 * and resumed in onRestart. A static nested click listener reads the activity's player field and
 * the controller's controls on each tap.
 */
package com.cylefen.appstv.view.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;
import com.cylefen.appstv.util.ATVHelper;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerControls;
import com.ooyala.android.OptimizedOoyalaPlayerLayoutController;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Plays the embed code given by ATVHelper.openVideoPlayer in the Ooyala player. A tap toggles the
 * controls. When the play ends, or the user goes back, the related apps go on to the promote
 * screen (nothing opens without any).
 */
public class ATVVideoPlayerActivity extends Activity implements Observer {

	OoyalaPlayer player;

	private ArrayList<ATVRelatedAppModel> relatedApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The landscape extra defaults to false, so without it the orientation follows the sensor
		// instead of being locked.
		setRequestedOrientation(getIntent().getBooleanExtra("screenLandscape", false)
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		// May be null when the extra is absent; leavePlayer() passes it on unchanged.
		relatedApps = getIntent().getParcelableArrayListExtra("relatedAppsList");
		setContentView(R.layout.atv_activity_video_player);

		FrameLayout playerLayout = (FrameLayout) findViewById(R.id.videoPlayerLayout);
		OptimizedOoyalaPlayerLayoutController playerLayoutController = new OptimizedOoyalaPlayerLayoutController(playerLayout);
		player = playerLayoutController.getPlayer();
		// Registers this activity so update() receives the player's notifications, including the
		// completion that ends the screen.
		player.addObserver(this);
		playerLayout.setOnClickListener(new ControlsOnClickListener(this, playerLayoutController));

		player.setEmbedCode(getIntent().getStringExtra("embedCode"));
		player.play();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The pair with onRestart works because Android calls onRestart only after onStop, so each
		// resume follows a suspend.
		player.suspend();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		player.resume();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() is not called; leavePlayer() opens the next screen and finishes
		// this one itself.
		leavePlayer();
	}

	@Override
	public void update(Observable observable, Object notification) {
		// Any other notification is ignored, so only a completed play leaves the screen.
		if (OoyalaPlayer.PLAY_COMPLETED_NOTIFICATION.equals(notification)) {
			leavePlayer();
		}
	}

	private void leavePlayer() {
		ATVHelper.getInstance().openRelatedAppsActivity(relatedApps);
		finish();
	}

	/*
	 * have a listener to show and hide the controls on click.
	 * Implement OnClickListener
	 */
	static class ControlsOnClickListener implements View.OnClickListener {

		final ATVVideoPlayerActivity activity;
		final OptimizedOoyalaPlayerLayoutController playerLayoutController;

		ControlsOnClickListener(final ATVVideoPlayerActivity activity, final OptimizedOoyalaPlayerLayoutController playerLayoutController) {
			this.activity = activity;
			this.playerLayoutController = playerLayoutController;
		}

		@Override
		public void onClick(View v) {

			OoyalaPlayerControls controls = playerLayoutController.getControls();
			// Read from the activity on each click, not kept in the listener, so it always sees
			// the field's current value.
			OoyalaPlayer player = this.activity.player;

			try {
				if (player != null && controls != null)
					if (controls.isShowing())
						controls.hide();
					else
						controls.show();
			} catch (RuntimeException ex) {
			}
		}
	}
}
