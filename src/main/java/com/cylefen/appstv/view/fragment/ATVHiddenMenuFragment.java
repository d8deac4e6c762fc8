/*
 * Builds the side menu of the app from fixed entries plus one entry per video category held by the
 * category DAO, and rebuilds it when those categories load. While the fragment is resumed it asks
 * the DAO to load and listens on a handler, which triggers a menu refresh once data is loaded or
 * read from cache. Fixed entries are created lazily and kept in fields, so every rebuild reuses
 * the same item and fragment objects; category entries are recreated each time. Selecting an item
 * either switches the main activity's content or, when that item is already showing, just closes
 * the drawer.
 */
package com.cylefen.appstv.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.dao.ATVVideoCategoryDAO;
import com.cylefen.appstv.data.model.ATVCategoryModel;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.view.activity.main.ATVAbstractMainActivity;
import com.cylefen.appstv.view.fragment.home.phone.ATVHomeFragmentPhone;
import com.cylefen.appstv.view.fragment.home.tablet.ATVHomeFragmentTablet;
import com.bridafen.data.BridafenDAOTask;
import com.bridafen.enums.BridafenModelStatus;
import com.bridafen.ui.fragment.BridafenAbstractHiddenMenuFragment;
import com.bridafen.util.helper.BridafenHelper;

import java.util.List;

public class ATVHiddenMenuFragment extends BridafenAbstractHiddenMenuFragment {

	/**
	 * Each of these fields is filled on the first call to its getter and reused afterwards, so
	 * repeated menu rebuilds keep the same linked fragment instances.
	 */
	private BridafenHiddenMenuItem catalogMenuItem;
	private BridafenHiddenMenuItem homeMenuItem;
	private BridafenHiddenMenuItem newsMenuItem;
	private BridafenHiddenMenuItem allVideosMenuItem;
	private BridafenHiddenMenuItem contactMenuItem;
	private BridafenHiddenMenuItem newsletterMenuItem;
	private BridafenHiddenMenuItem aboutMenuItem;
	private BridafenHiddenMenuItem searchMenuItem;
	
	/**
	 * Receives category DAO updates. arg1 carries the ordinal of a BridafenModelStatus, and only the
	 * two loaded states trigger a menu rebuild.
	 */
	private final Handler categoryDAOHandler = new Handler() {
		
		@Override
        public void handleMessage(Message inputMessage){
			// Updates arriving after the view is gone are ignored, so no rebuild is attempted
			// without a layout.
			if (getView() != null) {
				// arg1 must be a valid ordinal of BridafenModelStatus; any other value makes the
				// array lookup throw.
				BridafenModelStatus status = BridafenModelStatus.values()[inputMessage.arg1];
				switch (status) {
					case LOADED:
					case CACHE_LOADED:
						refreshHiddenMenu();
						break;
					default:
						break;
				}
			}
        }
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View menuFragment = super.onCreateView(inflater, container, savedInstanceState);
		
		// The background is set up once on the view returned by the base class, which must contain
		// the three background views looked up in configureBackground.
		configureBackground(menuFragment);
		
		return menuFragment;
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// A load is started on every resume so the category list can change while the menu is
		// hidden; the handler is registered right after to receive its status.
		new BridafenDAOTask(ATVVideoCategoryDAO.getInstance()).execute(false);
		ATVVideoCategoryDAO.getInstance().addHandler(categoryDAOHandler);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Removing the handler here pairs with the registration in onResume, so DAO updates only
		// reach the menu while it is resumed.
		ATVVideoCategoryDAO.getInstance().removeHandler(categoryDAOHandler);
	}

	@Override
	protected String getHiddenMenuPropertiesAsset() {
		// Name of the properties asset used to configure this hidden menu.
		return "atv_hiddenmenu.properties";
	}

