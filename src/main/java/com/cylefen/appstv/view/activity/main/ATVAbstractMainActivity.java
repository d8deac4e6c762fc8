package com.cylefen.appstv.view.activity.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.ATVPushNotificationType;
import com.cylefen.appstv.view.activity.ATVAbstractActivity;
import com.cylefen.appstv.view.fragment.ATVAbstractFragment;
import com.cylefen.appstv.view.fragment.ATVHiddenMenuFragment;
import com.newrelic.com.google.gson.JsonObject;
import com.newrelic.com.google.gson.JsonParser;
import com.bridafen.ui.fragment.BridafenAbstractHiddenMenuFragment;

import java.util.List;

/**
 * 
 * Main activity
 * 
 *
 */
public abstract class ATVAbstractMainActivity extends ATVAbstractActivity {

	
	/**
	 * Set in onCreate(Bundle). Its tags drive performMenuItemRefresh.
	 */
	private ATVHiddenMenuFragment menuFragment;
	
	private DrawerLayout menuDrawerLayout;

	private ActionBarDrawerToggle menuDrawerToggle;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		// This overload only defers to super. Drawer and push setup happen in onCreate(Bundle).
		super.onCreate(savedInstanceState, persistentState);
	}

	@Override
	protected boolean showOptionMenu(int menuItemId) {
		return true;
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.atv_activity_main);
	}

	/**
	 * The drawer toggle handles the item first, so the home icon opens or closes the drawer.
	 * Unhandled items fall through to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Sending option selected to the action bar toggle
		return menuDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Switches the content (content frame id) with the specified fragment using a fragment transaction.
	 * @param menuItem
	 */
	public void switchContent(BridafenAbstractHiddenMenuFragment.BridafenHiddenMenuItem menuItem) {
		// The menu item title becomes the fragment tag, which later findFragmentByTag lookups
		// depend on.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, menuItem.getLinkedFragment(), menuItem.getTitle()).commit();
		// Hides the drawer menu
		closeMenuDrawer();
	}

	/**
	 * Closes the drawer menu
	 */
	public void closeMenuDrawer() {
		// Guards against calls before onCreate has found the drawer and menu fragment.
		if (menuDrawerLayout != null && menuFragment != null) {
			menuDrawerLayout.closeDrawer(menuFragment.getView());
		}
	}

	@Override
	protected boolean shouldDisplayAdBanner() {
		return false;
	}
	
	@Override
	public boolean isTopLevelActivity() {
		return true;
	}

	@Override
	protected int getActionBarIconDrawable() {
		return R.drawable.ic_activity_main;
	}

	@Override
	protected boolean shouldActionBarUseBackButton() {
		return true;
	}
	
	@Override
	protected String getTitleForActionbar() {
		return getResources().getString(R.string.activity_title_main);
	}
	
	@Override
	protected void performMenuItemRefresh() {
		super.performMenuItemRefresh();
		// Relay the menu item refresh to the visible menu fragment
		final List<String> tags = menuFragment.getMenuFragmentTags();
		// Only visible fragments are refreshed. Each one found must be an ATVAbstractFragment, or
		// the cast throws.
		for (String tag : tags) {
			final Fragment frag = getSupportFragmentManager().findFragmentByTag(tag);
			if (frag != null && frag.isVisible()) {
				((ATVAbstractFragment) frag).performMenuItemRefresh();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate handles push notifications (handleIntent) before the drawer is set up. The
		// redirect it posts runs only after onCreate returns.
		super.onCreate(savedInstanceState);
		// Obtain fragment hidden menu
		menuFragment = (ATVHiddenMenuFragment) getSupportFragmentManager().findFragmentById(R.id.hiddenMenuFragment);
		// Get the drawer layout
		menuDrawerLayout = (DrawerLayout) findViewById(R.id.menu_drawer_layout); 
		// Get the ActionBarDrawerToggle to make the menu open nicely
		menuDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
	            menuDrawerLayout, /* DrawerLayout object */
	            0, /* "open drawer" description */
	            0 /* "close drawer" description */
	            ) {

				/** Called when a drawer has settled in a completely closed state. */
				@Override
				public void onDrawerClosed(View view) {
					super.onDrawerClosed(view);
					// Rebuilds the options menu so it matches the closed drawer.
					invalidateOptionsMenu();
				}

				/** Called when a drawer has settled in a completely open state. */
				@Override
				public void onDrawerOpened(View drawerView) {
					super.onDrawerOpened(drawerView);
					// Rebuilds the options menu so it matches the open drawer.
					invalidateOptionsMenu();
				}
	    };

		// Lets the toggle follow the drawer's slide and open/close events.
		menuDrawerLayout.setDrawerListener(menuDrawerToggle);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		menuDrawerToggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		menuDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Handle push notifications
	 * @param intent
	 */
	@Override
	protected void handleIntent(Intent intent) {
		// Only intents carrying a "com.parse.Data" extra are handled as push notifications.
		if (intent != null && intent.getExtras() != null && intent.getExtras().getSerializable("com.parse.Data") != null) {
        	try {
        		// Retrieve info
				final String JSONpayload = intent.getExtras().getString("com.parse.Data");
				// Key "t" (content type) and key "i" (content id) are required. If either is
				// missing or unparsable, the outer catch logs it and nothing opens.
				final JsonObject pushNotification = new JsonParser().parse(JSONpayload).getAsJsonObject();
			    final ATVPushNotificationType contentTypeToRedirect = ATVPushNotificationType.fromContentType(pushNotification.get("t").getAsString());
			    final String contentIdToRedirect = pushNotification.get("i").getAsString();
			    String subtitleTmp = null;
			    try {
			    	// "s" is optional. If it is absent, get returns null, the call throws, and
			    	// subtitle stays null.
			    	subtitleTmp = pushNotification.get("s").getAsString();
			    } catch (Exception e) {}
			    final String subtitle = subtitleTmp;
			    // Post the redirection so it runs once the main activity is loaded
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Do the redirection
						doRedirectOnceMainActivityLoaded(contentTypeToRedirect, contentIdToRedirect, subtitle);
					}
					
				}, 0);
			    
			} catch (Exception e) {
				Log.e(TAG, "Error while processing Parse payload: " + e.getMessage());
			}
        } else {
        	Log.d("TVLP", "Extras null: " + intent.getExtras());
        }
	}
	
	/**
	 * Perform the redirect after the main activity has been loaded and ready to use
	 */
	private void doRedirectOnceMainActivityLoaded(ATVPushNotificationType contentTypeToRedirect, String contentIdToRedirect, String subtitle) {
		// Detail screens and the app list open only with a non-empty id. Video and news lists open
		// even with an empty id.
		switch (contentTypeToRedirect) {
			case APP:
				if (!TextUtils.isEmpty(contentIdToRedirect)) {
					ATVHelper.getInstance().openAppDetail(contentIdToRedirect);
				}
				break;
			case VIDEO:
				if (!TextUtils.isEmpty(contentIdToRedirect)) {
					ATVHelper.getInstance().openVideoDetail(contentIdToRedirect);
				}
				break;
			case NEWS:
				if (!TextUtils.isEmpty(contentIdToRedirect)) {
					ATVHelper.getInstance().openNewsDetail(contentIdToRedirect);
				}
				break;
			case APPS_CATEGORIES:
				ATVHelper.getInstance().openAppsCatalog();
				break;
			case VIDEOS_LIST:
				// The feed is built with an empty second field. The title comes from resources and
				// the subtitle from the push payload.
				ATVHelper.getInstance().openFeedList(new ATVFeedModel(contentIdToRedirect, "", ATVMediaType.VIDEO), getString(R.string.activity_title_videos), subtitle);
				break;
			case NEWS_LIST:
				ATVHelper.getInstance().openFeedList(new ATVFeedModel(contentIdToRedirect, "", ATVMediaType.NEWS), getString(R.string.activity_title_news), subtitle);
				break;
			case APPS_LIST:
				if (!TextUtils.isEmpty(contentIdToRedirect)) {
					ATVHelper.getInstance().openFeedList(new ATVFeedModel(contentIdToRedirect, "", ATVMediaType.APP), getString(R.string.activity_title_apps), subtitle);
				}
				break;
			default:
				// Do nothing	
				break;	
		}
	}
	
	@Override
	protected boolean shouldDisplayActionBarIcon() {
		return false;
	}
}
