package com.cylefen.appstv.view.wrapper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylefen.appstv.R;
import com.bridafen.ui.view.carousel.BridafenCarouselItemLayout;
import com.bridafen.wrapper.BridafenWrapper;

/**
 * 
 * This class saves all the different views
 * for a particular layout.
 * 
 */
public class ATVAppsCarouselWrapper extends BridafenWrapper {
	
	private BridafenCarouselItemLayout mainLayout;
	private TextView titleTextView;
    private ImageView imageView;
    
    public ATVAppsCarouselWrapper(View base) {
    	super(base);
    }

    /**
     * Each getter looks its view up under the base view on first use and keeps it. A null result
     * is not kept, so the lookup runs again on the next call.
     */
    public BridafenCarouselItemLayout getItemCarouselMainLayout() {
		if (mainLayout == null) {
			// The cast throws ClassCastException if the view under this id is not a
			// BridafenCarouselItemLayout.
			mainLayout = (BridafenCarouselItemLayout)getBaseView().findViewById(R.id.itemCarouselMainLayout);
		}
		return mainLayout;
	}
	
	public TextView getTitleTextView() {
		if (titleTextView == null) {
			titleTextView = (TextView)getBaseView().findViewById(R.id.itemCarouselAppTitleText);
		}
		return titleTextView;
	}
	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView)getBaseView().findViewById(R.id.itemCarouselAppImage);
		}
		return imageView;
	}

}
