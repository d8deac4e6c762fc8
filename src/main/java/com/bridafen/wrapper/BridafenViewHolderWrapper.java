package com.bridafen.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Wrapper used for simple view holder item
 */
public class BridafenViewHolderWrapper extends RecyclerView.ViewHolder {
    private final View baseView;

    public BridafenViewHolderWrapper(View baseView) {
        super(baseView);
        // Kept in its own field. It is the same view passed to the superclass as the item view.
        this.baseView = baseView;
    }

    /**
     * Retrieve current base view
     * @return current base view
     */
    public View getBaseView() {
        return baseView;
    }
}
