/*
 * Shows the app categories from the category DAO singleton as a list. The adapter and click
 * listener are built from getCategories() in onCreate. That happens after super.onCreate has
 * started the load and before onCreateView attaches them to the list. Refreshes with data and
 * without data both set the same apps subtitle.
 */
package com.cylefen.appstv.view.fragment;

import android.os.Bundle;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.adapter.ATVCatalogFeedAdapter;
import com.cylefen.appstv.data.dao.ATVAbstractDAO;
import com.cylefen.appstv.data.dao.ATVAppCategoryDAO;
import com.cylefen.appstv.data.model.ATVCategoryModel;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;
import com.cylefen.appstv.view.listener.ATVCatalogFeedOnItemClickListener;
import com.bridafen.adapter.BridafenAdapter;
import com.bridafen.ui.listener.BridafenAbstractOnItemClickListener;

public class ATVCatalogFeedListFragment extends ATVAbstractFeedListFragment<ATVCategoryModel> {
    private ATVCatalogFeedAdapter catalogFeedAdapter;
    private ATVCatalogFeedOnItemClickListener catalogFeedItemClickListener;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate so that getFeedAdapter and getFeedItemClickListener return non-null
        // values when initializeUIElements runs in onCreateView.
        catalogFeedAdapter = new ATVCatalogFeedAdapter(ATVApplication.applicationContext, ATVAppCategoryDAO.getInstance().getCategories());
        catalogFeedItemClickListener = new ATVCatalogFeedOnItemClickListener(ATVApplication.applicationContext,
                ATVAppCategoryDAO.getInstance().getCategories());

        ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(), ATVGoogleAnalyticsScreenEnum.APPS_CATEGORIES);
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitleForActionBar(getResources().getString(R.string.activity_title_apps));
    }

    @Override
    protected boolean shouldDisplayAdBanner() {
        return true;
    }

    @Override
    protected BridafenAdapter<ATVCategoryModel, ?> getFeedAdapter() {
        return catalogFeedAdapter;
    }

    @Override
    protected ATVAbstractDAO getFeedDAO() {
        return ATVAppCategoryDAO.getInstance();
    }

    @Override
    protected BridafenAbstractOnItemClickListener<ATVCategoryModel> getFeedItemClickListener() {
        return catalogFeedItemClickListener;
    }

    @Override
    protected void onRefreshMainViewWithData() {
        // Unlike the parent, this does not call super, so list and empty-text visibility is not
        // switched here; only the subtitle is set.
        setSubTitleForActionBar(getResources().getString(R.string.activity_subtitle_apps));
    }

    @Override
    protected void onRefreshMainViewWithoutData() {
        // Same subtitle as with data. The empty text is never shown from this path, because super
        // is not called.
        setSubTitleForActionBar(getResources().getString(R.string.activity_subtitle_apps));
    }
}
