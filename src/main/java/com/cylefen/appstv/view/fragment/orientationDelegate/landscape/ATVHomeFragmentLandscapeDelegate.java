/*
 * Fills a landscape home layout with up to three video tiles from a media list. The constructor
 * keeps the activity and root view and looks up the videos layout once. refreshVideosCollection
 * then finds each tile's image, title, touch area and highlight view by id in that root view and
 * binds one media item to each tile. Item 0 always goes to tile 2 and item 1 to tile 1; tile 3
 * takes item 2 or, with only two items, repeats item 1. Touching a tile highlights it and opens
 * that video's detail through the shared ATVHelper instance.
 */
package com.cylefen.appstv.view.fragment.orientationDelegate.landscape;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.view.fragment.orientationDelegate.ATVAbstractHomeFragmentDelegate;
import com.bridafen.media.image.BridafenImageDimension;

import java.util.List;

/**
 * Delegate class for ATVHomeFragment root views in landscape.
 */
public class ATVHomeFragmentLandscapeDelegate extends ATVAbstractHomeFragmentDelegate {

    /**
     * Used only to measure the carousel size through ATVHelper.
     */
    private final FragmentActivity activity;
    /**
     * Root view; every tile lookup goes through it, including the lookups inside the touch
     * listeners.
     */
    private final View view;
    private final LinearLayout videosLayout;

    public ATVHomeFragmentLandscapeDelegate(final FragmentActivity activity, View view) {
        this.activity = activity;
        this.view = view;

        videosLayout = (LinearLayout) view.findViewById(R.id.homeVideosLayout);
    }

    @Override
    public View getVideosView() {
        return videosLayout;
    }

    /**
     * A null or empty list leaves all tiles as they were. With one item only tile 2 is bound, so
     * tiles 1 and 3 keep any content and listener from an earlier refresh. With three items, tiles
     * 1, 2 and 3 show items 1, 0 and 2.
     */
    @Override
    public void refreshVideosCollection(List<ATVAbstractMediaModel> collection) {
        // Videos collection, shown in three slots.
        if (collection != null && collection.size() != 0) {
            // Each tile gets a third of the carousel width and the full carousel height. The
            // division happens before the int cast, so a width of 1000 gives 333. The same
            // dimension is used for both the resize URL and the image load.
            int mediaItemWidth = (int) (ATVHelper.getInstance().getCarouselWidth(activity) / 3);
            int mediaItemHeight = (int) ATVHelper.getInstance().getCarouselHeight(activity);
            final BridafenImageDimension videoImageDim = new BridafenImageDimension(mediaItemWidth, mediaItemHeight);

            // Tile 1 needs a second item, so it is skipped when the list has fewer than two.
            if (collection.size() >= 2) {
                // Set 1st image position.
                final ATVAbstractMediaModel video1 = collection.get(1);
                String video1ImageURL = ATVHelper.getInstance().getResizeURL(video1.getImageURL(), videoImageDim);
                ATVHelper.showImageFromRemoteURLResize(((ImageView)
                        view.findViewById(R.id.itemVideoImage1)), video1ImageURL, videoImageDim);
                ((TextView) view.findViewById(R.id.itemVideoTitleText1)).setText(video1.getTitle());
                view.findViewById(R.id.itemVideoLayout1).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        // Masking the action drops the pointer index bits, so only the kind of
                        // action is compared.
                        switch (e.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                view.findViewById(R.id.itemVideoHighlight1)
                                        .setVisibility(View.VISIBLE);
                                // The detail opens on the press itself, while the highlight is
                                // showing, not on release.
                                ATVHelper.getInstance().openVideoDetail(video1.getMediaId());
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                view.findViewById(R.id.itemVideoHighlight1)
                                        .setVisibility(View.GONE);
                                break;
                        }
                        // Returning true consumes every event, including those the switch ignores,
                        // so this view keeps receiving the rest of the gesture, such as the UP or
                        // CANCEL that hides the highlight.
                        return true;
                    }
                });
            }

            // Set 2nd image position.
            final ATVAbstractMediaModel video2;
            // Reached only with at least one item, so index 0 exists.
            video2 = collection.get(0);

            String video2ImageURL = ATVHelper.getInstance().getResizeURL(video2.getImageURL(), videoImageDim);

            ATVHelper.showImageFromRemoteURLResize(((ImageView)
                    view.findViewById(R.id.itemVideoImage2)), video2ImageURL, videoImageDim);
            ((TextView) view.findViewById(R.id.itemVideoTitleText2)).setText(video2.getTitle());
            view.findViewById(R.id.itemVideoLayout2).setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    switch (e.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            view.findViewById(R.id.itemVideoHighlight2)
                                    .setVisibility(View.VISIBLE);
                            ATVHelper.getInstance().openVideoDetail(video2.getMediaId());
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            view.findViewById(R.id.itemVideoHighlight2)
                                    .setVisibility(View.GONE);
                            break;
                    }
                    return true;
                }
            });

            if (collection.size() >= 2) {
                // Set 3rd image position.
                final ATVAbstractMediaModel video3;
                // With exactly two items, tile 3 shows item 1 again, the same item as tile 1.
                if (collection.size() >= 3) {
                    video3 = collection.get(2);
                } else {
                    video3 = collection.get(1);
                }
                String video3ImageURL = ATVHelper.getInstance().getResizeURL(video3.getImageURL(), videoImageDim);
                ATVHelper.showImageFromRemoteURLResize(((ImageView)
                        view.findViewById(R.id.itemVideoImage3)), video3ImageURL, videoImageDim);
                ((TextView) view.findViewById(R.id.itemVideoTitleText3)).setText(video3.getTitle());
                view.findViewById(R.id.itemVideoLayout3).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        switch (e.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                view.findViewById(R.id.itemVideoHighlight3)
                                        .setVisibility(View.VISIBLE);
                                ATVHelper.getInstance().openVideoDetail(video3.getMediaId());
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                view.findViewById(R.id.itemVideoHighlight3)
                                        .setVisibility(View.GONE);
                                break;
                        }
                        return true;
                    }
                });
            }
        }
    }

}
