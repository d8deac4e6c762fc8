/*
 * Builds one text line per Home section from a main activity: the carousel's titles first, then,
 * for each child fragment of the home fragment, its shown title and the titles of its models. The
 * home fragment must sit in main_content_frame and every child must be an
 * ATVHomeListLayoutFragment, or the casts throw. The section's models are read directly as a
 * field.
 */
package com.cylefen.appstv.view.fragment.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bridafen.ui.view.carousel.BridafenCarouselAdapter;
import com.bridafen.ui.view.carousel.BridafenCarouselView;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-side: what the Home screen of a main activity shows, one line per section, the carousel
 * first: "title: item title | item title ...".
 */
public final class HomeSections {

    private HomeSections() {
    }

    public static List<String> describe(FragmentActivity activity) {
        List<String> lines = new ArrayList<>();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        BridafenCarouselView carousel = (BridafenCarouselView) home.getView().findViewById(R.id.homeCarouselView);
        lines.add("Carousel: " + titles(((BridafenCarouselAdapter<ATVAbstractMediaModel>) carousel.getAdapter()).getDataSet()));
        for (Fragment child : home.getChildFragmentManager().getFragments()) {
            ATVHomeListLayoutFragment section = (ATVHomeListLayoutFragment) child;
            TextView title = (TextView) section.getView().findViewById(R.id.homeListLayoutSectionTitleTextView);
            lines.add(title.getText() + ": " + titles(section.models));
        }
        return lines;
    }

    /**
     * Titles are joined with a bar between them, and an empty list gives an empty string; an empty
     * first title also leaves the builder empty, so the next title gets no separator.
     */
    private static String titles(List<ATVAbstractMediaModel> models) {
        StringBuilder sb = new StringBuilder();
        for (ATVAbstractMediaModel model : models) {
            sb.append(sb.length() == 0 ? "" : " | ").append(model.getTitle());
        }
        return sb.toString();
    }
}
