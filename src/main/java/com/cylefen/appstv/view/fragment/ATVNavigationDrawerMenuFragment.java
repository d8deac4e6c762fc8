package com.cylefen.appstv.view.fragment;

import android.support.v4.app.Fragment;

/**
 * Navigation drawer menu whose rows report clicks through ATVNavigationDrawerMenuItemClickListener.
 * The main activity uses ATVHiddenMenuFragment instead.
 */
public class ATVNavigationDrawerMenuFragment extends Fragment {

	private int currentSelectedPosition = 0;

	void selectItem(int position) {
		currentSelectedPosition = position;
	}
}
