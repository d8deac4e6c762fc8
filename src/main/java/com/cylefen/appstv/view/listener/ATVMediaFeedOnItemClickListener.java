/*
 * Opens the detail screen for a tapped media item in a feed list. The list position is first
 * shifted past header rows. When a native ads manager is given, it is then mapped to the model
 * index with ads removed. The item's kind picks the news, video or app detail screen, opened
 * through ATVHelper.
 */
package com.cylefen.appstv.view.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.ATVNativeAdsManager;
import com.bridafen.ui.listener.BridafenAbstractOnItemClickListener;

import java.util.List;

public class ATVMediaFeedOnItemClickListener<T extends ATVAbstractMediaModel>
        extends BridafenAbstractOnItemClickListener<T> {

    /**
     * May be null; positions are then used with only the header rows subtracted.
     */
    private ATVNativeAdsManager nativeAdsManager;

    public ATVMediaFeedOnItemClickListener(Context context, List<T> models, ATVNativeAdsManager nativeAdsManager) {
        super(context, models);
        this.nativeAdsManager = nativeAdsManager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        int realPositionInList = position - getHeadersCountForListView(parent);
        if (nativeAdsManager != null) {
            realPositionInList = nativeAdsManager.getPositionWithoutAds(realPositionInList);
        }

        final T mediaFeedModel = getModels().get(realPositionInList);
        if (mediaFeedModel != null) {
            // Checks run in the order news, video, app, and the first true one wins. An item that
            // matches none of them does nothing.
            if (mediaFeedModel.isNews()) {
                ATVHelper.getInstance().openNewsDetail(mediaFeedModel.getMediaId());
            } else if (mediaFeedModel.isVideo()) {
                ATVHelper.getInstance().openVideoDetail(mediaFeedModel.getMediaId());
            } else if (mediaFeedModel.isApp()) {
                ATVHelper.getInstance().openAppDetail(mediaFeedModel.getMediaId());
            }
        }
    }

}
