/*
 * Activates a BridafenSlidingMenu with a bare left Fragment on a FragmentActivity whose content is
 * a single TextView, then checks the resulting view tree and two toggles. The menu must become the
 * first child of the content frame and the parent of a container that now holds the TextView. A
 * toggle must slide that container right by the menu width less the slidingmenu_offset dimension,
 * and a second toggle must bring it back to zero.
 */
package com.bridafen.ui.view.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridafenSlidingMenuTest {

	static {
		ContentServerSupport.start();
	}

	@Before
	public void setUp() {
		Launch.startApplication();
	}

	@After
	public void tearDown() {
		ContentServerSupport.afterTest();
	}

	@Test
	public void attachedMenuHoldsTheContentAndSlidesItAsideAndBack() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		TextView content = new TextView(activity);
		activity.setContentView(content);
		BridafenSlidingMenu menu = new BridafenSlidingMenu(activity) {};
		menu.setLeftFragment(new Fragment());
		menu.activate();
		// Fragment transactions commit through the main looper, so the looper is run before
		// isAdded is checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(menu, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(menu.getLeftFragment().isAdded());
		View slidingContent = (View) content.getParent();
		assertSame(menu, slidingContent.getParent());

		menu.toggle();
		// One second of looper time lets the slide finish before its end state is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(menu.isMenuShowing());
		int offset = activity.getResources().getDimensionPixelSize(com.bridafen.R.dimen.slidingmenu_offset);
		assertTrue(menu.getWidth() > offset);
		// For a 480 px menu and a 60 px offset the content sits 420 px to the right; half a pixel
		// of tolerance absorbs float rounding.
		assertEquals(menu.getWidth() - offset, slidingContent.getTranslationX(), 0.5);

		menu.toggle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(menu.isMenuShowing());
		assertEquals(0, slidingContent.getTranslationX(), 0.5);
	}
}
