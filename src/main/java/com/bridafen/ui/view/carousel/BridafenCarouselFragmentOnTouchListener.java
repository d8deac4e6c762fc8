/*
 * Shows a highlight on a carousel item while a finger is down: a press attaches the fragment's
 * highlight view, a release or cancel detaches it.
 */
package com.bridafen.ui.view.carousel;

import android.view.MotionEvent;
import android.view.View;

class BridafenCarouselFragmentOnTouchListener implements View.OnTouchListener {
    final BridafenCarouselFragment carouselFragment;

    BridafenCarouselFragmentOnTouchListener(final BridafenCarouselFragment carouselFragment) {
        this.carouselFragment = carouselFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                carouselFragment.attachHighLightView(v);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                carouselFragment.detachHighLightView(v);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
