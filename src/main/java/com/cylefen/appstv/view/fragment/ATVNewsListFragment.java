package com.cylefen.appstv.view.fragment;

import android.os.Bundle;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.data.model.ATVNewsModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;

/**
 * A fragment representing a list of news.
 */
public class ATVNewsListFragment extends ATVFeedListFragment<ATVNewsModel> {

	/**
	 * Return an instance of this ATVNewsListFragment using a predefined news feed.
	 * 
	 * @return A new instance of ATVNewsListFragment.
	 */
	public static ATVNewsListFragment newInstance() {
		
		// The title comes from application resources, so this can be called before any activity is
		// attached.
		return newInstance(new ATVFeedModel("", ATVApplication.applicationContext.getResources().getString(R.string.feed_model_title_for_news), ATVMediaType.NEWS));
	}
	
	/**
	 * Return an instance of this ATVNewsListFragment.
	 * 
	 * @return A new instance of ATVNewsListFragment.
	 */
	public static ATVNewsListFragment newInstance(ATVFeedModel feedModel) {
		ATVNewsListFragment fragment = new ATVNewsListFragment();
		
		fragment.setArguments(ATVHelper.getBundleFromFeedModel(feedModel, true));
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Google Analytics
		ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(), ATVGoogleAnalyticsScreenEnum.NEWS_LIST);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Set on each resume, so the title comes back after returning from another screen.
		setTitleForActionBar(getResources().getString(R.string.activity_title_news));
	}
}
