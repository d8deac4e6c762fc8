/*
 * Base for fragments that show a DAO-backed list with native ads. onCreate starts the subclass's
 * DAO in a pool and begins loading native ads, and onCreateView wires the list to the subclass's
 * adapter and click listener. While the fragment is resumed, feedDAOHandler follows the DAO: it
 * saves the list's scroll state before each status change, and on a load or an error it ends the
 * list's refresh and load-more indicators. refreshMainView chooses between the data, loading and
 * empty layouts. stateList is shared by the handler, onPause and refreshMainView, so the scroll
 * position survives reloads and pauses.
 */
package com.cylefen.appstv.view.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cylefen.appstv.R;
import com.cylefen.appstv.adapter.ATVNativeAdAdapter;
import com.cylefen.appstv.data.ATVDAOHandler;
import com.cylefen.appstv.data.dao.ATVAbstractDAO;
import com.cylefen.appstv.util.ATVNativeAdsManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdsManager;
import com.bridafen.adapter.BridafenAdapter;
import com.bridafen.ui.listener.BridafenAbstractOnItemClickListener;
import com.bridafen.ui.view.listview.pullandloadlistview.LoadMoreListView;
import com.bridafen.ui.view.listview.pullandloadlistview.PullAndLoadListView;
import com.bridafen.ui.view.listview.pullandloadlistview.PullToRefreshListView;
import com.bridafen.util.manager.BridafenDAOManager;

public abstract class ATVAbstractFeedListFragment<T> extends ATVAbstractFragment implements NativeAdsManager.Listener, AdListener {

    /**
     * Wraps the native ads manager for list-item ads. It is null until onCreate has run, so
     * subclasses that read it through getListNativeAdsManager must do so after super.onCreate.
     */
    private ATVNativeAdsManager listNativeAdsManager;
    private ListView feedListView;
    /**
     * Last saved list state. It is written before every DAO status change and on pause, and
     * refreshMainView applies it once data is present.
     */
    private Parcelable stateList;

    private final ATVDAOHandler feedDAOHandler = new ATVDAOHandler() {
        @Override
        protected void doBeforeManageDAOStatus() {
            super.doBeforeManageDAOStatus();

            // Captured before the new status is handled, so the scroll position from before a
            // reload can be restored when the new data is shown.
            stateList = feedListView.onSaveInstanceState();
        }

        @Override
        protected void onDAOLoaded() {
            super.onDAOLoaded();

            refreshFragmentElements();

            // The pull-and-load case is tested first and ends both the load-more and the
            // pull-to-refresh indicators. A plain load-more list only ends load-more. Without this
            // step the spinners stay visible after a load.
            if (getFeedListView(getView()) instanceof PullAndLoadListView) {
                ((PullAndLoadListView) getFeedListView(getView())).onLoadMoreComplete();
                ((PullToRefreshListView) getFeedListView(getView())).onRefreshComplete();
            } else if (getFeedListView(getView()) instanceof LoadMoreListView) {
                ((LoadMoreListView) getFeedListView(getView())).onLoadMoreComplete();
            }
        }

        @Override
        protected void onDAOError() {
            super.onDAOError();

            // Same indicator reset as after a load, but without refreshMainView, so the previous
            // content stays on screen.
            if (getFeedListView(getView()) instanceof PullAndLoadListView) {
                ((PullAndLoadListView) getFeedListView(getView())).onLoadMoreComplete();
                ((PullToRefreshListView) getFeedListView(getView())).onRefreshComplete();
            } else if (getFeedListView(getView()) instanceof LoadMoreListView) {
                ((LoadMoreListView) getFeedListView(getView())).onLoadMoreComplete();
            }
        }

        @Override
        protected View getHandledView() {
            // The handler shows its loading and status layouts inside the fragment's main layout.
            return getMainLayout(getView());
        }
    };

    protected abstract BridafenAbstractOnItemClickListener<T> getFeedItemClickListener();

    protected abstract ATVAbstractDAO getFeedDAO();

    protected abstract BridafenAdapter<T, ?> getFeedAdapter();


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loading starts before any view exists. The handler is attached only in onResume, and the
        // refresh that ATVAbstractFragment.onResume triggers shows whatever has already arrived.
        BridafenDAOManager.executeDAOInParallelInPool(getFeedDAO());

