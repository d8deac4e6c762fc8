/*
 * Builds the hidden menu from a mutable title list and checks that refreshHiddenMenu rebuilds the
 * list view's adapter from it and that a click reaches the matching item's Runnable.
 */
package com.bridafen.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridafenAbstractHiddenMenuFragmentTest {

	static {
		ContentServerSupport.start();
	}

	/** Builds a new list on each call, one item per title, each counting its clicks. */
	public static class Menu extends BridafenAbstractHiddenMenuFragment {
		/**
		 * Read on each rebuild, so adding a title and refreshing adds a row; clicked records the
		 * title of each item run, in order.
		 */
		final List<String> titles = new ArrayList<String>();
		final List<String> clicked = new ArrayList<String>();

		@Override
		protected String getHiddenMenuPropertiesAsset() {
			// Returns an asset name that the base fragment reads its menu properties from.
			return "atv_hiddenmenu.properties";
		}

		@Override
		protected List<BridafenHiddenMenuItem> configureHiddenMenuItems() {
			List<BridafenHiddenMenuItem> items = new ArrayList<BridafenHiddenMenuItem>();
			for (final String title : titles) {
				items.add(new BridafenHiddenMenuItem(title, 0, BridafenHiddenMenuItem.ITEM_TYPE_LINK, new Runnable() {
					@Override
					public void run() {
						clicked.add(title);
					}
				}));
			}
			return items;
		}
	}

	@Before
	public void setUp() {
		Launch.startApplication();
	}

	@After
	public void tearDown() {
		ContentServerSupport.afterTest();
	}

	@Test
	public void aRefreshShowsTheNewListAndClicksReachItsItems() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		Menu menu = new Menu();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
		ListView items = (ListView) menu.getView().findViewById(R.id.hiddenMenuListView);

		menu.titles.add("Home");
		menu.refreshHiddenMenu();
		// A single title gives one row once the refresh has run.
		assertEquals(1, items.getAdapter().getCount());

		menu.titles.add("News");
		menu.refreshHiddenMenu();
		assertEquals(2, items.getAdapter().getCount());
		// Position 1 is the second row, built from "News", so only that item's Runnable runs.
		items.performItemClick(null, 1, 1);
		// Only "News" is recorded, which shows the click went to the row built by the second
		// refresh.
		assertEquals("[News]", menu.clicked.toString());
	}
}
