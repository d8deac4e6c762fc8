/*
 * Keeps the model list and context for subclasses, records the raw position of the last clicked
 * row, and counts a ListView's header views so a subclass can turn a clicked row into a model
 * index.
 */
package com.bridafen.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

/**
 * Base item click listener working off the list of models shown in the list.
 * 
 * @see BridafenHiddenMenuOnItemClickListener for an example subclass
 * @param <T>
 *            the model type
 */
public abstract class BridafenAbstractOnItemClickListener<T> implements AdapterView.OnItemClickListener
{
    private final Context context;
    private final List<T> models;
    private int selectedItemPosition;

    public BridafenAbstractOnItemClickListener(Context context, List<T> models)
    {
        // Stays -1 until the first click reaches onItemClick.
        this.selectedItemPosition = -1;
        this.context = context;
        this.models = models;
    }

    protected List<T> getModels()
    {
        return models;
    }

    protected Context getContext()
    {
        return this.context;
    }

    /**
     * A parent that is not a ListView counts as having no headers; with one header view, row 3
     * maps to model index 2.
     */
    protected int getHeadersCountForListView(AdapterView<?> parent)
    {
        int headerCount = 0;
        if (parent instanceof ListView)
            headerCount = ((ListView) parent).getHeaderViewsCount();
        return headerCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The raw adapter position is stored, header rows included.
        this.selectedItemPosition = position;
    }

    public int getSelectedItemPosition()
    {
        return selectedItemPosition;
    }
}
