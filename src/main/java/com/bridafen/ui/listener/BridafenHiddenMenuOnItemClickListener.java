package com.bridafen.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridafen.ui.fragment.BridafenAbstractHiddenMenuFragment.BridafenHiddenMenuItem;

import java.util.List;

/**
 * Item click listener for the hidden menu, delegating clicks to the clicked menu item.
 */
public abstract class BridafenHiddenMenuOnItemClickListener extends BridafenAbstractOnItemClickListener<BridafenHiddenMenuItem>
{
    ListView itemsListView;

    public BridafenHiddenMenuOnItemClickListener(Context context, List<BridafenHiddenMenuItem> items, ListView itemsListView)
    {
        super(context, items);
        this.itemsListView = itemsListView;
    }

    /**
     * Header views are subtracted from the position before the menu item is looked up.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // This override does not call super, so getSelectedItemPosition stays -1.
        int headerCount = getHeadersCountForListView(parent);
        // Example: with one header view, a click at position 3 gives menu item 2.
        int realPositionInList = position - headerCount;

        BridafenHiddenMenuItem menuItem = getModels().get(realPositionInList);

        // Only views which have a target fragment count as being valid menu items
        if (menuItem.getLinkedFragment() != null)
            this.onItemClicked(realPositionInList);
        // Actions are run but do not count as menu items
        else if (menuItem.getTargetAction() != null)
            menuItem.getTargetAction().run();
    }

    /**
     * Receives the index into the menu item list, header views removed. Called only for items with
     * a linked fragment.
     */
    protected abstract void onItemClicked(int position);
}
