/*
 * Wraps one MediaPlayer behind a single process-wide instance. start creates and prepares the
 * player on a new thread when none exists, and otherwise resumes it; preparation ends in
 * onPrepared, which calls play. stop pauses only a player that is playing and reports a non-error
 * stop, and completion and setup failures report stops the same way. When the media server dies,
 * the player is rebuilt; two other error kinds are forwarded as messages to the registered error
 * handlers.
 */
package com.bridafen.media.radio.impl;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bridafen.media.radio.RadioPlayerStateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StreamingManagerImpl implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener {

	/**
	 * This is the what code on forwarded error messages, and BridafenPlayer's error handler
	 * matches on it.
	 */
	public static final int PLAYER_ERROR_HANDLE_MESSAGE = 56765;

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static StreamingManagerImpl instance;

	private MediaPlayer mediaPlayer;

	private final List<Handler> errorHandlers = new ArrayList<Handler>();

	private String mediaUrl;

	private RadioPlayerStateListener stateListener;

	public static StreamingManagerImpl getInstance() {
		if (instance == null) {
			instance = new StreamingManagerImpl();
		}
		return instance;
	}

	/**
	 * Only stores the values; a new URL takes effect the next time initPlayer builds a player.
	 */
	public void setUp(String stream_url, RadioPlayerStateListener listener) {
		this.mediaUrl = stream_url;
		this.stateListener = listener;
	}

	public void addErrorHandler(Handler handler) {
		errorHandlers.add(handler);
	}

	private synchronized void initPlayer() {
		Runnable initTask = new Runnable() {

			@Override
			public void run() {
				// An existing player is torn down before a new one is made. onError sets the field
				// to null first, so after a server death this takes the else branch.
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.reset();
					mediaPlayer.release();
					mediaPlayer = new MediaPlayer();

				} else {
					mediaPlayer = new MediaPlayer();
				}

				try {
					synchronized (mediaPlayer) {
						mediaPlayer.setDataSource(mediaUrl);
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mediaPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
										if (stateListener != null) {
											stateListener.playerStopped(
													mediaUrl, false);
										}
									}
								});
						mediaPlayer.setOnPreparedListener(StreamingManagerImpl.this);
						mediaPlayer.setOnErrorListener(StreamingManagerImpl.this);
						// prepareAsync returns at once; onPrepared later calls play, which starts
						// playback.
						mediaPlayer.prepareAsync();
					}
				} catch (Exception e) {
					Log.e(getClass().getName(), "Error " + e.getMessage());
					e.printStackTrace();
					// A setup failure is reported as a plain stop with on_error false, so the
					// service's listener does not reconnect.
					if (stateListener != null) {
						stateListener.playerStopped(mediaUrl, false);
					}
				}
			}
		};
		Thread player_init_thread = new Thread(initTask, "Player Init Thread");
		player_init_thread.start();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		play();
	}

	public synchronized void play() {

		// The listener hears "started" before audio begins; when mediaPlayer is null, the start is
		// even announced before initialisation begins.
		if (stateListener != null) {
			stateListener.playerStarted(mediaUrl);
		}

		if (mediaPlayer == null) {
			initPlayer();
		} else {
			synchronized (mediaPlayer) {
				mediaPlayer.start();
			}
		}
	}

	public int getPlayingPercent() {
		int percent = 0;
		if (mediaPlayer != null) {
			int duration = mediaPlayer.getDuration();
			// Integer division: a 250000 ms duration gives 2500 ms per percent, and a position of
			// 50000 gives 20. A duration under 100 ms, or -1, makes the divisor 0 and reports 0.
			if (duration / 100 != 0) {
				percent = mediaPlayer.getCurrentPosition() / (duration / 100);
			}
		}
		return percent;
	}

	public synchronized void pause() {
		if (stateListener != null) {
			stateListener.playerStopped(mediaUrl, false);
		}
		if (mediaPlayer != null) {
			synchronized (mediaPlayer) {
				mediaPlayer.pause();
			}
		}
	}

	public boolean isPlaying() {
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	/**
	 * A paused player resumes through play, which also tells the listener it started.
	 */
	public void start() {
		if (mediaPlayer == null) {
			initPlayer();
		} else {
			if (!mediaPlayer.isPlaying()) {
				play();
			}
		}
	}

	public void stop() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			pause();
		}
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void releaseMediaPlayer() {
		// The init thread may not have created the player yet.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	/**
	 * Reports 0 whenever the player is not playing, including while it is paused.
	 */
	public int getDuration() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	public void seekTo(int msec) {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.seekTo(msec);
		}
	}

	public String getMediaUrl() {
		return this.mediaUrl;
	}

	public int getStreamingCurrentPosition() {
		if (mediaPlayer != null) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		// When the media server dies, the reference is set to null so that initPlayer builds a
		// fresh player in its else branch.
		if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == what) {
			mediaPlayer = null;
			initPlayer();
		} else {
			// Only these two codes reach the handlers, with what and extra carried in arg1 and
			// arg2; other errors are not forwarded.
			List<Integer> allowedErrors = Arrays.asList(
					MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK,
					MediaPlayer.MEDIA_ERROR_UNKNOWN);
			if (allowedErrors.contains(what)) {
				for (Handler handler : errorHandlers) {
					// A new Message is built for each handler, because a single Message can be
					// queued only once.
					Message message = new Message();
					message.what = PLAYER_ERROR_HANDLE_MESSAGE;
					message.arg1 = what;
					message.arg2 = extra;
					handler.sendMessage(message);
				}
			}
		}
		// Returning false makes MediaPlayer also call the completion listener, which reports a
		// stop to the state listener.
		return false;
	}
}
