package com.cylefen.appstv.view.fragment.orientationDelegate;

import android.view.View;

import com.cylefen.appstv.data.model.ATVAbstractMediaModel;

import java.util.List;

/**
 * Delegate class for ATVHomeFragment root views; some of them are different depending on the orientation.
 */
public abstract class ATVAbstractHomeFragmentDelegate {

    /**
     * Returns the root view holding the videos for the current orientation.
     */
    public abstract View getVideosView();

    /**
     * Implementations fill their videos view from the collection.
     */
    public abstract void refreshVideosCollection(List<ATVAbstractMediaModel> collection);
}