	@Override
	protected List<BridafenHiddenMenuItem> configureHiddenMenuItems() {
		// The list returned by getMenuItems is cleared and refilled in place rather than replaced.
		// The order is Home, Catalog, News, Search, the Videos section, All videos, one item per
		// category in DAO order, the More section, then Contact, Newsletter and About. For
		// example, with 3 categories the list holds 13 items and the categories sit at positions 6
		// to 8. With no categories, All videos is directly followed by the More section.
		List<BridafenHiddenMenuItem> atvMenuItems = getMenuItems();
		atvMenuItems.clear();
		atvMenuItems.add(getHomeMenuItem());
		atvMenuItems.add(getCatalogMenuItem());
		atvMenuItems.add(getNewsMenuItem());
		atvMenuItems.add(getSearchMenuItem());

		// Header item: no icon, no linked fragment
		BridafenHiddenMenuItem videosItemWithoutLinkedFragmentAndNoIcon = new BridafenHiddenMenuItem(getActivity().getString(R.string.hiddenmenu_item_videos), 0, BridafenHiddenMenuItem.ITEM_TYPE_SECTION);
		atvMenuItems.add(videosItemWithoutLinkedFragmentAndNoIcon);
		
		atvMenuItems.add(getAllVideosMenuItem());

		List<ATVCategoryModel> categoryModels = ATVVideoCategoryDAO.getInstance().getCategories();
		for (ATVCategoryModel catModel : categoryModels) {
			// Each category gets a new video list fragment built from its id and name, so these
			// fragments are not kept across rebuilds.
			ATVVideosListFragment catFragment = ATVVideosListFragment.newInstance(new ATVFeedModel(catModel.getId(), catModel.getName(), ATVMediaType.VIDEO));
			// Category items take their icon from a URL string rather than a drawable resource id.
			BridafenHiddenMenuItem category = new BridafenHiddenMenuItem(catModel.getName(), catModel.getIconURL(), BridafenHiddenMenuItem.ITEM_TYPE_LINK, catFragment);
			atvMenuItems.add(category);
		}

		// Second section header, built like the Videos header with icon 0 and the section type.
		BridafenHiddenMenuItem moreItemWithoutLinkedFragmentAndNoIcon = new BridafenHiddenMenuItem(getActivity().getString(R.string.hiddenmenu_item_more), 0, BridafenHiddenMenuItem.ITEM_TYPE_SECTION);
		atvMenuItems.add(moreItemWithoutLinkedFragmentAndNoIcon);

		atvMenuItems.add(getContactMenuItem());
		atvMenuItems.add(getNewsletterMenuItem());
		atvMenuItems.add(getAboutMenuItem());

		return atvMenuItems;
	}
	
	@Override
	public void selectHiddenMenuItem(int realItemPosition) {
		
		// realItemPosition indexes the list built by configureHiddenMenuItems, so it must be
		// within its bounds.
		BridafenHiddenMenuItem itemToSelect = getMenuItems().get(realItemPosition);

		// Items whose getLinkedFragment returns null, such as the section headers, are ignored
		// when selected.
		if (itemToSelect.getLinkedFragment() != null) {
			// The item is reselected when it is a different position, or when it is the current
			// one but its fragment has no view, for example after being detached. Reselecting the
			// visible item only closes the drawer.
			if (selectedIndex != realItemPosition || itemToSelect.getLinkedFragment().getView() == null) {
				super.selectHiddenMenuItem(realItemPosition);
				if (getActivity() instanceof ATVAbstractMainActivity) {
					((ATVAbstractMainActivity)getActivity()).switchContent(itemToSelect);
				}
			}
			else {
				((ATVAbstractMainActivity)getActivity()).closeMenuDrawer();
			}
		}
	}
	
	private BridafenHiddenMenuItem getAboutMenuItem() {
		if (aboutMenuItem == null) {
			aboutMenuItem = new BridafenHiddenMenuItem(getActivity().getString(R.string.hiddenmenu_item_about),
													R.drawable.icn_hiddenmenu_about,
													BridafenHiddenMenuItem.ITEM_TYPE_LINK,
													new ATVAboutFragment());
		}
		return aboutMenuItem;
	}
	
	private BridafenHiddenMenuItem getNewsletterMenuItem() {
		if (newsletterMenuItem == null) {
			newsletterMenuItem = new BridafenHiddenMenuItem(getActivity().getString(R.string.hiddenmenu_item_newsletter),
													R.drawable.icn_hiddenmenu_newsletter,
													BridafenHiddenMenuItem.ITEM_TYPE_LINK,
													new ATVNewsletterFragment());
		}
		return newsletterMenuItem;
	}
	
