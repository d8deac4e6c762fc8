/*
 * Generic RecyclerView adapter over a caller-owned list. onCreateViewHolder inflates the layout
 * chosen for the view type and wraps it through createWrapper. onBindViewHolder goes through
 * handleViewAtPosition, which binds the model via populateItem and installs a click listener on
 * the cell's base view. Clicks report the bound model and position to the listener field, which is
 * read at the moment of the click.
 */
package com.bridafen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridafen.listener.BridafenOnItemClickListener;
import com.bridafen.wrapper.BridafenViewHolderWrapper;

import java.util.List;

/**
 * Recycler adapter over a data set. Each cell is inflated from the layout of its view type and
 * bound by populateItem; a click on a cell reports its model and position to the listener.
 */
public abstract class BridafenRecyclerAdapter<M, W extends BridafenViewHolderWrapper> extends RecyclerView.Adapter<W> {

    private final Context context;
    private final List<M> dataSet;
    private final LayoutInflater inflater;
    /**
     * Protected and non-final, so it can be replaced after construction; while it is null, clicks
     * are ignored.
     */
    protected BridafenOnItemClickListener<M> bridafenOnItemClickListener;

    public BridafenRecyclerAdapter(Context context, List<M> dataSet, BridafenOnItemClickListener<M> bridafenOnItemClickListener) {
        this.context = context;
        this.dataSet = dataSet;
        this.inflater = LayoutInflater.from(context);
        this.bridafenOnItemClickListener = bridafenOnItemClickListener;
    }

    protected abstract int getItemLayoutForViewType(int viewType);

    protected abstract W createWrapper(View itemView, int viewType);

    protected abstract void populateItem(W wrapper, M model);

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public W onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View itemView = inflater.inflate(getItemLayoutForViewType(viewType), parent, false);
        return createWrapper(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(W wrapper, int position) {
        handleViewAtPosition(position, wrapper);
    }

    /**
     * position is the index in the data set.
     */
    protected void handleViewAtPosition(final int position, W wrapper) {
        final M model = dataSet.get(position);
        populateItem(wrapper, model);
        // Each bind replaces the previous listener, so a reused holder reports the model it now
        // shows. The model and position are captured at bind time: a cell bound at position 3
        // keeps reporting 3 until it is bound again.
        wrapper.getBaseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bridafenOnItemClickListener != null) {
                    bridafenOnItemClickListener.onItemClick(model, position);
                }
            }
        });
    }

    public List<M> getDataSet() {
        return dataSet;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }
}
