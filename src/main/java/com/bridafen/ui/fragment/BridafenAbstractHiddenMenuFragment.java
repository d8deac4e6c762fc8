package com.bridafen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.adapter.BridafenHiddenMenuAdapter;
import com.bridafen.media.image.BridafenImageDimension;
import com.bridafen.media.image.imagefetcher.ImageFetcher;
import com.bridafen.ui.listener.BridafenHiddenMenuOnItemClickListener;
import com.bridafen.util.BridafenLogger;
import com.bridafen.util.helper.BridafenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Base for the hidden menu. Subclasses supply the asset path of a properties file and the item
 * list. The file must define defaultFragmentPositionInList, hiddenMenuLayout, menuItemsListViewId,
 * hiddenMenuItemLayout and hiddenMenuSectionHeaderLayout. Layout and id values are passed to
 * BridafenHelper to get resource ids.
 */
public abstract class BridafenAbstractHiddenMenuFragment extends BridafenAbstractFragment
{
    /**
     * This is a non-static inner class, so items can only be created through an instance of the
     * enclosing fragment. The constructors set either a drawable id or an icon URL, and at most
     * one of a linked fragment or a target action.
     */
    public class BridafenHiddenMenuItem
    {
        private String iconURL;

        private int iconId;

        private String title;

        private int type;

        private BridafenAbstractFragment linkedFragment;

        private Runnable targetAction;

        public BridafenHiddenMenuItem(String title, int iconId, int type)
        {
            this.setTitle(title);
            this.setIconId(iconId);
            this.setType(type);
        }

        public BridafenHiddenMenuItem(String title, String iconURL, int type)
        {
            this.setTitle(title);
            this.setIconURL(iconURL);
            this.setType(type);
        }

        public BridafenHiddenMenuItem(String title, int iconId, int type, BridafenAbstractFragment fragment)
        {
            this(title, iconId, type);
            this.setLinkedFragment(fragment);
        }

        public BridafenHiddenMenuItem(String title, String iconURL, int type, BridafenAbstractFragment fragment)
        {
            this(title, iconURL, type);
            this.setLinkedFragment(fragment);
        }

        public BridafenHiddenMenuItem(String title, int iconId, int type, Runnable targetAction)
        {
            this(title, iconId, type);
            this.setTargetAction(targetAction);
        }

        public BridafenHiddenMenuItem(String title, String iconURL, int type, Runnable targetAction)
        {
            this(title, iconURL, type);
            this.setTargetAction(targetAction);
        }

        /**
         * Type values for items. On click, an item with neither a linked fragment nor a target
         * action does nothing.
         */
        public static final int ITEM_TYPE_SECTION = 1;

        public static final int ITEM_TYPE_LINK = 2;

        /**
         * @return the type
         */
        public int getType()
        {
            return type;
        }

        /**
         * @param type
         *            the type to set
         */
        public void setType(int type)
        {
            this.type = type;
        }

        /**
         * @return the title
         */
        public String getTitle()
        {
            return title;
        }

        /**
         * @param title
         *            the title to set
         */
        public void setTitle(String title)
        {
            this.title = title;
        }

        /**
         * @return the iconId
         */
        public int getIconId()
        {
            return iconId;
        }

        /**
         * @param iconId
         *            the iconId to set
         */
        public void setIconId(int iconId)
        {
            this.iconId = iconId;
        }

        /**
         * @return the iconURL
         */
        public String getIconURL()
        {
            return iconURL;
        }

        /**
         * @param iconURL
         *            the iconURL to set
         */
        public void setIconURL(String iconURL)
        {
            this.iconURL = iconURL;
        }

        /**
         * @return the linkedFragment
         */
        public BridafenAbstractFragment getLinkedFragment()
        {
            return linkedFragment;
        }

        /**
         * @param linkedFragment
         *            the linkedFragment to set
         */
        public void setLinkedFragment(BridafenAbstractFragment linkedFragment)
        {
            this.linkedFragment = linkedFragment;
        }

        /**
         * @return the targetAction
         */
        public Runnable getTargetAction()
        {
            return targetAction;
        }

        /**
         * @param targetAction
         *            the targetAction to set
         */
        public void setTargetAction(Runnable targetAction)
        {
            this.targetAction = targetAction;
        }
    }

    private List<BridafenHiddenMenuItem> menuItems;

    /**
     * -1 means nothing is selected yet, and onCreateView then applies
     * defaultFragmentPositionInList. The field outlives the view, so a recreated view keeps the
     * last selection.
     */
    protected int selectedIndex = -1;

    private List<String> menuFragmentTags;

