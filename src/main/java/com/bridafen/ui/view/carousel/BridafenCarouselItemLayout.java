package com.bridafen.ui.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root layout of a carousel page, which can be scaled as a whole.
 */
public class BridafenCarouselItemLayout extends FrameLayout {

    public BridafenCarouselItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
