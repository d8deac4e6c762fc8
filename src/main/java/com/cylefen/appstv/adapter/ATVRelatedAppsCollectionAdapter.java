/*
 * Binds each related-app model to a fixed-size tile that shows its title, its image and, when the
 * model has a store link, a download button. The base adapter builds views from the item layout,
 * wraps them through createWrapper and calls populateItem for each item, saying whether the view
 * is being reused. Sizing happens only for new views, while the content and the button state are
 * reset on every bind. A download click is passed to the listener given to the constructor, if
 * there is one.
 */
package com.cylefen.appstv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;
import com.cylefen.appstv.util.ATVConstants;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.view.listener.ATVRelatedAppsOnItemClickListener;
import com.cylefen.appstv.view.wrapper.ATVRelatedAppsCollectionWrapper;
import com.bridafen.adapter.BridafenAdapter;
import com.bridafen.util.helper.BridafenHelper;

import java.util.List;

/**
 * Adapter for the related apps collection.
 *
 */
public class ATVRelatedAppsCollectionAdapter extends BridafenAdapter<ATVRelatedAppModel, ATVRelatedAppsCollectionWrapper> {

    /**
     * Tile size before it is scaled by screen density in populateItem.
     */
    private final static int ITEM_WIDTH = 144;
    private final static int ITEM_HEIGHT = 139;
    private final ATVRelatedAppsOnItemClickListener itemClickListener;

    public ATVRelatedAppsCollectionAdapter(Context context,
                                           List<ATVRelatedAppModel> dataSet, ATVRelatedAppsOnItemClickListener itemClickListener) {
        super(context, dataSet);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.atv_item_related_apps_collection;
    }

    @Override
    protected ATVRelatedAppsCollectionWrapper createWrapper(View view) {
        return new ATVRelatedAppsCollectionWrapper(view);
    }

    @Override
    protected void populateItem(View view, ATVRelatedAppsCollectionWrapper wrapper, final ATVRelatedAppModel relatedAppModel, boolean recycled) {
        if (!recycled) {
            float density = BridafenHelper.getInstance().getScreenDensity(ATVApplication.applicationContext);
            // Example: density 1.5 gives 216 by 208 pixels, because the cast truncates 139 × 1.5 =
            // 208.5. Recycled views keep the size set on their first bind.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ITEM_WIDTH * density), (int) (ITEM_HEIGHT * density));
            wrapper.getCollectionMainLayout().setLayoutParams(params);
        }

        wrapper.getTitleTextView().setText(relatedAppModel.getAppTitle());

        // Only an exactly empty URL falls back to the default image; a null URL still takes the
        // remote branch, because "".equals(null) is false.
        if (!"".equals(relatedAppModel.getImageURL())){
            String resize = ATVHelper.getInstance().getResizeURL(relatedAppModel.getImageURL(), ATVConstants.IMAGE_DIMENSION_RELATED_APPS_COLLECTION);
            ATVHelper.showImageFromRemoteURLResize(wrapper.getImageView(), resize, ATVConstants.IMAGE_DIMENSION_RELATED_APPS_COLLECTION);
        }else{
            ATVHelper.setImageViewDefaultImage(getContext(), wrapper.getImageView());
        }

        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(relatedAppModel.getGooglePlayURL())){
            wrapper.getDownloadImageView().setVisibility(View.VISIBLE);
            // The listener is attached again on every bind, so a reused view always reports the
            // model it currently shows; with no listener, clicks do nothing.
            wrapper.getDownloadImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null){
                        itemClickListener.onDownloadButtonClicked(relatedAppModel);
                    }
                }
            });
        }else{
            // Hiding is needed because a recycled view may still show the button from an earlier
            // item that had a link.
            wrapper.getDownloadImageView().setVisibility(View.GONE);
        }
    }

}
