/*
 * Loads ATVDetailDAO models from the content server by id and media type, then checks two rules:
 * an app's price string, and which related apps a video keeps.
 */
package com.cylefen.appstv.data.dao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridafen.data.BridafenDAOTask;
import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVAppModel;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The detail rules: the app price, and related apps kept only when they run on Android.
 */
@RunWith(RobolectricTestRunner.class)
public class ATVDetailDAOTest {

    static {
        ContentServerSupport.start();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    private static ATVAbstractMediaModel load(String id, ATVMediaType type) {
        ATVDetailDAO dao = new ATVDetailDAO(id, type);
        // Runnable::run executes the task's background part on this thread, so that part is done
        // when this call returns; the idle then runs what the task posted to the main looper.
        new BridafenDAOTask(dao).executeOnExecutor(Runnable::run, false);
        shadowOf(Looper.getMainLooper()).idle();
        return dao.getModel();
    }

    @Test
    public void aZeroPriceIsFreeAndOtherPricesAreDecoded() {
        // The server's app 300 has a zero price and 301 a nonzero one; the DAO turns zero into
        // free and writes other prices with a decimal comma and the euro sign.
        assertEquals("free", ((ATVAppModel) load("300", ATVMediaType.APP)).getPrice());
        assertEquals("1,99\u20ac", ((ATVAppModel) load("301", ATVMediaType.APP)).getPrice());
    }

    @Test
    public void relatedAppsNotForAndroidAreDropped() {
        List<String> titles = new ArrayList<>();
        for (ATVRelatedAppModel relatedApp : load("200", ATVMediaType.VIDEO).getRelatedApps()) {
            titles.add(relatedApp.getAppTitle());
        }
        // Only the two related apps for Android remain, in the server's order.
        assertEquals(Arrays.asList("Episode Tracker", "Clip Editor"), titles);
    }
}
