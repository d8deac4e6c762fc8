/*
 * List adapter that renders each category as an atv_item_catalog row with its name and, when it
 * has an icon URL, a remote icon resized to the catalog feed dimension.
 */
package com.cylefen.appstv.adapter;

import android.content.Context;
import android.view.View;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVCategoryModel;
import com.cylefen.appstv.util.ATVConstants;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.view.wrapper.ATVCatalogWrapper;
import com.bridafen.adapter.BridafenAdapter;

import java.util.List;

public class ATVCatalogFeedAdapter extends BridafenAdapter<ATVCategoryModel, ATVCatalogWrapper> {

    public ATVCatalogFeedAdapter(Context context, List<ATVCategoryModel> dataSet) {
        super(context, dataSet);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.atv_item_catalog;
    }

    @Override
    protected ATVCatalogWrapper createWrapper(View convertView) {
        return new ATVCatalogWrapper(convertView);
    }

    @Override
    protected void populateItem(View convertView, ATVCatalogWrapper wrapper, ATVCategoryModel dataSetValue, boolean recycling) {
        wrapper.getTitleCatalogTextView().setText(dataSetValue.getName());

        // Only the exact empty string hides the icon; a null URL is not equal to "" and takes the
        // loading branch. Visibility is set on both branches because rows are recycled, so a
        // hidden icon from an earlier item does not stay hidden.
        if (!"".equals(dataSetValue.getIconURL())) {
            wrapper.getIconCatalogImageView().setVisibility(View.VISIBLE);
            String processedImageURL = ATVHelper.getInstance().getResizeURL(dataSetValue.getIconURL(), ATVConstants.IMAGE_DIMENSION_ITEM_CATALOG_FEED);
            ATVHelper.showImageFromRemoteURLResize(wrapper.getIconCatalogImageView(), processedImageURL, ATVConstants.IMAGE_DIMENSION_ITEM_CATALOG_FEED);
        } else {
            wrapper.getIconCatalogImageView().setVisibility(View.GONE);
        }
    }

}
