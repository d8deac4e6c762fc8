/*
 * Specializes the shared detail screen for video content. It inflates the video layout and looks
 * up the play overlay after the parent's UI setup. When the loaded model is a video, each content
 * refresh fills the date-and-category text and shows the overlay only for a non-empty embed URL.
 * It also makes the main image open the video player with the model's related apps and sends a
 * video-detail analytics tag.
 */
package com.cylefen.appstv.view.activity.detail;

import android.view.View;
import android.widget.ImageView;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVVideoModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;
import com.bridafen.util.helper.BridafenHelper;

public abstract class ATVAbstractVideoDetailActivity extends ATVAbstractDetailActivity {

	private ImageView playOverImageView;

	@Override
	protected void initializeUIElements() {
		super.initializeUIElements();
		// Relies on the video layout from doSetContentView, and refreshContent later toggles this
		// view.
		playOverImageView = (ImageView) findViewById(R.id.detailVideoPlayOverImage);
	}

	@Override
	protected void refreshContent() {
		super.refreshContent();
		// Non-video models get only the parent's refresh, which keeps the cast below from failing.
		if (getDetailDAO().getModel() != null && getDetailDAO().getModel().isVideo()) {
			final ATVVideoModel videoDetailModel = (ATVVideoModel) getDetailDAO().getModel();
			// Set date and category
			dateView.setText(ATVHelper.getInstance().getDateAndCategory(videoDetailModel));
			// Set play button
			playOverImageView.setVisibility(BridafenHelper.getInstance().isNotNullAndNotEmpty(videoDetailModel.getEmbedURL()) ? View.VISIBLE : View.GONE);
			// The listener is set even when the overlay is hidden for an empty embed URL.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Click on play video in the main image
					ATVHelper.getInstance().openVideoPlayer(videoDetailModel.getEmbedURL(), false, videoDetailModel.getRelatedApps());
				}
			});
			// GA Logging
			ATVGoogleAnalyticsManager.getInstance().sendTag(this, ATVGoogleAnalyticsScreenEnum.VIDEO_DETAIL, videoDetailModel.getTitle());
		}
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.atv_activity_detail_video);
	}

	@Override
	protected String getTitleForActionbar() {
		return getResources().getString(R.string.activity_title_videos);
	}
}
