/*
 * Base activity for the app's screens. It picks a phone or tablet delegate from
 * BridafenAbstractApplication.isTablet, fills a custom action bar with a title and an optional
 * subtitle, adds refresh and share menu items, and manages an ad banner view. Subclasses choose
 * menu items through showOptionMenu, choose ads through shouldDisplayAdBanner, and override the
 * perform hooks and title getters. Back presses, including the action bar home button, go to the
 * delegate, which can call propagateOnBackPressed for the default back handling.
 */
package com.cylefen.appstv.view.activity;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cylefen.appstv.R;
import com.cylefen.appstv.delegate.ATVAbstractActivityDelegate;
import com.cylefen.appstv.delegate.phone.ATVActivityDelegatePhone;
import com.cylefen.appstv.delegate.tablet.ATVActivityDelegateTablet;
import com.cylefen.appstv.util.ATVShareManager;
import com.facebook.appevents.AppEventsLogger;
import com.mopub.mobileads.MoPubView;
import com.bridafen.BridafenAbstractApplication;
import com.bridafen.ui.activity.BridafenAbstractActivity;
import com.bridafen.util.helper.BridafenHelper;

public abstract class ATVAbstractActivity extends BridafenAbstractActivity {
	/**
	 * Menu.FIRST is 1, so these ids are 1, 2 and 3 and must stay distinct from android.R.id.home,
	 * which is handled below.
	 */
	public static final int AB_MENUITEM_SHARE_DETAIL = Menu.FIRST;
	public static final int AB_MENUITEM_SHARE_APP = Menu.FIRST + 1;
	public static final int AB_MENUITEM_REFRESH = Menu.FIRST + 2;
	
	private MoPubView bannerView;
	private ATVAbstractActivityDelegate delegate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The delegate must exist before onDelegatorCreation and before any back press, because
		// onBackPressed calls it without a null check. The banner starts hidden.
		createDelegate();
		getAbstractActivityDelegate().onDelegatorCreation(this);
		configureActionBar();
		showAdBanner(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports app activation to Facebook app events on every resume, using the app id from
		// resources.
		String appId = getString(R.string.facebook_app_id);
		AppEventsLogger.activateApp(this, appId);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bannerView != null) {
			bannerView.destroy();
		}
	}

	@Override
	protected boolean shouldActionBarUseTabs() {
		return false;
	}
	
	@Override
	protected boolean shouldActionBarUseBackButton() {
		return true;
	}
	
	protected abstract boolean shouldDisplayAdBanner();
	
	protected abstract boolean showOptionMenu(int optionMenuId);
	
	@Override
	protected int getActionBarIconDrawable() {
		return R.drawable.ic_activity_basic;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Refresh goes on the action bar when there is room, and share-app stays in the overflow
		// menu. No share-detail item is added here, though selecting one is handled below.
		if (showOptionMenu(AB_MENUITEM_REFRESH)) {
			MenuItem menuItem = menu.add(Menu.NONE, AB_MENUITEM_REFRESH, Menu.NONE,
					getResources().getString(R.string.actionbar_menuitem_refresh));
			menuItem.setIcon(R.drawable.ic_menu_refresh);
			MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		
		if (showOptionMenu(AB_MENUITEM_SHARE_APP)) {
			MenuItem menuItem = menu.add(Menu.NONE, AB_MENUITEM_SHARE_APP, Menu.NONE,
					getResources().getString(R.string.actionbar_menuitem_share_app));
			menuItem.setIcon(android.R.drawable.ic_menu_share);
			MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_NEVER);
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean performed = true;
		switch (menuItem.getItemId()) {
		case AB_MENUITEM_REFRESH:
			performMenuItemRefresh();
		break;
		
		case AB_MENUITEM_SHARE_DETAIL:
			performMenuItemShareDetail();			
			break;
			
		case AB_MENUITEM_SHARE_APP:
			performMenuItemShareApp();			
			break;
			
		// The home button acts like the back key, so it also goes through the delegate.
		case android.R.id.home:
			onBackPressed();
			break;
			
		default:
			performed = super.onOptionsItemSelected(menuItem);
			break;
		}
		return performed;
	}
	
	@Override
	public void onBackPressed() {
		delegate.onBackPressed(this, isTopLevelActivity());
	}
	
	protected String getTitleForActionbar() {
		return getResources().getString(R.string.activity_title_main);
	}
	
	protected String getSubTitleForActionbar() {
		return null;
	}
	
	/**
	 * Called from delegates to delegate the onbackpressed behavior
	 */
	public void propagateOnBackPressed() {
		super.onBackPressed();
	}
	
	protected void performMenuItemRefresh() {
		
	}
	
	protected void performMenuItemShareApp() {
		ATVShareManager.getInstance().shareApplication();
	}
	
	protected void performMenuItemShareDetail() {
		
	}

	private void configureActionBar() {
		setActionBarTitle(getTitleForActionbar());
		setActionBarSubtitle(getSubTitleForActionbar());
		getApplicationActionBar().setHomeButtonEnabled(true);
	}

	public void setActionBarTitle(String title) {
		TextView titleTv = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.actionbarWithTextTitle);
		titleTv.setText(title);
	}
	
	public void setActionBarSubtitle(String subTitle) {
		// An empty argument falls back to the subclass's default subtitle; for example,
		// ATVListActivity shows its intent subtitle when passed null.
		if (TextUtils.isEmpty(subTitle) && !TextUtils.isEmpty(getSubTitleForActionbar())) {
			subTitle = getSubTitleForActionbar();
		}
		
		// With a subtitle the title shrinks to size 25 to make room; without one the title is size
		// 28 and the subtitle view is removed from the layout.
		if (BridafenHelper.getInstance().isNotNullAndNotEmpty(subTitle)) {
			TextView subtitleTv = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.actionbarWithTextSubTitle);
			subtitleTv.setText(subTitle);
			((TextView) getSupportActionBar().getCustomView().findViewById(R.id.actionbarWithTextTitle)).setTextSize(25);
			getSupportActionBar().getCustomView().findViewById(R.id.actionbarWithTextSubTitle).setVisibility(View.VISIBLE);
		} else {
			((TextView) getSupportActionBar().getCustomView().findViewById(R.id.actionbarWithTextTitle)).setTextSize(28);
			getSupportActionBar().getCustomView().findViewById(R.id.actionbarWithTextSubTitle).setVisibility(View.GONE);
		}
	}
	
	protected void loadBannerIntoActivity(View container) {
		// Loads an ad only when a container is given, the banner view exists and the subclass
		// wants ads. The container is only null-checked.
		if (container != null) {
			if (bannerView != null) {
				if (shouldDisplayAdBanner()) {
					bannerView.loadAd();
				}
			}
		}
	}

	private void createDelegate() {
		delegate = BridafenAbstractApplication.isTablet ? new ATVActivityDelegateTablet() : new ATVActivityDelegatePhone();
	}
	
	protected ATVAbstractActivityDelegate getAbstractActivityDelegate() {
		return delegate;
	}
	
	public boolean isTopLevelActivity() {
		return false;
	}
	
	private void showAdBanner(final boolean showBanner) {
		// Posted to the UI thread so it can be called from any thread. A layout without
		// R.id.banner is left unchanged.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View banner = findViewById(R.id.banner);
				if (banner != null) {
					banner.setVisibility(showBanner ? View.VISIBLE : View.GONE);
				}
			}
		});
	}
}
