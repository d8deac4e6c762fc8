/*
 * Base fragment that ties list gestures to data loading and reports its lifecycle to the New Relic
 * agent. Each configure helper installs callbacks on a pull-to-refresh, load-more or combined list
 * view. When the user pulls down or scrolls to the end, the callback builds a new BridafenDAOTask
 * around the supplied DAO, optionally with one adapter or a list of adapters, and runs it. Refresh
 * callbacks pass a one-element Boolean array and load-more callbacks a two-element one. onStart
 * and onStop forward to the agent's ApplicationStateMonitor.
 */
package com.bridafen.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.bridafen.data.BridafenAbstractDAO;
import com.bridafen.data.BridafenDAOTask;
import com.bridafen.ui.view.listview.pullandloadlistview.LoadMoreListView;
import com.bridafen.ui.view.listview.pullandloadlistview.PullAndLoadListView;
import com.bridafen.ui.view.listview.pullandloadlistview.PullToRefreshListView;

import java.util.List;

/**
 * Base fragment traced by the New Relic agent. It also supplies helpers that start a BridafenDAOTask
 * when a list is pulled to refresh or scrolled to load more.
 */
@Instrumented
public abstract class BridafenAbstractFragment extends Fragment implements TraceFieldInterface {

    /**
     * The New Relic agent's build step normally adds this; without that step there is no trace to
     * keep.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    /**
     * For views that only refresh: each pull runs the DAO task without adapters.
     */
    protected void configureOnRefreshListener(PullToRefreshListView listViewRefreshView, final BridafenAbstractDAO dao) {
        listViewRefreshView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new task is built on every pull because an AsyncTask instance can be executed
                // only once; reusing one would throw on the second refresh.
                BridafenDAOTask daoTask = new BridafenDAOTask(dao);
                // Refresh passes a single true, while every load-more callback passes two; within
                // each paired setup, this array is the only difference between the two callbacks.
                Boolean[] booleans = new Boolean[]{true};
                // The task is started through AsyncTaskInstrumentation so the agent traces it.
                AsyncTaskInstrumentation.execute(daoTask, booleans);
            }
        });
    }

    /**
     * Combined view without adapters: refresh and load-more both run the DAO on its own and differ
     * only in the Boolean array they pass.
     */
    protected void configureOnPullToRefreshAndLoadMoreListeners(PullAndLoadListView listViewPullAndLoad, final BridafenAbstractDAO dao) {
        listViewPullAndLoad.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BridafenDAOTask daoTask = new BridafenDAOTask(dao);
                Boolean[] booleans = new Boolean[]{true};
                AsyncTaskInstrumentation.execute(daoTask, booleans);
            }
        });
        listViewPullAndLoad.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BridafenDAOTask daoTask = new BridafenDAOTask(dao);
                // One element more than the refresh array; the task receives both values as its
                // execute parameters.
                Boolean[] booleans = new Boolean[]{true, true};
                AsyncTaskInstrumentation.execute(daoTask, booleans);
            }
        });
    }

    /**
     * Same pair of callbacks, but each task also gets the adapter list. The callbacks hold this
     * list reference, so every later event hands the same list object to its new task.
     */
    protected void configureOnPullToRefreshAndLoadMoreListeners(PullAndLoadListView listViewPullAndLoad, final BridafenAbstractDAO dao,
                                                                final List<BaseAdapter> listBaseAdapters, Activity activity) {
        listViewPullAndLoad.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BridafenDAOTask daoTask = new BridafenDAOTask(dao, listBaseAdapters);
                Boolean[] booleans = new Boolean[]{true};
                AsyncTaskInstrumentation.execute(daoTask, booleans);
            }
        });
        listViewPullAndLoad.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BridafenDAOTask daoTask = new BridafenDAOTask(dao, listBaseAdapters);
                Boolean[] booleans = new Boolean[]{true, true};
                AsyncTaskInstrumentation.execute(daoTask, booleans);
            }
        });
    }

    /**
     * Single-adapter form of the method above: each task receives baseAdapter instead of a list.
     */
    protected void configureOnPullToRefreshAndLoadMoreListeners(PullAndLoadListView listViewPullAndLoad, final BridafenAbstractDAO dao,
                                                                final BaseAdapter baseAdapter, Activity activity) {
        listViewPullAndLoad.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BridafenDAOTask daoTask = new BridafenDAOTask(dao, baseAdapter);
                Boolean[] booleans = new Boolean[]{true};
                AsyncTaskInstrumentation.execute(daoTask, booleans);
            }
        });
        listViewPullAndLoad.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BridafenDAOTask daoTask = new BridafenDAOTask(dao, baseAdapter);
                Boolean[] booleans = new Boolean[]{true, true};
                AsyncTaskInstrumentation.execute(daoTask, booleans);
            }
        });
    }

    /**
     * Load-more-only view: each scroll to the end starts a task without adapters, using the
     * two-element array.
     */
    protected void configureOnLoadMoreListener(LoadMoreListView listViewLoadMore, final BridafenAbstractDAO dao) {
        listViewLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BridafenDAOTask daoTask = new BridafenDAOTask(dao);
                Boolean[] booleans = new Boolean[]{true, true};
                AsyncTaskInstrumentation.execute(daoTask, booleans);
            }
        });
    }

    /**
     * Like the method above, but the single adapter is handed to the task created on each
     * load-more event.
     */
    protected void configureOnLoadMoreListener(LoadMoreListView listViewLoadMore, final BridafenAbstractDAO dao,
                                               final BaseAdapter baseAdapter, Activity activity) {
        listViewLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BridafenDAOTask daoTask = new BridafenDAOTask(dao, baseAdapter);
                Boolean[] booleans = new Boolean[]{true, true};
                AsyncTaskInstrumentation.execute(daoTask, booleans);
            }
        });
    }

    /**
     * Each load-more task gets the adapter list, as in the list overload for combined views.
     */
    protected void configureOnLoadMoreListener(LoadMoreListView listViewLoadMore, final BridafenAbstractDAO dao,
                                               final List<BaseAdapter> listBaseAdapters, Activity activity) {
        listViewLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BridafenDAOTask daoTask = new BridafenDAOTask(dao, listBaseAdapters);
                Boolean[] booleans = new Boolean[]{true, true};
                AsyncTaskInstrumentation.execute(daoTask, booleans);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after Fragment's own onStart and reports this fragment's start to the agent as an
        // activity start.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart: once Fragment's own onStop has run, the stop is reported to the agent
        // as an activity stop.
        ApplicationStateMonitor.getInstance().activityStopped();
    }

}
