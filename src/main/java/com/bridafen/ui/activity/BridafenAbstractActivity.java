package com.bridafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.bridafen.util.manager.BridafenApplicationProcessManager;

/**
 * Base activity: reads its intent, sets its content view, configures the action bar from the
 * hooks below and reports each resume and stop to BridafenApplicationProcessManager.
 */
public abstract class BridafenAbstractActivity extends AppCompatActivity {

	protected String TAG = getClass().getName();

	private ActionBar applicationActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
		doSetContentView();
		configureActionBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BridafenApplicationProcessManager.getInstance().checkApplicationProcessState();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BridafenApplicationProcessManager.getInstance().checkApplicationProcessState();
	}

	/**
	 * Sets the content view; called in onCreate after handleIntent.
	 */
	protected abstract void doSetContentView();

	/**
	 * Reads the intent the activity was started with; called in onCreate before doSetContentView.
	 */
	protected void handleIntent(Intent intent) {
	}

	protected boolean shouldActionBarUseTabs() {
		return false;
	}

	protected boolean shouldActionBarUseBackButton() {
		return false;
	}

	/**
	 * Drawable shown as the action bar icon, 0 for none.
	 */
	protected int getActionBarIconDrawable() {
		return 0;
	}

	protected boolean shouldDisplayActionBarIcon() {
		return true;
	}

	private void configureActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (shouldActionBarUseTabs()) {
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			}
			actionBar.setDisplayHomeAsUpEnabled(shouldActionBarUseBackButton());
			if (getActionBarIconDrawable() != 0) {
				actionBar.setIcon(getActionBarIconDrawable());
			}
			actionBar.setDisplayShowHomeEnabled(shouldDisplayActionBarIcon());
		}
	}

	public ActionBar getApplicationActionBar() {
		return applicationActionBar;
	}

	public void setApplicationActionBar(ActionBar applicationActionBar) {
		this.applicationActionBar = applicationActionBar;
	}
}
