package com.bridafen.data;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.bridafen.data.model.BridafenAbstractModel;
import com.bridafen.enums.BridafenModelStatus;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs dao.loadData(forceRefresh, loadMore) in the background; the parameters are
 * [forceRefresh, loadMore], and a missing one counts as false. Back on the main thread the
 * results go into the DAO's data set, the DAO turns LOADED unless the load failed, its handlers
 * are told, its onPostExecute runs and the adapters are redrawn.
 */
public class BridafenDAOTask extends AsyncTask<Boolean, Void, List<BridafenAbstractModel>> implements TraceFieldInterface {

    private final BridafenAbstractDAO dao;
    private final List<BaseAdapter> adapters;
    /**
     * True when another task of this DAO was already loading: this one then leaves the DAO alone.
     */
    private boolean skipped;

    public BridafenDAOTask(BridafenAbstractDAO dao) {
        this(dao, new ArrayList<BaseAdapter>());
    }

    public BridafenDAOTask(BridafenAbstractDAO dao, BaseAdapter adapter) {
        this(dao, new ArrayList<BaseAdapter>());
        if (adapter != null) {
            this.adapters.add(adapter);
        }
    }

    public BridafenDAOTask(BridafenAbstractDAO dao, List<BaseAdapter> adapters) {
        this.dao = dao;
        this.adapters = (adapters != null) ? adapters : new ArrayList<BaseAdapter>();
    }

    /**
     * AsyncTaskInstrumentation hands each task its trace; the New Relic agent's build step normally
     * adds this, and without that step there is no trace to keep.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    protected List<BridafenAbstractModel> doInBackground(Boolean... params) {
        final boolean forceRefresh = params.length > 0 && Boolean.TRUE.equals(params[0]);
        final boolean loadMore = params.length > 1 && Boolean.TRUE.equals(params[1]);
        skipped = dao.isLoading();
        if (skipped) {
            return null;
        }
        return dao.loadData(forceRefresh, loadMore);
    }

    @Override
    protected void onPostExecute(List<BridafenAbstractModel> results) {
        if (skipped) {
            return;
        }
        // Still LOADING or LOADING_MORE means no error was set while loading; the data set is
        // updated while the DAO still tells a load-more from a refresh.
        if (dao.isLoading()) {
            if (results != null) {
                dao.updateDatasetWithResults(results);
            }
            dao.setStatus(BridafenModelStatus.LOADED);
        }
        dao.notifyHandlers();
        dao.onPostExecute();
        for (BaseAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
