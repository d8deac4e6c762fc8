/*
 * Mutable holder for the values BridafenNavigationDrawer needs: the drawer layout id, the drawer
 * indicator drawable id, the string resource ids for the open and close content descriptions, and
 * the menu fragment. It does no validation itself. The int fields stay 0 until set, and the drawer
 * treats 0, or a null fragment, as missing and refuses to initialise; the drawable id is the one
 * value it does not check.
 */
package com.bridafen.component.navigationdrawer;

import com.bridafen.ui.fragment.BridafenAbstractFragment;

public class BridafenNavigationDrawerConfiguration {

	public static final String TAG = BridafenNavigationDrawerConfiguration.class.getName();
	
	private int drawerLayoutId;
	private int drawerImageDrawable;
	private int drawerContentDescriptionOpen;
	private int drawerContentDescriptionClose;
	private BridafenAbstractFragment menuFragment;
	
	public BridafenAbstractFragment getMenuFragment() {
		return menuFragment;
	}
	public void setMenuFragment(BridafenAbstractFragment menuFragment) {
		this.menuFragment = menuFragment;
	}
	public int getDrawerLayoutId() {
		return drawerLayoutId;
	}
	public void setDrawerLayoutId(int drawerLayoutId) {
		this.drawerLayoutId = drawerLayoutId;
	}
	public int getDrawerImageDrawable() {
		return drawerImageDrawable;
	}
	public void setDrawerImageDrawable(int drawerImageDrawable) {
		this.drawerImageDrawable = drawerImageDrawable;
	}
	public int getDrawerContentDescriptionOpen() {
		return drawerContentDescriptionOpen;
	}
	public void setDrawerContentDescriptionOpen(int drawerContentDescriptionOpen) {
		this.drawerContentDescriptionOpen = drawerContentDescriptionOpen;
	}
	public int getDrawerContentDescriptionClose() {
		return drawerContentDescriptionClose;
	}
	public void setDrawerContentDescriptionClose(int drawerContentDescriptionClose) {
		this.drawerContentDescriptionClose = drawerContentDescriptionClose;
	}
	
}
