/* Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.GAServiceManager): holds the dispatch period; nothing is dispatched. */
package com.google.analytics.tracking.android;

public class GAServiceManager {
    private static GAServiceManager instance;

    private int localDispatchPeriod;

    public static GAServiceManager getInstance() {
        if (instance == null) {
            instance = new GAServiceManager();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        this.localDispatchPeriod = dispatchPeriodInSeconds;
    }
}
