/*
 * Generic list adapter over a caller-owned list. getView inflates a row from getItemLayout only
 * when no view is recycled, stores the wrapper from createWrapper as the row's tag, and on every
 * call hands the row, wrapper, item and a recycling flag to populateItem. The list is kept by
 * reference, so changes made through getDataSet show after notifyDataSetChanged.
 */
package com.bridafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridafen.wrapper.BridafenWrapper;

import java.util.List;

/**
 * List adapter over a data set. A row is inflated from getItemLayout() once, its wrapper is kept
 * as the view's tag, and populateItem binds the value to it.
 */
public abstract class BridafenAdapter<T, W extends BridafenWrapper> extends BaseAdapter {

    private final Context context;
    private final List<T> dataSet;
    private final LayoutInflater inflater;
    private int currentPosition;

    public BridafenAdapter(Context context, List<T> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract int getItemLayout();

    /**
     * May return null when the rows need no wrapper.
     */
    protected abstract W createWrapper(View convertView);

    protected abstract void populateItem(View convertView, W wrapper, T dataSetValue, boolean recycling);

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public T getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow positions rather than items when the list
        // changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final boolean recycling = convertView != null;
        W wrapper;
        if (recycling) {
            // A recycled row brings back the wrapper stored when it was inflated; if createWrapper
            // returned null, the tag, and so the wrapper passed on, is null.
            wrapper = (W) convertView.getTag();
        } else {
            // attachToRoot is false because the list view attaches the returned row itself; the
            // parent only supplies the layout params.
            convertView = inflater.inflate(getItemLayout(), parent, false);
            wrapper = createWrapper(convertView);
            convertView.setTag(wrapper);
        }
        populateItem(convertView, wrapper, getItem(position), recycling);
        return convertView;
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
