/*
 * Robolectric test that opens search from the hidden menu of ATVMainActivityPhone and drives it
 * through an empty query, a query that fills two pages, a click on a result, and a query with no
 * match. ContentServerSupport is started once when the class loads and cleared after the test.
 * idleUntil runs the main looper until each expected list count or visibility holds. Results are
 * read both from the ListView and from the list that ATVSearchDAO returned before any search, so
 * those checks rely on the DAO filling that same list.
 */
package com.cylefen.appstv.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.dao.ATVSearchDAO;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.view.activity.detail.phone.ATVNewsDetailActivityPhone;
import com.cylefen.appstv.view.activity.main.phone.ATVMainActivityPhone;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ATVSearchFragmentTest {

    static {
        ContentServerSupport.start();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    @Test
    public void searchFromTheMenuListsEverySectionPagesAndOpensAResult() {
        Launch.startApplication();
        Application app = RuntimeEnvironment.getApplication();
        ATVMainActivityPhone main = Robolectric.buildActivity(ATVMainActivityPhone.class).setup().get();
        ListView menu = (ListView) main.findViewById(R.id.hiddenMenuListView);
        // The test takes menu position 3 to be the search entry; idling lets its fragment take
        // over the main content.
        menu.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        View search = main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame).getView();
        EditText field = (EditText) search.findViewById(R.id.searchField);
        final ListView results = (ListView) search.findViewById(R.id.listResults);
        final View noResult = search.findViewById(R.id.textEmptyResults);
        final List<ATVAbstractMediaModel> found = ATVSearchDAO.getInstance().getResults();

        // an empty query is not sent
        search.findViewById(R.id.btnSearch).performClick();
        // A click with an empty field must leave the DAO with no query and no results.
        assertTrue(ATVSearchDAO.getInstance().getSearch() == null && found.isEmpty());

        // "o": 20 of 21 titles on page 1, news then videos then apps; the last row brings page 2
        field.setText("o");
        // The keyboard's search action must start the same search as the button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ContentServerSupport.idleUntil(() -> results.getCount() == 20);
        // A positive height and child rows show the list was laid out, not only filled.
        assertTrue(results.getHeight() > 0 && results.getChildCount() > 0);
        // Results come ordered by type: index 0 is news, 6 is a video and 19 is an app.
        assertTrue(found.get(0).isNews() && found.get(6).isVideo() && found.get(19).isApp());
        // Selecting the last of the 20 rows asks for page 2, whose one result makes 21.
        results.setSelection(19);
        ContentServerSupport.idleUntil(() -> results.getCount() == 21);
        assertEquals("Photo Frames", found.get(20).getTitle());

        // Row 0 is a news result, so the phone news detail opens with its mediaId 100.
        results.performItemClick(null, 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ATVNewsDetailActivityPhone.class.getName(), detail.getComponent().getClassName());
        assertEquals("100", detail.getStringExtra("mediaId"));

        field.setText("nothing like this");
        search.findViewById(R.id.btnSearch).performClick();
        // When nothing matches, the empty-results text shows and the list is hidden.
        ContentServerSupport.idleUntil(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
    }
}
