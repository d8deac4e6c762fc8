/*
 * Robolectric tests that open ATVMainActivityPhone, pick hidden-menu entries by title, and check
 * the URL each WebView page loads or the e-mail chooser each Contact us button starts. setUp
 * starts ContentServerSupport and the application for every test. tearDown takes the controller
 * through pause, stop and destroy before ContentServerSupport.afterTest. The pick helper is the
 * only path into the menu: it turns a title into a list position, clicks it and runs the main
 * looper, so the chosen page or dialog is in place before the checks read it.
 */
package com.cylefen.appstv.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * From the hidden menu: Newsletter and About load their pages, each Contact us
 * choice opens the e-mail chooser with its address.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ATVHiddenMenuFragmentTest {

    private ActivityController<ATVMainActivityPhone> controller;
    private ATVMainActivityPhone main;

    @Before
    public void setUp() {
        ContentServerSupport.start();
        Launch.startApplication();
        controller = Robolectric.buildActivity(ATVMainActivityPhone.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ContentServerSupport.afterTest();
    }

    private void pick(int titleId) {
        ATVHiddenMenuFragment menu = (ATVHiddenMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.hiddenMenuFragment);
        ListView items = main.findViewById(R.id.hiddenMenuListView);
        // ListView positions count header rows first, so the menu's own index is shifted by
        // getHeaderViewsCount; the click passes no view.
        items.performItemClick(null, items.getHeaderViewsCount() + menu.getMenuItemPositionForTitle(main.getString(titleId)), 0);
        // Idling runs the posted work that brings in the chosen screen, so the next lookups see
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newsletterAndAboutLoadTheirPages() {
        pick(R.string.hiddenmenu_item_newsletter);
        assertEquals("http://newsletter.example/register/?src=app", shadowOf((WebView) main.findViewById(R.id.newsletterWebView)).getLastLoadedUrl());
        pick(R.string.hiddenmenu_item_about);
        assertEquals("http://portal.example/about/?src=app", shadowOf((WebView) main.findViewById(R.id.aboutWebView)).getLastLoadedUrl());
    }

    @Test
    public void contactUsChoicesOpenTheMailChooserWithTheirAddress() {
        // Each pair maps a dialog button to the address string the mail must carry: positive to
        // the general address, negative to the pro one.
        int[][] choices = {{DialogInterface.BUTTON_POSITIVE, R.string.contact_us_address}, {DialogInterface.BUTTON_NEGATIVE, R.string.contact_us_pro_address}};
        for (int[] choice : choices) {
            // The menu is picked again each round, so the latest dialog is a fresh Contact us
            // dialog.
            pick(R.string.hiddenmenu_item_contact_us);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(choice[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the shadow's queue, so each round reads
            // its own chooser.
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the mail intent in EXTRA_INTENT; its first recipient and its
            // subject are checked.
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(main.getString(choice[1]), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals(main.getString(R.string.contact_us_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }
}
