/*
 * Gives typed access to the icon and title of one hidden-menu item view. Each is found by id on
 * first use, and the cached reference is reused afterwards.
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
public class ATVMenuDrawerWrapper extends BridafenWrapper {

	private TextView menuTitle;
	private ImageView iconView;
	
	public ATVMenuDrawerWrapper(View baseView) {
		super(baseView);
	}

	/**
	 * Throws ClassCastException if the view under this id is not an ImageView.
	 */
	public ImageView getIconView() {
		if (iconView == null) {
			iconView = (ImageView)getBaseView().findViewById(R.id.hiddenMenuItemIcon);
		}
		return iconView;
	}

	public TextView getTitleView() {
		if (menuTitle == null) {
			menuTitle = (TextView)getBaseView().findViewById(R.id.hiddenMenuItemTitle);
		}
		return menuTitle;
	}
	
}
