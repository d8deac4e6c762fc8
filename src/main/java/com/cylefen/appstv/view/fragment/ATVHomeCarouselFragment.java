/*
 * Shows one media item as a page of the home carousel, with its title and a resized remote image.
 * A caller creates the page through newInstance, which stores the model in the arguments. onCreate
 * rebuilds a news, app or video model from those arguments and stores it with setModel. The view
 * setup then reads that model. A tap opens the detail screen for the model's media id.
 */
package com.cylefen.appstv.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVAppModel;
import com.cylefen.appstv.data.model.ATVNewsModel;
import com.cylefen.appstv.data.model.ATVVideoModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.view.wrapper.ATVAppsCarouselWrapper;
import com.bridafen.media.image.BridafenImageDimension;
import com.bridafen.ui.view.carousel.BridafenCarouselFragment;

/**
 * Home carousel images fragment
 */
public class ATVHomeCarouselFragment extends BridafenCarouselFragment<ATVAbstractMediaModel> {
	
	/**
	 * Any media model is accepted. onCreate rebuilds the model from
	 * this bundle, so the keys it reads must match the ones written here.
	 */
	public static final ATVHomeCarouselFragment newInstance(ATVAbstractMediaModel mediaModel) {
		ATVHomeCarouselFragment carouselFragment = new ATVHomeCarouselFragment();
		
		carouselFragment.setArguments(ATVHelper.getBundleFromMediaModel(mediaModel));
		
		return carouselFragment;
	}
	
	@Override
	protected int getFragmentLayout() {
		return R.layout.atv_item_app_carousel;
	}
	
	@Override
	protected void onFragmentClicked(View clickedView) {
		super.onFragmentClicked(clickedView);
		
		// The media id is passed to openVideoDetail whatever the model's media type is.
		ATVHelper.getInstance().openVideoDetail(getModel().getMediaId());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getArguments() != null) {
			ATVAbstractMediaModel mediaModel;
			// The media type string chooses which model subclass is rebuilt. Anything other than
			// NEWS or APP, including a type that fromString cannot match, is rebuilt as a video.
			ATVMediaType mediaType = ATVMediaType.fromString(getArguments().getString("mediaModelMediaType"));
			
			if (mediaType == ATVMediaType.NEWS) {
				mediaModel = new ATVNewsModel();
			}
			else {
				if (mediaType == ATVMediaType.APP) {
					mediaModel = new ATVAppModel();
					
					((ATVAppModel)mediaModel).setEmbedURL(getArguments().getString("appModelEmbedURL"));
					((ATVAppModel)mediaModel).setEditor(getArguments().getString("appModelEditor"));
					((ATVAppModel)mediaModel).setGooglePlayURL(getArguments().getString("appModelGooglePlayURL"));
					((ATVAppModel)mediaModel).setLicence(getArguments().getString("appModelLicense"));
					((ATVAppModel)mediaModel).setPrice(getArguments().getString("appModelPrice"));
					((ATVAppModel)mediaModel).setVersion(getArguments().getString("appModelVersion"));
					((ATVAppModel)mediaModel).setOs(getArguments().getStringArrayList("appModelOSList"));
				}
				else { // ATVMediaType.VIDEO
					mediaModel = new ATVVideoModel();
					
					((ATVVideoModel)mediaModel).setEmbedURL(getArguments().getString("videoModelEmbedURL"));
					((ATVVideoModel)mediaModel).setAuthor(getArguments().getString("videoModelAuthor"));
				}
			}
			// These fields are common to every media type, so they are set after the type-specific
			// branch.
			mediaModel.setMediaId(getArguments().getString("mediaModelMediaId"));
			mediaModel.setCategory(getArguments().getString("mediaModelCategory"));
			mediaModel.setDescription(getArguments().getString("mediaModelDescription"));
			mediaModel.setImageURL(getArguments().getString("mediaModelImageURL"));
			mediaModel.setPreview(getArguments().getString("mediaModelPreview"));
			mediaModel.setPubDate(getArguments().getString("mediaModelPubDate"));
			mediaModel.setTitle(getArguments().getString("mediaModelTitle"));
			mediaModel.setMediaURL(getArguments().getString("mediaModelMediaURL"));
			mediaModel.setSponsored(getArguments().getBoolean("mediaModelIsSponsored"));
			
			// Without arguments no model is set, and initializeUIElements then leaves the view
			// untouched.
			setModel(mediaModel);
		}
	}
	
	@Override
	protected void initializeUIElements(View inflatedView) {
		if (getModel() != null) {
			final ATVAppsCarouselWrapper wrapper = new ATVAppsCarouselWrapper(inflatedView);
			// The carousel width and height from the helper are cast to int, so fractional sizes
			// are truncated, then used both to build the resize URL and to size the loaded image.
			final BridafenImageDimension carouselImageDim = new BridafenImageDimension((int)ATVHelper.getInstance().getCarouselWidth(getActivity()), (int)ATVHelper.getInstance().getCarouselHeight(getActivity()));
			wrapper.getTitleTextView().setText(getModel().getTitle());

			// A non-empty image URL is resized and loaded remotely; an empty one gets the default
			// image.
			if (!"".equals(getModel().getImageURL())) {
				final String resizeURL = ATVHelper.getInstance().getResizeURL(getModel().getImageURL(), carouselImageDim);
				ATVHelper.showImageFromRemoteURLResize(wrapper.getImageView(), resizeURL, carouselImageDim);
			}
			else {
				ATVHelper.setImageViewDefaultImage(getActivity(), wrapper.getImageView());
			}
			
			// Resets the item layout to full size on both axes.
			wrapper.getItemCarouselMainLayout().setScaleBoth(1.0f);
		}
	}

	@Override
	protected String getImageCacheDir() {
		// Cache directory name used for this carousel's images.
		return "appstv";
	}
}
