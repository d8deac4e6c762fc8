package com.bridafen.wrapper;

import android.view.View;
import android.view.ViewGroup;

import com.bridafen.R;

/**
 * Wrapper used for collection row item
 */
public class BridafenCollectionWrapper extends BridafenWrapper {
    private ViewGroup baseLayout;

    public BridafenCollectionWrapper(View baseView) {
        super(baseView);
    }

    /**
     * Retrieve base layout for collection row
     * @return base layout
     */
    public ViewGroup getBaseLayout() {
        // The result is cached after the first lookup. If the id is absent, null is returned and
        // the search repeats on every call.
        if (null == baseLayout) {
            baseLayout = (ViewGroup) getBaseView().findViewById(R.id.collectionRowLayout);
        }

        return baseLayout;
    }
}
