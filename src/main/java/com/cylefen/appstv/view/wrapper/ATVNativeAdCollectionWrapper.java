/*
 * Adds a lazily found call-to-action button to the inherited media collection lookups. Every
 * getter returns a view only if the layout holds both the media collection ids and the button id.
 */
package com.cylefen.appstv.view.wrapper;

import android.view.View;
import android.widget.Button;

import com.cylefen.appstv.R;

/**
 * 
 * This class saves all the different views
 * for a particular layout.
 * 
 */
public class ATVNativeAdCollectionWrapper extends ATVMediaCollectionWrapper {
	
	private Button callToActionButton;
	
    public ATVNativeAdCollectionWrapper(View base) {
    	super(base);
    }
    
    public Button getCallToActionButton() {
		if (callToActionButton == null) {
			callToActionButton = (Button)getBaseView().findViewById(R.id.nativeAdCallToActionButton);
		}
		return callToActionButton;
	}

}
