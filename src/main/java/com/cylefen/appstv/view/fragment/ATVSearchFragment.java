/*
 * Lets the user type a query, runs it against the shared search DAO singleton, and shows the
 * results in a load-more list or in an empty-results text. performSearch stores the query, clears
 * the DAO's datasets and starts a BridafenDAOTask that fills the adapter. The DAO handler,
 * registered only between onResume and onPause, then calls refreshFragmentElements, which picks
 * what is visible and whether paging stays on. The list's scroll position lives in stateList: it
 * is saved before each DAO status change and on pause, restored afterwards, and dropped when a new
 * query starts.
 */
package com.cylefen.appstv.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.adapter.ATVMediaAdapter;
import com.cylefen.appstv.data.ATVDAOHandler;
import com.cylefen.appstv.data.dao.ATVSearchDAO;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;
import com.cylefen.appstv.view.listener.ATVMediaFeedOnItemClickListener;
import com.bridafen.data.BridafenDAOTask;
import com.bridafen.ui.view.listview.pullandloadlistview.LoadMoreListView;

/**
 * Search Fragment.
 */
public class ATVSearchFragment extends ATVAbstractFragment
{
    private EditText searchField;
    private ImageButton searchBtn;
    private ATVMediaAdapter<ATVAbstractMediaModel> resultsAdapter;
    private LoadMoreListView listResults;
    /**
     * Saved scroll state of listResults; null means there is no position to restore, as right
     * after a new search.
     */
    private Parcelable stateList;
    //<editor-fold desc="DAO Handler">
    private final ATVDAOHandler searchDAOHandler = new ATVDAOHandler()
    {
        @Override
        protected void doBeforeManageDAOStatus()
        {
            super.doBeforeManageDAOStatus();

            // Snapshot taken before the handler updates the view, so that doAfterManageDAOStatus
            // can put the list back where the user was instead of leaving it at the top when the
            // adapter content changes.
            stateList = listResults.onSaveInstanceState();
        }

        @Override
        protected void onDAOLoaded()
        {
            super.onDAOLoaded();

            refreshFragmentElements();
            // Closes the load-more cycle on success; onDAOError does the same, so a failed page
            // does not leave the list in its loading state.
            listResults.onLoadMoreComplete();
        }

        @Override
        protected void onDAOError()
        {
            super.onDAOError();

            listResults.onLoadMoreComplete();
        }

        @Override
        protected View getHandledView()
        {
            return listResults;
        }

        @Override
        protected void doAfterManageDAOStatus()
        {
            super.doAfterManageDAOStatus();

            listResults.onRestoreInstanceState(stateList);
        }
    };
    //</editor-fold>


    public ATVSearchFragment()
    {
        super();
    }

