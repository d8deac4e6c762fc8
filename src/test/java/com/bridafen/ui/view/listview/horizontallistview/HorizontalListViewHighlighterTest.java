/*
 * Checks the color a HorizontalListViewHighlighter paints over a touched child after a tap and 50
 * ms of main-looper time. The Canvas draws nothing and only records the paint color of each
 * drawRect call. The highlighter is built on a real HorizontalListView, given handleDown and then
 * handleUp, and asked to draw through afterDispatchDraw.
 */
package com.bridafen.ui.view.listview.horizontallistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.cylefen.appstv.ContentServerSupport;
import com.cylefen.appstv.Launch;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Instrumented, so that the highlighter reads the clock that the test moves. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bridafen.ui.view.listview.horizontallistview")
public class HorizontalListViewHighlighterTest {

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
	public void halfwayThroughTheFadeTheOverlayHasHalfTheAlphaAndItsOwnColor() {
		HorizontalListViewHighlighter highlighter = new HorizontalListViewHighlighter(new HorizontalListView(RuntimeEnvironment.getApplication(), null));
		View child = new View(RuntimeEnvironment.getApplication());
		// Gives the child 10 by 10 px bounds at the origin for the highlight to cover.
		child.layout(0, 0, 10, 10);
		// A one-slot array, because the anonymous Canvas can only capture a final local; it stays
		// 0 if drawRect is never called, and the assertion then fails.
		final int[] drawnColor = new int[1];
		Canvas canvas = new Canvas() {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				drawnColor[0] = paint.getColor();
			}
		};

		highlighter.handleDown(child);
		highlighter.handleUp();
		// Runs the main-looper work that falls due within 50 ms, the point the test name treats as
		// halfway through the fade.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		highlighter.afterDispatchDraw(canvas);
		assertEquals(0x40008dff, drawnColor[0]);
	}
}
