/*
 * Shows one feed as a list, choosing an apps, news or videos list fragment from the feed type
 * passed in the intent. handleIntent stores the feed and the action bar texts in fields. onResume
 * adds the fragment once, and refresh is forwarded to it.
 */
package com.cylefen.appstv.view.activity;

import android.content.Intent;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.view.fragment.ATVAbstractFeedListFragment;
import com.cylefen.appstv.view.fragment.ATVAppsListFragment;
import com.cylefen.appstv.view.fragment.ATVNewsListFragment;
import com.cylefen.appstv.view.fragment.ATVVideosListFragment;

public class ATVListActivity extends ATVAbstractActivity {
	private ATVAbstractFeedListFragment<?> feedListFragment;
	private ATVFeedModel feedModel;
	private String actionBarTitle;
	private String actionBarSubtitle;
	
	@Override
	protected boolean shouldDisplayAdBanner() {
		return false;
	}
	
	@Override
	protected boolean showOptionMenu(int optionMenuId) {
		return true;
	}
	
	@Override
	protected void handleIntent(Intent intent) {
		// Extras read here: feedId, feedTitle, feedType, actionBarTitle and actionBarSubtitle.
		// Without extras, feedModel stays null, yet onResume needs it whenever no list fragment
		// exists yet.
		if (intent != null && intent.getExtras() != null) {
			String feedId = intent.getExtras().getString("feedId");
			String feedTitle = intent.getExtras().getString("feedTitle");
			ATVMediaType feedType = ATVMediaType.fromString(intent.getExtras().getString("feedType"));
			actionBarTitle = intent.getExtras().getString("actionBarTitle");
			actionBarSubtitle = intent.getExtras().getString("actionBarSubtitle");
			feedModel = new ATVFeedModel(feedId, feedTitle, feedType);
		}
	}
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.atv_activity_feed_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list already shown is kept when the activity comes back. Otherwise a feed type with
		// no matching fragment leaves it null, so refresh does nothing.
		feedListFragment = (ATVAbstractFeedListFragment<?>) getSupportFragmentManager().findFragmentById(R.id.mainLayoutView);
		if (feedListFragment != null) {
			return;
		}
		switch (feedModel.getFeedType()) {
		case APP:
			feedListFragment = ATVAppsListFragment.newInstance(feedModel);
			break;
		case NEWS:
			feedListFragment = ATVNewsListFragment.newInstance(feedModel);
			break;
		case VIDEO:
			feedListFragment = ATVVideosListFragment.newInstance(feedModel);
			break;
		default:
			break;
		}
		if (feedListFragment != null) {
			// Added under mainLayoutView, the same id looked up above, so a later resume finds it
			// and returns early.
			getSupportFragmentManager().beginTransaction().add(R.id.mainLayoutView, feedListFragment).commit();
		}
	}

	@Override
	protected String getTitleForActionbar() {
		// Both action bar texts come straight from the intent and are null when it had no extras.
		return actionBarTitle;
	}
	
	@Override
	protected String getSubTitleForActionbar() {
		return actionBarSubtitle;
	}
	
	@Override
	protected void performMenuItemRefresh() {
		super.performMenuItemRefresh();
		if (feedListFragment != null) {
			feedListFragment.performMenuItemRefresh();
		}
	}
}