	private BridafenHiddenMenuItem getContactMenuItem() {
		if (contactMenuItem == null) {
			// This item carries a Runnable instead of a fragment; it calls getActivity when run,
			// so the contact action uses the activity attached at that moment.
			contactMenuItem = new BridafenHiddenMenuItem(getActivity().getString(R.string.hiddenmenu_item_contact_us),
													R.drawable.icn_hiddenmenu_contact,
													BridafenHiddenMenuItem.ITEM_TYPE_LINK,
													new Runnable() {
														  public void run() {
															  ATVHelper.getInstance().launchContactUsAction(getActivity());
														  }
													  });
		}
		return contactMenuItem;
	}
	
	private BridafenHiddenMenuItem getAllVideosMenuItem() {
		if (allVideosMenuItem == null) {
			// The feed title is read through the application context and the menu label through
			// the activity, both from the same string resource.
			ATVVideosListFragment allVideosFragment = ATVVideosListFragment.newInstance(new ATVFeedModel("", ATVApplication.applicationContext.getResources().getString(R.string.hiddenmenu_item_videos_all), ATVMediaType.VIDEO));
			allVideosMenuItem = new BridafenHiddenMenuItem(getActivity().getString(R.string.hiddenmenu_item_videos_all),
													R.drawable.icn_hiddenmenu_videos,
													BridafenHiddenMenuItem.ITEM_TYPE_LINK,
													allVideosFragment);
		}
		return allVideosMenuItem;
	}
	
	private BridafenHiddenMenuItem getSearchMenuItem() {
		if (searchMenuItem == null) {
			searchMenuItem = new BridafenHiddenMenuItem(getActivity().getString(R.string.hiddenmenu_item_search),
													android.R.drawable.ic_menu_search,
													BridafenHiddenMenuItem.ITEM_TYPE_LINK,
													new ATVSearchFragment());
		}
		return searchMenuItem;
	}
	
	private BridafenHiddenMenuItem getNewsMenuItem() {
		if (newsMenuItem == null) {
			newsMenuItem = new BridafenHiddenMenuItem(getActivity().getString(R.string.hiddenmenu_item_news),
													R.drawable.icn_hiddenmenu_news,
													BridafenHiddenMenuItem.ITEM_TYPE_LINK,
													ATVNewsListFragment.newInstance());
		}
		return newsMenuItem;
	}
	
	private BridafenHiddenMenuItem getCatalogMenuItem() {
		if (catalogMenuItem == null) {
			catalogMenuItem = new BridafenHiddenMenuItem(getActivity().getString(R.string.hiddenmenu_item_videos_catalog),
						R.drawable.icn_hiddenmenu_catalog,
						BridafenHiddenMenuItem.ITEM_TYPE_LINK,
						new ATVCatalogFeedListFragment());
		}
		return catalogMenuItem;
	}
	
	private BridafenHiddenMenuItem getHomeMenuItem() {
		if (homeMenuItem == null) {
			homeMenuItem = new BridafenHiddenMenuItem(getActivity().getString(R.string.hiddenmenu_item_home),
													R.drawable.icn_hiddenmenu_home,
													BridafenHiddenMenuItem.ITEM_TYPE_LINK,
													ATVApplication.isTablet ? new ATVHomeFragmentTablet() : new ATVHomeFragmentPhone());
		}
		return homeMenuItem;
	}
	
	private void configureBackground(View view) {
		// The middle background tiles in both directions, while the left and right edges repeat
		// only vertically.
		BridafenHelper.getInstance().repeatBackground(ATVApplication.applicationContext, view.findViewById(R.id.hiddenMenuBackgroundMiddle), R.drawable.img_hiddenmenu_bg_middle, BridafenHelper.REPEAT_BOTH);
		BridafenHelper.getInstance().repeatBackground(ATVApplication.applicationContext, view.findViewById(R.id.hiddenMenuBackgroundLeft), R.drawable.img_hiddenmenu_bg_left, BridafenHelper.REPEAT_Y);
		BridafenHelper.getInstance().repeatBackground(ATVApplication.applicationContext, view.findViewById(R.id.hiddenMenuBackgroundRight), R.drawable.img_hiddenmenu_bg_right, BridafenHelper.REPEAT_Y);
	}
}
