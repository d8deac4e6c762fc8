package com.cylefen.appstv.view.activity.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVAppModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;
import com.bridafen.util.helper.BridafenHelper;

/**
 * Abstract activity to show a detail page for an app.
 * 
 * @see com.cylefen.appstv.view.activity.detail.ATVAbstractDetailActivity
 * 
 */
public abstract class ATVAbstractAppDetailActivity extends ATVAbstractDetailActivity {

	/** download layout */
	private RelativeLayout downloadBtn;

	private TextView downloadTextView;

	private ImageView downloadThumbImageView;

	/** price layout */
	private LinearLayout pricingLayout;

	private TextView priceTextView;

	/** play action layout */
	private ImageView playOverImageView;

	// =======================================================
	// ATVAbstractDetailActivity
	// ======================================================

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.atv_activity_detail_app);
	}

	@Override
	protected void initializeUIElements() {

		super.initializeUIElements();

		downloadBtn = (RelativeLayout) findViewById(R.id.detailAppDownloadButton);
		downloadTextView = (TextView) findViewById(R.id.detailAppDownloadText);
		downloadThumbImageView = (ImageView) findViewById(R.id.detailAppDownloadThumb);
		pricingLayout = (LinearLayout) findViewById(R.id.detailAppPriceLayout);
		priceTextView = (TextView) findViewById(R.id.detailAppPriceText);

		// This private field hides the parent's protected field of the same name. Both are looked
		// up by the same id, and this class's methods use this one.
		playOverImageView = (ImageView) findViewById(R.id.detailVideoPlayOverImage);
	}

	@Override
	protected void refreshContent() {

		super.refreshContent();

		// The cast below assumes that a model reporting isApp() is an ATVAppModel. For other
		// models only the parent's refresh applies.
		if (getDetailDAO().getModel() != null && getDetailDAO().getModel().isApp()) {

			final ATVAppModel appDetailModel = (ATVAppModel) getDetailDAO().getModel();

			// date
			dateView.setText(ATVHelper.getInstance().getDateAndCategory(appDetailModel));

			// video embedded
			this.playOverImageView
					.setVisibility((BridafenHelper.getInstance().isNotNullAndNotEmpty(appDetailModel.getEmbedURL()))
							? View.VISIBLE : View.GONE);
			// The click listener is set whether or not an embed URL exists, and opens the player
			// only when there is one.
			imageView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if (BridafenHelper.getInstance().isNotNullAndNotEmpty(appDetailModel.getEmbedURL())) {
						ATVHelper.getInstance().openVideoPlayer(appDetailModel.getEmbedURL(), true, null);
					}
				}
			});

			// pricing
			configurePricingLayout(appDetailModel);

			// download button
			configureDownloadButton(appDetailModel);

			// analytics
			ATVGoogleAnalyticsManager.getInstance().sendTag(this, ATVGoogleAnalyticsScreenEnum.APP_DETAIL,
					appDetailModel.getTitle());
		}
	}

	@Override
	protected String getTitleForActionbar() {
		return getResources().getString(R.string.activity_title_apps);
	}

	/**
	 * Configure UI elements to display actual price and to trigger an intent to download the app on Google Play.
	 * 
	 * @param appDetailModel
	 *            the app to display
	 */
	private void configurePricingLayout(final ATVAppModel appDetailModel) {

		// The price is shown only when both a Google Play URL and a price exist, because clicking
		// it opens that URL. Otherwise the whole layout is hidden.
		if ((BridafenHelper.getInstance().isNotNullAndNotEmpty(appDetailModel.getGooglePlayURL()))
				&& (BridafenHelper.getInstance().isNotNullAndNotEmpty(appDetailModel.getPrice()))) {

			pricingLayout.setVisibility(View.VISIBLE);
			priceTextView.setText(appDetailModel.getPrice());

			pricingLayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					ATVHelper.getInstance().openGooglePlayWithAppId(appDetailModel.getGooglePlayURL());
					ATVGoogleAnalyticsManager.getInstance().sendTag(ATVAbstractAppDetailActivity.this,
							ATVGoogleAnalyticsScreenEnum.APP_DOWNLOAD, appDetailModel.getTitle());
				}
			});

		} else {
			pricingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Configure UI elements of the Download button to trigger an intent to download the app on Google Play.
	 * 
	 * @param appDetailModel
	 *            the app to display
	 */
	private void configureDownloadButton(final ATVAppModel appDetailModel) {

		// Without a Google Play URL the button stays visible but disabled. A listener set by an
		// earlier refresh remains attached, but a disabled view does not deliver clicks.
		if (BridafenHelper.getInstance().isNotNullAndNotEmpty(appDetailModel.getGooglePlayURL())) {

			enableDownloadButton(true);
			downloadBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					ATVHelper.getInstance().openGooglePlayWithAppId(appDetailModel.getGooglePlayURL());
					ATVGoogleAnalyticsManager.getInstance().sendTag(ATVAbstractAppDetailActivity.this,
							ATVGoogleAnalyticsScreenEnum.APP_DOWNLOAD, appDetailModel.getTitle());
				}
			});

		} else {
			enableDownloadButton(false);
		}
	}

	/**
	 * Enable or disable download button UI elements.
	 * 
	 * @param enabled
	 *            true to enable download button UI elements
	 */
	private void enableDownloadButton(final boolean enabled) {

		// The button, its text and its thumbnail change together, so all three always share one
		// enabled state.
		downloadBtn.setEnabled(enabled);
		downloadTextView.setEnabled(enabled);
		downloadThumbImageView.setEnabled(enabled);
	}
}
