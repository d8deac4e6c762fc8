/*
 * A bound service that owns the shared streaming manager, shows a status-bar notification while
 * audio plays, and pauses playback around phone calls. startPlaying stores the stream and
 * notification data and builds a state listener. It then sets up the manager the first time, or
 * sets it up again when the URL changes or a reconnect is asked, and starts it. The manager calls
 * back through that listener, which updates the playing flag and the notification and sends a
 * status ordinal to every registered view handler. The call listener reuses the stored stream data
 * to restart once a call ends.
 */
package com.bridafen.media.radio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bridafen.media.radio.impl.StreamingManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class BridafenRadioPlayer extends Service {

	public static final int PLAYER_NOTIFICATION_ID = 0;

	private NotificationManager mNM;

	private TelephonyManager mTelephonyManager;

	private final IBinder mBinder = new LocalBinder();

	/**
	 * Set only when a call stopped playback, so the idle state restarts only streams that a call
	 * interrupted.
	 */
	private boolean pausedForCall = false;

	private boolean playing = false;

	private String playingStream = null;

	private List<Handler> myViewUpdateHandlers;

	private List<Handler> errorHandlers;

	/**
	 * Notification's icon
	 */
	private int notificationIcon = 0;

	private Notification notification;

	private Intent notificationTargetIntent;

	private String notificationText; // Text in Status Bar

	private String notificationTitle;

	private PhoneStateListener callStateListener;

	private class RadioPlayerCallStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// The restart passes reconnect true, so the manager is released and set up again
				// on the stored URL.
				if (pausedForCall) {
					pausedForCall = false;
					Log.d(getClass().getName(),
							"Back from call, should play again!");
					startPlaying(playingStream, true,
							notificationTargetIntent, notificationTitle,
							notificationText);
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				// Ringing and off-hook are handled alike. If ringing already stopped playback,
				// playing is false at off-hook, so the flag stays set and stopPlaying is not
				// called a second time.
				if (isPlaying()) {
					pausedForCall = true;
					stopPlaying();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (isPlaying()) {
					pausedForCall = true;
					stopPlaying();
				}
				break;
			}
		}

	}

	/**
	 * Once created, it lives as long as the service; its URL and listener are replaced only when
	 * startPlaying takes the reset branch.
	 */
	protected StreamingManagerImpl player;

	/**
	 * This is a same-process binder: clients cast to it and call the service object directly.
	 */
	public class LocalBinder extends Binder {
		public BridafenRadioPlayer getService() {
			return BridafenRadioPlayer.this;
		}
	}

	@Override
	public void onCreate() {
		myViewUpdateHandlers = new ArrayList<Handler>();
		errorHandlers = new ArrayList<Handler>();
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		callStateListener = new RadioPlayerCallStateListener();
		// The listener registered here is removed with LISTEN_NONE in onDestroy.
		mTelephonyManager.listen(callStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		mTelephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public void addHandler(Handler handler) {
		myViewUpdateHandlers.add(handler);
	}

	/**
	 * Error handlers reach the manager only when startPlaying first creates it, so handlers added
	 * after that are never passed on.
	 */
	public void addErrorHandler(Handler handler) {
		errorHandlers.add(handler);
	}

	public synchronized void startPlaying(String audioURL, boolean reconnect,
			Intent notificationTarget, String notificationTitle,
			String notificationText) {
		// Playback is stopped first, so a new stream or reset never starts over audio that is
		// still running.
		if (isPlaying()) {
			stopPlaying();
		}
		// A null or empty URL only stops current playback; no status is sent and nothing is
		// stored.
		if (audioURL != null && audioURL.length() != 0) {
			// Notify view that we're started loading
			for (Handler handler : myViewUpdateHandlers) {
				// Handlers receive the enum ordinal, which
				// BridafenPlayerAudioStatus.getStatusFromOrdinal decodes.
				handler.sendEmptyMessage(BridafenPlayerAudioStatus.LOADING
						.ordinal());
			}
			// Check do we want to reset stream
			boolean reset = false;
			// A call with the same URL and reconnect false reuses the existing MediaPlayer and
			// just resumes it. A different URL, or reconnect true, releases the player and
			// prepares the stream again.
			if (reconnect) {
				reset = true;
			} else if (!audioURL.equals(playingStream)) {
				reset = true;
			}
			// Set variables
			this.playingStream = audioURL;
			this.notificationTargetIntent = notificationTarget;
			// notificationTarget must not be null. setFlags replaces any flags the caller set, and
			// CLEAR_TOP is then added on top.
			this.notificationTargetIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.notificationTargetIntent
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.notificationTitle = notificationTitle;
			this.notificationText = notificationText;
			RadioPlayerStateListener player_state_listener = new RadioPlayerStateListener() {

				@Override
				public void playerStopped(String player_url, boolean on_error) {
					// After an error stop it reconnects with the stored stream and notification
					// data by going back through startPlaying with reconnect true.
					playing = false;
					mNM.cancel(PLAYER_NOTIFICATION_ID); 
					for (Handler handler : myViewUpdateHandlers) {
						handler.sendEmptyMessage(BridafenPlayerAudioStatus.STOPPED
								.ordinal());
					}
					if (on_error) {
						Log.d(getClass().getName(),
								"Stopped on Error, restarting");
						startPlaying(BridafenRadioPlayer.this.playingStream, true,
								BridafenRadioPlayer.this.notificationTargetIntent,
								BridafenRadioPlayer.this.notificationTitle,
								BridafenRadioPlayer.this.notificationText);
					}
				}

				@Override
				public void playerStarted(String player_url) {
					// The notification is built from the stored fields, not from player_url, and
					// it is shown again on each start.
					playing = true;
					showNotification(BridafenRadioPlayer.this.notificationTitle,
							BridafenRadioPlayer.this.notificationText,
							BridafenRadioPlayer.this.notificationTargetIntent);
					for (Handler handler : myViewUpdateHandlers) {
						handler.sendEmptyMessage(BridafenPlayerAudioStatus.PLAYING
								.ordinal());
					}
				}
			};

			// Set once per service
			if (player == null) {
				// getInstance returns one process-wide manager, so every user in the process
				// shares its MediaPlayer.
				player = StreamingManagerImpl.getInstance();
				player.setUp(playingStream, player_state_listener);
				for (Handler handler : errorHandlers) {
					player.addErrorHandler(handler);
				}
			}
			// Reset media player if needed
			else if (reset) {
				// Releasing sets the manager's MediaPlayer to null, so the next start builds a new
				// one on the init thread.
				player.releaseMediaPlayer();
				player.setUp(playingStream, player_state_listener);
			}
			startPlaying();
		}
	}

	/**
	 * The manager pauses only if its MediaPlayer is actually playing. That pause calls
	 * playerStopped, which cancels the notification and sends STOPPED to the views.
	 */
	public synchronized void stopPlaying() {
		Log.d(getClass().getName(), "Stop Playing");
		playing = false;
		if (player != null) {
			player.stop();
		}
	}

	/*
	 * Starts the streaming manager, if one has been set up
	 */
	public synchronized void startPlaying() {
		Log.d(getClass().getName(), "Start Playing");
		// playing becomes true before the stream is prepared; playerStarted sets it again once the
		// manager reports a start.
		playing = true;
		if (player != null) {
			synchronized (player) {
				player.start();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void showNotification(String notificationTitle,
			String notificationMessage, Intent intent) {

		// The ticker joins title and message with " : ", so a title "Radio" and message "Live"
		// give "Radio : Live".
		notification = new Notification(getNotificationIcon(),
				notificationTitle + " : " + notificationMessage,
				System.currentTimeMillis());
		// The intent is the stored notificationTargetIntent, so these flags replace the NEW_TASK
		// and CLEAR_TOP flags that startPlaying set on it.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_CANCEL_CURRENT cancels any earlier pending intent for this request, so the new
		// intent's contents apply.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(this, notificationTitle,
				notificationMessage, contentIntent);
		// Because of the fixed id, each start replaces the same notification, and playerStopped
		// cancels it by that id.
		mNM.notify(PLAYER_NOTIFICATION_ID, notification);

	}

	public boolean isPlaying() {
		return playing;
	}

	public String getPlayingStream() {
		return playingStream;
	}

	/**
	 * This accessor and the ones below, except getCurrentPosition, need the manager, which exists
	 * only after a startPlaying call with a non-empty URL.
	 */
	public MediaPlayer getMediaPlayer() {
		return player.getMediaPlayer();
	}

	public String getNotificationTitle() {
		return notificationTitle;
	}

	public String getNotificationText() {
		return notificationText;
	}

	public int getNotificationIcon() {
		return notificationIcon;
	}

	public void setNotificationIcon(int notificationIcon) {
		this.notificationIcon = notificationIcon;
	}

	public int getPlayingPercent() {
		return player.getPlayingPercent();
	}

	public void seekTo(int sec) {
		player.seekTo(sec);
	}

	public int getDuration() {
		return player.getDuration();
	}

	public int getCurrentPosition() {
		// No manager is set up before the first startPlaying.
		return (player != null) ? player.getStreamingCurrentPosition() : 0;
	}

}
