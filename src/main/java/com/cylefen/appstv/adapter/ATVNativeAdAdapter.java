package com.cylefen.appstv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cylefen.appstv.util.ATVNativeAdsManager;
import com.cylefen.appstv.view.wrapper.ATVNativeAdListItemWrapper;
import com.bridafen.adapter.BridafenAdapter;
import com.bridafen.wrapper.BridafenWrapper;

import java.util.List;

/**
 * List adapter that mixes native ad rows into the data set. With a null ads manager it behaves as
 * the plain BridafenAdapter.
 */
public abstract class ATVNativeAdAdapter<T, W extends BridafenWrapper> extends BridafenAdapter<T, W> implements ATVNativeAdsManager.ATVNativeAdsManagerDelegate {

    private static final int ITEM_VIEW_TYPE_CUSTOM_LAYOUT = 1;
    private ATVNativeAdsManager nativeAdsManager;

    public ATVNativeAdAdapter(Context context, List<T> dataSet, ATVNativeAdsManager nativeAdsManager) {
        super(context, dataSet);
        this.nativeAdsManager = nativeAdsManager;
    }

    @Override
    public synchronized int getCount() {
        // Locks the data set while counting, so the ad-adjusted count comes from a single reading
        // of its size.
        synchronized (getDataSet()) {
            int itemCount;
            if (nativeAdsManager != null) {
                itemCount = nativeAdsManager.getCountWithAdsFromOriginalCount(super.getCount());
            } else {
                itemCount = super.getCount();
            }
            return itemCount;
        }
    }

    @Override
    public int getViewTypeCount() {
        return (nativeAdsManager != null) ? nativeAdsManager.getViewTypeCountWithAdsFromOriginalCount(getNonAdViewTypeCount()) : super.getViewTypeCount();
    }

    /**
     * Subclasses with more row layouts override this. The manager derives the total, ads included,
     * from this number.
     */
    protected int getNonAdViewTypeCount() {
        return ITEM_VIEW_TYPE_CUSTOM_LAYOUT;
    }

    @Override
    public int getNonAdItemViewTypeForPosition(int position) {
        return ITEM_VIEW_TYPE_CUSTOM_LAYOUT;
    }

    @Override
    public int getItemViewType(int position) {
        return (nativeAdsManager != null) ? nativeAdsManager.getItemViewTypeAtPosition(position, this) : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (nativeAdsManager == null) {
            view = super.getView(position, convertView, parent);
        } else {
            // Records the list position with ads counted, before it is converted to a data-set
            // index.
            setCurrentPosition(position);

            // For ads, reverse the offset so that you have the relative position in the data set
            int positionWithoutAds = nativeAdsManager.getPositionWithoutAds(position);

            // Get view type
            int itemViewType = getItemViewType(position);

            // Delegate from the Native Ads Manager for handling non advertising view types
            if (itemViewType != nativeAdsManager.getListLayoutResource()) {
                // Do not recycle views of incorrect types
                if (convertView != null && convertView.getTag() instanceof ATVNativeAdListItemWrapper) {
                    // Dropping a recycled ad view makes the parent inflate a normal row instead of
                    // binding media data into an ad layout.
                    convertView = null;
                }
                // If it's not an ad then return a normal view
                view = super.getView(positionWithoutAds, convertView, parent);
            } else {
                // Otherwise return an ad view
                ATVNativeAdListItemWrapper wrapperTag;

                // Check to return the correct view type ad back to the adapter.
                if (convertView == null || !(convertView.getTag() instanceof ATVNativeAdListItemWrapper)) {
                    // Inflate the ad layout
                    convertView = super.getInflater().inflate(nativeAdsManager.getListLayoutResource(), null);

                    // Attach a wrapper for the ListItem layout that you will return for ad views.
                    wrapperTag = new ATVNativeAdListItemWrapper(convertView);
                    // The tag marks the view as an ad row, so later recycling can tell the two
                    // kinds apart.
                    convertView.setTag(wrapperTag);
                } else {
                    wrapperTag = (ATVNativeAdListItemWrapper) convertView.getTag();
                }

                // Runs for both new and recycled ad views, so every bind refills the ad content.
                nativeAdsManager.populateNativeAd(wrapperTag, super.getInflater());

                view = convertView;
            }
        }
        return view;
    }

}
