/*
 * Places native ads into an adapter's row sequence and binds them to row views. Ad rows sit at
 * positions 2, 8, 14 and so on, every sixth row. The count, view-type and position methods all
 * apply that same rule, so an adapter can report the larger row count, ask per row whether it
 * holds an ad, and map other rows back to its own data with getPositionWithoutAds. Each of them
 * checks shouldDisplayNativeAds first, so with no manager or no loaded ads the rows match the
 * original data exactly. The populateNativeAd overloads, one per wrapper kind, fill an ad row from
 * the manager's next ad.
 */
package com.cylefen.appstv.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cylefen.appstv.R;
import com.cylefen.appstv.view.wrapper.ATVNativeAdCollectionWrapper;
import com.cylefen.appstv.view.wrapper.ATVNativeAdListItemWrapper;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.bridafen.media.image.BridafenImageDimension;

/**
 * Use this class like the main goal of managing facebook native ads.
 * ATVNativeAdsManager is a cleaner approach that also allows to start using facebook native ads with minimal code change.
 */
public class ATVNativeAdsManager {

    /**
     * Layout kind used to display the native ads.
     */
    public enum ATVNativeAdType {
        /**
         * Makes getItemViewTypeAtPosition report the collection layout resource for ad rows.
         */
        HOME_COLLECTION,

        /**
         * Makes ad rows report the list layout resource instead.
         */
        LIST_ITEM
    }

    /**
     * May be null, in which case no ad rows are placed; populateNativeAd dereferences it without a
     * check, so it must only be called when shouldDisplayNativeAds is true.
     */
    private NativeAdsManager nativeAdsManager;
    /**
     * Only getItemViewTypeAtPosition reads this, so it does not decide which populateNativeAd
     * overload a caller uses.
     */
    private ATVNativeAdType nativeAdType;

    /**
     * Contructors
     */

    public ATVNativeAdsManager(NativeAdsManager nativeAdsManager, ATVNativeAdType nativeAdType) {
        super();

        this.nativeAdsManager = nativeAdsManager;
        this.nativeAdType = nativeAdType;
    }

    /**
     * Checks
     */

    public boolean shouldDisplayNativeAds() {
        // True only once the manager has at least one distinct ad loaded. Every position method
        // goes through this check, so the counts and positions returned before and after ads load
        // differ.
        return this.nativeAdsManager != null && this.nativeAdsManager.getUniqueNativeAdCount() > 0;
    }

    /**
     * Resources Layout
     */

    public int getListLayoutResource() {
        // The layout resource id doubles as the ad row's view type in getItemViewTypeAtPosition.
        return R.layout.layout_native_ad;
    }

    public int getCollectionLayoutResource() {
        return R.layout.atv_item_collection_native_ad;
    }

    /**
     * Position Manager
     */

    public int getCountWithAdsFromOriginalCount(int originalCount) {
        // Adds the ads placed at 2, 8, 14, one before every fifth item after the first two:
        // 12 items give 14 rows, and 5 items give 6.
        if (this.shouldDisplayNativeAds()) {
            originalCount += (originalCount + 2) / 5;
        }
        return originalCount;
    }

    public int getViewTypeCountWithAdsFromOriginalCount(int originalCount) {
        if (this.shouldDisplayNativeAds()) {
            // Ads add one view type, whichever layout nativeAdType picks; for example, 3 content
            // view types become 4.
            originalCount += 1;
        }
        return originalCount;
    }

    /**
     * The delegate is called only for non-ad rows and receives the ad-free position, so it indexes
     * its own data directly; for example, row 9 reaches it as 7.
     */
    public int getItemViewTypeAtPosition(int position, ATVNativeAdsManagerDelegate delegate) {
        int viewTypeId = 0;

        if (this.isNativeAdAtPosition(position)) {
            switch (this.nativeAdType) {
                case HOME_COLLECTION: {
                    viewTypeId = this.getCollectionLayoutResource();
                    break;
                }

                case LIST_ITEM: {
                    viewTypeId = this.getListLayoutResource();
                    break;
                }
            }
        } else {
            viewTypeId = delegate.getNonAdItemViewTypeForPosition(
                    this.getPositionWithoutAds(position)
            );
        }

        return viewTypeId;
    }

    public int getPositionWithoutAds(int position) {
        // Ad rows return 0, the same as the first real item, so callers must check
        // isNativeAdAtPosition before using the result.
        int positionWithoutAds = 0;

        if (!this.isNativeAdAtPosition(position)) {
            // Counts the ad rows before this one. (position + 4) / 6 is 0 for rows 0 and 1, 1 for
            // rows 3 to 7, and 2 for rows 9 to 13, so row 9 maps to item 9 - 2 = 7.
            positionWithoutAds = (position + 6 - 2) / 6;
            // Integer division truncates toward zero, so only positions of -10 or less give a
            // negative count; this keeps the count at zero.
            if (positionWithoutAds < 0) positionWithoutAds = 0;

            if (this.shouldDisplayNativeAds()) {
                positionWithoutAds = position - positionWithoutAds;
            } else {
                // With ads off, rows and items line up one to one.
                positionWithoutAds = position;
            }
        }

        return positionWithoutAds;
    }

    public boolean isNativeAdAtPosition(int position) {
        // Matches rows 2, 8, 14 and so on. The first check keeps rows 0 and 1 and every negative
        // row out, since Java's % also gives 0 for values like -4 - 2 = -6.
        return this.shouldDisplayNativeAds() && ((position - 2) >= 0)
            && ((position - 2) % 6 == 0);
    }

    /**
     * Populate Ads
     */

