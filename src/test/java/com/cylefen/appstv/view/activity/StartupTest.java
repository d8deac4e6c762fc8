/*
 * Checks the splash screen's timing and hand-off. Built with a push payload, it starts nothing
 * within 2900 ms. By 3100 ms it has logged a Facebook Audience Network "no fill", started the
 * phone main activity with the same payload, and is finishing.
 */
package com.cylefen.appstv.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.R;
import com.cylefen.appstv.view.activity.main.phone.ATVMainActivityPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartupTest {

    @Before
    public void setUp() {
        ContentServerSupport.start();
        Launch.startApplication();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    @Test
    public void splashShowsItsMinimumTimeThenTheUnfilledInterstitialLeadsToThePhoneMainActivity() {
        // The payload has keys t and i, and the main activity must receive exactly this string.
        String push = "{\"t\":\"1\",\"i\":\"5\"}";
        ATVSplashscreenActivity splash = Robolectric.buildActivity(ATVSplashscreenActivity.class,
                new Intent().putExtra("com.parse.Data", push)).setup().get();

        // After 2900 ms the minimum time has not passed, so no activity has been started yet.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 200 ms brings the total to 3100 ms, past the minimum.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The first log under this tag must report the unfilled interstitial.
        assertTrue(ShadowLog.getLogsForTag("FBAudienceNetwork").get(0).msg.contains("no fill"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ATVMainActivityPhone.class.getName(), next.getComponent().getClassName());
        assertEquals(push, next.getStringExtra("com.parse.Data"));
        assertTrue(splash.isFinishing());
        assertEquals("AppsTV", splash.getString(R.string.app_name));
    }
}
