/*
 * List adapter for related-app promotion rows. Each row shows the app title, a remote image
 * resized to the related-apps dimension or a default image, and a download button shown only when
 * the model has a Google Play URL. Tapping the button forwards the model to the listener's
 * onDownloadButtonClicked.
 */
package com.cylefen.appstv.adapter;

import android.content.Context;
import android.view.View;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;
import com.cylefen.appstv.util.ATVConstants;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.view.listener.ATVRelatedAppsOnItemClickListener;
import com.cylefen.appstv.view.wrapper.ATVRelatedAppsCollectionWrapper;
import com.bridafen.adapter.BridafenAdapter;
import com.bridafen.util.helper.BridafenHelper;

import java.util.List;

public class ATVPromoteRelatedAppsAdapter extends BridafenAdapter<ATVRelatedAppModel, ATVRelatedAppsCollectionWrapper> {

    /**
     * May be null; the click handler checks it on each tap.
     */
    private final ATVRelatedAppsOnItemClickListener itemClickListener;

    public ATVPromoteRelatedAppsAdapter(Context context, List<ATVRelatedAppModel> dataSet, ATVRelatedAppsOnItemClickListener itemClickListener) {
        super(context, dataSet);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.atv_item_promote_related_apps;
    }

    @Override
    protected ATVRelatedAppsCollectionWrapper createWrapper(View convertView) {
        return new ATVRelatedAppsCollectionWrapper(convertView);
    }

    /**
     * The model parameter is final so the anonymous click listener below can capture it.
     */
    @Override
    protected void populateItem(View convertView, ATVRelatedAppsCollectionWrapper wrapper, final ATVRelatedAppModel relatedAppModel, boolean recycling) {
        wrapper.getTitleTextView().setText(relatedAppModel.getAppTitle());

        // Only an exact empty string falls back to the default image; a null URL counts as present
        // and goes to the resize helper.
        if (!"".equals(relatedAppModel.getImageURL())) {
            String processedImageURL = ATVHelper.getInstance().getResizeURL(relatedAppModel.getImageURL(), ATVConstants.IMAGE_DIMENSION_RELATED_APPS_COLLECTION);
            ATVHelper.showImageFromRemoteURLResize(wrapper.getImageView(), processedImageURL, ATVConstants.IMAGE_DIMENSION_RELATED_APPS_COLLECTION);
        } else {
            ATVHelper.setImageViewDefaultImage(getContext(), wrapper.getImageView());
        }

        // Rows are recycled, so the click listener is set again on every bind to capture the
        // current model; without a URL the button is only hidden, and any older listener stays on
        // it.
        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(relatedAppModel.getGooglePlayURL())) {
            wrapper.getDownloadImageView().setVisibility(View.VISIBLE);
            wrapper.getDownloadImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ATVPromoteRelatedAppsAdapter.this.itemClickListener != null) {
                        ATVPromoteRelatedAppsAdapter.this.itemClickListener.onDownloadButtonClicked(relatedAppModel);
                    }
                }
            });
        } else {
            wrapper.getDownloadImageView().setVisibility(View.GONE);
        }
    }

}