        // Requests up to six native ads for the vertical placement. This fragment receives both
        // the batch callbacks and the per-ad callbacks.
        final NativeAdsManager nativeAdsManager = new NativeAdsManager(getActivity(), getActivity().getString(R.string.nativeAdsPlacementIdVertical), 6);
        nativeAdsManager.setListener(this);
        nativeAdsManager.loadAds();
        listNativeAdsManager = new ATVNativeAdsManager(nativeAdsManager, ATVNativeAdsManager.ATVNativeAdType.LIST_ITEM);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.atv_fragment_feedlist, container, false);
        initializeUIElements(view);
        loadBannerIntoFragment(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The handler is attached only between onResume and onPause, so DAO events that arrive
        // while the fragment is paused do not touch its views.
        getFeedDAO().addHandler(feedDAOHandler);
        feedDAOHandler.configureCustomViews();
    }

    @Override
    public void onPause() {
        super.onPause();

        getFeedDAO().removeHandler(feedDAOHandler);
        stateList = feedListView.onSaveInstanceState();
    }

    @Override
    protected void refreshFragmentElements() {
        refreshMainView();
    }

    @Override
    public void performMenuItemRefresh() {
        super.performMenuItemRefresh();

        // Shows the list again in case the empty text was showing, then reloads the DAO. The
        // results reach the views through feedDAOHandler.
        showListAndHideEmptyText(true);

        BridafenDAOManager.executeDAOInParallelInPool(getFeedDAO());
    }

    protected void initializeUIElements(final View view) {
        feedListView = getFeedListView(view);
        feedListView.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Nothing here
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Nothing here
            }
        });

        // Subclasses create the adapter and click listener in onCreate. If either is null it is
        // not set.
        if (getFeedAdapter() != null) {
            feedListView.setAdapter(getFeedAdapter());
        }
        if (getFeedItemClickListener() != null) {
            feedListView.setOnItemClickListener(getFeedItemClickListener());
        }
    }

    protected void refreshMainView() {
        // Nothing happens once the view is gone. Data is checked before loading, so a DAO that has
        // data and is loading more still shows the list. When loading failed and there is no data,
        // no branch runs and the screen is left as the handler set it.
        if (getView() != null) {
            if (getFeedDAO().hasData()) {
                onRefreshMainViewWithData();
                // The saved scroll position is restored before the adapter is told that the data
                // changed.
                if (stateList != null) {
                    feedListView.onRestoreInstanceState(stateList);
                }
                if (getFeedAdapter() != null) {
                    getFeedAdapter().notifyDataSetChanged();
                }
            } else if (getFeedDAO().isLoading()) {
                feedDAOHandler.showLoadingLayout();
            } else if (!getFeedDAO().hasFailed()) {
                onRefreshMainViewWithoutData();
            }
        }
    }

    protected ListView getFeedListView(final View view) {
        return (ListView) view.findViewById(R.id.feedList);
    }

    protected ViewGroup getMainLayout(final View view) {
        return (ViewGroup) view.findViewById(R.id.mainLayoutView);
    }

    protected void onRefreshMainViewWithData() {
        setSubTitleForActionBar(null);
        showListAndHideEmptyText(true);
    }

    protected void onRefreshMainViewWithoutData() {
        setSubTitleForActionBar(null);
        showListAndHideEmptyText(false);
    }

    private void showListAndHideEmptyText(boolean show) {
        // Both views are looked up from getView(), so the fragment's view must exist. True shows
        // the list and hides the empty text; false does the reverse.
        getFeedListView(getView()).setVisibility(show ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.textEmptyList).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("TVLP", "onError: " + adError);
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdsLoaded() {
        // Only an adapter that mixes native ads into the list needs redrawing when the ads arrive.
        if (getFeedAdapter() != null && getFeedAdapter() instanceof ATVNativeAdAdapter) {
            getFeedAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onAdError(AdError adError) {
        Log.e("TVLP", "onAdError: " + adError);
    }

    protected ATVNativeAdsManager getListNativeAdsManager() {
        return listNativeAdsManager;
    }
}
