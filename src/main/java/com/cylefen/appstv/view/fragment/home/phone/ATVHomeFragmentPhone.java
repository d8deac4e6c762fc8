/*
 * Adds a paging carousel of videos to the home screen set up by the abstract home fragment. The
 * carousel and its adapter are built while the base class initializes the UI. Each refresh of the
 * video collection from the video DAO then either fills the carousel, picking its start page from
 * an application-wide counter, or shows a loading layout, or retries a failed load. A menu refresh
 * reloads the video DAO after the base refresh.
 */
package com.cylefen.appstv.view.fragment.home.phone;

import android.view.View;

import com.cylefen.appstv.R;
import com.cylefen.appstv.adapter.ATVHomeCarouselAdapter;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.view.fragment.home.ATVAbstractHomeFragment;
import com.bridafen.BridafenAbstractApplication;
import com.bridafen.data.BridafenDAOTask;
import com.bridafen.ui.view.carousel.BridafenCarouselView;

import java.util.ArrayList;

/**
 * ATVHomeFragmentPhone.java.
 * <p/>
 * Phone home fragment.
 */
public class ATVHomeFragmentPhone extends ATVAbstractHomeFragment {

    /**
     * Videos carousel.
     */
    private BridafenCarouselView videosCarousel;
    /**
     * Carousel adapter.
     */
    private ATVHomeCarouselAdapter videosCarouselAdapter;

    @Override
    public void performMenuItemRefresh() {
        super.performMenuItemRefresh();

        // The video DAO is reloaded on its own task only after the base class has handled the
        // refresh.
        new BridafenDAOTask(this.getVideoDAO()).execute(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeUIElements(View v) {
        super.initializeUIElements(v);

        this.videosCarousel = (BridafenCarouselView) v.findViewById(R.id.homeCarouselView);
        // The adapter starts with an empty list and gets its models later through updateDataSet;
        // it uses the activity's fragment manager, so the fragment must be attached at this point.
        this.videosCarouselAdapter =
                new ATVHomeCarouselAdapter(getActivity().getSupportFragmentManager(),
                        new ArrayList<ATVAbstractMediaModel>(), this.videosCarousel);
        this.videosCarousel.setAdapter(this.videosCarouselAdapter);
        // The same adapter also listens for page changes on the carousel it feeds.
        this.videosCarousel.setOnPageChangeListener(this.videosCarouselAdapter);
    }

    @Override
    protected void refreshVideosCollection() {
        super.refreshVideosCollection();

        if (this.getVideoDAO().hasData()) {
            this.videosCarouselAdapter.updateDataSet(this.getVideoDAO().getModels());
            // currentCarouselItemPosition is application-wide, so it outlives this fragment. It is
            // reset to 0 once it reaches the adapter count, and is advanced by the number of
            // models after use. Example: at 0 with 8 models, item 0 is shown and 8 is stored.
            if (BridafenAbstractApplication.currentCarouselItemPosition >=
                    this.videosCarouselAdapter.getCount()) {
                BridafenAbstractApplication.currentCarouselItemPosition = 0;
            }
            this.videosCarousel.setCurrentItemPosition(
                    BridafenAbstractApplication.currentCarouselItemPosition);
            BridafenAbstractApplication.currentCarouselItemPosition +=
                    this.getVideoDAO().getModels().size();
        } else if (this.getVideoDAO().isLoading()) {
            // With no data yet, a load already under way shows the loading layout rather than
            // starting another load.
            this.videoDAOHandler.showLoadingLayout();
        } else if (this.getVideoDAO().hasFailed()) {
            new BridafenDAOTask(this.getVideoDAO()).execute(false);
        }
    }
}
