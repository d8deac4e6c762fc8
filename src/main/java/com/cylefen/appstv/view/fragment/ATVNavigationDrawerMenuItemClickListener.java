/*
 * Forwards drawer list clicks to the navigation drawer fragment, passing the clicked position to
 * its selectItem method.
 */
package com.cylefen.appstv.view.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Custom on item click listener.
 */
class ATVNavigationDrawerMenuItemClickListener implements AdapterView.OnItemClickListener {

	final ATVNavigationDrawerMenuFragment navigationDrawerMenuFragment;
	
	ATVNavigationDrawerMenuItemClickListener(ATVNavigationDrawerMenuFragment navigationDrawerMenuFragment) {
		this.navigationDrawerMenuFragment = navigationDrawerMenuFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter position is passed on unchanged; id and view are not used.
		navigationDrawerMenuFragment.selectItem(position);
	}
	
}
