/*
 * Robolectric tests that open ATVListActivity for a video feed and for a news feed that fails, and
 * ATVCatalogListActivity, then run the main looper through ContentServerSupport.idleUntil until a
 * list count or a shown text appears. ContentServerSupport.start runs once when the class loads,
 * and beforeTest and afterTest bracket every test. setUp calls Launch.startApplication and keeps
 * the Robolectric application, whose shadow later hands back the intents the screens start. The
 * openList helper builds the list intent from a feed type and id. findShownText searches the whole
 * window for a visible error text.
 */
package com.cylefen.appstv.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.dao.ATVListDAO;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.view.activity.ATVAbstractActivity;
import com.cylefen.appstv.view.activity.ATVCatalogListActivity;
import com.cylefen.appstv.view.activity.ATVListActivity;
import com.cylefen.appstv.view.activity.detail.phone.ATVVideoDetailActivityPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The paged lists and the apps catalogue, as ATVListActivity and
 * ATVCatalogListActivity show them.
 */
@RunWith(RobolectricTestRunner.class)
public class ATVFeedListFragmentTest {

    static {
        // A static initialiser runs once per class load, so every test in the class shares what
        // start sets up.
        ContentServerSupport.start();
    }

    private Application app;

    @Before
    public void setUp() {
        Launch.startApplication();
        app = RuntimeEnvironment.getApplication();
        ContentServerSupport.beforeTest();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    /**
     * setup() takes the activity through create, start and resume, so the controller already holds
     * a resumed screen; feedTitle is always empty here.
     */
    private static ActivityController<ATVListActivity> openList(String type, String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ATVListActivity.class)
                .putExtra("feedId", category).putExtra("feedTitle", "").putExtra("feedType", type);
        return Robolectric.buildActivity(ATVListActivity.class, intent).setup();
    }

    @Test
    public void videosListPagesAtItsEndRefreshesAndOpensARow() {
        // back from a detail, the screen still holds its one list
        ATVListActivity activity = openList("video", "").pause().resume().get();
        // Running the posted main-looper work lets the pause and resume settle before the
        // fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ListView list = (ListView) activity.findViewById(R.id.feedList);
        // 20 rows is the first page; idleUntil keeps running tasks until the check holds.
        ContentServerSupport.idleUntil(() -> list.getCount() == 20);
        // a row shows its description as plain text
        assertEquals("Stars on the red carpet.", ((TextView) list.getChildAt(0).findViewById(R.id.itemVideoDescription)).getText().toString());

        // Selecting row 19, the last of the 20, reaches the list's end and must bring the next
        // page, which takes the count to 22.
        list.setSelection(19);
        ContentServerSupport.idleUntil(() -> list.getCount() == 22);

        // Refresh reloads page 1 and puts what is new on top
        ATVAbstractFeedListFragment<?> fragment = (ATVAbstractFeedListFragment<?>) activity.getSupportFragmentManager()
                .findFragmentById(R.id.mainLayoutView);
        // With the first model dropped from the DAO's own list, only a reload of page 1 can put an
        // equal model back at position 0.
        ATVAbstractMediaModel first = ((ATVListDAO) fragment.getFeedDAO()).getModels().remove(0);
        shadowOf(activity).clickMenuItem(ATVAbstractActivity.AB_MENUITEM_REFRESH);
        ContentServerSupport.idleUntil(() -> first.equals(list.getItemAtPosition(0)));

        // Clicking position 1 must start the phone video detail, carrying the mediaId of the model
        // at that position.
        list.performItemClick(list, 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ATVVideoDetailActivityPhone.class.getName(), detail.getComponent().getClassName());
        assertEquals(((ATVAbstractMediaModel) list.getItemAtPosition(1)).getMediaId(), detail.getStringExtra("mediaId"));
    }

    @Test
    public void failedLoadShowsTheErrorView() {
        // The test expects the news feed with id 999 to fail, so the screen shows the network
        // error text instead of rows.
        ATVListActivity activity = openList("news", "999").get();
        ContentServerSupport.idleUntil(() -> findShownText(activity.getWindow().getDecorView(),
                app.getString(R.string.dao_network_text)));
    }

    @Test
    public void catalogListsTopLevelCategoriesAndOpensOne() {
        ATVCatalogListActivity activity = Robolectric.buildActivity(ATVCatalogListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.feedList);
        // Three rows are the top-level categories; a click on row 1 must open its apps list with
        // type app, id 13 and the subtitle Tools.
        ContentServerSupport.idleUntil(() -> list.getCount() == 3);
        list.performItemClick(list, 1, 1);
        Intent apps = shadowOf(app).getNextStartedActivity();
        assertEquals(ATVListActivity.class.getName(), apps.getComponent().getClassName());
        assertEquals("app", apps.getStringExtra("feedType"));
        assertEquals("13", apps.getStringExtra("feedId"));
        assertEquals("Tools", apps.getStringExtra("actionBarSubtitle"));
    }

    /**
     * Depth-first search of the view tree: isShown needs the view and its ancestors to be visible,
     * and contentEquals compares the text character by character, so styled text matches too; a
     * tree without such a view gives false.
     */
    private static boolean findShownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findShownText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
