/*
 * Exercises the video player and the screen that promotes related apps. The first test opens the
 * player through ATVHelper with an embed URL and one related app, then builds the player from the
 * recorded intent. It checks the requested orientation, the embed code taken from the ooid
 * parameter, that playback has started, and that clicks on the player layout toggle the controls.
 * Idling the main looper for OoyalaPlayer.PLAY_LENGTH ends play, which starts the promo activity
 * with the apps and finishes the player. The second test builds the promo screen from its intent,
 * recreates it, and checks its list and the store link of an item.
 */
package com.cylefen.appstv.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;
import com.cylefen.appstv.util.ATVHelper;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerControls;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The player plays the embed code, a tap toggles its controls, the end of play promotes the
 * related apps. The promo screen lists them and a download icon opens the store.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ATVVideoPlayerActivityTest {

    @Before
    public void setUp() {
        // Here the server is started in each setUp, not in a static block.
        ContentServerSupport.start();
        Launch.startApplication();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    @Test
    public void playsTheEmbedCodeTogglesControlsAndEndsOnThePromoScreen() {
        Application application = RuntimeEnvironment.getApplication();
        // One related app with only a title is enough to check that the list is carried through
        // the player into the promo intent.
        ArrayList<ATVRelatedAppModel> relatedApps = new ArrayList<>();
        relatedApps.add(new ATVRelatedAppModel());
        relatedApps.get(0).setAppTitle("Clip Editor");
        // The ooid value OO0200code in this URL is what the player reports as its embed code.
        ATVHelper.getInstance().openVideoPlayer("http://player.example/embed/?ooid=OO0200code&autoplay=1", true, relatedApps);

        Intent playerIntent = shadowOf(application).getNextStartedActivity();
        ATVVideoPlayerActivity activity = Robolectric.buildActivity(ATVVideoPlayerActivity.class, playerIntent).setup().get();
        // No qualifiers are configured, so the landscape request comes from the player itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("OO0200code", activity.player.getEmbedCode());
        assertEquals(OoyalaPlayer.State.PLAYING, activity.player.getState());

        View playerLayout = activity.findViewById(R.id.videoPlayerLayout);
        // The controls are reached through the click listener set on the layout, so both clicks
        // below act on this same controls object. Any other listener type fails the cast.
        OoyalaPlayerControls controls = ((ATVVideoPlayerActivity.ControlsOnClickListener) shadowOf(playerLayout).getOnClickListener()).playerLayoutController.getControls();
        // The first click shows the controls and the second hides them, so a click toggles them.
        playerLayout.performClick();
        assertTrue(controls.isShowing());
        playerLayout.performClick();
        assertFalse(controls.isShowing());

        // Running the main looper forward by the player's play length reaches the end of play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OoyalaPlayer.PLAY_LENGTH));
        Intent promoIntent = shadowOf(application).getNextStartedActivity();
        assertEquals(ATVPromoteRelatedAppsActivity.class.getName(), promoIntent.getComponent().getClassName());
        ArrayList<ATVRelatedAppModel> promoted = promoIntent.getParcelableArrayListExtra("relatedAppsList");
        assertEquals("Clip Editor", promoted.get(0).getAppTitle());
        // The player finishes once it has handed off to the promo screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsTheAppsAndTheDownloadIconOpensTheStore() {
        Application application = RuntimeEnvironment.getApplication();
        ArrayList<ATVRelatedAppModel> relatedApps = new ArrayList<>();
        // The store id suffix is the title length: "Episode Tracker" has 15 characters and "Clip
        // Editor" 11, giving com.example.15 and com.example.11.
        for (String title : new String[]{"Episode Tracker", "Clip Editor"}) {
            ATVRelatedAppModel app = new ATVRelatedAppModel();
            app.setAppTitle(title);
            app.setGooglePlayURL("https://play.google.com/store/apps/details?id=com.example." + title.length());
            relatedApps.add(app);
        }
        ATVHelper.getInstance().openRelatedAppsActivity(relatedApps);

        // turned, the screen keeps its one list
        ATVPromoteRelatedAppsActivity activity = Robolectric.buildActivity(ATVPromoteRelatedAppsActivity.class, shadowOf(application).getNextStartedActivity()).setup().recreate().get();
        // After recreation the fragment manager holds exactly one fragment, so the restored
        // fragment is not added a second time.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ListView list = (ListView) activity.findViewById(R.id.relatedAppsListView);
        // Robolectric does not lay out the list by itself; populateItems creates the item views
        // from the adapter so the child count and children can be read.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        // Items keep the order of the list given, so index 1 is "Clip Editor".
        assertEquals("Clip Editor", ((TextView) list.getChildAt(1).findViewById(R.id.itemRelatedAppsCollectionTitleText)).getText().toString());

        list.getChildAt(1).findViewById(R.id.itemRelatedAppsCollectionDownloadImage).performClick();
        // The https play.google.com address of "Clip Editor" is opened as a market details URI
        // with the same id, com.example.11.
        assertEquals(Uri.parse("market://details?id=com.example.11"), shadowOf(application).getNextStartedActivity().getData());
    }
}
