/*
 * Gives typed access to the icon and title views of one catalog item. Each view is looked up by id
 * on first request and cached, so the getters can run in any order.
 */
package com.cylefen.appstv.view.wrapper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylefen.appstv.R;
import com.bridafen.wrapper.BridafenWrapper;

/**
 * 
 * This class saves all the different views
 * for a particular layout.
 * 
 */
public class ATVCatalogWrapper extends BridafenWrapper {

	private TextView titleCatalog;
	private ImageView iconCatalog;
    
    public ATVCatalogWrapper(View base) {
    	super(base);
    }
	
	/**
	 * When the id is absent from the base view's tree this returns null, and because null is not
	 * cached the next call searches again.
	 */
	public ImageView getIconCatalogImageView() {
		if (iconCatalog == null) {
			iconCatalog = (ImageView)getBaseView().findViewById(R.id.itemCatalogIcon);
		}
		return iconCatalog;
	}
	
	public TextView getTitleCatalogTextView() {
		if (titleCatalog == null) {
			titleCatalog = (TextView)getBaseView().findViewById(R.id.itemCatalogTitle);
		}
		return titleCatalog;
	}
}
