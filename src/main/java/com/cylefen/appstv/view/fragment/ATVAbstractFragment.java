/*
 * Base for the app's fragments: each resume calls the subclass's refreshFragmentElements. A banner
 * ad view is looked up in the layout and starts hidden; the banner load callbacks then show or
 * hide it. The banner is destroyed and dropped together with the fragment's view. Action bar title
 * and subtitle calls go to the host activity, which must be an ATVAbstractActivity.
 */
package com.cylefen.appstv.view.fragment;

import android.view.View;

import com.cylefen.appstv.R;
import com.cylefen.appstv.util.ATVMessageHelper;
import com.cylefen.appstv.view.activity.ATVAbstractActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.bridafen.ui.fragment.BridafenAbstractFragment;

public abstract class ATVAbstractFragment extends BridafenAbstractFragment implements MoPubView.BannerAdListener {
    private MoPubView bannerView;


    @Override
    public void onResume() {
        super.onResume();

        // Runs after the superclass resume, so subclasses redraw once on every return to the
        // foreground.
        refreshFragmentElements();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (bannerView != null) {
            // Releases the banner together with its view; a new view looks up its own.
            bannerView.destroy();
            bannerView = null;
        }
    }

    protected String getImageCacheDir() {
        return "appstv";
    }

    protected void loadBannerIntoFragment(final View view) {
        // An existing banner is reused without a lookup. Otherwise it is looked up in the given
        // view, and a layout without R.id.banner leaves it null and returns early. The banner
        // starts hidden until onBannerLoaded shows it.
        if (view != null || bannerView != null) {
            if (bannerView == null) {
                bannerView = (MoPubView) view.findViewById(R.id.banner);
                if (bannerView == null) {
                    return;
                }
            }

            showAdBanner(false);
        }
    }

    protected void setTitleForActionBar(final String title) {
        // Before the fragment is attached or after it is detached there is no activity, and the
        // call does nothing.
        if (getActivity() != null) {
            ((ATVAbstractActivity) getActivity()).setActionBarTitle(title);
        }
    }

    protected void setSubTitleForActionBar(final String subtitle) {
        if (getActivity() != null) {
            ((ATVAbstractActivity) getActivity()).setActionBarSubtitle(subtitle);
        }
    }

    public void performMenuItemRefresh() {
        // Dummy method
    }

    protected abstract void refreshFragmentElements();

    protected abstract boolean shouldDisplayAdBanner();


    private void showAdBanner(final boolean show) {
        if (bannerView != null) {
            try {
                // Visibility is changed on the UI thread through the activity. With no activity,
                // getActivity() returns null; the NullPointerException that follows is caught and
                // the banner is hidden directly.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
            } catch (NullPointerException e) {
                bannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBannerLoaded(final MoPubView moPubView) {
        ATVMessageHelper.logDebug("Banner loading completed");
        showAdBanner(true);
    }

    @Override
    public void onBannerFailed(final MoPubView moPubView, final MoPubErrorCode moPubErrorCode) {
        ATVMessageHelper.logDebug("Banner loading failed: " + moPubErrorCode);
        showAdBanner(false);
    }

    @Override
    public void onBannerClicked(final MoPubView moPubView) {
    }

    @Override
    public void onBannerExpanded(final MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(final MoPubView moPubView) {
    }
}
