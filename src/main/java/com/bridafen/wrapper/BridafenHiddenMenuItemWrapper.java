package com.bridafen.wrapper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridafen.R;

/**
 * Wrapper used for simple hidden menu item
 */
public class BridafenHiddenMenuItemWrapper extends BridafenWrapper {
    private ImageView icon;
    private TextView title;

    public BridafenHiddenMenuItemWrapper(View baseView) {
        super(baseView);
    }

    /**
     * Retrieve text view for menu item title
     *
     * @return text view for menu item title
     */
    public TextView getTitle() {
        // Lazy lookup done once per wrapper, so recycled rows skip the view tree search. A missing
        // id gives null and a search on each call.
        if (null == title) {
            title = (TextView) getBaseView().findViewById(R.id.hiddenMenuItemTitle);
        }

        return title;
    }

    /**
     * Retrieve image view for menu item icon
     *
     * @return image view for menu item icon
     */
    public ImageView getIcon() {
        // Cached the same way as the title.
        if (null == icon) {
            icon = (ImageView) getBaseView().findViewById(R.id.hiddenMenuItemIcon);
        }

        return icon;
    }
}
