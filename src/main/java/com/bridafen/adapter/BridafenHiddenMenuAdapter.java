/*
 * Adapter for the hidden menu list, where each item is a section header or a link. getItemViewType
 * maps that choice to one of two view types, so recycled rows match their layout. getView inflates
 * the matching layout once and keeps a BridafenHiddenMenuItemWrapper as the tag. It then sets the
 * title, an icon from a resource id, a URL or nothing, and the selected state taken from the
 * fragment's selected index.
 */
package com.bridafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridafen.media.image.imagefetcher.ImageFetcher;
import com.bridafen.ui.fragment.BridafenAbstractHiddenMenuFragment;
import com.bridafen.ui.fragment.BridafenAbstractHiddenMenuFragment.BridafenHiddenMenuItem;
import com.bridafen.wrapper.BridafenHiddenMenuItemWrapper;

import java.util.List;

/**
 * Rows of the hidden menu: section headers (ITEM_TYPE_SECTION) with the section header layout,
 * links with the item layout. The row of the menu's selected index is shown selected.
 */
public class BridafenHiddenMenuAdapter extends BaseAdapter {

	/**
	 * View type values must stay between 0 and getViewTypeCount() - 1, here 0 and 1.
	 */
	private static final int VIEW_TYPE_SECTION = 0;
	private static final int VIEW_TYPE_LINK = 1;

	private final LayoutInflater inflater;
	private final List<BridafenHiddenMenuItem> menuItems;
	private final BridafenAbstractHiddenMenuFragment hiddenMenuFragment;
	private final ImageFetcher imageFetcher;
	private final int itemLayout;
	private final int sectionHeaderLayout;

	public BridafenHiddenMenuAdapter(Context context, List<BridafenHiddenMenuItem> menuItems,
			BridafenAbstractHiddenMenuFragment hiddenMenuFragment, ImageFetcher imageFetcher, int itemLayout,
			int sectionHeaderLayout) {
		this.inflater = LayoutInflater.from(context);
		this.menuItems = menuItems;
		this.hiddenMenuFragment = hiddenMenuFragment;
		this.imageFetcher = imageFetcher;
		this.itemLayout = itemLayout;
		this.sectionHeaderLayout = sectionHeaderLayout;
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public BridafenHiddenMenuItem getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getType() == BridafenHiddenMenuItem.ITEM_TYPE_SECTION ? VIEW_TYPE_SECTION : VIEW_TYPE_LINK;
	}

	@Override
	public boolean isEnabled(int position) {
		// Section headers are disabled, so they take no clicks or selection.
		return getItemViewType(position) == VIEW_TYPE_LINK;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BridafenHiddenMenuItem menuItem = getItem(position);
		BridafenHiddenMenuItemWrapper wrapper;
		if (convertView == null) {
			int layout = getItemViewType(position) == VIEW_TYPE_SECTION ? sectionHeaderLayout : itemLayout;
			convertView = inflater.inflate(layout, parent, false);
			wrapper = new BridafenHiddenMenuItemWrapper(convertView);
			convertView.setTag(wrapper);
		} else {
			// The list hands back only rows of the same view type, so the tag's wrapper matches
			// this item's layout.
			wrapper = (BridafenHiddenMenuItemWrapper) convertView.getTag();
		}

		wrapper.getTitle().setText(menuItem.getTitle());
		// A layout may have no icon view; the icon is then skipped.
		if (wrapper.getIcon() != null) {
			// A resource id wins over a URL; setting a resource also replaces the AsyncDrawable of
			// a pending URL load, so that load no longer sets its bitmap on this row.
			if (menuItem.getIconId() != 0) {
				wrapper.getIcon().setImageResource(menuItem.getIconId());
			} else if (menuItem.getIconURL() != null) {
				imageFetcher.loadImage(menuItem.getIconURL(), wrapper.getIcon());
			} else {
				// Cleared so that a recycled row does not keep the previous item's icon.
				wrapper.getIcon().setImageDrawable(null);
			}
		}
		// Set on every bind, since a recycled row may carry the selected state of the row it
		// showed before.
		convertView.setSelected(position == hiddenMenuFragment.getSelectedIndex());

		return convertView;
	}
}
