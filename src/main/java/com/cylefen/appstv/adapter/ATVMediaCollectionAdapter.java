/*
 * Recycler adapter for the home media collection, built on ATVNativeAdCollectionAdapter so the ads
 * manager interleaves native ad cells. Non-ad cells use atv_item_media_collection with an
 * ATVMediaCollectionWrapper and show a play overlay for non-news items, the title, and an image
 * resized to dimension resources. When the click listener also implements ATVOnItemShownListener,
 * it is told each position as it is bound.
 */
package com.cylefen.appstv.adapter;

import android.content.Context;
import android.view.View;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.ATVNativeAdsManager;
import com.cylefen.appstv.view.listener.ATVOnItemShownListener;
import com.cylefen.appstv.view.wrapper.ATVMediaCollectionWrapper;
import com.bridafen.listener.BridafenOnItemClickListener;
import com.bridafen.media.image.BridafenImageDimension;
import com.bridafen.wrapper.BridafenViewHolderWrapper;

import java.util.List;

public class ATVMediaCollectionAdapter extends ATVNativeAdCollectionAdapter<ATVAbstractMediaModel> {

    public ATVMediaCollectionAdapter(Context context, List<ATVAbstractMediaModel> dataSet, ATVNativeAdsManager nativeAdsManager, BridafenOnItemClickListener<ATVAbstractMediaModel> bridafenOnItemClickListener) {
        super(context, dataSet, nativeAdsManager, bridafenOnItemClickListener);
    }

    @Override
    protected void handleViewAtPosition(int position, BridafenViewHolderWrapper wrapper) {
        // The superclass binds the cell first, whether ad or content. onItemShown then gets the
        // raw adapter position, which counts ad slots, and it also fires for ad cells.
        super.handleViewAtPosition(position, wrapper);

        if (bridafenOnItemClickListener != null && bridafenOnItemClickListener instanceof ATVOnItemShownListener) {
            ((ATVOnItemShownListener) bridafenOnItemClickListener).onItemShown(position);
        }
    }

    @Override
    protected void populateItem(BridafenViewHolderWrapper nonCastedWrapper, ATVAbstractMediaModel model) {
        // The type check leaves ad wrappers and any other wrapper type untouched.
        if (nonCastedWrapper != null && nonCastedWrapper instanceof ATVMediaCollectionWrapper) {
            ATVMediaCollectionWrapper wrapper = (ATVMediaCollectionWrapper) nonCastedWrapper;

            wrapper.getPlayOverImageView().setVisibility(model.isNews() ? View.GONE : View.VISIBLE);
            wrapper.getTitleTextView().setText(model.getTitle());

            // Image management
            if (ATVHelper.getInstance().isImageURLValid(model.getImageURL())) {
                // Load the image
                BridafenImageDimension imageDimension = new BridafenImageDimension(
                        (int) getContext().getResources().getDimension(R.dimen.home_collection_items_image_width),
                        (int) getContext().getResources().getDimension(R.dimen.home_collection_items_image_height)
                );
                // Width and height are dimension resources cast to int pixels, so the requested
                // image size follows screen density.
                String resizeURL = ATVHelper.getInstance().getResizeURL(model.getImageURL(), imageDimension);
                ATVHelper.showImageFromRemoteURLResize(wrapper.getImageView(), resizeURL, imageDimension);
            } else {
                ATVHelper.setImageViewDefaultImage(getContext(), wrapper.getImageView());
            }
        }
    }

    // Non ad items layout handling

    @Override
    public int getNonAdItemViewTypeForPosition(int position) {
        // All content positions share one view type, and the layout id doubles as that type, which
        // getItemLayoutForViewType in the parent returns unchanged.
        return R.layout.atv_item_media_collection;
    }

    @Override
    protected BridafenViewHolderWrapper createNonAdViewWrapper(View convertView, int itemViewType) {
        return new ATVMediaCollectionWrapper(convertView);
    }

}
