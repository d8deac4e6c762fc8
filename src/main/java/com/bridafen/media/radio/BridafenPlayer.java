/*
 * Binds to the radio service through initRadioPlayer and, once the binder arrives, registers two
 * handlers with it: one turns status ordinals into local status changes, the other forwards the
 * streaming manager's error messages to observers. Until onServiceConnected runs, radioPlayer is
 * null; startPlaying then does nothing, while the other delegating methods call it directly, so
 * they need the connection first. Status is kept here and reported only when it differs from the
 * last value. Subclasses supply the notification icon, which is handed to the service at connect
 * time.
 */
package com.bridafen.media.radio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bridafen.media.radio.impl.StreamingManagerImpl;

import java.util.Observable;

/**
 * Observable front end for the bound BridafenRadioPlayer service. Observers receive a
 * BridafenPlayerAudioStatus on each status change, or PLAYER_ERROR_KEY when the player reports an
 * error.
 */
public abstract class BridafenPlayer extends Observable {

	public static final String PLAYER_ERROR_KEY = "playerErrorKey";

	private BridafenPlayerAudioStatus status = BridafenPlayerAudioStatus.STOPPED;

	private BridafenRadioPlayer radioPlayer;

	/**
	 * msg.what carries a status ordinal sent by the service; for example, 1 decodes to PAUSED, and
	 * setStatus then drops it if it equals the current status.
	 */
	private final Handler radioPlayerStatusHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			setStatus(BridafenPlayerAudioStatus.getStatusFromOrdinal(msg.what));
		}
	};

	private final Handler playerErrorHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only the manager's error code is forwarded, and observers get the PLAYER_ERROR_KEY
			// string alone; the error codes in arg1 and arg2 are not passed on.
			if (msg.what == StreamingManagerImpl.PLAYER_ERROR_HANDLE_MESSAGE) {
				setChanged();
				notifyObservers(PLAYER_ERROR_KEY);
			}
		}
	};

	private final ServiceConnection playerServiceConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {
			radioPlayer = ((BridafenRadioPlayer.LocalBinder) service)
					.getService();
			// The icon has to be in place before playback starts, because the service reads it
			// when it builds its notification.
			radioPlayer.setNotificationIcon(getNotificationIcon());
			radioPlayer.addHandler(radioPlayerStatusHandler);
			radioPlayer.addErrorHandler(playerErrorHandler);
		}

		public void onServiceDisconnected(ComponentName className) {
			// With the reference cleared, startPlaying becomes a no-op until the service is bound
			// again.
			radioPlayer = null;
		}
	};

	public void startPlaying(String audioURL, boolean reconnect,
			Intent notificationTarget, String notificationTitle,
			String notificationText) {
		if (radioPlayer != null) {
			radioPlayer.startPlaying(audioURL, reconnect, notificationTarget,
					notificationTitle, notificationText);
		}
	}

	public abstract int getNotificationIcon();

	/**
	 * @return the status
	 */
	public BridafenPlayerAudioStatus getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(BridafenPlayerAudioStatus status) {
		// setChanged is required here because Observable.notifyObservers does nothing unless the
		// changed flag is set.
		if (this.status != status) {
			this.status = status;
			setChanged();
			notifyObservers(status);
		}
	}

	public boolean isPlaying() {
		return radioPlayer.isPlaying();
	}

	public Boolean isPaused() {
		return getStatus() == BridafenPlayerAudioStatus.PAUSED;
	}

	/**
	 * BIND_AUTO_CREATE creates the service if it is not running. The binder arrives later through
	 * playerServiceConnection, not during this call.
	 */
	public void initRadioPlayer(Context context) {
		context.bindService(new Intent(context, BridafenRadioPlayer.class),
				playerServiceConnection, Context.BIND_AUTO_CREATE);
	}

	public BridafenRadioPlayer getRadioPlayer() {
		return radioPlayer;
	}

	/**
	 * Locks this wrapper and then the service object; the service's own synchronized methods use
	 * that same service monitor.
	 */
	public synchronized void stop() {
		synchronized (radioPlayer) {
			radioPlayer.stopPlaying();
		}
	}

	public synchronized void play() {
		synchronized (radioPlayer) {
			radioPlayer.startPlaying();
		}
	}

	public synchronized int getPlayerPlayingPercent() {
		synchronized (radioPlayer) {
			return radioPlayer.getPlayingPercent();
		}
	}

	/**
	 * The value goes unchanged to MediaPlayer.seekTo, which takes milliseconds, and the manager
	 * applies it only while audio is playing.
	 */
	public void setPlayerSeekTo(int sec) {
		synchronized (radioPlayer) {
			radioPlayer.seekTo(sec);
		}
	}

	public int getPlayerDuration() {
		synchronized (radioPlayer) {
			return radioPlayer.getDuration();
		}
	}

	public int getPlayerCurrentPosition() {
		synchronized (radioPlayer) {
			return radioPlayer.getCurrentPosition();
		}
	}

	public void pause() {
		// Stopping goes through the service, which pauses the underlying MediaPlayer and reports
		// STOPPED; PAUSED is queued after that report, so resume() plays again.
		if (isPlaying()) {
			stop();
			radioPlayerStatusHandler.sendEmptyMessage(BridafenPlayerAudioStatus.PAUSED.ordinal());
		}
	}

	/**
	 * Only a PAUSED status resumes; a player the service reported as STOPPED stays stopped.
	 */
	public void resume() {
		if (isPaused()) {
			play();
		}
	}

}
