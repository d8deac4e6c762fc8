/*
 * Exercises the phone main activity: the hidden menu's entries and order, how content is switched,
 * the search banner, push data, back, app sharing and analytics. setUp builds the activity and
 * waits until the menu has more than ten entries, that is, until the server's video categories are
 * in. tearDown pauses, stops and destroys it so the menu lets go of the category DAO. contentTag
 * and position read the current state. A menu click commits its fragment transaction later, so
 * tests run executePendingTransactions before reading the content frame.
 */
package com.cylefen.appstv.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.R;
import com.cylefen.appstv.view.activity.ATVAbstractActivity;
import com.cylefen.appstv.view.activity.main.phone.ATVMainActivityPhone;
import com.cylefen.appstv.view.fragment.ATVFeedListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ATVMainActivityTest {

    /**
     * Kept so tearDown can drive the lifecycle to destroy.
     */
    private ActivityController<ATVMainActivityPhone> controller;
    private ATVMainActivityPhone main;
    private ListView menu;

    @Before
    public void setUp() {
        ContentServerSupport.start();
        Launch.startApplication();
        controller = Robolectric.buildActivity(ATVMainActivityPhone.class).setup();
        main = controller.get();
        // The hidden menu whose adapter position searches and clicks act on.
        menu = main.findViewById(R.id.hiddenMenuListView);
        // The video categories come from the server.
        ContentServerSupport.idleUntil(() -> menu.getAdapter().getCount() > 10);
    }

    @After
    public void tearDown() {
        // The menu leaves the category DAO (a singleton) only when paused.
        controller.pause().stop().destroy();
        ContentServerSupport.afterTest();
    }

    private String contentTag() {
        // Reads whichever fragment the content frame holds; with none, getTag fails with
        // NullPointerException.
        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        return content.getTag();
    }

    private int position(String title) {
        // Renders each row with getView(i, null, menu) and compares its title, returning the first
        // match; a title not found fails with an AssertionError that names it.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.hiddenMenuItemTitle)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(title + " not in the menu");
    }

    @Test
    public void hiddenMenuListsTheEntriesAndAChoiceReplacesTheContent() {
        TextView title = main.getSupportActionBar().getCustomView().findViewById(R.id.actionbarWithTextTitle);
        assertEquals("AppsTV", title.getText().toString());
        assertEquals(0, position("Home"));
        assertEquals(1, position("Catalog"));
        assertEquals(2, position("News"));
        assertEquals(3, position("Search"));
        assertEquals(4, position("Videos"));
        assertEquals(5, position("All videos"));
        // Server categories such as Sports sit between the fixed video entries and More.
        assertTrue(position("Sports") > 5 && position("Sports") < position("More"));
        assertTrue(position("Contact us") > position("More"));
        // About is the last entry.
        assertEquals(menu.getAdapter().getCount() - 1, position("About"));
        assertEquals("Home", contentTag());

        // The click passes a null view and id 0; only the position is used here.
        menu.performItemClick(null, position("News"), 0);
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("News", contentTag());
        // A section header is no entry: the content stays.
        menu.performItemClick(null, position("Videos"), 0);
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("News", contentTag());
    }

    @Test
    public void searchShownAgainHidesItsNewBannerUntilAnAdLoads() {
        // Search is shown, left for Home, then shown a second time.
        for (String entry : new String[]{"Search", "Home", "Search"}) {
            menu.performItemClick(null, position(entry), 0);
            main.getSupportFragmentManager().executePendingTransactions();
        }
        // Running posted tasks first means the banner state is final; GONE shows the second
        // showing hid it while no ad loaded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void aCategoryOpenedAfterAPushOpenShowsThatCategory() {
        // the splash screen hands a push's data on to the main screen
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), ATVMainActivityPhone.class).putExtra("com.parse.Data", "{}");
        ActivityController<ATVMainActivityPhone> opened = Robolectric.buildActivity(ATVMainActivityPhone.class, pushed).setup();
        try {
            // main and menu are pointed at this activity so position and contentTag read it;
            // setUp's controller is still destroyed in tearDown.
            main = opened.get();
            menu = main.findViewById(R.id.hiddenMenuListView);
            ContentServerSupport.idleUntil(() -> menu.getAdapter().getCount() > 10);
            menu.performItemClick(null, position("Sports"), 0);
            main.getSupportFragmentManager().executePendingTransactions();
            ATVFeedListFragment<?> sports = (ATVFeedListFragment<?>) main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
            // The Sports category's feed id is "2".
            assertEquals("2", sports.getFeedModel().getFeedId());
        } finally {
            // The pushed activity is torn down even when an assertion fails.
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void backOnTheMainScreenLeavesTheApp() {
        // Back on the main screen finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareAppFromTheActionBarOpensAChooser() {
        // clickMenuItem returns true only when the menu item was handled.
        assertTrue(shadowOf(main).clickMenuItem(ATVAbstractActivity.AB_MENUITEM_SHARE_APP));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text starts with the app name and a link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Discover AppsTV: http"));
    }

    @Test
    public void eachScreenSendsItsAnalyticsView() {
        menu.performItemClick(null, position("News"), 0);
        main.getSupportFragmentManager().executePendingTransactions();
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAV3")) {
            // Keeps only the value after "&cd=", up to a comma or closing brace, from each GAV3
            // log; a message without it stays whole.
            hits.add(item.msg.replaceAll(".*&cd=([^,}]*).*", "$1"));
        }
        // The first hit is the home view and the last is the News screen just opened.
        assertEquals("/android-appstv-appstv/statistique/accueil", hits.get(0));
        assertEquals("/android-appstv-appstv/statistique/news", hits.get(hits.size() - 1));
    }
}
