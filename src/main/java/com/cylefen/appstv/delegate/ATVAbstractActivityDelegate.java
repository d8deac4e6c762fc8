package com.cylefen.appstv.delegate;

import com.cylefen.appstv.R;
import com.cylefen.appstv.view.activity.ATVAbstractActivity;
import com.bridafen.ui.activity.BridafenAbstractActivityDelegate;

/**
 * Device delegate of the activities: gives the action bar layout (title and subtitle) and handles
 * back.
 */
public abstract class ATVAbstractActivityDelegate extends BridafenAbstractActivityDelegate {

    @Override
    protected int getActionBarLayout() {
        return R.layout.atv_actionbar;
    }

    /**
     * Back gets the activity's default behaviour, top-level activity or not.
     */
    public void onBackPressed(ATVAbstractActivity activity, boolean topLevel) {
        activity.propagateOnBackPressed();
    }
}
