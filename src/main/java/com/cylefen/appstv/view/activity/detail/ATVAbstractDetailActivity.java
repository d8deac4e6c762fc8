/*
 * Base activity for media detail screens. onCreate picks a portrait or landscape delegate and
 * reads mediaId and mediaType from the intent. It then either shows the empty view, or initializes
 * the views and starts an asynchronous load of the ATVDetailDAO for that id and type.
 * detailHandler is attached to the DAO only between onResume and onPause; when loading ends it
 * calls refreshActivityElements, which runs refreshContent once the DAO has data. Subclasses
 * extend refreshContent and initializeUIElements. The refresh menu item reruns the same load, the
 * share actions use the current model, and onActivityResult feeds the callback manager kept from a
 * Facebook share.
 */
package com.cylefen.appstv.view.activity.detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVDAOHandler;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.dao.ATVDetailDAO;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.ATVShareManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;
import com.cylefen.appstv.view.activity.ATVAbstractActivity;
import com.cylefen.appstv.view.activity.orientationDelegate.ATVAbstractDetailActivityDelegate;
import com.cylefen.appstv.view.activity.orientationDelegate.landscape.ATVDetailActivityLandscapeDelegate;
import com.cylefen.appstv.view.activity.orientationDelegate.portrait.ATVDetailActivityPortraitDelegate;
import com.cylefen.appstv.view.listener.ATVRelatedAppsOnItemClickListener;
import com.facebook.CallbackManager;
import com.bridafen.data.BridafenDAOTask;
import com.bridafen.media.image.BridafenImageDimension;
import com.bridafen.ui.view.webview.BridafenWebView;
import com.bridafen.util.BridafenLogger;
import com.bridafen.util.helper.BridafenHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoTools;

/**
 * Abstract detail activity.
 * Create an orientation delegate depending on current device orientation.
 * Display details of a media.
 * 
 * @see com.cylefen.appstv.view.activity.orientationDelegate.ATVAbstractDetailActivityDelegate
 * 
 * @see com.cylefen.appstv.view.activity.ATVAbstractActivity
 *
 */
public abstract class ATVAbstractDetailActivity extends ATVAbstractActivity implements ATVRelatedAppsOnItemClickListener {

	/** tag for logging purpose */
	public static final String TAG = ATVAbstractDetailActivity.class.getName();

	/**
	 * Width-to-height ratio of the detail image. For example, a width of 600 gives a height of
	 * 400.
	 */
	private static final float IMAGE_DETAIL_RATIO = 3.0f / 2.0f;

	/**
	 * Read from the "mediaId" extra. getDetailDAO needs both this and mediaType, otherwise it
	 * returns null.
	 */
	private String mediaId;

	private ATVMediaType mediaType;

	/** orientation delegate */
	private ATVAbstractDetailActivityDelegate orientationDelegate;

	/** UI elements */
	protected TextView titleView;

	/**
	 * The view fields are assigned in initializeUIElements. Subclasses read them in their own
	 * refreshContent after calling super.
	 */
	protected TextView dateView;

	protected BridafenWebView descWebView;

	protected ImageView imageView;

	protected ImageView playOverImageView;

	protected FrameLayout imageParentLayout;

	// =======================================================
	// Activity life cycle
	// =======================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The layout must already be in place after this call, because every findViewById below
		// depends on it.
		super.onCreate(savedInstanceState);
		
		// configure orientation delegate
		configureOrientationDelegate();

		// load banner into activity
		loadBannerIntoActivity(findViewById(android.R.id.content));

		Bundle bundle = getIntent().getExtras();
		
