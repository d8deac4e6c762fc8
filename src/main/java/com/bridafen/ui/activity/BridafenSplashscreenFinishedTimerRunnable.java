/*
 * Runnable that, when run, calls finishedTimer on the splash screen activity passed to its
 * constructor.
 */
package com.bridafen.ui.activity;

class BridafenSplashscreenFinishedTimerRunnable implements Runnable {

    final BridafenSplashscreenActivity activity;

    BridafenSplashscreenFinishedTimerRunnable(BridafenSplashscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishedTimer();
    }
}
