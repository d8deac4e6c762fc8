/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads.internal.adapters.view.b): only
 * its listener type, which InterstitialAdActivity implements.
 */
package com.facebook.ads.internal.adapters.view;

import android.view.View;

public class b {
    public interface a {
        void a(View view);

        void a(String s);
    }
}