    public void populateNativeAd(ATVNativeAdCollectionWrapper nativeAdCollectionWrapper, LayoutInflater inflater) {
        if (nativeAdCollectionWrapper != null && nativeAdCollectionWrapper instanceof ATVNativeAdCollectionWrapper) {
            // Asks the manager for its next ad on every bind, so a recycled row may show a
            // different ad each time it is bound.
            NativeAd currentNativeAd = this.nativeAdsManager.nextNativeAd();

            // The selected state is what lets a TextView with marquee ellipsizing scroll its text.
            nativeAdCollectionWrapper.getTitleTextView().setSelected(true);
            nativeAdCollectionWrapper.getTitleTextView().setText(currentNativeAd.getAdTitle());

            // Falls back to the default image when the ad has no cover, or when the cover's URL
            // fails the helper's check.
            if (currentNativeAd.getAdCoverImage() != null
                    && ATVHelper.getInstance().isImageURLValid(currentNativeAd.getAdCoverImage().getUrl())) {
                // Dimension resources are float pixel values; the casts truncate them before the
                // same size is used for both the resized URL and the image load.
                BridafenImageDimension imageDimension = new BridafenImageDimension(
                        (int) inflater.getContext().getResources().getDimension(R.dimen.home_collection_items_image_width),
                        (int) inflater.getContext().getResources().getDimension(R.dimen.home_collection_items_image_height)
                );

                String currentHomeImageURL = ATVHelper.getInstance().getResizeURL(
                        currentNativeAd.getAdCoverImage().getUrl(), imageDimension
                );

                ATVHelper.showImageFromRemoteURLResize(nativeAdCollectionWrapper.getImageView(), currentHomeImageURL, imageDimension);
            } else {
                ATVHelper.setImageViewDefaultImage(inflater.getContext(), nativeAdCollectionWrapper.getImageView());
            }

            nativeAdCollectionWrapper.getCallToActionButton().setText(currentNativeAd.getAdCallToAction());
            // Only the call-to-action button is registered, so only that button handles the ad's
            // interactions in this layout.
            currentNativeAd.registerViewForInteraction(nativeAdCollectionWrapper.getCallToActionButton());
        }
    }

    public void populateNativeAd(ATVNativeAdListItemWrapper nativeAdListItemWrapper, LayoutInflater inflater) {
        if (nativeAdListItemWrapper != null && nativeAdListItemWrapper instanceof ATVNativeAdListItemWrapper) {
            // Same precondition as the collection overload.
            NativeAd currentNativeAd = this.nativeAdsManager.nextNativeAd();

            ImageView nativeAdIcon = nativeAdListItemWrapper.getNativeAdIcon();
            TextView nativeAdTitle = nativeAdListItemWrapper.getNativeAdTitle();
            TextView nativeAdBody = nativeAdListItemWrapper.getNativeAdBody();
            MediaView nativeAdMedia = nativeAdListItemWrapper.getNativeAdMedia();
            TextView nativeAdSocialContext = nativeAdListItemWrapper.getNativeAdSocialContext();
            Button nativeAdCallToAction = nativeAdListItemWrapper.getNativeAdCallToAction();
            RatingBar nativeAdStarRating = nativeAdListItemWrapper.getNativeAdStarRating();

            // Setting the Text
            //////////////////////////////
            nativeAdSocialContext.setText(currentNativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(currentNativeAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(View.VISIBLE);
            nativeAdTitle.setText(currentNativeAd.getAdTitle());
            nativeAdBody.setText(currentNativeAd.getAdBody());

            // Downloading and setting the ad icon.
            //////////////////////////////
            NativeAd.Image adIcon = currentNativeAd.getAdIcon();
            // The SDK helper downloads the icon into the view itself; no resizing is done here,
            // unlike in the collection overload.
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

            // Download and setting the cover image.
            //////////////////////////////
            NativeAd.Image adCoverImage = currentNativeAd.getAdCoverImage();
            // Without a cover image, the sizes are 0 and the media view gets no height.
            int width = (adCoverImage != null) ? adCoverImage.getWidth() : 0;
            int height = (adCoverImage != null) ? adCoverImage.getHeight() : 0;

            // The screen size comes from the default display of the inflater's context, not from
            // the row's own width.
            WindowManager wm = (WindowManager) inflater.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // The media view spans the screen width, and its height keeps the cover's aspect ratio
            // but is capped at a third of the screen. A 1200x628 cover on a 1920x1080 screen gives
            // 1920 / 1200 * 628 = 1004, which is capped to 360.
            nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(
                    screenWidth,
                    Math.min((int) (((double) screenWidth / width) * height), screenHeight / 3)
            ));

            nativeAdMedia.setNativeAd(currentNativeAd);

            // Setting the Rating.
            //////////////////////////////
            NativeAd.Rating rating = currentNativeAd.getAdStarRating();

            // The bar is hidden when the ad has no rating, so a recycled row does not keep the
            // previous ad's stars.
            if (rating != null) {
                nativeAdStarRating.setVisibility(View.VISIBLE);
                // A scale of 5.0 becomes 5 stars, and the value, for example 4.3, sets how many of
                // them are filled.
                nativeAdStarRating.setNumStars((int) rating.getScale());
                nativeAdStarRating.setRating((float) rating.getValue());
            } else {
                nativeAdStarRating.setVisibility(View.GONE);
            }

            // Register the View for Interaction
            //////////////////////////////
            currentNativeAd.registerViewForInteraction(nativeAdListItemWrapper.getBaseView());
        }
    }

    /**
     * Delegate
     */

    public interface ATVNativeAdsManagerDelegate {
        /**
         * Implement this method like the equivalent of getItemViewType but for the non-ads ones.
         */
        int getNonAdItemViewTypeForPosition(int position);
    }
}
