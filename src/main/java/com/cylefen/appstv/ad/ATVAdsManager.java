/*
 * Process-wide singleton that supplies ad unit ids. createInstance, called from
 * ATVApplication.onCreate, binds it to a Context, and getInterstitialAdId picks the phone or
 * tablet interstitial id from string resources. Both banner lookups return null.
 */
package com.cylefen.appstv.ad;

import android.content.Context;

import com.cylefen.appstv.R;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.view.activity.ATVAbstractActivity;
import com.cylefen.appstv.view.fragment.ATVAbstractFragment;

public class ATVAdsManager {

    private static ATVAdsManager instance;

    private Context context;

    public ATVAdsManager() {
        this.context = null;
    }

    public ATVAdsManager(Context context) {
        this.context = context;
    }

    public static ATVAdsManager getInstance() {
        if (instance == null) {
            instance = new ATVAdsManager();
        }
        return instance;
    }

    /**
     * If getInstance already made an instance without a context, that instance gets the context
     * instead of being replaced, so references already handed out stay in use.
     */
    public static void createInstance(Context context) {
        if (instance == null) {
            instance = new ATVAdsManager(context);
        } else {
            instance.context = context;
        }
    }

    public String getBannerAdId(ATVAbstractFragment fragment) {
        // Do nothing
        return null;
    }

    public String getBannerAdId(ATVAbstractActivity activity) {
        // Do nothing
        return null;
    }

    public String getInterstitialAdId() {
        return !ATVHelper.isTablet() ? context.getString (R.string.moPubAdIdPhoneInterstitial) : context.getString (R.string.moPubAdIdTabletInterstitial);
    }

}
