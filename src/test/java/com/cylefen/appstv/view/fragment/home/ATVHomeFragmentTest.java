/*
 * Robolectric tests of the home screen of ATVMainActivityPhone. They cover section data that
 * arrives before onResume, the carousel and server sections as HomeSections.describe lists them,
 * paging, clicks that open lists and details, and the video categories in the hidden menu.
 * ContentServerSupport starts once per class, and beforeTest and afterTest bracket each test;
 * finishTasks and idleUntil are how the tests wait for loads. Clicks are read back as the next
 * intent started on the application's shadow. The second test also attaches a counting Handler to
 * the news feed DAO, to show that scrolling to the end of a section that already holds all its
 * items loads nothing.
 */
package com.cylefen.appstv.view.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.bridafen.ui.fragment.BridafenAbstractHiddenMenuFragment.BridafenHiddenMenuItem;
import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.dao.ATVListDAO;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.view.activity.ATVListActivity;
import com.cylefen.appstv.view.activity.detail.phone.ATVNewsDetailActivityPhone;
import com.cylefen.appstv.view.activity.main.phone.ATVMainActivityPhone;
import com.cylefen.appstv.view.fragment.ATVHiddenMenuFragment;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ATVHomeFragmentTest {

    static {
        ContentServerSupport.start();
    }

    @Before
    public void setUp() {
        ContentServerSupport.beforeTest();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    @Test
    public void sectionsLoadedBeforeTheScreenResumesShowOnResume() {
        Launch.startApplication();
        // Calling create and start without resume, then finishTasks, lets the section data arrive
        // before the screen resumes; resume must then show it.
        ActivityController<ATVMainActivityPhone> controller = Robolectric.buildActivity(ATVMainActivityPhone.class).create().start();
        ContentServerSupport.finishTasks();
        controller.resume();
        // Index 2 of describe is the second server section, because the carousel comes first.
        assertEquals("All the apps: Episode Tracker | Clip Editor | Stream Remote | Trailer Wall",
                HomeSections.describe(controller.get()).get(2));
    }

    @Test
    public void homeShowsServerSectionsPagesThemAndOpensListsAndDetails() {
        Launch.startApplication();
        Application app = RuntimeEnvironment.getApplication();
        ATVMainActivityPhone activity = Robolectric.buildActivity(ATVMainActivityPhone.class).setup().get();

        // the news section has 6 promoted items, 5 to a page: the second page comes as it scrolls
        ContentServerSupport.idleUntil(() -> HomeSections.describe(activity).get(1).contains("New app lets you rate episodes"));
        List<String> lines = HomeSections.describe(activity);
        // Six entries are the carousel and five sections; only the first and last are checked in
        // full.
        assertEquals(6, lines.size());
        assertEquals("Carousel: Stars on the red carpet | Best jumps of the year | A day with a champion | Crowd favourites"
                + " | Rising stars | Fan votes | Editing in five minutes | Sound basics", lines.get(0));
        assertEquals("All the crash tests: Crash test: family van | Crash test: pickup | Crash test: electric hatch", lines.get(5));

        // The first child fragment of the home fragment is the news section.
        ATVHomeListLayoutFragment news = (ATVHomeListLayoutFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_content_frame).getChildFragmentManager().getFragments().get(0);
        // A click on the section header opens its full list with feedType news.
        news.getView().findViewById(R.id.homeListLayoutSectionLayout).performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(ATVListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("news", list.getStringExtra("feedType"));

        RecyclerView items = ((SuperRecyclerView) news.getView().findViewById(R.id.homeListLayoutHorizontalRecyclerView)).getRecyclerView();
        // The first item opens the phone news detail for mediaId 100.
        items.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ATVNewsDetailActivityPhone.class.getName(), detail.getComponent().getClassName());
        assertEquals("100", detail.getStringExtra("mediaId"));

        // at its end, a section that holds all its items asks the server for no more
        final int[] loads = {0};
        ATVListDAO.getInstance().getListDAOForFeed(new ATVFeedModel("", "", ATVMediaType.NEWS), true)
                .addHandler(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        loads[0]++;
                    }
                });
        // Position 5 is the sixth and last news item; after a second of looper time and
        // finishTasks, no message may have come.
        items.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ContentServerSupport.finishTasks();
        assertEquals(0, loads[0]);

        // the hidden menu has a row per top-level video category, between "All videos" and "More"
        List<String> menu = new ArrayList<>();
        for (BridafenHiddenMenuItem item : ((ATVHiddenMenuFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.hiddenMenuFragment)).getMenuItems()) {
            menu.add(item.getTitle());
        }
        assertEquals(Arrays.asList("Top stars", "Sports", "Top tutos", "Crash tests"),
                menu.subList(menu.indexOf("All videos") + 1, menu.indexOf("More")));
    }
}
