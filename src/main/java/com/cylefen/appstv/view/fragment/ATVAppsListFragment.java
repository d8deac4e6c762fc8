/*
 * Lists apps from one feed. The factories pack a feed model into the fragment arguments, and
 * ATVFeedListFragment.onCreate turns them back into the model that selects the DAO. The action bar
 * shows the fixed apps title, and shows the feed's title as subtitle only when the feed has an id.
 */
package com.cylefen.appstv.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.data.model.ATVVideoModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;

public class ATVAppsListFragment extends ATVFeedListFragment<ATVVideoModel> {

    public static ATVAppsListFragment newInstance() {
        // The feed id is empty, so the subtitle branch in onRefreshMainViewWithData is not taken
        // for this feed.
        ATVFeedModel feedModel = new ATVFeedModel("",
                ATVApplication.applicationContext.getResources().getString(R.string.feed_model_title_for_apps), ATVMediaType.APP);
        return newInstance(feedModel);
    }

    public static ATVAppsListFragment newInstance(ATVFeedModel feedModel) {
        ATVAppsListFragment f = new ATVAppsListFragment();
        f.setArguments(ATVHelper.getBundleFromFeedModel(feedModel, true));
        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the feed title after super.onCreate has set the feed model from the activity
        // extras or the arguments.
        ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(), ATVGoogleAnalyticsScreenEnum.APPS_CATEGORY,
                getFeedModel().getFeedTitle());
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitleForActionBar(getResources().getString(R.string.activity_title_apps));
    }

    @Override
    protected void onRefreshMainViewWithData() {
        super.onRefreshMainViewWithData();

        // The subtitle rule is applied again each time data is shown, because the parent's
        // onRefreshMainViewWithData clears the subtitle first.
        if (getFeedModel() != null && !TextUtils.isEmpty(getFeedModel().getFeedId())) {
            setSubTitleForActionBar(getFeedModel().getFeedTitle());
        } else {
            setSubTitleForActionBar(null);
        }
    }
}
