/*
 * Looks up the root layout, title, image and play-over image of one media collection item by id,
 * only on first request. Each result is cached in its own field for later calls, and the getters
 * are independent, so they may run in any order.
 */
package com.cylefen.appstv.view.wrapper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylefen.appstv.R;
import com.bridafen.wrapper.BridafenViewHolderWrapper;

/**
 * 
 * This class saves all the different views
 * for a particular layout.
 * 
 */
public class ATVMediaCollectionWrapper extends BridafenViewHolderWrapper {
	
	private RelativeLayout mainLayout;
	private TextView titleTextView;
    private ImageView imageView;
    private ImageView playOverImageView;
    
    public ATVMediaCollectionWrapper(View base) {
    	super(base);
    }

    /**
     * If the view under this id is of another class, the cast fails with ClassCastException. An
     * absent id returns null and is searched again on the next call.
     */
    public RelativeLayout getCollectionMainLayout() {
		if (mainLayout == null) {
			mainLayout = (RelativeLayout)getBaseView().findViewById(R.id.itemMediaCollectionMainLayout);
		}
		return mainLayout;
	}
	
	public TextView getTitleTextView() {
		if (titleTextView == null) {
			titleTextView = (TextView)getBaseView().findViewById(R.id.itemMediaCollectionTitleText);
		}
		return titleTextView;
	}
	
	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView)getBaseView().findViewById(R.id.itemMediaCollectionImage);
		}
		return imageView;
	}
	
	public ImageView getPlayOverImageView() {
		if (playOverImageView == null) {
			playOverImageView = (ImageView)getBaseView().findViewById(R.id.itemMediaCollectionPlayOverImage);
		}
		return playOverImageView;
	}
	
}
