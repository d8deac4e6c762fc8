/*
 * Abstract recycler adapter that hands ad placement to an ATVNativeAdsManager: the manager adds ad
 * slots to the count, assigns each position a view type, and maps positions back to data indices.
 * View types are layout resource ids. The collection ad layout gets an
 * ATVNativeAdCollectionWrapper that the manager fills; other types go to the subclass through
 * createNonAdViewWrapper and are bound at their data index.
 */
package com.cylefen.appstv.adapter;

import android.content.Context;
import android.view.View;

import com.cylefen.appstv.util.ATVNativeAdsManager;
import com.cylefen.appstv.view.wrapper.ATVNativeAdCollectionWrapper;
import com.bridafen.adapter.BridafenRecyclerAdapter;
import com.bridafen.listener.BridafenOnItemClickListener;
import com.bridafen.wrapper.BridafenViewHolderWrapper;

import java.util.List;

public abstract class ATVNativeAdCollectionAdapter<M> extends BridafenRecyclerAdapter<M, BridafenViewHolderWrapper> implements ATVNativeAdsManager.ATVNativeAdsManagerDelegate {

    private ATVNativeAdsManager nativeAdsManager;

    public ATVNativeAdCollectionAdapter(Context context, List<M> dataSet, ATVNativeAdsManager nativeAdsManager) {
        this(context, dataSet, nativeAdsManager, null);
    }

    public ATVNativeAdCollectionAdapter(Context context, List<M> dataSet, ATVNativeAdsManager nativeAdsManager, BridafenOnItemClickListener<M> bridafenOnItemClickListener) {
        super(context, dataSet, bridafenOnItemClickListener);
        this.nativeAdsManager = nativeAdsManager;
    }

    @Override
    public synchronized int getItemCount() {
        // Locks the data set so the base count and the ad-adjusted count come from one list size.
        // The manager is used with no null check here, so one must be supplied.
        synchronized (getDataSet()) {
            return nativeAdsManager.getCountWithAdsFromOriginalCount(super.getItemCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return nativeAdsManager.getItemViewTypeAtPosition(position, this);
    }

    @Override
    protected int getItemLayoutForViewType(int viewType) {
        return viewType;
    }

    @Override
    protected BridafenViewHolderWrapper createWrapper(View itemView, int viewType) {
        return (viewType == nativeAdsManager.getCollectionLayoutResource()) ? new ATVNativeAdCollectionWrapper(itemView) : createNonAdViewWrapper(itemView, viewType);
    }

    @Override
    protected void handleViewAtPosition(int position, BridafenViewHolderWrapper wrapper) {
        if (wrapper instanceof ATVNativeAdCollectionWrapper) {
            nativeAdsManager.populateNativeAd((ATVNativeAdCollectionWrapper) wrapper, getInflater());
        } else {
            // For ads, reverse the offset so that you have the relative position in the data set
            int positionWithoutAds = nativeAdsManager.getPositionWithoutAds(position);

            // The parent receives the data index, so the subclass's populateItem sees the model at
            // that index, not at the adapter position.
            super.handleViewAtPosition(positionWithoutAds, wrapper);
        }
    }

    protected abstract BridafenViewHolderWrapper createNonAdViewWrapper(View itemView, int viewType);

}
