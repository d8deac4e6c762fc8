/*
 * Drives the phone detail screens for news, apps and videos through the ATVHelper openers, against
 * a content server started once per class load. open runs an opener, checks and builds the started
 * activity from its intent, then waits until its title shows, so each test acts only on loaded
 * content. The news test then checks the date line, the HTML description and the filtering of
 * related apps. It also checks a tap on an app, its store icon, the share buttons, the share menu
 * and refresh. Another test checks that a detail with no intent starts nothing, and the last
 * checks an app's price and download, and the video detail leading to the player.
 */
package com.cylefen.appstv.view.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridafen.ui.view.listview.horizontallistview.HorizontalListView;
import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.dao.ATVNewsCategoryDAO;
import com.cylefen.appstv.data.dao.ATVVideoCategoryDAO;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.view.activity.ATVAbstractActivity;
import com.cylefen.appstv.view.activity.ATVVideoPlayerActivity;
import com.cylefen.appstv.view.activity.detail.phone.ATVAppDetailActivityPhone;
import com.cylefen.appstv.view.activity.detail.phone.ATVNewsDetailActivityPhone;
import com.cylefen.appstv.view.activity.detail.phone.ATVVideoDetailActivityPhone;
import com.facebook.FacebookActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ATVDetailActivityTest {

    static {
        // Runs once per class load, so every test shares the same server.
        ContentServerSupport.start();
    }

    private Application app;

    @Before
    public void setUp() {
        // Only the application launch runs per test; ContentServerSupport.beforeTest is not called
        // in this class.
        Launch.startApplication();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    /** Starts the activity that the opener asked for, as the system would, and waits for its item. */
    private <T extends Activity> T open(Runnable opener, Class<T> activityClass) {
        // The opener's intent must be the next one in the queue; any earlier unread intent would
        // be popped instead and fail the class check.
        opener.run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        final T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // The title is the sign that the item has loaded; an empty title keeps the wait going.
        ContentServerSupport.idleUntil(() -> text(activity, R.id.detailTitle).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent, or null when none was started, which the test without a media
     * id relies on.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newsDetailShowsItsItemAndRelatedAppsAndRunsItsActions() {
        // the news category names come from the DAOs that the app loads at start
        ContentServerSupport.idleUntil(() -> ATVNewsCategoryDAO.getInstance().hasData());
        final ATVNewsDetailActivityPhone news = open(() -> ATVHelper.getInstance().openNewsDetail("100"), ATVNewsDetailActivityPhone.class);
        assertEquals("Portal opens a new studio", text(news, R.id.detailTitle));
        // The day is any two digits, month 12 and year 2025 are fixed, and the category name taken
        // from the DAO follows.
        assertTrue(text(news, R.id.detailDate).matches("\\d\\d/12/2025 - Studio news"));
        WebView description = (WebView) news.findViewById(R.id.detailDescriptionWebView);
        // The description reaches the WebView through loadDataWithBaseURL and is checked for the
        // body that wraps the item's text.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<body>\n<p>Portal opens a new studio.</p>"));

        // r3 is not for Android: only r1 is listed; a tap on it opens its detail, its icon the store
        HorizontalListView related = (HorizontalListView) news.findViewById(R.id.relatedAppsHorizontalListView);
        // Exactly one child means r3 was left out of the list.
        ContentServerSupport.idleUntil(() -> related.getChildCount() == 1);
        View item = related.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later, both 20 px inside the item's top-left corner, make a tap
        // on the item itself rather than on its download icon.
        related.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.getLeft() + 20, item.getTop() + 20, 0));
        related.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, item.getLeft() + 20, item.getTop() + 20, 0));
        Intent relatedDetail = next();
        assertEquals(ATVAppDetailActivityPhone.class.getName(), relatedDetail.getComponent().getClassName());
        // The related app's own id, r1, is passed as the mediaId extra.
        assertEquals("r1", relatedDetail.getStringExtra("mediaId"));
        item.findViewById(R.id.itemRelatedAppsCollectionDownloadImage).performClick();
        // The icon opens the store directly with a market URI, the same one the download button of
        // app 300 opens.
        assertEquals("market://details?id=com.example.app300", next().getDataString());

        news.findViewById(R.id.bar_share_btn_facebook).performClick();
        assertEquals(FacebookActivity.class.getName(), next().getComponent().getClassName());
        news.findViewById(R.id.bar_share_btn_twitter).performClick();
        // The tweet link carries the item's page address for id 100 and a text parameter.
        assertTrue(next().getDataString().startsWith("https://twitter.com/share?url=https://media-portal.example/item/100/&text="));
        shadowOf(news).clickMenuItem(ATVAbstractActivity.AB_MENUITEM_SHARE_DETAIL);
        // The share menu starts a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Portal opens a new studio"));

        // Refresh loads the item again and shows it again
        ((TextView) news.findViewById(R.id.detailTitle)).setText("");
        shadowOf(news).clickMenuItem(ATVAbstractActivity.AB_MENUITEM_REFRESH);
        ContentServerSupport.idleUntil(() -> text(news, R.id.detailTitle).equals("Portal opens a new studio"));
    }

    @Test
    public void detailWithoutAMediaIdSharesAndReloadsNothing() {
        // Built with no intent, so the detail has no mediaId.
        ATVNewsDetailActivityPhone empty = Robolectric.buildActivity(ATVNewsDetailActivityPhone.class).setup().get();
        shadowOf(empty).clickMenuItem(ATVAbstractActivity.AB_MENUITEM_SHARE_DETAIL);
        shadowOf(empty).clickMenuItem(ATVAbstractActivity.AB_MENUITEM_REFRESH);
        // Neither share nor refresh started any activity.
        assertNull(next());
    }

    @Test
    public void appDetailShowsThePriceAndDownloadsAndVideoDetailOpensThePlayer() {
        ATVAppDetailActivityPhone appDetail = open(() -> ATVHelper.getInstance().openAppDetail("300"), ATVAppDetailActivityPhone.class);
        // App 300 is shown with the price text "free".
        assertEquals("free", text(appDetail, R.id.detailAppPriceText));
        appDetail.findViewById(R.id.detailAppDownloadButton).performClick();
        // The download button opens the same market URI as the related app icon above.
        assertEquals("market://details?id=com.example.app300", next().getDataString());

        // the category names come from the DAOs loaded at start; this JVM may have started the app before the server
        ATVHelper.getInstance().loadInitialDAOs();
        // The video date line needs the video category names, so this waits until that DAO holds
        // data.
        ContentServerSupport.idleUntil(() -> ATVVideoCategoryDAO.getInstance().hasData());
        ATVVideoDetailActivityPhone video = open(() -> ATVHelper.getInstance().openVideoDetail("200"), ATVVideoDetailActivityPhone.class);
        // Video 200's date falls in November 2025, and its category name follows the dash.
        assertTrue(text(video, R.id.detailDate).matches("\\d\\d/11/2025 - Top stars"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.detailVideoPlayOverImage).getVisibility());
        // A click on the detail image, not on the play overlay, starts the player.
        video.findViewById(R.id.detailImage).performClick();
        Intent player = next();
        assertEquals(ATVVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the embed code OO0200code and the two related apps of video 200.
        assertEquals("OO0200code", player.getStringExtra("embedCode"));
        assertEquals(2, ((ArrayList<?>) player.getSerializableExtra("relatedAppsList")).size());
    }
}
