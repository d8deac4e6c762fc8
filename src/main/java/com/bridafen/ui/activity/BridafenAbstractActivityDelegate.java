package com.bridafen.ui.activity;

import android.support.v7.app.ActionBar;

public abstract class BridafenAbstractActivityDelegate {
    /**
     * Return the layout ID to be inflated as the ActionBar
     * @return id of the custom ActionBar layout
     */
    protected int getActionBarLayout() {
        // 0 means no custom layout. The custom view is then skipped and the default title is
        // shown.
        return 0;
    }

    /**
     * Called by the activity with itself. The action bar is set up only if the support action bar
     * already exists.
     */
    public void onDelegatorCreation(BridafenAbstractActivity delegator) {
        createAndInitActionBarSherlock(delegator);
    }

    private void createAndInitActionBarSherlock(BridafenAbstractActivity delegator) {
        // Get the support ActionBar of the delegator
        ActionBar actionBar = delegator.getSupportActionBar();
        // Without a support action bar, nothing is configured and setApplicationActionBar is never
        // called.
        if (actionBar != null) {
            initActionBarSherlock(actionBar);
            delegator.setApplicationActionBar(actionBar);
        }
    }

    /**
     * The custom view display flag is enabled even when no layout is set. The title is shown only
     * in that case.
     */
    protected void initActionBarSherlock(ActionBar actionBar) {
        // Use the standard navigation mode
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        // If the Action Bar Layout is set
        if (this.getActionBarLayout() != 0) {
            // Load the action bar layout
            actionBar.setCustomView(getActionBarLayout());
        }

        // Set this flag to display a custom view
        actionBar.setDisplayShowCustomEnabled(true);

        // Show the default title only when no custom layout is set
        actionBar.setDisplayShowTitleEnabled(getActionBarLayout() == 0);
    }

}
