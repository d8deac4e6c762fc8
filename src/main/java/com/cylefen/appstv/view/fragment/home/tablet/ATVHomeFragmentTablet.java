/*
 * Home screen for tablets, which passes loaded video models to an orientation delegate instead of
 * a carousel. It refreshes the video collection every time the fragment elements are refreshed.
 */
package com.cylefen.appstv.view.fragment.home.tablet;

import com.cylefen.appstv.view.fragment.home.ATVAbstractHomeFragment;
import com.bridafen.util.manager.BridafenDAOManager;

/**
 * ATVHomeFragmentTablet.java.
 * <p/>
 * Displays the home screen for a tablet device.
 */
public class ATVHomeFragmentTablet extends ATVAbstractHomeFragment {

    @Override
    protected void refreshFragmentElements() {
        super.refreshFragmentElements();

        this.refreshVideosCollection();
    }

    @Override
    protected void refreshVideosCollection() {
        if (this.getVideoDAO().hasData()) {
            this.orientationDelegate.refreshVideosCollection(this.getVideoDAO().getModels());
        } else if (this.getVideoDAO().isLoading()) {
            this.videoDAOHandler.showLoadingLayout();
        }  else if (this.getVideoDAO().hasFailed()) {
            // A failed load is retried only when no load is running, because the loading check
            // comes first.
            BridafenDAOManager.executeDAOInParallelInPool(this.getVideoDAO(), false);
        }
    }
}