    /**
     * Icons are requested at 30 by 30 through the image fetcher.
     */
    private final BridafenImageDimension MENU_ITEM_ICON_DIMENSION = new BridafenImageDimension(30, 30);

    /**
     * UIElements
     */
    private ListView itemsListView;

    private ImageFetcher imageFetcher;

    private BridafenHiddenMenuAdapter hiddenMenuAdapter;

    private Map<String, String> propertiesMap;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.menuItems = new ArrayList<BridafenHiddenMenuItem>();
        this.setMenuFragmentTags(new ArrayList<String>());
        this.imageFetcher = ImageFetcher.getNewInstance(this.getActivity(), this.getFragmentManager(),
                "bridafen_hiddenmenu");
        this.imageFetcher.setImageSize(MENU_ITEM_ICON_DIMENSION);
        // Must run before onCreateView, which reads propertiesMap for the layouts, the list view
        // id and the default position.
        this.loadHiddenMenuPropertiesFromInputStream(getHiddenMenuPropertiesAsset());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Get Layout from properties
        int hiddenMenuLayoutId = this.getLayoutFromHiddenMenuPropertyName("hiddenMenuLayout");
        View view = inflater.inflate(hiddenMenuLayoutId, container, false);

        initializeUIElements(view);

        // The default position must be a decimal integer in the properties file. Integer.valueOf
        // throws NumberFormatException for a missing or non-numeric value.
        if (this.selectedIndex == -1)
        {
            // Select the default item configured in the properties
            int newSelectedIndex = Integer.valueOf(this.propertiesMap.get("defaultFragmentPositionInList"));
            this.selectHiddenMenuItem(newSelectedIndex);

            // Remember the selection for the next time the view is created
            this.selectedIndex = newSelectedIndex;
        }
        else
        {
            this.selectHiddenMenuItem(this.selectedIndex);
        }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Lets icon loads run again after a pause.
        this.imageFetcher.setExitTasksEarly(false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // While paused, pending icon loads stop early and the cache is flushed.
        this.imageFetcher.setExitTasksEarly(true);
        this.imageFetcher.flushCache();
    }

    /**
     * Returns 0, which is no resource, for a null key or an empty map. A key absent from the file
     * passes null to BridafenHelper.
     */
    private int getLayoutFromHiddenMenuPropertyName(String key)
    {
        if (key != null && !this.propertiesMap.isEmpty())
            return BridafenHelper.getInstance().getLayoutFromName(this.propertiesMap.get(key));
        else
            return 0;
    }

    /**
     * Same lookup as for layouts, but for view ids, used to find the list view.
     */
    private int getIdFromHiddenMenuPropertyName(String key)
    {
        if (key != null && !this.propertiesMap.isEmpty())
            return BridafenHelper.getInstance().getIdFromName(this.propertiesMap.get(key));
        else
            return 0;
    }

    private void loadHiddenMenuPropertiesFromInputStream(String propertiesAssetPath)
    {
        Properties properties = new Properties();
        try (InputStream propertiesInputStream = BridafenAbstractApplication.applicationContext.getAssets().open(propertiesAssetPath))
        {
            properties.load(propertiesInputStream);

            // Only these five keys are copied. Other keys in the file are ignored, and absent ones
            // map to null. propertiesMap is assigned only when the asset opens and loads.
            this.propertiesMap = new HashMap<String, String>();
            this.propertiesMap.put("defaultFragmentPositionInList",
                    properties.getProperty("defaultFragmentPositionInList"));
            this.propertiesMap.put("hiddenMenuLayout", properties.getProperty("hiddenMenuLayout"));
            this.propertiesMap.put("menuItemsListViewId", properties.getProperty("menuItemsListViewId"));
            this.propertiesMap.put("hiddenMenuItemLayout", properties.getProperty("hiddenMenuItemLayout"));
            this.propertiesMap.put("hiddenMenuSectionHeaderLayout",
                    properties.getProperty("hiddenMenuSectionHeaderLayout"));

        }
        catch (IOException e)
        {
            // A failure to open or read the asset is only logged.
            BridafenLogger.logDebug(this.getClass().getName(),
                    "Failed to open hiddenMenu properties file: " + e.getMessage());
        }
    }

