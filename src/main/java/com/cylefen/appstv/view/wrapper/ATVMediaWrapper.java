/*
 * Resolves the eight views of one video item lazily by id against the base view: root layout,
 * image, title, date, description, play-over image, mask and promoted badge. Each getter searches
 * the tree once, stores the hit in its own field and returns that field afterwards. Binding the
 * same item again therefore costs only a field check.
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
public class ATVMediaWrapper extends BridafenWrapper {
	
	/**
	 * Each field stays null until its getter finds the view. A null result is not cached, so an id
	 * absent from the layout is searched on every call.
	 */
	private RelativeLayout mainLayout;
    private ImageView imageMedia;
	private TextView titleMedia;
	private TextView dateMedia;
	private TextView descriptionMedia;
	private ImageView imagePlayOverImage;
	private ImageView imageMask;
	private ImageView imageSponsored;
	

	public ATVMediaWrapper(View baseView) {
		super(baseView);
	}
	
	public RelativeLayout getMainLayout() {
		if (mainLayout == null) {
			mainLayout = (RelativeLayout)getBaseView().findViewById(R.id.itemVideoMainLayout);
		}
		return mainLayout;
	}
	
	public ImageView getImageMediaImageView() {
		if (imageMedia == null) {
			imageMedia = (ImageView)getBaseView().findViewById(R.id.itemVideoImage);
		}
		return imageMedia;
	}

	public TextView getTitleMediaTextView() {
		if (titleMedia == null) {
			titleMedia = (TextView)getBaseView().findViewById(R.id.itemVideoTitle);
		}
		return titleMedia;
	}
	
	public TextView getDateMediaTextView() {
		if (dateMedia == null) {
			dateMedia = (TextView)getBaseView().findViewById(R.id.itemVideoDate);
		}
		return dateMedia;
	}
	
	public TextView getDescriptionMediaTextView() {
		if (descriptionMedia == null) {
			descriptionMedia = (TextView)getBaseView().findViewById(R.id.itemVideoDescription);
		}
		return descriptionMedia;
	}
	
	public ImageView getImagePlayOverImageView() {
		if (imagePlayOverImage == null) {
			imagePlayOverImage = (ImageView)getBaseView().findViewById(R.id.itemVideoPlayOverImage);
		}
		return imagePlayOverImage;
	}
	
	public ImageView getImageMaskImageView() {
		if (imageMask == null) {
			imageMask = (ImageView)getBaseView().findViewById(R.id.itemVideoMaskImage);
		}
		return imageMask;
	}
	
	/**
	 * Reads the view with the promoted-image id, although the getter and field names differ from
	 * that id.
	 */
	public ImageView getSponsoredImageView() {
		if (imageSponsored == null) {
			imageSponsored = (ImageView)getBaseView().findViewById(R.id.itemVideoPromotedImage);
		}
		return imageSponsored;
	}
}