    // Fragment Life Cycle
    //<editor-fold desc="Life Cycle">
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(), ATVGoogleAnalyticsScreenEnum.SEARCH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.atv_fragment_search, container, false);

        loadBannerIntoFragment(v);
        initializeUIElements(v);

        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The handler is registered only while the fragment is resumed, so DAO callbacks reach
        // listResults only then; onPause removes it.
        ATVSearchDAO.getInstance().addHandler(searchDAOHandler);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        ATVSearchDAO.getInstance().removeHandler(searchDAOHandler);
        // Saved on pause as well, so refreshFragmentElements can restore the position when the
        // user comes back.
        stateList = listResults.onSaveInstanceState();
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
        // DAO callbacks can arrive when no view exists; showListViewAndHideNoResultText calls
        // getView().findViewById and needs a view.
        if (getView() != null)
        {
            if (ATVSearchDAO.getInstance().hasData())
            {
                showListViewAndHideNoResultText(true);

                // The paging listener is attached only while the DAO reports more pages; setting
                // it to null on the last page stops further load-more requests.
                if (ATVSearchDAO.getInstance().hasMoreData())
                {
                    configureOnLoadMoreListener(listResults, ATVSearchDAO.getInstance(),
                            resultsAdapter, getActivity());
                }
                else
                {
                    listResults.setOnLoadMoreListener(null);
                }

                if (stateList != null)
                {
                    listResults.onRestoreInstanceState(stateList);
                }
            }
            else
            {
                // Without data, the no-results text appears only once a query has been typed, so
                // an empty field on first opening keeps the layout's default visibility.
                if (searchField != null && searchField.getText().length() > 0)
                {
                    showListViewAndHideNoResultText(false);
                }

                if (ATVSearchDAO.getInstance().hasMoreData())
                {
                    configureOnLoadMoreListener(listResults, ATVSearchDAO.getInstance(),
                            resultsAdapter, getActivity());
                }
                else
                {
                    listResults.setOnLoadMoreListener(null);
                }
            }
        }
    }

    @Override
    public void performMenuItemRefresh()
    {
        super.performMenuItemRefresh();

        // Reruns the current query only when the field is not empty; unlike performSearch, it
        // keeps the DAO datasets and stateList and passes a single flag to the task.
        if (searchField != null && searchField.getText().length() > 0)
        {
            showListViewAndHideNoResultText(true);
            new BridafenDAOTask(ATVSearchDAO.getInstance(), resultsAdapter).execute(Boolean.TRUE);
        }
    }

    private void setSearchButtonsListener(View v)
    {
        searchBtn = (ImageButton) v.findViewById(R.id.btnSearch);
        if (searchBtn != null)
        {
            searchBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    performSearch();
                }
            });
        }

        searchField = (EditText) v.findViewById(R.id.searchField);
        if (searchField != null)
        {
            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    boolean isDone = false;

                    // Only the keyboard's search action starts a query; returning false for other
                    // actions leaves them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    {
                        isDone = true;
                        performSearch();
                    }

                    return isDone;
                }
            });

            searchField.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);

                    if (hasFocus)
                    {
                        // Gaining focus forces the soft keyboard open and losing focus hides it,
                        // so moving off the field on a TV remote closes the keyboard.
                        imm.showSoftInput(searchField, InputMethodManager.SHOW_FORCED);
                    }
                    else
                    {
                        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                    }
                }
            });
        }
    }

    private void initializeUIElements(View view)
    {
        listResults = (LoadMoreListView) view.findViewById(R.id.listResults);

        setSearchButtonsListener(view);

        // The adapter and the click listener are both built from the DAO's results, so a clicked
        // position is looked up in the same collection that the list displays.
        resultsAdapter = new ATVMediaAdapter<ATVAbstractMediaModel>(
                ATVApplication.applicationContext, ATVSearchDAO.getInstance().getResults(), null);
        listResults.setAdapter(resultsAdapter);
        listResults.setOnItemClickListener(new ATVMediaFeedOnItemClickListener<>(
                ATVApplication.applicationContext, ATVSearchDAO.getInstance().getResults(), null));
        listResults.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount)
            {
            }
        });
    }

    private void performSearch()
    {
        // On cache le clavier
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);

        // On lance la recherche si les conditions sont reunies
        if (searchField != null && searchField.getText().length() > 0)
        {
            ATVSearchDAO.getInstance().setSearch(searchField.getText().toString());
            // Clearing stateList and the DAO datasets before the task starts makes the new query's
            // results open at the top, without old results mixed in.
            stateList = null;
            ATVSearchDAO.getInstance().resetDatasets();
            showListViewAndHideNoResultText(true);

            // Starts the load with two TRUE flags, where a menu refresh passes one; the analytics
            // tag records the query text.
            new BridafenDAOTask(ATVSearchDAO.getInstance(), resultsAdapter).execute(Boolean.TRUE, Boolean.TRUE);
            ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(), ATVGoogleAnalyticsScreenEnum.SEARCH_TEXT, searchField.getText().toString());
        }
    }

    /**
     * true shows the list and hides textEmptyResults; false does the reverse, so exactly one of
     * the two is visible.
     */
    private void showListViewAndHideNoResultText(boolean showList)
    {
        getView().findViewById(R.id.textEmptyResults).setVisibility(
                showList ? View.GONE : View.VISIBLE);
        listResults.setVisibility(showList ? View.VISIBLE : View.GONE);
    }
}
