/*
 * Checks that recreating a BridafenAbstractSimpleFragmentActivity leaves exactly one fragment in
 * its fragment manager, using a subclass that supplies a plain Fragment.
 */
package com.bridafen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BridafenAbstractSimpleFragmentActivityTest {

	static {
		ContentServerSupport.start();
	}

	public static class Simple extends BridafenAbstractSimpleFragmentActivity {
		private Fragment fragment;

		@Override
		protected Fragment getIncludedFragment() {
			// Creates the fragment on first request and returns the same one afterwards; each
			// recreated activity is a new instance, so it starts with its own null field.
			if (fragment == null)
				fragment = new Fragment();
			return fragment;
		}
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
	public void aRecreatedActivityHoldsOneFragment() {
		ActivityController<Simple> controller = Robolectric.buildActivity(Simple.class).setup();
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one fragment must be present after recreate: a fragment restored from saved
		// state and a newly added one would make two.
		assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
	}
}