    /**
     * Called from onCreateView after inflation, and by refreshHiddenMenu for a new list. An empty
     * item list returns before the adapter and click listener exist, leaving hiddenMenuAdapter
     * null. The empty check in selectHiddenMenuItem keeps it from being used then.
     */
    protected void initializeUIElements(View rootView)
    {
        // UIElements
        int listViewId = this.getIdFromHiddenMenuPropertyName("menuItemsListViewId");
        this.itemsListView = (ListView) rootView.findViewById(listViewId);

        this.setMenuItems(configureHiddenMenuItems());

        if (getMenuItems().size() == 0)
            return;
        int itemLayout = this.getLayoutFromHiddenMenuPropertyName("hiddenMenuItemLayout");
        int sectionHeaderLayout = this.getLayoutFromHiddenMenuPropertyName("hiddenMenuSectionHeaderLayout");
        // The adapter and the click listener receive the list instance that is current at this
        // point.
        hiddenMenuAdapter = new BridafenHiddenMenuAdapter(this.getActivity().getApplicationContext(), this.getMenuItems(),
                this, imageFetcher, itemLayout, sectionHeaderLayout);
        this.itemsListView.setAdapter(hiddenMenuAdapter);
        itemsListView.setOnItemClickListener(new BridafenHiddenMenuOnItemClickListener(this.getActivity()
                .getApplicationContext(), this.getMenuItems(), this.itemsListView)
        {
            @Override
            protected void onItemClicked(int realModelPosition)
            {
                // This is an index into the menu item list, with list header views already
                // removed.
                BridafenAbstractHiddenMenuFragment.this.selectHiddenMenuItem(realModelPosition);
            }
        });
    }

    /**
     * Reloads the menu items and notifies the adapter. A new list, or items where there was no
     * adapter yet, get a new adapter and click listener.
     */
    public void refreshHiddenMenu()
    {
        List<BridafenHiddenMenuItem> shownMenuItems = this.getMenuItems();
        this.setMenuItems(configureHiddenMenuItems());
        if (hiddenMenuAdapter == null || this.getMenuItems() != shownMenuItems)
            this.initializeUIElements(getView());
        else
            hiddenMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Selects an item from the hiddenMenu, identified by the index from the menuItems list
     */
    public void selectHiddenMenuItem(int realItemPosition)
    {
        // Does nothing on an empty menu. The index is not range-checked.
        if (this.getMenuItems().size() == 0)
            return;

        this.setSelectedIndex(realItemPosition);
        hiddenMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the index of the first item whose title equals the given one. Returns -1 for an
     * empty menu, a null title or no match. Items without a title never match.
     */
    public int getMenuItemPositionForTitle(String title)
    {
        if (this.getMenuItems().isEmpty() || title == null)
            return -1;
        for (int i = 0; i < this.getMenuItems().size(); i++)
        {
            if (this.getMenuItems().get(i).getTitle() != null && title.equals(this.getMenuItems().get(i).getTitle()))
                return i;
        }
        return -1;
    }

    /**
     * Selects an item from the hiddenMenu, identified by its title
     */
    public void selectHiddenMenuItemForTitle(String title)
    {
        int position = this.getMenuItemPositionForTitle(title);
        if (position != -1)
            this.selectHiddenMenuItem(position);
    }

    /**
     * Asset path of the hidden menu properties file
     */
    protected abstract String getHiddenMenuPropertiesAsset();

    /**
     * Configure the basic menu elements
     */
    protected abstract List<BridafenHiddenMenuItem> configureHiddenMenuItems();

    /**
     * @return the menuItems
     */
    public List<BridafenHiddenMenuItem> getMenuItems()
    {
        return menuItems;
    }

    /**
     * @param menuItems
     *            the menuItems to set
     */
    public void setMenuItems(List<BridafenHiddenMenuItem> menuItems)
    {
        // Tags are derived before the list is stored, so they always describe the current items. A
        // null list throws here and leaves the old items in place.
        this.extractFragmentTagsFromMenuItems(menuItems);
        this.menuItems = menuItems;
    }

    /**
     * @return the selected menu item index
     */
    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * @param selectedIndex
     *            the menu item index to set
     */
    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    /**
     * @return the menuFragmentTags
     */
    public List<String> getMenuFragmentTags()
    {
        return menuFragmentTags;
    }

    /**
     * @param menuFragmentTags
     *            the menuFragmentTags to set
     */
    public void setMenuFragmentTags(List<String> menuFragmentTags)
    {
        this.menuFragmentTags = menuFragmentTags;
    }

    /**
     * Extract the fragment tags (titles of the items with a linked fragment) from the menu items
     */
    private void extractFragmentTagsFromMenuItems(List<BridafenHiddenMenuItem> menuItems)
    {
        // Tags follow list order and keep duplicates. Example: a section "Main", then "Home" with
        // a fragment, then "Logout" with an action, give ["Home"].
        List<String> tags = new ArrayList<String>();
        for (BridafenHiddenMenuItem menuItem : menuItems)
        {
            if (menuItem.getLinkedFragment() != null)
                tags.add(menuItem.getTitle());
        }
        this.setMenuFragmentTags(tags);
    }
}
