/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads.InterstitialAd): no ad is ever
 * filled, so loadAd answers onError with AdError.NO_FILL on the main thread and show() shows nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private static final String TAG = "FBAudienceNetwork";

    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.d(TAG, "Interstitial " + placementId + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
