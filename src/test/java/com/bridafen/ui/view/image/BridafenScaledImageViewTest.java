/*
 * Checks where BridafenScaledImageView places a bitmap whose shape differs from the view: the
 * drawable's bounds after drawing keep the bitmap's aspect ratio and run past the view's edges
 * instead of being squeezed into 200 by 100.
 */
package com.bridafen.ui.view.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridafenScaledImageViewTest {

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
	public void aWiderOrTallerImageIsShiftedWithoutBeingStretched() {
		BridafenScaledImageView view = new BridafenScaledImageView(RuntimeEnvironment.getApplication());
		// Lays out a 200 by 100 view, so the test needs no parent or measure pass.
		view.layout(0, 0, 200, 100);
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));

		view.setImageBitmap(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// A 400 by 100 bitmap already fills the height at scale 1, so it stays 400 wide, and its
		// left edge is moved to -200 so the right edge meets the view at 200.
		assertEquals(new Rect(-200, 0, 200, 100), view.getDrawable().getBounds());

		view.setImageBitmap(Bitmap.createBitmap(100, 250, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// A 100 by 250 bitmap is scaled by 2 to fill the width 200, giving a height of 500; the
		// top is moved to -100, so the bounds run from -100 to 400.
		assertEquals(new Rect(0, -100, 200, 400), view.getDrawable().getBounds());
	}
}