		// extract data from intent
		if (bundle != null) {
			
			this.mediaId = bundle.getString("mediaId");		
			// Parsed from the "mediaType" string extra. Together with mediaId it selects the DAO
			// instance.
			this.mediaType = ATVMediaType.fromString(bundle.getString("mediaType"));
			
			if (this.mediaId != null) {
				
				// The views are initialized before the load starts, so they exist by the time
				// detailHandler asks for a refresh.
				enableContentView(true);

				initializeUIElements();

				BridafenDAOTask daoTask = new BridafenDAOTask(this.getDetailDAO());
				daoTask.execute(false);
			
			} else {
				// An intent with extras but no mediaId gets the same empty view as an intent with
				// no extras at all.
				enableContentView(false);
			}
			
		} else {
			enableContentView(false);
		}

	}

	private void configureOrientationDelegate() {

		// The orientation is read only here, at creation. This class never replaces the delegate
		// afterwards.
		Configuration currentConfiguration = getResources().getConfiguration();

		boolean isPortrait = (currentConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT);

		if (isPortrait) {
			this.orientationDelegate = new ATVDetailActivityPortraitDelegate(this);
		} else {
			this.orientationDelegate = new ATVDetailActivityLandscapeDelegate(this);
		}
	}

	// =======================================================
	// Facebook
	// =======================================================

	/** current Facebook callback manager */
	private CallbackManager currentFacebookCallbackManager;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// The manager exists only after the Facebook share button was used. Forwarding the result
		// lets that share report its outcome.
		if (this.currentFacebookCallbackManager != null) {
			this.currentFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.getDetailDAO() != null) {
			// Pairs with onPause, so the handler is attached to the DAO only while the activity is
			// resumed.
			this.getDetailDAO().addHandler(this.detailHandler);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.getDetailDAO() != null) {
			this.getDetailDAO().removeHandler(this.detailHandler);
		}
	}

	@Override
	protected boolean shouldDisplayAdBanner() {
		// Every detail screen shows the ad banner, and showOptionMenu returns true for any menu
		// id.
		return true;
	}

	@Override
	protected boolean showOptionMenu(int optionMenuId) {
		return true;
	}

	/**
	 * Create option menu into actionbar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Share is shown in the action bar when there is room; refresh always goes to the overflow
		// menu.
		MenuItem menuItem = menu
				.add(Menu.NONE, AB_MENUITEM_SHARE_DETAIL, Menu.NONE,
						getResources().getString(R.string.actionbar_menuitem_share_detail))
				
				.setIcon(android.R.drawable.ic_menu_share);

		MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);

		menuItem = menu
				.add(Menu.NONE, AB_MENUITEM_REFRESH, Menu.NONE, getResources().getString(R.string.actionbar_menuitem_refresh))			
				.setIcon(R.drawable.ic_menu_refresh);

		MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_NEVER);

		return true;
	}

	@Override
	protected void performMenuItemRefresh() {

		super.performMenuItemRefresh();

		// Reloads the same DAO. The result arrives through detailHandler, as with the first load.
		// Without a media id there is no DAO and nothing to reload.
		if (this.getDetailDAO() != null) {
			BridafenDAOTask daoTask = new BridafenDAOTask(this.getDetailDAO());
			daoTask.execute(false);
		}
	}

	@Override
	protected void performMenuItemShareDetail() {
		super.performMenuItemShareDetail();

		// Without a media id there is no DAO, so nothing is shared.
		if (this.getDetailDAO() != null) {
			ATVShareManager.getInstance().shareMediaModel(this.getDetailDAO().getModel());
		}
	}

	/**
	 * DetailHandler to refresh activity's content as soon as the DAO has finished loading data.
	 */
	private final Handler detailHandler = new ATVDAOHandler() {

		@Override
		protected void onDAOLoaded() {
			super.onDAOLoaded();

			// Every completed load, whether the first one or a refresh, goes through
			// refreshActivityElements and its hasData check.
			refreshActivityElements();
		}

		protected View getHandledView() {
			// Gives the base handler the main layout of this screen.
			return findViewById(R.id.mainLayoutView);
		}
	};

	/**
	 * Find the UI elements in the layout. View and <code>ViewHolder</code> should be
	 * initialized to avoid any randoms <code>findViewById()</code>.
	 * Layout should be already inflated.
	 */
	protected void initializeUIElements() {

		dateView = (TextView) findViewById(R.id.detailDate);
		titleView = (TextView) findViewById(R.id.detailTitle);
		imageView = (ImageView) findViewById(R.id.detailImage);
		descWebView = (BridafenWebView) findViewById(R.id.detailDescriptionWebView);

		playOverImageView = (ImageView) findViewById(R.id.detailVideoPlayOverImage);

		imageParentLayout = (FrameLayout) findViewById(R.id.detailImageLayout);

		// make to execute js
		descWebView.setParentActivity(this);
		// The web view is linked to this activity and prepared before any description is loaded
		// into it.
		descWebView.prepare();

		// This step requires getModel() to return a model already, because its related apps are
		// handed to the delegate before the DAO task starts.
		orientationDelegate.initializeUIElements(getDetailDAO().getModel().getRelatedApps());
	}

	/**
	 * Refresh the activity's display as soon as data are loaded in the DAO.
	 * We cannot assume that the DAO has finished to load data when this method
	 * is invoked. Do nothing and return silently in case of <code>null</code>
	 * model.
	 */
	protected void refreshActivityElements() {

		ATVDetailDAO detailDAO = getDetailDAO();

		// The handler may fire before data exists, so content is refreshed only when the DAO is
		// present and reports data.
		if (detailDAO != null && detailDAO.hasData()) {
			refreshContent();
		}
	}

	/**
	 * Refresh UI elements content following the actual model.
	 */
	protected void refreshContent() {

		final ATVAbstractMediaModel detailModel = getDetailDAO().getModel();

		if (detailModel != null) {

			// The content area above the ad is revealed only once a model is available.
			findViewById(R.id.layoutAboveAd).setVisibility(View.VISIBLE);

			// title
			titleView.setText(detailModel.getTitle());

			// description webview
			configureWebview(descWebView);

			// images
			refreshImages();

			// related apps
			orientationDelegate.refreshContent(detailModel);
			// Any exception raised while reading the related apps, for example from a missing
			// list, is caught and skips the delayed reveal.
			try {

				// show the related apps layout after a delay if there are any
				if (getDetailDAO().getModel().getRelatedApps().size() > 0) {

					// new Handler() binds to the current thread's looper. The related apps layout
					// is shown 2000 ms after the content is filled.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							orientationDelegate.showRelatedAppsLayout(false);
						}
					}, 2000);

				}
			} catch (Exception e) {
			}

			ImageButton btn_facebook = ((ImageButton) findViewById(R.id.bar_share_btn_facebook));
			// The share buttons exist only in some layouts, so each listener is attached only when
			// its view is found.
			if (null != btn_facebook) {
				btn_facebook.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						try {

							onFacebookButtonClicked();

						} catch (Exception e) {
							// Any failure while starting the Facebook share ends in a long alert
							// with the share error string, not a crash.
							BridafenLogger.alertLong(ATVAbstractDetailActivity.this, R.string.facebook_share_error);
						}
					}
				});
			}

			ImageView btn_twitter = ((ImageView) findViewById(R.id.bar_share_btn_twitter));
			if (null != btn_twitter) {
				btn_twitter.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						onTwitterButtonClicked();
					}
				});
			}

		}
	}

	private void refreshImages() {

		final ATVAbstractMediaModel detailModel = getDetailDAO().getModel();

		if (detailModel != null) {

			// Clearing Picasso's cache before loading makes the detail image be fetched again
			// rather than taken from the cache.
			PicassoTools.clearCache(Picasso.with(ATVApplication.applicationContext));

			final View parentLayout = findViewById(R.id.detailImageLayout);
			// The casts require the image layout's parent to be a LinearLayout. The left and right
			// margins are summed.
			final int margin = ((((LinearLayout.LayoutParams) parentLayout.getLayoutParams()).leftMargin)
					+ (((LinearLayout.LayoutParams) parentLayout.getLayoutParams()).rightMargin));

			// Width is the parent width minus (margin - 2), and height is that width divided by
			// 1.5 and truncated. For example, a width of 620 with margins of 10 and 10 gives 620 -
			// 18 = 602 by (int)(602 / 1.5) = 401.
			final BridafenImageDimension imageDimension = new BridafenImageDimension((parentLayout.getWidth() - (margin - 2)),
					(int) ((parentLayout.getWidth() - (margin - 2)) / IMAGE_DETAIL_RATIO));

			final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageParentLayout.getLayoutParams();
			params.width = imageDimension.getWidth();
			params.height = imageDimension.getHeight();
			imageParentLayout.setLayoutParams(params);

			// A valid URL is rewritten to request the computed size; otherwise the default image
			// is shown.
			if (ATVHelper.getInstance().isImageURLValid(detailModel.getImageURL())) {

				final String resizeURL = ATVHelper.getInstance().getResizeURL(detailModel.getImageURL(), imageDimension);

				ATVHelper.showImageFromRemoteURLResize(imageView, resizeURL, imageDimension);

			} else {

				ATVHelper.setImageViewDefaultImage(this, imageView);
			}
		}
	}

	/**
	 * Switches between the scrolling content and the empty view. Both must exist in the layout,
	 * while the two toolbars are optional and only changed when they are present.
	 */
	private void enableContentView(boolean enable) {

		if (enable) {
			findViewById(R.id.scrollContent).setVisibility(View.VISIBLE);
			findViewById(R.id.nullContent).setVisibility(View.GONE);

			if (findViewById(R.id.toolbarDetailApp) != null) {
				findViewById(R.id.toolbarDetailApp).setVisibility(View.VISIBLE);
			}

			if (findViewById(R.id.relatedAppsToolbar) != null) {
				findViewById(R.id.relatedAppsToolbar).setVisibility(View.VISIBLE);
			}

		} else {
			findViewById(R.id.scrollContent).setVisibility(View.GONE);
			findViewById(R.id.nullContent).setVisibility(View.VISIBLE);

			if (findViewById(R.id.toolbarDetailApp) != null) {
				findViewById(R.id.toolbarDetailApp).setVisibility(View.GONE);
			}

			if (findViewById(R.id.relatedAppsToolbar) != null) {
				findViewById(R.id.relatedAppsToolbar).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Configure a <code>BridafenWebView</code> in order to adapt it to content to
	 * display: applying an HTML template filled with the description.
	 * 
	 * @param webView
	 *            the <code>BridafenWebView</code> to configure
	 */
	private void configureWebview(BridafenWebView webView) {

		// The template is read from assets on every refresh.
		String htmlTemplate = BridafenHelper.getInstance().stringFromAsset(
				"html/atv_detail_description_template.html");


		 // Every "_CONTENT_" marker in the template is replaced with the model's description.
		 htmlTemplate = htmlTemplate.replace("_CONTENT_",
		 getDetailDAO().getModel().getDescription());

		// The assets html folder is used as the base URL, so relative references in the template
		// resolve there.
		webView.loadDataWithBaseURL("file:///android_asset/html/", htmlTemplate, "text/html",
				"utf-8", null);
	}

	protected ATVDetailDAO getDetailDAO() {

		// The instance comes from ATVDetailDAO.getInstance for this id and type. It is null when
		// either value is missing.
		return ((this.mediaId != null) && (this.mediaType != null))
				? ATVDetailDAO.getInstance(this.mediaId, this.mediaType) : null;
	}

	// =====================================================
	// Share
	// =====================================================

	/**
	 * Action triggered by clicking on <code>btn_share_facebook</code>.
	 * Try to open Facebook to post an automatically filled message.
	 */
	private void onFacebookButtonClicked() {

		// The returned manager is kept so that onActivityResult can forward later results to it.
		this.currentFacebookCallbackManager = ATVShareManager.getInstance().shareMediaModelOnFacebook(this,
				this.getDetailDAO().getModel());
	}

	/**
	 * Action triggered by clicking on <code>btn_share_twitter</code>.
	 * Try to open Twitter to post an automatically filled message.
	 */
	private void onTwitterButtonClicked() {

		ATVShareManager.getInstance().shareMediaModelOnTwitter(this, this.getDetailDAO().getModel());
	}

	// =====================================================
	// Related App
	// =====================================================

	@Override
	public void onDownloadButtonClicked(final ATVRelatedAppModel relatedAppModel) {

		ATVHelper.getInstance().openGooglePlayWithAppId(relatedAppModel.getGooglePlayURL());

		// Opening Play for a related app is tracked as an APP_DOWNLOAD event with that app's
		// title.
		ATVGoogleAnalyticsManager.getInstance().sendTag(this, ATVGoogleAnalyticsScreenEnum.APP_DOWNLOAD,
				relatedAppModel.getAppTitle());
	}

	@Override
	public void onRelatedAppItemClicked(final ATVRelatedAppModel relatedAppModel) {

		// A related app opens its own detail page by app id.
		ATVHelper.getInstance().openAppDetail(relatedAppModel.getAppId());
	}

}
