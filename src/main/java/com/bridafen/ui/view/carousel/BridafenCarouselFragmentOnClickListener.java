/*
 * Forwards each click on a carousel item view to its fragment's onFragmentClicked, so the fragment
 * decides what a tap does.
 */
package com.bridafen.ui.view.carousel;

import android.view.View;

class BridafenCarouselFragmentOnClickListener implements View.OnClickListener {
    final BridafenCarouselFragment carouselFragment;

    BridafenCarouselFragmentOnClickListener(final BridafenCarouselFragment carouselFragment) {
        this.carouselFragment = carouselFragment;
    }

    @Override
    public void onClick(View v) {
        carouselFragment.onFragmentClicked(v);
    }
}
