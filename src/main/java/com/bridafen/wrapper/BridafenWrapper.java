package com.bridafen.wrapper;

import android.view.View;

/**
 * Wrapper class used for UI elements organized in adapters
 */
public class BridafenWrapper {
    /**
     * Final, so subclasses can safely cache child views found inside it.
     */
    private final View baseView;

    public BridafenWrapper(View baseView) {
        this.baseView = baseView;
    }

    public View getBaseView() {
        return baseView;
    }

}
