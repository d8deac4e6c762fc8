/*
 * Runs list, search and category DAOs against the content server and finishes each DAO task
 * synchronously, then checks the loaded models and status flags. The tests use the Boolean task
 * parameters this way: a first true reloads the first page into a DAO that is already loaded, and
 * a second true asks for the next page. The cases cover paging up to the server's count, duplicate
 * handling on refresh and load-more, dropped non-Android apps, server errors, an unreachable host,
 * category filtering and the bundle checks in onCreate.
 */
package com.cylefen.appstv.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.bridafen.data.BridafenAbstractDAO;
import com.bridafen.data.BridafenDAOTask;
import com.bridafen.enums.BridafenDAOHttpMethod;
import com.bridafen.enums.BridafenModelStatus;
import com.bridafen.exception.BridafenDAOException;
import com.bridafen.exception.BridafenHTTPMethodNotAllowedException;
import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVCategoryModel;
import com.cylefen.appstv.data.model.ATVFeedModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The DAO rules the lists rest on, against the content server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ATVListDAOTest {

    static {
        ContentServerSupport.start();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    /** Runs a DAO task to its end: loading here, the rest on the main looper. */
    static void load(BridafenAbstractDAO dao, Boolean... params) {
        // Runnable::run runs the loading part on the calling thread, and idle then delivers what
        // the task posted to the main looper, so the DAO's state is final on return.
        new BridafenDAOTask(dao).executeOnExecutor(Runnable::run, params);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ATVListDAO listDAO(ATVMediaType type, String category) {
        return new ATVListDAO(new ATVFeedModel(category, "", type));
    }

    private static List<String> titles(ATVListDAO dao) {
        List<String> titles = new ArrayList<>();
        for (ATVAbstractMediaModel model : dao.getModels()) {
            titles.add(model.getTitle());
        }
        return titles;
    }

    @Test
    public void pagesUntilCountAndRefreshStopsAtTheFirstKnownId() {
        ATVListDAO videos = listDAO(ATVMediaType.VIDEO, "");
        load(videos, false);
        // The first page holds 20 items, and more remain on the server.
        assertEquals(20, videos.getModels().size());
        assertTrue(videos.isLoaded() && videos.hasMoreData());

        // page 1 again, twice: its first item is already held, so nothing is added or counted
        load(videos, true);
        load(videos, true);
        assertEquals(20, videos.getModels().size());
        assertTrue(videos.hasMoreData());

        load(videos, true, true);
        // The next page adds 2 items, so 20 + 2 = 22 reaches the count and hasMoreData turns
        // false.
        assertEquals(22, videos.getModels().size());
        assertFalse(videos.hasMoreData());
    }

    @Test
    public void loadMoreSkipsItemsPushedFromThePageBefore() {
        ATVListDAO all = listDAO(ATVMediaType.VIDEO, "");
        // all ends up holding every item of both pages, at indexes 0 to 21, for comparison.
        load(all, false);
        load(all, false, true);
        ATVListDAO videos = listDAO(ATVMediaType.VIDEO, "");
        load(videos, false);
        // as if an item added at the top of the feed had pushed item 20, already held, onto page 2
        videos.getModels().add(all.getModels().get(20));
        load(videos, false, true);
        // Page 2 brings items 20 and 21; item 20 is already held at index 20 and is skipped, so
        // item 21 lands at index 21 and not at 22.
        assertEquals(all.getModels().get(21), videos.getModels().get(21));
        assertFalse(videos.hasMoreData());
    }

    @Test
    public void searchRefreshKeepsTheNextPage() {
        ATVSearchDAO search = new ATVSearchDAO();
        search.setSearch("o");
        load(search, false);
        // A refresh between the first load and the load-more; the load-more must still reach the
        // next page and bring the total to 21.
        load(search, true);
        assertTrue(search.hasMoreData());
        load(search, true, true);
        assertEquals(21, search.getResults().size());
    }

    @Test
    public void nonAndroidAppsAreDroppedButCounted() {
        ATVListDAO apps = listDAO(ATVMediaType.APP, "");
        load(apps, false);
        // Only these six, in server order, pass the Android filter; the dropped apps still count
        // toward the total, so hasMoreData ends false.
        assertEquals(Arrays.asList("Episode Tracker", "Clip Editor", "Stream Remote", "Trailer Wall", "Stunt Racer", "Photo Frames"), titles(apps));
        assertFalse(apps.hasMoreData());
    }

    @Test
    public void failureAndUnreachableServerEndInErrorStates() {
        ATVListDAO unknownCategory = listDAO(ATVMediaType.NEWS, "999");
        load(unknownCategory, false);
        // The server has no category 999; its answer leaves the DAO in ERROR with no data.
        assertEquals(BridafenModelStatus.ERROR, unknownCategory.getStatus());
        assertFalse(unknownCategory.hasData());

        // Nothing listens on loopback port 1, so the connection fails.
        System.setProperty(ContentServerSupport.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            ATVListDAO news = listDAO(ATVMediaType.NEWS, "");
            load(news, false);
            assertTrue(news.hasFailed());
            assertFalse(news.hasData());
        } finally {
            // start() points bridafen.server back at the server it already started, which it keeps
            // in bridafen.server.started; this runs in finally so a failed assertion cannot leave
            // the bad URL set for later tests.
            ContentServerSupport.start();
        }
    }

    @Test
    public void categoriesKeepOnlyNamedTopLevelOnes() {
        ATVAppCategoryDAO categories = new ATVAppCategoryDAO();
        load(categories, true);
        List<String> names = new ArrayList<>();
        for (ATVCategoryModel category : categories.getCategories()) {
            names.add(category.getName());
        }
        // Only top-level categories with a name are kept, in server order.
        assertEquals(Arrays.asList("Entertainment", "Tools", "Photo and video"), names);
    }

    @Test
    public void onCreateChecksTheBundle() {
        ATVListDAO dao = new ATVListDAO();
        Bundle args = new Bundle();
        // A null bundle and an empty bundle are both rejected.
        for (Bundle bad : new Bundle[]{null, args}) {
            try {
                dao.onCreate(bad);
                fail();
            } catch (BridafenDAOException expected) {
            }
        }
        // This key literal must match the one onCreate reads; a GET ordinal is refused and a POST
        // ordinal is accepted.
        args.putInt("args_http_method_ordinal", BridafenDAOHttpMethod.GET.ordinal());
        try {
            dao.onCreate(args);
            fail();
        } catch (BridafenHTTPMethodNotAllowedException expected) {
        }
        args.putInt("args_http_method_ordinal", BridafenDAOHttpMethod.POST.ordinal());
        dao.onCreate(args);
    }
}
