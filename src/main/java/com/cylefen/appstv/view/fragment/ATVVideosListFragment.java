/*
 * Video list built on the generic feed list, where a feed model with an empty feed id stands for
 * all videos and a non-empty id for one category. The no-argument newInstance builds that empty-id
 * model with the localized videos title and stores it in the fragment arguments through ATVHelper.
 * onCreate sends a different analytics tag for each case, and onRefreshMainViewWithData shows the
 * feed title as action-bar subtitle only for a category.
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

public class ATVVideosListFragment extends ATVFeedListFragment<ATVVideoModel>
{
    public static ATVVideosListFragment newInstance()
    {
        ATVFeedModel feedModel = new ATVFeedModel("", ATVApplication.applicationContext.getResources().getString(R.string.feed_model_title_for_videos),
                                     ATVMediaType.VIDEO);
        return newInstance(feedModel);
    }

    public static ATVVideosListFragment newInstance(ATVFeedModel feedModel)
    {
        ATVVideosListFragment fragment = new ATVVideosListFragment();

        Bundle b = ATVHelper.getBundleFromFeedModel(feedModel, true);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getFeedModel() != null)
        {
            // An empty id sends the VIDEOS_LIST tag; any other id sends VIDEOS_CATEGORY with the
            // feed title as label.
            if(TextUtils.isEmpty(getFeedModel().getFeedId()))
            {
                ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(), ATVGoogleAnalyticsScreenEnum.VIDEOS_LIST);
            } else
            {
                ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(), ATVGoogleAnalyticsScreenEnum.VIDEOS_CATEGORY, getFeedModel().getFeedTitle());
            }
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set on each resume, so the title comes back after another screen has changed it.
        setTitleForActionBar(getResources().getString(R.string.activity_title_videos));
    }

    @Override
    protected void onRefreshMainViewWithData()
    {
        super.onRefreshMainViewWithData();
        // For the general list the subtitle is reset to null, so no category title stays shown
        // from a previous screen.
        if(getFeedModel() != null && !TextUtils.isEmpty(getFeedModel().getFeedId()))
        {
            setSubTitleForActionBar(getFeedModel().getFeedTitle());
        } else
        {
            setSubTitleForActionBar(null);
        }
    }
}
