/*
 * Runnable that, when run, calls loadData on the splash screen activity passed to its constructor.
 */
package com.bridafen.ui.activity;

class BridafenSplashscreenLoadDataRunnable implements Runnable {

    final BridafenSplashscreenActivity activity;

    BridafenSplashscreenLoadDataRunnable(BridafenSplashscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadData();
    }
}
