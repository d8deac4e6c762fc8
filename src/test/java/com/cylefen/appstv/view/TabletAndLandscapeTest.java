/*
 * Runs the splash, main, home and detail screens under the sw600dp, sw600dp-land and land device
 * qualifiers and checks which activity classes get started and what the landscape home shows.
 * Activities are never started by the system: startNext takes the next intent recorded by the
 * shadow application and builds that activity from it. The action that starts a screen must
 * therefore run before startNext reads the queue. ContentServerSupport is started once when the
 * class loads, and beforeTest and afterTest run around every test.
 */
package com.cylefen.appstv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.R;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.view.activity.ATVSplashscreenActivity;
import com.cylefen.appstv.view.activity.detail.phone.ATVVideoDetailActivityPhone;
import com.cylefen.appstv.view.activity.detail.tablet.ATVNewsDetailActivityTablet;
import com.cylefen.appstv.view.activity.detail.tablet.ATVVideoDetailActivityTablet;
import com.cylefen.appstv.view.activity.main.tablet.ATVMainActivityTablet;
import com.cylefen.appstv.view.fragment.home.HomeSections;
import com.cylefen.appstv.view.fragment.home.tablet.ATVHomeFragmentTablet;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tablet classes under sw600dp, and the landscape delegates.
 */
@RunWith(RobolectricTestRunner.class)
public class TabletAndLandscapeTest {

    static {
        // Runs once per class load, before any test, so the server is not restarted for each test
        // here.
        ContentServerSupport.start();
    }

    private Application app;

    @Before
    public void setUp() {
        // beforeTest runs ahead of the application launch in every test, and afterTest in tearDown
        // pairs with it.
        ContentServerSupport.beforeTest();
        Launch.startApplication();
        // The shadow of this application records every started activity intent, which startNext
        // and the video tile test read back.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T startNext(Class<T> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletStartsTheTabletMainHomeAndDetail() {
        // The splash is built with no intent and starts the next screen itself after a delay.
        Robolectric.buildActivity(ATVSplashscreenActivity.class).setup();
        // 3100 ms passes the splash's minimum time; StartupTest shows nothing started at 2900 ms
        // and the main activity started by 3100 ms, so the main intent is queued before startNext
        // reads it.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        final FragmentActivity main = startNext(ATVMainActivityTablet.class);

        // Under sw600dp the tablet main activity puts the tablet home fragment in the content
        // frame.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ATVHomeFragmentTablet);
        // Passes once the second home section's description holds the headline of news item 100,
        // that is, once the home content has come from the server.
        ContentServerSupport.idleUntil(() -> HomeSections.describe(main).get(1).contains("Portal opens a new studio"));

        // The opener goes through the ATVHelper singleton, and under sw600dp it must choose the
        // tablet news detail class, which startNext checks.
        ATVHelper.getInstance().openNewsDetail("100");
        startNext(ATVNewsDetailActivityTablet.class);
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void landscapeHomeShowsThreeVideoTilesThatOpenTheirDetail() {
        // Built directly, without the splash, so no delay has to be idled away.
        final ATVMainActivityTablet main = Robolectric.buildActivity(ATVMainActivityTablet.class).setup().get();
        // Only the third tile's title is waited on before all three are read.
        ContentServerSupport.idleUntil(() -> title(main, R.id.itemVideoTitleText3).length() > 0);

        // the middle tile holds the first promoted video, the sides the second and third
        assertEquals("Stars on the red carpet", title(main, R.id.itemVideoTitleText2));
        assertEquals("Best jumps of the year", title(main, R.id.itemVideoTitleText1));
        assertEquals("A day with a champion", title(main, R.id.itemVideoTitleText3));

        // A single ACTION_DOWN at (10, 10) inside the middle tile, with down time and event time
        // both now, is enough to start the detail; no ACTION_UP is sent.
        long now = SystemClock.uptimeMillis();
        main.findViewById(R.id.itemVideoLayout2).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent detail = shadowOf(app).getNextStartedActivity();
        // sw600dp-land leads to the tablet video detail class.
        assertEquals(ATVVideoDetailActivityTablet.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeDetailListsTheRelatedApps() {
        // Under plain land, without sw600dp, the phone video detail is chosen, here for video 200.
        ATVHelper.getInstance().openVideoDetail("200");
        final ATVVideoDetailActivityPhone detail = startNext(ATVVideoDetailActivityPhone.class);
        final ListView related = (ListView) detail.findViewById(R.id.relatedAppsListView);
        // Passes once the related apps list has an adapter with exactly two entries, the same
        // count of related apps the video detail test in ATVDetailActivityTest sees for video 200.
        ContentServerSupport.idleUntil(() -> related.getAdapter() != null && related.getAdapter().getCount() == 2);
    }

    /**
     * Casts the view with that id to TextView, so an id that is not a TextView fails the test with
     * ClassCastException.
     */
    private static String title(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
