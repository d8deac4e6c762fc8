/*
 * Base for lists of media from one feed. onCreate sets the feed model from the activity extras or
 * the fragment arguments before the parent's onCreate runs, because getFeedDAO looks up the DAO by
 * that model and the parent starts loading it. The adapter and click listener then share the DAO's
 * model list and the list native ads manager the parent has just created. On each refresh a
 * load-more listener is attached while the DAO reports more data, and removed when it does not.
 */
package com.cylefen.appstv.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.adapter.ATVMediaAdapter;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.dao.ATVAbstractDAO;
import com.cylefen.appstv.data.dao.ATVListDAO;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.view.listener.ATVMediaFeedOnItemClickListener;
import com.bridafen.adapter.BridafenAdapter;
import com.bridafen.ui.listener.BridafenAbstractOnItemClickListener;
import com.bridafen.ui.view.listview.pullandloadlistview.LoadMoreListView;

import java.util.List;

public abstract class ATVFeedListFragment<M extends ATVAbstractMediaModel> extends ATVAbstractFeedListFragment<M> {

    private ATVFeedModel feedModel;
    private ATVMediaAdapter<M> mediaAdapter;
    private ATVMediaFeedOnItemClickListener<M> mediaItemClickListener;


    @Override
    protected ATVAbstractDAO getFeedDAO() {
        // Looked up from the current feedModel on every call rather than stored.
        return ATVListDAO.getInstance().getListDAOForFeed(feedModel, false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Activity extras with a feed id win over fragment arguments. With neither, feedModel
        // stays as it was, possibly null.
        final Bundle bundle = getActivity().getIntent().getExtras();
        String feedId;
        String feedTitle;
        ATVMediaType feedType;
        // Extras count only when they carry a feedId; a bundle with only a title falls through to
        // the arguments.
        if (bundle != null && bundle.getString("feedId") != null) {
            feedId = bundle.getString("feedId");
            feedTitle = bundle.getString("feedTitle");
            feedType = ATVMediaType.fromString(bundle.getString("feedType"));
            setFeedModel(feedId, feedTitle, feedType);
        } else if (getArguments() != null) {
            feedId = getArguments().getString("feedId");
            feedTitle = getArguments().getString("feedTitle");
            feedType = ATVMediaType.fromString(getArguments().getString("feedType"));
            setFeedModel(feedId, feedTitle, feedType);
        }

        // Must run after the feed model is set, because the parent's onCreate calls getFeedDAO()
        // to start loading.
        super.onCreate(savedInstanceState);

        // The DAO is cast to ATVListDAO and its models are treated as List<M> without a check. The
        // adapter and the click listener both receive the same getModels() list and the ads
        // manager created in super.onCreate.
        mediaAdapter = new ATVMediaAdapter<>(ATVApplication.applicationContext, (List<M>) (List<?>) ((ATVListDAO) getFeedDAO()).getModels(), getListNativeAdsManager());
        mediaItemClickListener = new ATVMediaFeedOnItemClickListener<>(ATVApplication.applicationContext, (List<M>) (List<?>) ((ATVListDAO) getFeedDAO()).getModels(), getListNativeAdsManager());
    }

    public void setFeedModel(String feedId, String feedTitle, ATVMediaType feedType) {
        // A null feed id leaves the current model unchanged; an empty id still builds a new model.
        if (feedId != null) {
            ATVFeedModel feedModel = new ATVFeedModel(feedId, feedTitle, feedType);
            setFeedModel(feedModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A subtitle is shown only for a model with a non-empty feed id; otherwise it is cleared.
        if (feedModel != null && !TextUtils.isEmpty(feedModel.getFeedId())) {
            setSubTitleForActionBar(feedModel.getFeedTitle());
        } else {
            setSubTitleForActionBar(null);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.atv_fragment_feedlist_pullandload, container, false);
        initializeUIElements(view);
        loadBannerIntoFragment(view);
        return view;
    }

    @Override
    protected BridafenAdapter<M, ?> getFeedAdapter() {
        return mediaAdapter;
    }

    @Override
    protected boolean shouldDisplayAdBanner() {
        return true;
    }

    @Override
    protected BridafenAbstractOnItemClickListener<M> getFeedItemClickListener() {
        return mediaItemClickListener;
    }

    @Override
    protected LoadMoreListView getFeedListView(final View view) {
        // Returning a LoadMoreListView makes the load-more branch of the parent's handler apply.
        // It also lets the refresh methods set the load-more listener without a cast.
        return (LoadMoreListView) view.findViewById(R.id.feedList);
    }

    @Override
    protected void onRefreshMainViewWithData() {
        super.onRefreshMainViewWithData();

        // While the DAO reports more data, configureOnLoadMoreListener connects the list to the
        // DAO and adapter. Otherwise the listener is cleared, so the list requests no further
        // loads.
        if (getFeedDAO().hasMoreData()) {
            configureOnLoadMoreListener(getFeedListView(getView()), getFeedDAO(), getFeedAdapter(), getActivity());
        } else {
            getFeedListView(getView()).setOnLoadMoreListener(null);
        }
    }

    @Override
    protected void onRefreshMainViewWithoutData() {
        super.onRefreshMainViewWithoutData();

        // Same rule as with data, so an empty first result can still load more when the DAO
        // reports more data.
        if (getFeedDAO().hasMoreData()) {
            configureOnLoadMoreListener(getFeedListView(getView()), getFeedDAO(), getFeedAdapter(), getActivity());
        } else {
            getFeedListView(getView()).setOnLoadMoreListener(null);
        }
    }

    public ATVFeedModel getFeedModel() {
        return feedModel;
    }

    protected void setFeedModel(ATVFeedModel feedModel) {
        this.feedModel = feedModel;
    }
}
