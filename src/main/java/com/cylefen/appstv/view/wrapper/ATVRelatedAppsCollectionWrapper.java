/*
 * Finds the root layout, title, image and download image of one related-app item by id when first
 * asked, and caches each in its own field. Later calls return the field without searching again,
 * and the getters may be called in any order.
 */
package com.cylefen.appstv.view.wrapper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylefen.appstv.R;
import com.bridafen.wrapper.BridafenWrapper;

/**
 * 
 * This class saves all the different views
 * for a particular layout.
 * 
 */
public class ATVRelatedAppsCollectionWrapper extends BridafenWrapper {
	
	private RelativeLayout mainLayout;
	private TextView titleTextView;
    private ImageView imageView;
    private ImageView downloadImageView;
    
    public ATVRelatedAppsCollectionWrapper(View base) {
    	super(base);
    }

    public RelativeLayout getCollectionMainLayout() {
		if (mainLayout == null) {
			mainLayout = (RelativeLayout)getBaseView().findViewById(R.id.itemRelatedAppsCollectionMainLayout);
		}
		return mainLayout;
	}
	
	public TextView getTitleTextView() {
		if (titleTextView == null) {
			titleTextView = (TextView)getBaseView().findViewById(R.id.itemRelatedAppsCollectionTitleText);
		}
		return titleTextView;
	}
	
	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView)getBaseView().findViewById(R.id.itemRelatedAppsCollectionImage);
		}
		return imageView;
	}
	
	/**
	 * An absent id yields null, which is not cached, so each call searches again. A view of
	 * another class under this id makes the cast throw ClassCastException.
	 */
	public ImageView getDownloadImageView() {
		if (downloadImageView == null) {
			downloadImageView = (ImageView)getBaseView().findViewById(R.id.itemRelatedAppsCollectionDownloadImage);
		}
		return downloadImageView;
	}
	
	
}
