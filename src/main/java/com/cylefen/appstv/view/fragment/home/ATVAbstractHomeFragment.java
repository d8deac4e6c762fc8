package com.cylefen.appstv.view.fragment.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVDAOHandler;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.dao.ATVListDAO;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;
import com.cylefen.appstv.view.fragment.ATVAbstractFragment;
import com.cylefen.appstv.view.fragment.orientationDelegate.ATVAbstractHomeFragmentDelegate;
import com.cylefen.appstv.view.fragment.orientationDelegate.landscape.ATVHomeFragmentLandscapeDelegate;
import com.cylefen.appstv.view.fragment.orientationDelegate.portrait.ATVHomeFragmentPortraitDelegate;
import com.bridafen.util.manager.BridafenDAOManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract class to group common behaviors and properties of each Home fragments.<br>
 */
public abstract class ATVAbstractHomeFragment extends ATVAbstractFragment
        implements ATVHomeListLayoutFragment.ATVHomeListLayoutFragmentListener
{
    /**
     * Maps each child list fragment instance to the delegate that handles its clicks. It is
     * cleared and refilled every time the view is created, so only the current set of child
     * fragments is routed.
     */
    protected HashMap<ATVHomeListLayoutFragment, ATVHomeListLayoutDelegate> layoutFragmentsAndTheirCallback = new HashMap<>();
    protected ATVFeedModel videosFeed;
    /**
     * Chosen anew on each view creation from the current orientation, so a rotation that recreates
     * the view gets the matching layout.
     */
    protected ATVAbstractHomeFragmentDelegate orientationDelegate;

    //<editor-fold desc="DAO Handler">
    protected final ATVDAOHandler videoDAOHandler = new ATVDAOHandler()
    {
        @Override
        protected void onDAOLoaded()
        {
            super.onDAOLoaded();

            // refreshVideosCollection does nothing here. Subclasses override it to fill the
            // carousel.
            refreshVideosCollection();
        }

        @Override
        protected View getHandledView()
        {
            // orientationDelegate is created in onCreateView, and the handler is registered only
            // in onResume, so this is set whenever the handler is active.
            return orientationDelegate.getVideosView();
        }
    };
    //</editor-fold>

    public interface ATVHomeListLayoutDelegate
    {
        void onSectionTitleClick();

        void onItemClick(ATVAbstractMediaModel clickedItem, int adapterPosition);
    }

    public ATVAbstractHomeFragment()
    {
        super();
    }

    // Fragment Life Cycle
    //<editor-fold desc="Life Cycle">
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // videosFeed must be assigned before getVideoDAO is called, because the DAO is looked up
        // by that feed. The fetch starts here, before any view exists. Its load callback only
        // reaches videoDAOHandler once onResume registers it.
        super.onCreate(savedInstanceState);

        // BEGIN - Initialize video feed model
        videosFeed = new ATVFeedModel("",
                getResources().getString(R.string.feed_model_title_for_videos), ATVMediaType.VIDEO);
        // END - Initialize video feed model

        // Refresh videos
        BridafenDAOManager.executeDAOInParallelInPool(getVideoDAO());

        ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(),
                ATVGoogleAnalyticsScreenEnum.HOME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.atv_fragment_home, container, false);

        // Must come first: initializeUIElements reads the videos view from orientationDelegate.
        createOrientationDelegate(view);
        loadBannerIntoFragment(view);
        initializeUIElements(view);

        return view;
    }

    @Override
    public void onResume()
    {
        getVideoDAO().addHandler(videoDAOHandler);

        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        getVideoDAO().removeHandler(videoDAOHandler);
    }
    //</editor-fold>

    @Override
    protected boolean shouldDisplayAdBanner()
    {
        return true;
    }

    @Override
    protected void refreshFragmentElements()
    {
        if (getView() != null)
        {
            // BEGIN - Set TITLE
            setTitleForActionBar(getResources().getString(R.string.activity_title_main));
            setSubTitleForActionBar(null);
            // END - Set TITLE

            // BEGIN - Refresh videos
            refreshVideosCollection();
            // END - Refresh videos

            // BEGIN - Refresh DAOs of inner fragments
            refreshAllFragmentsDAOs();
            // END - Refresh DAOs of inner fragments
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void performMenuItemRefresh()
    {
        super.performMenuItemRefresh();

        // BEGIN - Refresh main videos
        BridafenDAOManager.executeDAOInParallelInPool(getVideoDAO());
        // END - Refresh main videos

        // BEGIN - Refresh DAOs of inner fragments
        refreshAllFragmentsDAOs();
        // END - Refresh DAOs of inner fragments
    }

    /**
     * Set the data in the videos view of the header. Does nothing by default.
     */
    protected void refreshVideosCollection()
    {

    }

    /**
     * Refresh the DAOs in all the {@code ATVHomeListLayoutFragment} displayed.
     */
    private void refreshAllFragmentsDAOs()
    {
        Iterator<Map.Entry<ATVHomeListLayoutFragment, ATVHomeListLayoutDelegate>> entryIterator =
                layoutFragmentsAndTheirCallback.entrySet().iterator();
        while (entryIterator.hasNext())
        {
            Map.Entry<ATVHomeListLayoutFragment, ATVHomeListLayoutDelegate> pairs = entryIterator.next();

            // Every child fragment in the map refreshes its own DAO. With an empty map nothing
            // happens.
            pairs.getKey().refreshDAO();
        }
    }

    /**
     * Initialize the Orientation Delegate according to the orientation of the device.
     * @param v The {@code View} of the {@code Fragment}.
     */
    private void createOrientationDelegate(View v)
    {
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            orientationDelegate = new ATVHomeFragmentPortraitDelegate(getActivity(), v);
        } else
        {
            orientationDelegate = new ATVHomeFragmentLandscapeDelegate(getActivity(), v);
        }

    }

    /**
     * Initialize UI controls and listeners.<br>
     * This method is called by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     *
     * @param parent The {@code View} which is the parent control of the
     *               above ones.
     */
    protected void initializeUIElements(View parent)
    {
        // BEGIN - Initialize Videos carousel
        ViewGroup.LayoutParams layout = orientationDelegate.getVideosView().getLayoutParams();

        layout.width =
                (int) ATVHelper.getInstance().getCarouselWidth(getActivity());
        // The casts truncate the helper's sizes to whole pixels.
        layout.height =
                (int) ATVHelper.getInstance().getCarouselHeight(getActivity());
        // END - Initialize Videos carousel

        // Initialize sub lists fragments
        initListsLayoutsFragments();
    }

    protected ATVListDAO getVideoDAO()
    {
        // setNumber(8) runs on every call, so any other limit set on the returned DAO is
        // overwritten before each fetch or handler registration made through this getter.
        ATVListDAO dao = ATVListDAO.getInstance().getListDAOForFeed(videosFeed, true);
        // Get only the first 8 videos
        dao.setNumber(8);
        return dao;
    }


    //<editor-fold desc="ATVHomeFragment sub lists manager">
        /**
     * Remove the previous {@code ATVHomeListLayoutFragment}, then initialize and add all
     * {@code ATVHomeListLayoutFragment} to this fragment,<br>
     * and all corresponding callbacks {@code ATVHomeListLayoutDelegate}.<br>
     * Then those callbacks will manage any click occurred in its corresponding
     * {@code ATVHomeListLayoutFragment}.
     */
    private void initListsLayoutsFragments()
    {
        // Removing first keeps a repeated onCreateView on this instance from stacking a second set
        // of list fragments in homeListsLayout.
        removeListsLayoutsFragments();
        addListsLayoutsFragments();
    }

    private void removeListsLayoutsFragments()
    {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Iterator<Map.Entry<ATVHomeListLayoutFragment, ATVHomeListLayoutDelegate>> entryIterator =
                layoutFragmentsAndTheirCallback.entrySet().iterator();
        while (entryIterator.hasNext())
        {
            Map.Entry<ATVHomeListLayoutFragment, ATVHomeListLayoutDelegate> pairs = entryIterator.next();

            ft.remove(pairs.getKey());
        }
        // Lists that the child manager restored into a recreated fragment are not in the map:
        // they are removed too.
        for (Fragment fragment : getChildFragmentManager().getFragments())
        {
            if (fragment instanceof ATVHomeListLayoutFragment
                    && !layoutFragmentsAndTheirCallback.containsKey(fragment))
            {
                ft.remove(fragment);
            }
        }
        // commit() only schedules the removal. The map is cleared at once, so the old fragments
        // stop getting clicks routed even before they are gone.
        ft.commit();
        layoutFragmentsAndTheirCallback.clear();
    }

    private void addListsLayoutsFragments()
    {
        // News
        ATVFeedModel feedModel = new ATVFeedModel("",
                getResources().getString(R.string.feed_model_title_for_news), ATVMediaType.NEWS);
        addListLayoutFragmentFromFeedModel(feedModel, getString(R.string.home_seeall_news));

        // Apps
        feedModel = new ATVFeedModel("",
                getResources().getString(R.string.feed_model_title_for_apps), ATVMediaType.APP);
        addListLayoutFragmentFromFeedModel(feedModel, getString(R.string.home_seeall_apps));

        // Top stars
        feedModel = new ATVFeedModel("1",
                        getResources().getString(R.string.feed_model_title_for_top_stars), ATVMediaType.VIDEO
        );
        addListLayoutFragmentFromFeedModel(feedModel, getString(R.string.home_seeall_top_stars));

        // Top tutos
        feedModel =
                new ATVFeedModel("28", getResources().getString(R.string.feed_model_title_for_top_tutos),
                        ATVMediaType.VIDEO);
        addListLayoutFragmentFromFeedModel(feedModel, getString(R.string.home_seeall_top_tutos));

        // Crash tests
        feedModel =
                new ATVFeedModel("35", getResources().getString(R.string.feed_model_title_for_crash_tests),
                        ATVMediaType.VIDEO);
        addListLayoutFragmentFromFeedModel(feedModel, getString(R.string.home_seeall_crash_test));
    }

    /**
     * feedModel is captured by the delegate, so each delegate opens the screens for its own feed
     * type.
     */
    private void addListLayoutFragmentFromFeedModel(final ATVFeedModel feedModel,
            String secondaryTitle)
    {
        // Create the new layout fragment
        ATVHomeListLayoutFragment homeListLayoutFragment =
                ATVHomeListLayoutFragment.newInstance(secondaryTitle, feedModel);

        // Create the specific delegate able to manage any click
        // coming from the new created fragment
        ATVHomeListLayoutDelegate callback = new ATVHomeListLayoutDelegate()
        {
            @Override
            public void onSectionTitleClick()
            {
                // Feed types other than APP, NEWS and VIDEO do nothing. The same holds in
                // onItemClick below.
                switch (feedModel.getFeedType())
                {
                    case APP:
                        // Open apps catalog
                        ATVHelper.getInstance().openAppsCatalog();
                        break;
                    case NEWS:
                        // Open News Feeds list
                        ATVHelper.getInstance().openFeedList(feedModel,
                                getString(R.string.activity_title_news), null);
                        break;
                    case VIDEO:
                        // Open Videos Feeds list
                        ATVHelper.getInstance().openFeedList(feedModel,
                                getString(R.string.activity_title_videos), null);
                        break;
                }
            }

            @Override
            public void onItemClick(ATVAbstractMediaModel clickedItem, int adapterPosition)
            {
                switch (feedModel.getFeedType())
                {
                    case APP:
                        // Open App Detail
                        ATVHelper.getInstance().openAppDetail(clickedItem.getMediaId());
                        break;
                    case NEWS:
                        // Open News Detail
                        ATVHelper.getInstance().openNewsDetail(clickedItem.getMediaId());
                        break;
                    case VIDEO:
                        // Open Video Detail
                        ATVHelper.getInstance().openVideoDetail(clickedItem.getMediaId());
                        break;
                }

            }
        };

        // Add the new layout fragment to root view
        getChildFragmentManager().beginTransaction()
                .add(R.id.homeListsLayout, homeListLayoutFragment).commit();

        // Register the new fragment and its corresponding callback
        layoutFragmentsAndTheirCallback.put(homeListLayoutFragment, callback);
    }
    //</editor-fold>

    //<editor-fold desc="ATVHomeListLayoutFragmentListener">
    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(ATVHomeListLayoutFragment homeListLayoutFragment,
            ATVAbstractMediaModel clickedItem, int adapterPosition)
    {
        // The lookup is by fragment instance. A fragment not in the map, such as one already
        // removed, gets no action.
        ATVHomeListLayoutDelegate callback =
                layoutFragmentsAndTheirCallback.get(homeListLayoutFragment);
        if (callback != null)
        {
            callback.onItemClick(clickedItem, adapterPosition);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSectionTitleClick(ATVHomeListLayoutFragment homeListLayoutFragment)
    {
        ATVHomeListLayoutDelegate callback =
                layoutFragmentsAndTheirCallback.get(homeListLayoutFragment);
        if (callback != null)
        {
            callback.onSectionTitleClick();
        }
    }
    //</editor-fold>
}
