/*
 * Shows a single ATVPromoteRelatedAppsFragment built from the related apps passed in the intent,
 * with no menu items, no ads and a back button. handleIntent fills relatedApps, and
 * doSetContentView then adds the fragment from getIncludedFragment to the simple fragment
 * container.
 */
package com.cylefen.appstv.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;
import com.cylefen.appstv.view.fragment.ATVPromoteRelatedAppsFragment;
import com.bridafen.util.BridafenConstants;

import java.util.ArrayList;

public class ATVPromoteRelatedAppsActivity extends ATVAbstractActivity {
	private ArrayList<ATVRelatedAppModel> relatedApps = new ArrayList<ATVRelatedAppModel>();
	ATVPromoteRelatedAppsFragment relatedAppsFragment;

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		if (intent != null) {
			// Cleared first so a repeated intent replaces the list instead of adding to it; a
			// missing relatedAppsList extra leaves the list empty.
			relatedApps.clear();
			ArrayList<ATVRelatedAppModel> castedRelatedApps = intent.getParcelableArrayListExtra("relatedAppsList");
			if (castedRelatedApps != null) {
				relatedApps.addAll(castedRelatedApps);
			}
		}
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_simple_fragment);
		// getIncludedFragment creates the fragment only once, from the list as it is at that
		// moment. Later calls return that same fragment. A recreated activity keeps the one it
		// restores.
		if (getIncludedFragment() != null && getSupportFragmentManager().findFragmentById(BridafenConstants.SIMPLE_FRAGMENT_CONTAINER_LAYOUT_ID) == null) {
			getSupportFragmentManager().beginTransaction().add(BridafenConstants.SIMPLE_FRAGMENT_CONTAINER_LAYOUT_ID, getIncludedFragment()).commit();
		}
	}
	
	@Override
	protected int getActionBarIconDrawable() {
		return 0;
	}

	/**
	 * The fragment is built from this activity's relatedApps field, so it uses whatever
	 * handleIntent stored before the first call.
	 */
	protected Fragment getIncludedFragment() {
		if (relatedAppsFragment == null) {
			relatedAppsFragment = ATVPromoteRelatedAppsFragment.newInstance(relatedApps);
		}
		return relatedAppsFragment;
	}
	
	@Override
	protected boolean shouldDisplayAdBanner() {
		return false;
	}
	
	@Override
	protected boolean showOptionMenu(int optionMenuId) {
		return false;
	}
	
	@Override
	protected boolean shouldActionBarUseTabs() {
		return false;
	}
	
	@Override
	protected boolean shouldActionBarUseBackButton() {
		return true;
	}
}
