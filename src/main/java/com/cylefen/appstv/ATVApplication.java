/*
 * Starts app-wide services at launch: crash reporting, Parse with keys from string resources, the
 * helper's setup and timer tasks, the ads manager bound to this context, and the Facebook SDK. The
 * inherited lifecycle callbacks then tie the helper's timer tasks to app state. They stop the
 * timers when the app goes to background or the network drops, and relaunch them when the app
 * returns or the network comes back.
 */
package com.cylefen.appstv;

import android.content.Context;

import com.cylefen.appstv.ad.ATVAdsManager;
import com.cylefen.appstv.util.ATVHelper;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.parse.Parse;
import com.bridafen.BridafenAbstractApplication;

import io.fabric.sdk.android.Fabric;

public class ATVApplication extends BridafenAbstractApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        // Parse account config
        Parse.initialize(this, getString(R.string.parseApplicationId), getString(R.string.parseClientKey));

        ATVHelper.getInstance().initialSetup();

        // The helper's timers are launched here after initialSetup; the same launch runs again
        // when the app leaves background or the network returns.
        ATVHelper.getInstance().launchInitialTimerTasks();

        // Create Ads Manager
        ATVAdsManager.createInstance(this);

        // Facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    @Override
    protected String getAppPackageName() {
        return getApplicationContext().getPackageName();
    }

    @Override
    protected Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    protected void onApplicationRemovedFromBackground() {
        super.onApplicationRemovedFromBackground();

        ATVHelper.getInstance().launchInitialTimerTasks();
    }

    @Override
    protected void onApplicationEnteredBackground() {
        super.onApplicationEnteredBackground();

        ATVHelper.getInstance().stopTimerTasks();
    }

    @Override
    protected void onNetworkConnectivityBecameAvailable() {
        super.onNetworkConnectivityBecameAvailable();

        // On reconnection the initial DAOs are reloaded before the timers are restarted.
        ATVHelper.getInstance().loadInitialDAOs();
        ATVHelper.getInstance().launchInitialTimerTasks();
    }

    @Override
    protected void onNetworkConnectivityBecameUnAvailable() {
        super.onNetworkConnectivityBecameUnAvailable();

        ATVHelper.getInstance().stopTimerTasks();
    }

}
