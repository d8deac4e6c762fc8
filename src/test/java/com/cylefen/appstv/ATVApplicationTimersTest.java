/*
 * Drives ATVApplication through network and process events and watches the video category timer,
 * which it reads by reflection from ATVHelper; it also runs both category timer tasks directly. A
 * timer counts as running while it still accepts a task. The first test expects the timer to be
 * cancelled when the network drops or the app enters the background, and a new running Timer after
 * each return. The second expects each timer task to reload its DAO until the content server's 4
 * video and 3 app categories are held.
 */
package com.cylefen.appstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.bridafen.util.manager.BridafenApplicationProcessManager.BridafenApplicationProcessStateType;
import com.bridafen.util.receiver.BridafenNetworkConnectivityChangeReceiver.BridafenNetworkType;
import com.cylefen.appstv.data.dao.ATVAppCategoryDAO;
import com.cylefen.appstv.data.dao.ATVVideoCategoryDAO;
import com.cylefen.appstv.data.dao.timertask.ATVAppCategoryDAOTimerTask;
import com.cylefen.appstv.data.dao.timertask.ATVVideoCategoryDAOTimerTask;
import com.cylefen.appstv.util.ATVHelper;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The category timers, stopped off the network and in the background, restarted on
 * return (a network return reloads the category DAOs first), and what each timer runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ATVApplicationTimersTest {

    static {
        ContentServerSupport.start();
    }

    @Before
    public void setUp() {
        // Clears the DAO singletons, so the application's loads start from new instances and not
        // from one that an earlier test left mid-load.
        ContentServerSupport.beforeTest();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    /**
     * Read again after each event, because a restart stores a new Timer in the field.
     */
    private static Timer videoTimer() throws Exception {
        Field field = ATVHelper.class.getDeclaredField("videoCategoryDAOTimer");
        field.setAccessible(true);
        return (Timer) field.get(null);
    }

    /** A cancelled Timer refuses new tasks. */
    private static boolean isRunning(Timer timer) {
        try {
            // The probe task is scheduled an hour out, so it never runs during a test;
            // java.util.Timer throws IllegalStateException once it has been cancelled.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 3600000L);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Test
    public void timersFollowNetworkAndBackground() throws Exception {
        ATVApplication app = (ATVApplication) RuntimeEnvironment.getApplication();
        Timer started = videoTimer();
        assertEquals(true, isRunning(started));

        app.changeEventReceived(BridafenNetworkType.TURNED_UNAVAILABLE);
        assertEquals(false, isRunning(started));

        // Emptied so that the wait below ends on data loaded after the restart, not on data
        // already held.
        ATVVideoCategoryDAO.getInstance().getCategories().clear();
        app.changeEventReceived(BridafenNetworkType.TURNED_AVAILABLE);
        ContentServerSupport.idleUntil(() -> ATVVideoCategoryDAO.getInstance().hasData());
        Timer restarted = videoTimer();
        // A cancelled Timer cannot be reused, so the restart has to create a new one.
        assertNotSame(started, restarted);
        assertEquals(true, isRunning(restarted));

        app.changeEventReceived(BridafenApplicationProcessStateType.ENTERED_BACKGROUND);
        assertEquals(false, isRunning(restarted));
        app.changeEventReceived(BridafenApplicationProcessStateType.REMOVED_FROM_BACKGROUD);
        assertEquals(true, isRunning(videoTimer()));
    }

    @Test
    public void timerTasksReloadTheCategories() {
        ATVVideoCategoryDAO.getInstance().getCategories().clear();
        ATVAppCategoryDAO.getInstance().getCategories().clear();
        new ATVVideoCategoryDAOTimerTask().run();
        new ATVAppCategoryDAOTimerTask().run();
        ContentServerSupport.idleUntil(() -> ATVVideoCategoryDAO.getInstance().getCategories().size() == 4
                && ATVAppCategoryDAO.getInstance().getCategories().size() == 3);
    }
}
