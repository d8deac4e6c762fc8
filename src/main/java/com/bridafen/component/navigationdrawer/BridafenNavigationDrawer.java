/*
 * Connects a DrawerLayout to the action bar through an ActionBarDrawerToggle, using the ids and
 * menu fragment from a BridafenNavigationDrawerConfiguration. initForActivity must run first: it
 * validates the configuration, finds the layout in the activity, and installs the toggle as the
 * layout's drawer listener. It also forwards open and closed events to the activity when that
 * activity implements BridafenNavigationDrawerListener. onPostCreate then syncs the toggle
 * indicator, and toggleMenu opens or closes the start-side drawer; both do nothing if
 * initialisation was skipped.
 */
package com.bridafen.component.navigationdrawer;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.bridafen.ui.fragment.BridafenAbstractFragment;
import com.bridafen.util.BridafenLogger;

public class BridafenNavigationDrawer {

	public static final String TAG = BridafenNavigationDrawer.class.getName();
	
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	
	private BridafenAbstractFragment menuFragment;
	private final BridafenNavigationDrawerConfiguration drawerConfig;
	
	/**
	 * Set only when the activity implements the listener interface; it stays null otherwise, and
	 * the toggle callbacks check for that.
	 */
	private BridafenNavigationDrawerListener drawerListener;
	
	public BridafenNavigationDrawer(BridafenNavigationDrawerConfiguration drawerConfig) {
		this.drawerConfig = drawerConfig;
	}
	
	public void initForActivity(Activity activity) {
		// With a null activity or an invalid configuration nothing is set up, leaving the layout
		// and toggle null so the other methods become no-ops.
		if(activity != null && checkNavigationDrawerConfiguration()) {
			if(activity instanceof BridafenNavigationDrawerListener) {
				this.drawerListener = (BridafenNavigationDrawerListener)activity;
			}
			
			// The activity's content view must already be in place for this lookup to find the
			// layout.
			drawerLayout = (DrawerLayout) activity.findViewById(drawerConfig.getDrawerLayoutId());
			
			/*
	            ActionBarDrawerToggle provides convenient helpers for tying together the
	            prescribed interactions between a top-level sliding drawer and the action bar.
	        */
	        drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, drawerConfig.getDrawerImageDrawable(),
	                drawerConfig.getDrawerContentDescriptionOpen(), drawerConfig.getDrawerContentDescriptionClose()) {
	        	
	            /** Called when a drawer has settled in a completely open state. */
	            @Override
	            public void onDrawerOpened(View drawerView) {
	                super.onDrawerOpened(drawerView);
	                
	                BridafenLogger.logDebug(TAG, "Drawer opened");
	                if(drawerListener != null) {
	                	drawerListener.onDrawerOpened(drawerView);
	                }
	            }

	            /** Called when a drawer has settled in a completely closed state. */
	            @Override
	            public void onDrawerClosed(View drawerView) {
	                super.onDrawerClosed(drawerView);
	                
	                BridafenLogger.logDebug(TAG, "Drawer closed");
	                if(drawerListener != null) {
	                	drawerListener.onDrawerClosed(drawerView);
	                }
	            }
	        };
	
	        // Set the drawer toggle as the DrawerListener
	        drawerLayout.setDrawerListener(drawerToggle);
			
			menuFragment = drawerConfig.getMenuFragment();
		}
	}
	
	public void onPostCreate() {
		if(drawerToggle != null) {
			// Sync the toggle state with the drawer.
        	drawerToggle.syncState();
		}
	}
	
	public void toggleMenu() {
		if (drawerLayout != null) {
			// GravityCompat.START resolves to left or right according to layout direction, so the
			// drawer on the start edge is the one toggled.
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
			} else {
				drawerLayout.openDrawer(GravityCompat.START);
			}
		}
	}
	
	/**
	 * Checks the fields in order and logs only the first missing one; zero is treated as an unset
	 * resource id, and the drawer image id is not checked.
	 */
	private boolean checkNavigationDrawerConfiguration(){
		boolean isValid = false;
		
		if(drawerConfig == null) {
			BridafenLogger.logDebug(TAG, "Could not initiate the navigation drawer because the configuration is null.");
		} else if(drawerConfig.getMenuFragment() == null) {
			BridafenLogger.logDebug(TAG, "Could not initiate the navigation drawer because the given fragment is null.");
		} else if(drawerConfig.getDrawerLayoutId() == 0) {
			BridafenLogger.logDebug(TAG, "Could not initiate the navigation drawer because the drawer layout's id is null.");
		} else if(drawerConfig.getDrawerContentDescriptionOpen() == 0) {
			BridafenLogger.logDebug(TAG, "Could not initiate the navigation drawer because the content description open id is null.");
		} else if(drawerConfig.getDrawerContentDescriptionClose() == 0) {
			BridafenLogger.logDebug(TAG, "Could not initiate the navigation drawer because the content description close id is null.");
		} else {
			isValid = true;
		}
		
		return isValid;
	}

}
