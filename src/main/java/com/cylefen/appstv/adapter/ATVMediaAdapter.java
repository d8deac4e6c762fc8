/*
 * List adapter for media rows (atv_item_media) built on ATVNativeAdAdapter, so native ad rows can
 * be mixed in when an ads manager is passed. populateItem fills the title, formatted publication
 * date and description. It shows a play overlay for non-news items and switches background colour,
 * mask drawable and badge for sponsored items. It then loads the resized remote image or a default
 * one.
 */
package com.cylefen.appstv.adapter;

import android.content.Context;
import android.view.View;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.util.ATVConstants;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.ATVNativeAdsManager;
import com.cylefen.appstv.view.wrapper.ATVMediaWrapper;

import java.util.List;

public class ATVMediaAdapter<T extends ATVAbstractMediaModel> extends ATVNativeAdAdapter<T, ATVMediaWrapper> {

    private boolean isSearch;

    public ATVMediaAdapter(Context context, List<T> dataSet, ATVNativeAdsManager nativeAdsManager) {
        this(context, dataSet, nativeAdsManager, false);
    }

    public ATVMediaAdapter(Context context, List<T> dataSet, ATVNativeAdsManager nativeAdsManager, boolean isSearch) {
        super(context, dataSet, nativeAdsManager);
        this.isSearch = isSearch;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.atv_item_media;
    }

    @Override
    protected ATVMediaWrapper createWrapper(View convertView) {
        return new ATVMediaWrapper(convertView);
    }

    @Override
    protected void populateItem(View convertView, ATVMediaWrapper wrapper, T dataSetValue, boolean recycling) {
        wrapper.getTitleMediaTextView().setText(dataSetValue.getTitle());
        // The helper turns the getPubDate timestamp into display text.
        wrapper.getDateMediaTextView().setText(ATVHelper.getInstance().getFormattedDateFromTimestamp(dataSetValue.getPubDate()));
        wrapper.getDescriptionMediaTextView().setText(dataSetValue.getDescription());

        // Each visual property is set on both branches because rows are recycled; otherwise a
        // reused view would keep the previous item's overlay, colours or sponsored badge.
        if (!dataSetValue.isNews()) {
            wrapper.getImagePlayOverImageView().setVisibility(View.VISIBLE);
        } else {
            wrapper.getImagePlayOverImageView().setVisibility(View.GONE);
        }

        // Sponsored handling
        if (dataSetValue.isSponsored()) {
            // Colours are read through the application-wide context rather than the adapter's own
            // context.
            wrapper.getMainLayout().setBackgroundColor(ATVApplication.applicationContext.getResources().getColor(R.color.background_media_sponsored_item));
            wrapper.getImageMaskImageView().setBackgroundResource(R.drawable.img_item_collection_mask_sponsored);
            wrapper.getSponsoredImageView().setVisibility(View.VISIBLE);
        } else {
            wrapper.getMainLayout().setBackgroundColor(ATVApplication.applicationContext.getResources().getColor(R.color.background_media_not_sponsored_item));
            wrapper.getImageMaskImageView().setBackgroundResource(R.drawable.img_item_collection_mask);
            wrapper.getSponsoredImageView().setVisibility(View.GONE);
        }

        // Only an exact empty URL falls back to the default image. The image view is assigned on
        // both branches, so a recycled row does not keep the previous item's picture.
        if (!"".equals(dataSetValue.getImageURL())) {
            String processedImageURL = ATVHelper.getInstance().getResizeURL(dataSetValue.getImageURL(), ATVConstants.IMAGE_DIMENSION_ITEM_MEDIA);
            ATVHelper.showImageFromRemoteURLResize(wrapper.getImageMediaImageView(), processedImageURL, ATVConstants.IMAGE_DIMENSION_ITEM_MEDIA);
        } else {
            ATVHelper.setImageViewDefaultImage(getContext(), wrapper.getImageMediaImageView());
        }
    }

}
