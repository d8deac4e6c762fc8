package com.cylefen.appstv;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridafen.ui.fragment.BridafenAbstractHiddenMenuFragment.BridafenHiddenMenuItem;
import com.cylefen.appstv.view.activity.ATVSplashscreenActivity;
import com.cylefen.appstv.view.fragment.home.HomeSections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a user opens it, with Robolectric as the host, and prints what the screen
 * shows. Run with: mvn -q test -Dtest=Launch (not part of the normal test run).
 * The host's part only: the content server and the manifest's normal permissions, the Google
 * Play services ad-id service declared unbindable (a phone without it), then the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Launch {

    @Test
    public void launch() {
        ContentServerSupport.start();
        startApplication();

        Activity splash = Robolectric.buildActivity(ATVSplashscreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());
        // The splash's minimum time, then the interstitial request (never filled).
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        AppCompatActivity main = (AppCompatActivity) Robolectric.buildActivity(
                classOf(next), next).setup().get();
        ListView menuList = main.findViewById(R.id.hiddenMenuListView);
        // The video categories of the menu come from the server.
        ContentServerSupport.idleUntil(() -> menuList.getAdapter().getCount() > 10);

        System.out.println("Screen: " + main.getClass().getSimpleName());
        TextView title = main.getSupportActionBar().getCustomView().findViewById(R.id.actionbarWithTextTitle);
        System.out.println("Action bar title: " + title.getText());
        System.out.println("Hidden menu:");
        ListAdapter menu = menuList.getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            BridafenHiddenMenuItem item = (BridafenHiddenMenuItem) menu.getItem(i);
            boolean header = item.getType() == BridafenHiddenMenuItem.ITEM_TYPE_SECTION;
            System.out.println((header ? "  [" : "    ") + item.getTitle() + (header ? "]" : ""));
        }

        ContentServerSupport.idleUntil(() -> HomeSections.describe(main).stream().noneMatch(l -> l.endsWith(": ")));
        System.out.println("Home:");
        for (String line : HomeSections.describe(main)) {
            System.out.println("  " + line);
        }
    }

    /**
     * The host's setup, then the manifest's application (created and started here).
     */
    public static void startApplication() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
        shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
