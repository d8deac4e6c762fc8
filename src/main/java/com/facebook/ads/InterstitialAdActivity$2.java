package com.facebook.ads;

import android.view.View;

import com.facebook.ads.internal.adapters.view.b;

class InterstitialAdActivity$2 implements b.a {

    final InterstitialAdActivity activity;

    InterstitialAdActivity$2(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    /**
     * The given view is added before b_3, so b_3, when not null, always comes after it in a.
     */
    public void a(View view) {
        activity.a.addView(view);
        if (activity.b_3 != null)
            activity.a.addView(activity.b_3);
    }

    public void a(String s) {
        activity.a(s);
    }
}
