package com.bridafen.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridafen.R;
import com.bridafen.util.helper.BridafenHelper;

import java.util.Locale;

/**
 * Fragment that splits its view into weighted columns, each able to hold one
 * BridafenAbstractColumnFragment.
 */
public abstract class BridafenAbstractGenericSplittedFragment extends BridafenAbstractFragment {

    public final static String TAG = BridafenAbstractGenericSplittedFragment.class.getName();
    private final static String COLUMNS_LAYOUT_IDS_KEY = "columnsLayoutIds";

    private final int numberOfColumns;
    private int[] weights;
    int[] columnsLayoutIds;

    public BridafenAbstractGenericSplittedFragment() {
        this(1);
    }

    /**
     * Null or empty weights give a single column of weight 1. The array is kept as passed, so
     * changing it before the view is created changes the columns.
     */
    public BridafenAbstractGenericSplittedFragment(int... weight) {
        if (weight == null || weight.length == 0)
            this.weights = new int[] { 1 };
        else
            this.weights = weight;

        // The column count is fixed here, one column per weight.
        this.numberOfColumns = weights.length;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_splitted, container, false);

        // A recreated fragment gets back the column IDs its restored column fragments live in
        if (savedInstanceState != null)
            columnsLayoutIds = savedInstanceState.getIntArray(COLUMNS_LAYOUT_IDS_KEY);
        initUI(v);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray(COLUMNS_LAYOUT_IDS_KEY, columnsLayoutIds);
    }

    /** Init the layout (add columns) */
    private void initUI(View v) {
        createColumns(v);
    }

    /** Create and add the FrameLayout columns for fragments to be appended  */
    private void createColumns(View v) {
        ((LinearLayout)v).setWeightSum(getWeightSum());

        // IDs are generated once and kept for every later view of this fragment (and across its
        // recreation), so column fragments shown in them find their container again.
        boolean newIds = columnsLayoutIds == null;
        if (newIds)
            columnsLayoutIds = new int[numberOfColumns];

        for (int i = 0; i < numberOfColumns; i++) {
            FrameLayout layout = new FrameLayout(getActivity());
            int layoutWeight = weights[i];
            int layoutId = newIds ? BridafenHelper.getInstance().generateUniqueViewId() : columnsLayoutIds[i];
            layout.setId(layoutId);
            columnsLayoutIds[i] = layoutId;

            // Width 0 lets the weight alone decide each column's share. For weights {1, 2}, the
            // sum is 3 and the columns take 1/3 and 2/3 of the width.
            layout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, layoutWeight));
            ((LinearLayout) v.findViewById(R.id.fragment_splitted_layout)).addView(layout);
        }
    }

    /** Calculate the weight sum for all the containers */
    private int getWeightSum() {
        // The sum of all weights, e.g. {1, 1, 2} gives 4. A weight array of all zeros gives 0.
        int weightCount = 0;

        for (int weight : weights) {
            weightCount += weight;
        }

        return weightCount;
    }

    /**
     * Get the fragment loaded in the specified position
     * @param position position in the layout, starting with 0
     * @return Fragment loaded in the specified position, null if no fragment is loaded
     */
    public BridafenAbstractColumnFragment getColumnFragmentAtPosition(int position) {
        if (position >= numberOfColumns)
            return null;

        String tag = fragmentTagForPosition(position);

        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        // Also covers null, meaning nothing is shown at that position.
        if (!(fragment instanceof BridafenAbstractColumnFragment))
            return null;

        return (BridafenAbstractColumnFragment) fragment;
    }

    /**
     * Shows another fragment in the specified position
     * @param fragment fragment to be inserted, must be a {@link com.bridafen.ui.fragment.BridafenAbstractColumnFragment}
     * @param position Position in the layout, starting with 0
     * @param tag unused, the fragment is always tagged with the tag for its position
     */
    public void showColumnAtPosition(BridafenAbstractColumnFragment fragment, int position, String tag) {
        // getView() must be checked first because columnsLayoutIds is only set once the view has
        // been created. Out-of-range positions are ignored.
        if (getView() == null || position >= columnsLayoutIds.length)
            return;

        String fTag = fragmentTagForPosition(position);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Replaces whatever is in that column. The commit is applied asynchronously, so the lookup
        // by tag may not find the fragment right away.
        ft.replace(columnsLayoutIds[position], fragment, fTag);
        ft.commit();
    }

    private String fragmentTagForPosition(int position) {
        // The concrete class name keeps tags from different subclasses apart. For example,
        // position 2 in com.x.MyFragment gives "com.x.MyFragmentsplitted_column_2".
        return getClass().getName() + String.format(Locale.ENGLISH, "splitted_column_%d", position);
    }

    /**
     * Hide a column in the specified position
     * @param position Position of the column you want to hide
     * @param alsoHideColumnsOnTheRight {@code boolean} if true, this method will hide the column in specified position and also the following columns on the right
     */
    public void hideColumnAtPosition(int position, boolean alsoHideColumnsOnTheRight) {
        if (position >= numberOfColumns)
            return;

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        int lastPosition;

        // With the flag set, every column from position to the last is cleared. For 3 columns and
        // position 1, positions 1 and 2 are removed.
        if (alsoHideColumnsOnTheRight)
            lastPosition = numberOfColumns - 1;
        else
            lastPosition = position;

        // Empty columns are skipped, and all removals go into one transaction.
        for (int i = position; i <= lastPosition; i++) {
            BridafenAbstractColumnFragment f = getColumnFragmentAtPosition(i);
            if (f != null) {
                ft.remove(f);
            }
        }

        ft.commit();
    }

}
