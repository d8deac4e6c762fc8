package com.cylefen.appstv.view.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.adapter.ATVMediaCollectionAdapter;
import com.cylefen.appstv.adapter.ATVNativeAdCollectionAdapter;
import com.cylefen.appstv.data.ATVDAOHandler;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.dao.ATVListDAO;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.util.ATVNativeAdsManager;
import com.cylefen.appstv.view.fragment.ATVAbstractFragment;
import com.cylefen.appstv.view.listener.ATVOnItemShownListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdsManager;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.bridafen.util.manager.BridafenDAOManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one feed as a horizontal list under a clickable section title, and asks for more items as
 * the list nears its end. It is also the listener for the native ads it requests for that list.
 */
public class ATVHomeListLayoutFragment extends ATVAbstractFragment
        implements NativeAdsManager.Listener, AdListener {

    /**
     * Constant defining Section title key parameter.
     */
    protected static final String SECTION_TITLE_PARAM_KEY = "sectionTitle";
    /**
     * Constant defining Feed id key parameter.
     */
    protected static final String FEED_ID_PARAM_KEY = "feedId";
    /**
     * Constant defining Feed title key parameter.
     */
    protected static final String FEED_TITLE_PARAM_KEY = "feedTitle";
    /**
     * Constant defining Feed type key parameter.
     */
    protected static final String FEED_TYPE_PARAM_KEY = "feedType";

    // UI Binding
    /**
     * Section title view.
     */
    private ViewGroup sectionTitleLayout;
    /**
     * Section title text view.
     */
    private TextView sectionTitleTextView;
    /**
     * Horizontal recycler view.
     */
    private SuperRecyclerView horizontalRecyclerView;
    /**
     * Horizontal linear layout manager.
     */
    private LinearLayoutManager horizontalLinearLayoutManager;

    // Fragment params
    /**
     * Section title.
     */
    private String sectionTitle;
    /**
     * Feed model.
     */
    private ATVFeedModel feedModel;
    /**
     * Models list.
     */
    protected List<ATVAbstractMediaModel> models;
    /**
     * Collection adapter.
     */
    protected ATVMediaCollectionAdapter collectionAdapter;

    /**
     * Collection native ads manager.
     */
    private ATVNativeAdsManager collectionNativeAdsManager;

    /**
     * Creates a new instance of the fragment with the given parameters.
     *
     * @param sectionTitle The section title.
     * @param feedModel    The feed model.
     * @return A new instance of the fragment.
     */
    public static ATVHomeListLayoutFragment newInstance(String sectionTitle, ATVFeedModel feedModel) {
        // feedModel and its feed type must not be null. Only the feed's id, title and type are
        // kept, as strings in the arguments, so the framework can rebuild the fragment; onCreate
        // recreates the model from them.
        ATVHomeListLayoutFragment fragment = new ATVHomeListLayoutFragment();

        Bundle args = new Bundle();

        args.putString(SECTION_TITLE_PARAM_KEY, sectionTitle);
        args.putString(FEED_ID_PARAM_KEY, feedModel.getFeedId());
        args.putString(FEED_TITLE_PARAM_KEY, feedModel.getFeedTitle());
        // Written with toString() and read back with ATVMediaType.fromString(), so the two must
        // stay inverse of each other.
        args.putString(FEED_TYPE_PARAM_KEY, feedModel.getFeedType().toString());

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Constructor. It is required by the framework for Fragments.
     */
    public ATVHomeListLayoutFragment() {
        // Required empty public constructor
        super();
        // Created once and never reassigned: the adapter keeps this same list, and
        // refreshHorizontalList() changes it in place.
        this.models = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments feedModel stays null and getDAO() returns null, so create this
        // fragment through newInstance().
        if (getArguments() != null) {
            sectionTitle = getArguments().getString(SECTION_TITLE_PARAM_KEY);
            String feedId = getArguments().getString(FEED_ID_PARAM_KEY);
            String feedTitle = getArguments().getString(FEED_TITLE_PARAM_KEY);
            ATVMediaType feedType = ATVMediaType.fromString(
                    getArguments().getString(FEED_TYPE_PARAM_KEY));
            feedModel = new ATVFeedModel (feedId, feedTitle, feedType);

            // Starts the first load of the feed when the fragment is created, before any view
            // exists.
            BridafenDAOManager.executeDAOInParallelInPool(getDAO());
        }

        // Asks for up to 6 native ads for the horizontal placement. Loading starts before the
        // adapter exists, which is why onAdsLoaded() checks the adapter for null. The wrapper is
        // set here, before onCreateView reads it for the adapter.
        NativeAdsManager manager =
                new NativeAdsManager(
                        getActivity(), getString(R.string.nativeAdsPlacementIdHorizontal), 6);
        manager.setListener(this);
        manager.loadAds();
        this.collectionNativeAdsManager = new ATVNativeAdsManager(manager,
                ATVNativeAdsManager.ATVNativeAdType.HOME_COLLECTION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.atv_fragment_home_list_layout, container, false);
        initializeUIElements(view);
        return view;
    }

    @Override
    protected void refreshFragmentElements() {
        // Refresh elements only if the fragment view has been created
        if (getView() != null) {
            sectionTitleTextView.setText(sectionTitle);
        }
    }

    /**
     * Override in every subclass to initialize layout
     * variables
     *
     * @param view The fragment root view.
     */
    protected void initializeUIElements(View view) {
        // Called from onCreateView. It binds the views and creates the adapter that later
        // refreshes rely on, so overrides should keep calling it.
        this.sectionTitleLayout = (ViewGroup) view.findViewById(R.id.homeListLayoutSectionLayout);
        this.sectionTitleTextView = (TextView) view.findViewById(R.id.homeListLayoutSectionTitleTextView);
        this.horizontalRecyclerView = (SuperRecyclerView) view.findViewById(R.id.homeListLayoutHorizontalRecyclerView);
        this.horizontalLinearLayoutManager = new LinearLayoutManager(getActivity());
        this.horizontalLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.horizontalRecyclerView.setLayoutManager(this.horizontalLinearLayoutManager);
        this.sectionTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null when neither the parent fragment nor the activity implements the listener
                // interface; the click is then ignored.
                if (getFragmentListener() != null) {
                    getFragmentListener().onSectionTitleClick(ATVHomeListLayoutFragment.this);
                }
            }
        });

        // Initialize adapter
        this.collectionAdapter = new ATVMediaCollectionAdapter(
                ATVApplication.applicationContext, models, getCollectionNativeAdsManager(),
                new ATVOnItemShownListener<ATVAbstractMediaModel>() {
                    @Override
                    public void onItemClick(ATVAbstractMediaModel model, int position) {
                        if (getFragmentListener() != null) {
                            getFragmentListener().onItemClick(
                                    ATVHomeListLayoutFragment.this, model, position);
                        }
                    }

                    @Override
                    public void onItemShown(int position) {
                        // Requests the next page once the last item is shown, while the DAO has
                        // more and no load-more is already running. Example: with 5 models,
                        // showing position 4 triggers it.
                        if (position >= (models.size() - 1) && getDAO().hasMoreData() && !getDAO().isLoadingMore()) {
                            BridafenDAOManager.executeDAOInParallelInPool(getDAO(), true, true);
                        }
                    }
                });
        this.horizontalRecyclerView.setAdapter(this.collectionAdapter);
        // A second trigger for loading more, fired by the library as the list nears its end
        // (within 10 items), while the DAO has more. Its progress view is hidden at once; the DAO
        // handler refreshes the list when data arrives.
        horizontalRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                horizontalRecyclerView.hideMoreProgress();
                if (getDAO().hasMoreData()) {
                    BridafenDAOManager.executeDAOInParallelInPool(
                            getDAO(), true, true);
                }
            }
        }, 10);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The handler is attached only while resumed, so DAO results reach this list only between
        // onResume and onPause. What the DAO loaded before is shown at once.
        this.getDAO().addHandler(daoHandler);
        refreshHorizontalList();
    }

    @Override
    public void onPause() {
        super.onPause();

        this.getDAO().removeHandler(daoHandler);
    }

    /**
     * Gets the fragment listener.
     *
     * @return The fragment listener.
     */
    public ATVHomeListLayoutFragmentListener getFragmentListener() {
        // A parent fragment that implements the listener wins over the activity; returns null when
        // neither does.
        return
                this.getParentFragment() != null &&
                        this.getParentFragment() instanceof ATVHomeListLayoutFragmentListener ?
                        (ATVHomeListLayoutFragmentListener) this.getParentFragment() :
                        this.getActivity() != null && this.getActivity() instanceof ATVHomeListLayoutFragmentListener ?
                                (ATVHomeListLayoutFragmentListener) this.getActivity() : null;
    }

    /**
     * Refreshes the list of horizontal items.
     */
    protected void refreshHorizontalList() {
        // The shared list is refilled in place so the adapter sees the new items. Without data, a
        // new load starts only after a failure and when none is running; otherwise nothing
        // happens.
        if (this.getDAO().hasData()) {
            this.models.clear();
            this.models.addAll(this.getDAO().getModels());
            this.collectionAdapter.notifyDataSetChanged();
        } else if (!this.getDAO().isLoading() && this.getDAO().hasFailed()) {
            BridafenDAOManager.executeDAOInParallelInPool(this.getDAO());
        }
    }

    /**
     * Should display the ad banner.
     *
     * @return <code>true</code> if the banner can be shown, or <code>false</code> otherwise.
     */
    @Override
    protected boolean shouldDisplayAdBanner() {
        return false;
    }

    /**
     * Override in every fragment subclass to provide its
     * correspondent DAO instance.
     *
     * @return The ATVListDAO.
     */
    protected ATVListDAO getDAO() {
        ATVListDAO dao;
        // Looked up again for this feed on every call, and its number is set to 5 each time.
        // Returns null until onCreate has built feedModel.
        if (feedModel == null) {
            dao = null;
        } else {
            dao = ATVListDAO.getInstance().getListDAOForFeed(feedModel, true);
            dao.setNumber(5);
        }
        return dao;
    }

    /**
     * Refreshes the fragment contents.
     */
    public void refreshDAO() {
        BridafenDAOManager.executeDAOInParallelInPool(this.getDAO());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    /**
     * DAO Handler.
     */
    protected final ATVDAOHandler daoHandler = new ATVDAOHandler() {
        // Handles DAO events for the horizontal list; it is attached in onResume and removed in
        // onPause.
        @Override
        protected View getHandledView() {
            return horizontalRecyclerView;
        }

        @Override
        protected void onDAOLoading() {
        }

        @Override
        protected void onDAOLoaded() {
            // The base handling runs first, then the list is rebuilt from the DAO.
            super.onDAOLoaded();
            refreshHorizontalList();
        }
    };

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad failures are only logged.
        Log.e("TVLP", "onError: " + adError);
    }

    @Override
    public void onAdsLoaded() {
        // Ads can finish loading before onCreateView creates the adapter, hence the null check.
        // Only an adapter of the native-ad type is redrawn.
        if(this.collectionAdapter != null && this.collectionAdapter instanceof ATVNativeAdCollectionAdapter) {
            collectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdError(AdError adError) {
        Log.e("TVLP", "onAdError: " + adError);
    }

    /**
     * A callback interface that the parent fragment or the activity using this
     * Fragment implements to interact with it.
     */
    public interface ATVHomeListLayoutFragmentListener {

        /**
         * Event triggered when an item is clicked.
         *
         * @param model    The video model object.
         * @param position The item position in the list cell.
         */
        public void onItemClick(ATVHomeListLayoutFragment fragment,
                                ATVAbstractMediaModel model, int position);

        /**
         * Event triggered when the section title is clicked.
         */
        public void onSectionTitleClick(ATVHomeListLayoutFragment fragment);

    }

    /**
     * Gets the native ads manager for the home collection.
     *
     * @return The native ads manager.
     */
    protected ATVNativeAdsManager getCollectionNativeAdsManager() {
        return collectionNativeAdsManager;
    }
}
