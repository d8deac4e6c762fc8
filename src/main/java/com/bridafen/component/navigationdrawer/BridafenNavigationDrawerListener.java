package com.bridafen.component.navigationdrawer;

import android.view.View;

public interface BridafenNavigationDrawerListener {

	/** Called when a drawer has settled in a completely open state. */
    public void onDrawerOpened(View drawerView);
    
    /** Called when a drawer has settled in a completely closed state. */
    public void onDrawerClosed(View drawerView);
    
}
