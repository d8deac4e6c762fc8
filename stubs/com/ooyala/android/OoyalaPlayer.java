/*
 * Stand-in for com.ooyala.android.OoyalaPlayer, the video player of the Ooyala Android SDK and its
 * streaming backend, which can't be had here. It takes an embed code and keeps the play state; no
 * stream is fetched and no video is decoded. A play lasts PLAY_LENGTH on the main thread, then
 * PLAY_COMPLETED_NOTIFICATION goes to the observers. Called members only.
 */
package com.ooyala.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Observable;

public class OoyalaPlayer extends Observable {

	public static final String PLAY_COMPLETED_NOTIFICATION = "playCompleted";

	/** Length of every play in ms: without a stream there is no duration to read. */
	public static final long PLAY_LENGTH = 10000L;

	public enum State { INIT, READY, PLAYING, SUSPENDED, COMPLETED }

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			state = State.COMPLETED;
			setChanged();
			notifyObservers(PLAY_COMPLETED_NOTIFICATION);
		}
	};

	private String embedCode;
	private State state = State.INIT;
	private long remaining;
	private long playStart;

	OoyalaPlayer() {
	}

	public void setEmbedCode(String embedCode) {
		this.embedCode = embedCode;
		this.remaining = PLAY_LENGTH;
		this.state = State.READY;
	}

	public String getEmbedCode() {
		return embedCode;
	}

	public State getState() {
		return state;
	}

	public void play() {
		if (state == State.READY) {
			state = State.PLAYING;
			playStart = SystemClock.uptimeMillis();
			handler.postDelayed(completion, remaining);
		}
	}

	/** Stops the clock of a running play, as the SDK does when its activity stops. */
	public void suspend() {
		if (state == State.PLAYING) {
			handler.removeCallbacks(completion);
			remaining -= SystemClock.uptimeMillis() - playStart;
			state = State.SUSPENDED;
		}
	}

	/** Goes on with a suspended play. */
	public void resume() {
		if (state == State.SUSPENDED) {
			state = State.READY;
			play();
		}
	}
}
