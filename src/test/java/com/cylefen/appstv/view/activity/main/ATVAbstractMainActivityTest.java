/*
 * Checks how the phone main activity routes a Parse push payload in the "com.parse.Data" extra. t
 * 1 to 3 opens the news, video or app detail with i as mediaId, and t 4 to 6 opens the list of
 * feed i of that type with s as subtitle. t 7 opens the catalogue, and a payload without t opens
 * nothing and logs an error. redirectOf builds the main activity with the payload, drains the main
 * looper and allows at most one started activity. It also requires the main activity not to be
 * finishing, then tears it down. A custom Instrumentation shadow lets the broadcast test see the
 * launch that Parse makes.
 */
package com.cylefen.appstv.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.view.activity.ATVCatalogListActivity;
import com.cylefen.appstv.view.activity.ATVListActivity;
import com.cylefen.appstv.view.activity.ATVSplashscreenActivity;
import com.cylefen.appstv.view.activity.detail.phone.ATVAppDetailActivityPhone;
import com.cylefen.appstv.view.activity.detail.phone.ATVNewsDetailActivityPhone;
import com.cylefen.appstv.view.activity.detail.phone.ATVVideoDetailActivityPhone;
import com.cylefen.appstv.view.activity.main.phone.ATVMainActivityPhone;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

/**
 * An opened Parse push's com.parse.Data {"t","i","s"} lands on its screen, once; one
 * without t is logged and stays on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ATVAbstractMainActivityTest.ShadowTaskStackInstrumentation.class)
public class ATVAbstractMainActivityTest {

    /** Records the activities Parse starts through a TaskStackBuilder, which Robolectric does not. */
    @Implements(Instrumentation.class)
    public static class ShadowTaskStackInstrumentation extends ShadowInstrumentation {
        /**
         * Hands the intents to execStartActivities so they are recorded like other starts, and
         * returns 0; the user id is not used.
         */
        @Implementation
        protected int execStartActivitiesAsUser(Context who, IBinder thread, IBinder token, Activity target, Intent[] intents, Bundle options, int userId) {
            execStartActivities(who, thread, token, target, intents, options);
            return 0;
        }
    }

    private Application application;

    @Before
    public void setUp() {
        ContentServerSupport.start();
        Launch.startApplication();
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    /** Opens the main activity with the push; returns the one activity it redirects to, or null. */
    private Intent redirectOf(Intent push) {
        // setup runs create, start and resume with the push intent.
        ActivityController<ATVMainActivityPhone> main = Robolectric.buildActivity(ATVMainActivityPhone.class, push).setup();
        // Draining the looper also records a redirect made in a posted task.
        shadowOf(Looper.getMainLooper()).idle();
        Intent redirect = shadowOf(application).getNextStartedActivity();
        // A second poll must find nothing, so a payload leads to exactly one redirect or none.
        assertNull(shadowOf(application).getNextStartedActivity());
        // The main screen stays open beneath its redirect.
        assertFalse(main.get().isFinishing());
        // Each main activity is destroyed before the next, since the type tests call redirectOf
        // several times in one test.
        main.pause().stop().destroy();
        return redirect;
    }

    private Intent redirectOf(String payload) {
        // An explicit intent to the main activity with the payload as the extra.
        return redirectOf(new Intent(application, ATVMainActivityPhone.class).putExtra("com.parse.Data", payload));
    }

    @Test
    public void anOpenedPushGoesFromParseThroughTheSplashToTheMainActivity() {
        // A push-open broadcast limited to the app's own package, carrying t=2 and i=200.
        application.sendBroadcast(new Intent("com.parse.push.intent.OPEN").setPackage(application.getPackageName())
                .putExtra("com.parse.Data", "{\"t\":\"2\",\"i\":\"200\"}"));
        // Delivers the broadcast; the launch it causes goes through the shadow above.
        shadowOf(Looper.getMainLooper()).idle();
        Intent launcher = shadowOf(application).getNextStartedActivity();
        // The receiver's launcher target is the splash screen.
        assertEquals(ATVSplashscreenActivity.class.getName(), launcher.getComponent().getClassName());

        Robolectric.buildActivity(ATVSplashscreenActivity.class, launcher).setup();
        // 4 seconds is past the splash minimum of about 3 seconds that StartupTest shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent main = shadowOf(application).getNextStartedActivity();
        assertEquals(ATVMainActivityPhone.class.getName(), main.getComponent().getClassName());

        // The main intent carries the original payload on, so it redirects to video 200.
        Intent detail = redirectOf(main);
        assertEquals(ATVVideoDetailActivityPhone.class.getName(), detail.getComponent().getClassName());
        assertEquals("200", detail.getStringExtra("mediaId"));
    }

    @Test
    public void types1To3OpenTheDetailOfTheirId() {
        // Each row holds the type, the id and the expected detail class; for example t=2 with
        // i=201 opens the video detail with mediaId 201.
        String[][] cases = {{"1", "100", ATVNewsDetailActivityPhone.class.getName()},
                {"2", "201", ATVVideoDetailActivityPhone.class.getName()},
                {"3", "300", ATVAppDetailActivityPhone.class.getName()}};
        for (String[] c : cases) {
            Intent detail = redirectOf("{\"t\":\"" + c[0] + "\",\"i\":\"" + c[1] + "\"}");
            assertEquals(c[2], detail.getComponent().getClassName());
            assertEquals(c[1], detail.getStringExtra("mediaId"));
        }
    }

    @Test
    public void types4To6OpenTheListOfTheirCategory() {
        // Indexed by t minus 4: 4 gives NEWS, 5 VIDEO and 6 APP.
        ATVMediaType[] types = {ATVMediaType.NEWS, ATVMediaType.VIDEO, ATVMediaType.APP};
        for (int t = 4; t <= 6; t++) {
            Intent list = redirectOf("{\"t\":\"" + t + "\",\"i\":\"11\",\"s\":\"Picks\"}");
            assertEquals(ATVListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals("11", list.getStringExtra("feedId"));
            assertEquals(types[t - 4].toString(), list.getStringExtra("feedType"));
            assertEquals("Picks", list.getStringExtra("actionBarSubtitle"));
        }
    }

    @Test
    public void type7OpensTheCatalogueAndNoTypeStaysOnTheMainScreen() {
        // Type 7 opens the catalogue even with an empty i.
        assertEquals(ATVCatalogListActivity.class.getName(), redirectOf("{\"t\":\"7\",\"i\":\"\"}").getComponent().getClassName());
        assertNull(redirectOf("{\"i\":\"200\"}"));
        // Searches all logs, since the tag of the error is not fixed here.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Error while processing Parse payload")));
    }
}
