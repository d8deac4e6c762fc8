/*
 * Carousel adapter for home media models. Each page's root layout comes from an
 * ATVAppsCarouselWrapper built over the page view, and each model gets its own
 * ATVHomeCarouselFragment.
 */
package com.cylefen.appstv.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.view.fragment.ATVHomeCarouselFragment;
import com.cylefen.appstv.view.wrapper.ATVAppsCarouselWrapper;
import com.bridafen.ui.view.carousel.BridafenCarouselAdapter;
import com.bridafen.ui.view.carousel.BridafenCarouselFragment;
import com.bridafen.ui.view.carousel.BridafenCarouselItemLayout;
import com.bridafen.ui.view.carousel.BridafenCarouselView;

import java.util.List;

public class ATVHomeCarouselAdapter extends BridafenCarouselAdapter<ATVAbstractMediaModel> {

    public ATVHomeCarouselAdapter(FragmentManager fragmentManager, List<ATVAbstractMediaModel> dataSet, BridafenCarouselView carouselPager) {
        super(fragmentManager, dataSet, carouselPager);
    }

    @Override
    protected BridafenCarouselItemLayout getCarouselRootView(View view) {
        // A fresh wrapper is built on each call only to find the carousel item layout inside the
        // given view; the wrapper itself is not kept.
        ATVAppsCarouselWrapper atvAppsCarouselWrapper = new ATVAppsCarouselWrapper(view);
        return atvAppsCarouselWrapper.getItemCarouselMainLayout();
    }

    @Override
    protected BridafenCarouselFragment<ATVAbstractMediaModel> createInstanceForModel(ATVAbstractMediaModel model) {
        return ATVHomeCarouselFragment.newInstance(model);
    }

}
