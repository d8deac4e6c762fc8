/*
 * Switches between a content child and a loading child according to a DAO's state, and refreshes
 * an adapter when data arrives. setDAO shows content at once if the DAO already has data;
 * otherwise it shows the loading child, registers daoHandler with the DAO and starts a
 * BridafenDAOTask. The DAO then reports status changes through daoHandler, which flips the
 * children, notifies the adapter and forwards the status to an optional outside handler. The
 * content and loading ids must be set before setDAO or attach, since every visibility switch looks
 * them up.
 */
package com.bridafen.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bridafen.adapter.BridafenAdapter;
import com.bridafen.data.BridafenAbstractDAO;
import com.bridafen.data.BridafenDAOTask;
import com.bridafen.enums.BridafenModelStatus;
import com.bridafen.enums.BridafenUIState;

public class BridafenDAOResponderView extends LinearLayout {
    private BridafenAbstractDAO dao;
    private BridafenAdapter<?,?> adapter;
    private int layoutContentId;
    private int layoutLoadingId;
    private Handler daoStatusChangedHandler;

    public BridafenDAOResponderView(Context context) {
        super(context);
    }

    public BridafenDAOResponderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridafenAbstractDAO getDAO() {
        return dao;
    }

    /**
     * The previous DAO's handler is removed first so the view never hears two DAOs; this holds too
     * when the same DAO is passed again, as onAttachedToWindow does.
     */
    public void setDAO(BridafenAbstractDAO dao) {
        if (this.dao != null) {
            this.dao.removeHandler(daoHandler);
        }
        this.dao = dao;
        if (dao.hasData()) {
            setViewStatus(BridafenUIState.CONTENT);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // Only this branch registers daoHandler, so a DAO that already has data sends this
            // view no status messages until the view is attached again or another DAO is set.
            setViewStatus(BridafenUIState.LOADING);
            this.dao.addHandler(daoHandler);
            new BridafenDAOTask(dao).execute(true);
        }
    }

    /**
     * Attached again after a detach, the view shows what its DAO holds now, and listens to it again
     * while it still loads.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (dao != null && dao.hasData()) {
            setDAO(dao);
        } else if (dao != null) {
            dao.addHandler(daoHandler);
        }
    }

    /**
     * A detached view, e.g. that of a destroyed screen, no longer hears its DAO, which may outlive it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dao != null) {
            dao.removeHandler(daoHandler);
        }
    }

    public BridafenAdapter<?,?> getAdapter() {
        return adapter;
    }

    public void setAdapter(BridafenAdapter<?,?> adapter) {
        this.adapter = adapter;
    }

    /**
     * Each state shows one child and makes the other INVISIBLE, which keeps its layout space; a
     * status outside these two changes nothing.
     */
    private void setViewStatus(BridafenUIState status) {
        switch (status) {
            case CONTENT:
                findViewById(getLayoutContentId()).setVisibility(VISIBLE);
                findViewById(getLayoutLoadingId()).setVisibility(INVISIBLE);
                break;
            case LOADING:
                findViewById(getLayoutContentId()).setVisibility(INVISIBLE);
                findViewById(getLayoutLoadingId()).setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Built at construction with no looper argument, so messages are handled on the thread that
     * created the view, normally the UI thread, where the visibility changes must run.
     */
    private final Handler daoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.arg1 carries the ordinal of a BridafenModelStatus, so senders must use the same
            // enum order.
            final BridafenModelStatus daoStatus = BridafenModelStatus.values()[msg.arg1];
            switch (daoStatus) {
                case LOADING:
                case LOADING_MORE:
                    setViewStatus(BridafenUIState.LOADING);
                    break;
                case CACHE_LOADED:
                case LOADED:
                    setViewStatus(BridafenUIState.CONTENT);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            // Every status, including ones the switch above ignores, is passed on, carrying only
            // its ordinal in arg1.
            if (daoStatusChangedHandler != null) {
                Message msg2 = new Message();
                msg2.arg1 = daoStatus.ordinal();
                daoStatusChangedHandler.sendMessage(msg2);
            }
        }
    };

    public void setOnDAOStatusChangedHandler(Handler daoStatusChangedHandler) {
        this.daoStatusChangedHandler = daoStatusChangedHandler;
    }

    public int getLayoutContentId() {
        return layoutContentId;
    }

    public void setLayoutContentId(int layoutContentId) {
        this.layoutContentId = layoutContentId;
    }

    public int getLayoutLoadingId() {
        return layoutLoadingId;
    }

    public void setLayoutLoadingId(int layoutLoadingId) {
        this.layoutLoadingId = layoutLoadingId;
    }
}
