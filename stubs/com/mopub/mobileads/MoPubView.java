/*
 * Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubView): a banner view that is never filled;
 * loadAd logs MoPubErrorCode.NO_FILL.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private static final String TAG = "MoPub";

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the MoPub SDK, which fetches a banner and tells its listener, this only logs NO_FILL.
     */
    public void loadAd() {
        Log.d(TAG, "Banner: " + MoPubErrorCode.NO_FILL);
    }

    public void destroy() {
    }
}
