package com.bridafen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Abstract class to be implemented by all the fragments to be placed in {@link com.bridafen.ui.fragment.BridafenAbstractGenericSplittedFragment}
 */
public abstract class BridafenAbstractColumnFragment extends BridafenAbstractFragment {

    /**
     * Layout inflated as this column's view.
     */
    protected abstract int getColumnFragmentLayoutId();

    /**
     * Receives the freshly inflated view. getView() is still null at this point, so work on v.
     */
    protected abstract void initUI(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View v = inflater.inflate(getColumnFragmentLayoutId(), container, false);

        initUI(v);

        return v;
    }


}
