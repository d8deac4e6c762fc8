/*
 * Exposes the eight views of one native ad list item: root layout, icon, title, body, media view,
 * social context, call-to-action button and star rating. Each is looked up by id on first request
 * and kept in a field. The getters share no state, so they can be called in any order, and later
 * calls return the cached reference without searching the tree.
 */
package com.cylefen.appstv.view.wrapper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylefen.appstv.R;
import com.facebook.ads.MediaView;
import com.bridafen.wrapper.BridafenViewHolderWrapper;

/**
 * 
 * This class saves all the different views
 * for a particular layout.
 * 
 */
public class ATVNativeAdListItemWrapper extends BridafenViewHolderWrapper {
	
	private RelativeLayout mainLayout;
    private ImageView nativeAdIcon;
    private TextView nativeAdTitle;
    private TextView nativeAdBody;
    /**
     * Typed as the ads library's MediaView, so the view under this id must be that class or the
     * cast in its getter fails.
     */
    private MediaView nativeAdMedia;
    private TextView nativeAdSocialContext;
    private Button nativeAdCallToAction;
    private RatingBar nativeAdStarRating;
    
    public ATVNativeAdListItemWrapper(View base) {
    	super(base);
    }

    /**
     * Uses the same root id as the media collection item, so this layout must declare that id for
     * the lookup to succeed. Otherwise the getter returns null and the search repeats on each
     * call.
     */
    public RelativeLayout getCollectionMainLayout() {
		if (mainLayout == null) {
			mainLayout = (RelativeLayout)getBaseView().findViewById(R.id.itemMediaCollectionMainLayout);
		}
		return mainLayout;
	}
	
    public ImageView getNativeAdIcon() {
		if (nativeAdIcon == null) {
			nativeAdIcon = (ImageView)getBaseView().findViewById(R.id.nativeAdIcon);
		}
		return nativeAdIcon;
	}
    
    public TextView getNativeAdTitle() {
		if (nativeAdTitle == null) {
			nativeAdTitle = (TextView)getBaseView().findViewById(R.id.nativeAdTitle);
		}
		return nativeAdTitle;
	}
    
    public TextView getNativeAdBody() {
		if (nativeAdBody == null) {
			nativeAdBody= (TextView)getBaseView().findViewById(R.id.nativeAdBody);
		}
		return nativeAdBody;
	}
    
    public MediaView getNativeAdMedia() {
		if (nativeAdMedia == null) {
			nativeAdMedia = (MediaView)getBaseView().findViewById(R.id.nativeAdMedia);
		}
		return nativeAdMedia;
	}
    
    public TextView getNativeAdSocialContext() {
		if (nativeAdSocialContext == null) {
			nativeAdSocialContext= (TextView)getBaseView().findViewById(R.id.nativeAdSocialContext);
		}
		return nativeAdSocialContext;
	}
    
    public Button getNativeAdCallToAction() {
		if (nativeAdCallToAction == null) {
			nativeAdCallToAction= (Button)getBaseView().findViewById(R.id.nativeAdCallToAction);
		}
		return nativeAdCallToAction;
	}
    
    public RatingBar getNativeAdStarRating() {
		if (nativeAdStarRating == null) {
			nativeAdStarRating= (RatingBar)getBaseView().findViewById(R.id.nativeAdStarRating);
		}
		return nativeAdStarRating;
	}
}
