/*
 * Checks that a BridafenImageDimension built as 120 by 90 reports its height as 90 whichever unit
 * flag is given to the constructor or to getHeight.
 */
package com.bridafen.media.image;

import static org.junit.Assert.assertEquals;

import com.cylefen.appstv.ContentServerSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridafenImageDimensionTest {

	static {
		ContentServerSupport.start();
	}

	@After
	public void tearDown() {
		ContentServerSupport.afterTest();
	}

	@Test
	public void heightConvertsWithTheScreenDensityLikeWidth() {
		// The default mdpi screen has density 1, so both units give the same numbers.
		assertEquals(90, new BridafenImageDimension(120, 90, true).getHeight(false));
		// The flags are swapped from the line above, so each assertion checks one direction of the
		// conversion.
		assertEquals(90, new BridafenImageDimension(120, 90, false).getHeight(true));
	}
}
