/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads.InterstitialAdActivity): the
 * activity an interstitial would show in, with the view listener that was in
 * src/main/java/com/facebook/ads/InterstitialAdActivity$2.java. No ad is filled, so nothing starts it.
 */
package com.facebook.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.adapters.view.b;

public class InterstitialAdActivity extends Activity {

    RelativeLayout a;
    View b_3;

    final b.a viewListener = new b.a() {
        /**
         * The given view is added before b_3, so b_3, when not null, always comes after it in a.
         */
        public void a(View view) {
            a.addView(view);
            if (b_3 != null)
                a.addView(b_3);
        }

        public void a(String s) {
            InterstitialAdActivity.this.a(s);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a = new RelativeLayout(this);
        setContentView(a);
    }

    /**
     * An event from the ad view: the ad is done with, so the activity closes.
     */
    void a(String event) {
        finish();
    }
}
