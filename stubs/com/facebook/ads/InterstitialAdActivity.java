/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads.InterstitialAdActivity): the
 * activity an interstitial would show in, with its view listener. No ad is filled, so nothing starts it.
 */
package com.facebook.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.adapters.view.b;

public class InterstitialAdActivity extends Activity {

    RelativeLayout layout;
    View overlayView;

    final b.a viewListener = new b.a() {
        /**
         * The given view is added before overlayView, so overlayView, when not null, always comes after it in layout.
         */
        public void a(View view) {
            layout.addView(view);
            if (overlayView != null)
                layout.addView(overlayView);
        }

        public void a(String s) {
            InterstitialAdActivity.this.a(s);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        setContentView(layout);
    }

    /**
     * An event from the ad view: the ad is done with, so the activity closes.
     */
    void a(String event) {
        finish();
    }
}
