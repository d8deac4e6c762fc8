/*
 * Specializes the detail screen for news. It sets the news layout and action bar title, and after
 * the base refresh it fills the date line and sends a NEWS_DETAIL analytics tag.
 */
package com.cylefen.appstv.view.activity.detail;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVNewsModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;

/**
 * Abstract activity to show a detail page for a news.
 * 
 * @see com.cylefen.appstv.view.activity.detail.ATVAbstractDetailActivity
 * 
 */
public abstract class ATVAbstractNewsDetailActivity extends ATVAbstractDetailActivity {

	// =======================================================
	// ATVAbstractDetailActivity
	// ======================================================

	@Override
	protected void refreshContent() {

		// The base refresh runs first and sets the title, description and images.
		super.refreshContent();

		// The date and the analytics tag are applied only when the loaded model is an
		// ATVNewsModel; other models keep just the base content.
		if (getDetailDAO().getModel() != null && getDetailDAO().getModel() instanceof ATVNewsModel) {
			
			ATVNewsModel newsDetailModel = (ATVNewsModel) getDetailDAO().getModel();

			// date
			dateView.setText(ATVHelper.getInstance().getDateAndCategory(newsDetailModel));

			// analytics
			ATVGoogleAnalyticsManager.getInstance().sendTag(this, ATVGoogleAnalyticsScreenEnum.NEWS_DETAIL,
					newsDetailModel.getTitle());
		}
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.atv_activity_detail_news);
	}

	@Override
	protected String getTitleForActionbar() {
		return getResources().getString(R.string.activity_title_news);
	}
}
