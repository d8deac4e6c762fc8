/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.Tracker): nothing is sent;
 * each hit is logged under the tag "GAV3" as "Hit <tracking id> <fields>".
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    static final String TAG = "GAV3";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Log.i(TAG, "Hit " + trackingId + " " + new TreeMap<String, String>(params));
    }
}
