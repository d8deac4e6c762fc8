package com.bridafen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

/**
 * Splashscreen: shows for at least its minimum duration, then jumps to the next activity.
 */
public abstract class BridafenSplashscreenActivity extends Activity {

	private final Handler handler = new Handler();

	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = SystemClock.uptimeMillis();
		handler.postDelayed(new BridafenSplashscreenLoadDataRunnable(this), getContentViewInflatingTime());
	}

	/**
	 * Time in ms left to the content view to inflate before loadData runs.
	 */
	protected abstract long getContentViewInflatingTime();

	/**
	 * Minimum time in ms the splashscreen shows, counted from onCreate.
	 */
	protected abstract long getSplashscreenMinimumDuration();

	protected abstract Intent getNextActivityIntent();

	/**
	 * Runs once the content view had time to inflate; waits for the rest of the minimum duration.
	 */
	void loadData() {
		long remainingTime = getSplashscreenMinimumDuration() - (SystemClock.uptimeMillis() - startTime);
		handler.postDelayed(new BridafenSplashscreenFinishedTimerRunnable(this), Math.max(0, remainingTime));
	}

	void finishedTimer() {
		if (!isFinishing()) {
			jumpToNextActivity();
		}
	}

	protected void jumpToNextActivity() {
		startNextActivity();
	}

	protected void startNextActivity() {
		startActivity(getNextActivityIntent());
		finish();
	}
}
