/*
 * Records the raw position of a long-pressed row and passes the model at that position to the
 * subclass's onItemLongClick(T).
 */
package com.bridafen.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Base item long click listener delegating to the model at the clicked position.
 * 
 * @param <T>
 *            the model type
 */
public abstract class BridafenAbstractOnItemLongClickListener<T> implements AdapterView.OnItemLongClickListener
{
    private final Context context;
    private final List<T> models;
    private int selectedItemPosition;

    public BridafenAbstractOnItemLongClickListener(Context context, List<T> models)
    {
        // Stays -1 until the first long click.
        this.selectedItemPosition = -1;
        this.context = context;
        this.models = models;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        this.selectedItemPosition = position;
        // The adapter position indexes the models list as it is, with no header count subtracted.
        this.onItemLongClick(this.models.get(position));
        // Returning false reports the long click to the framework as not consumed.
        return false;
    }

    protected abstract void onItemLongClick(T t);

    public Context getContext()
    {
        return context;
    }

    public List<T> getModels()
    {
        return models;
    }

    public int getSelectedItemPosition()
    {
        return selectedItemPosition;
    }
}
