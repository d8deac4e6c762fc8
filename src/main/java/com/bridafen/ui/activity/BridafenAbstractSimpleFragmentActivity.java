package com.bridafen.ui.activity;

import android.support.v4.app.Fragment;

import com.bridafen.R;
import com.bridafen.util.BridafenConstants;

/**
 * Activity that hosts a single fragment in the simple fragment container.
 */
public abstract class BridafenAbstractSimpleFragmentActivity extends BridafenAbstractActivity {

    protected abstract Fragment getIncludedFragment();

    @Override
    protected void doSetContentView() {
        // The layout must be set before the transaction so the container view exists when the
        // fragment is added.
        setContentView(R.layout.activity_simple_fragment);

        // getIncludedFragment() is called twice, so it should return the same instance each time.
        // Returning null leaves the container empty. A recreated activity keeps the fragment that
        // the fragment manager restored into the container.
        if (getIncludedFragment() != null
                && getSupportFragmentManager().findFragmentById(BridafenConstants.SIMPLE_FRAGMENT_CONTAINER_LAYOUT_ID) == null)
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(BridafenConstants.SIMPLE_FRAGMENT_CONTAINER_LAYOUT_ID, getIncludedFragment())
                    .commit();
    }

}
