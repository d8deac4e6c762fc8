/*
 * Activity for the catalog app list, shown with every menu item and no ads. Refresh is forwarded
 * to the list fragment declared in its layout.
 */
package com.cylefen.appstv.view.activity;

import android.support.v4.app.Fragment;

import com.cylefen.appstv.R;
import com.cylefen.appstv.view.fragment.ATVAbstractFragment;

public class ATVCatalogListActivity extends ATVAbstractActivity {
	@Override
	protected boolean shouldDisplayAdBanner() {
		return false;
	}
	
	@Override
	protected boolean showOptionMenu(int optionMenuId) {
		return true;
	}
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.atv_activity_catalog_apps_list);
	}
	
	@Override
	protected String getTitleForActionbar() {
		return getResources().getString(R.string.activity_title_apps);
	}
	
	@Override
	protected void performMenuItemRefresh() {
		super.performMenuItemRefresh();
		// The layout must hold an ATVAbstractFragment with id appsListFragment; otherwise the cast
		// or the call fails.
		Fragment frag = getSupportFragmentManager().findFragmentById(R.id.appsListFragment); 
		((ATVAbstractFragment)frag).performMenuItemRefresh();
	}
}
