/*
 * Shows the home videos in portrait as a paged carousel. The constructor creates an adapter over
 * an empty list and sets it as both the carousel's adapter and its page-change listener. It then
 * sizes the carousel to the dimensions ATVHelper reports. Each refresh hands the new list to the
 * adapter and moves the carousel to a position kept in a static field on
 * BridafenAbstractApplication.
 */
package com.cylefen.appstv.view.fragment.orientationDelegate.portrait;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cylefen.appstv.R;
import com.cylefen.appstv.adapter.ATVHomeCarouselAdapter;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.view.fragment.orientationDelegate.ATVAbstractHomeFragmentDelegate;
import com.bridafen.BridafenAbstractApplication;
import com.bridafen.media.image.BridafenImageDimension;
import com.bridafen.ui.view.carousel.BridafenCarouselView;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate class for ATVHomeFragment root views in portrait.
 */
public class ATVHomeFragmentPortraitDelegate extends ATVAbstractHomeFragmentDelegate {

    private final BridafenCarouselView videosCarousel;
    private final ATVHomeCarouselAdapter videosCarouselAdapter;

    public ATVHomeFragmentPortraitDelegate(FragmentActivity activity, View view) {
        videosCarousel = (BridafenCarouselView) view.findViewById(R.id.homeCarouselView);

        videosCarouselAdapter = new ATVHomeCarouselAdapter(activity.getSupportFragmentManager(),
                new ArrayList<ATVAbstractMediaModel>(), videosCarousel);
        videosCarousel.setAdapter(videosCarouselAdapter);
        videosCarousel.setOnPageChangeListener(videosCarouselAdapter);

        // Size the carousel view to the carousel dimensions.
        BridafenImageDimension carouselDim = new BridafenImageDimension(
                (int) ATVHelper.getInstance().getCarouselWidth(activity),
                (int) ATVHelper.getInstance().getCarouselHeight(activity));
        // The int casts above truncate fractional carousel sizes to whole pixels before they are
        // written into the view's layout params.
        videosCarousel.getLayoutParams().width = carouselDim.getWidth();
        videosCarousel.getLayoutParams().height = carouselDim.getHeight();
    }

    @Override
    public View getVideosView() {
        return videosCarousel;
    }

    @Override
    public void refreshVideosCollection(List<ATVAbstractMediaModel> collection) {
        videosCarouselAdapter.updateDataSet(collection);
        // The position is static on the application and outlives this delegate; it resets to 0
        // once it reaches the adapter count.
        if (BridafenAbstractApplication.currentCarouselItemPosition >= videosCarouselAdapter.getCount()) {
            BridafenAbstractApplication.currentCarouselItemPosition = 0;
        }
        // The bounds check uses the adapter count after updateDataSet. For example, with the
        // stored position at 0 and an updated count of 5, item 0 is shown and the position becomes
        // 5. The next refresh with the same count then resets it to 0.
        videosCarousel.setCurrentItemPosition(BridafenAbstractApplication.currentCarouselItemPosition);
        BridafenAbstractApplication.currentCarouselItemPosition += collection.size();
    }

}
