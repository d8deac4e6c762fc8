/*
 * Base page of a carousel. onCreateView inflates the subclass layout, lets the subclass bind its
 * views, then attaches the click and touch listeners, which receive the fragment. The model is
 * held in a plain field set through setModel, not in the fragment's arguments.
 */
package com.bridafen.ui.view.carousel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a BridafenCarouselView, showing one model. The page is highlighted while touched
 * and reports its clicks to onFragmentClicked.
 */
public abstract class BridafenCarouselFragment<T> extends Fragment {

    /**
     * Alpha of the page view while highlighted; detachHighLightView puts it back to fully opaque.
     */
    private static final float HIGHLIGHT_ALPHA = 0.7f;

    private T model;

    protected abstract int getFragmentLayout();

    protected abstract void initializeUIElements(View inflatedView);

    protected abstract String getImageCacheDir();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        initializeUIElements(view);
        view.setOnClickListener(new BridafenCarouselFragmentOnClickListener(this));
        view.setOnTouchListener(new BridafenCarouselFragmentOnTouchListener(this));
        return view;
    }

    /**
     * The default clears the highlight on the clicked view; an override that skips super leaves
     * the view at the highlight alpha unless something else restores it.
     */
    protected void onFragmentClicked(View clickedView) {
        detachHighLightView(clickedView);
    }

    void attachHighLightView(View view) {
        view.setAlpha(HIGHLIGHT_ALPHA);
    }

    void detachHighLightView(View view) {
        view.setAlpha(1.0f);
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
