/*
 * Checks how ATVHelper.getResizeURL rewrites an image URL for a size of 200 by 100.
 */
package com.cylefen.appstv.util;

import static org.junit.Assert.assertEquals;

import com.bridafen.media.image.BridafenImageDimension;
import com.cylefen.appstv.ContentServerSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ATVHelperImageURLTest {

    static {
        ContentServerSupport.start();
    }

    @After
    public void tearDown() {
        ContentServerSupport.afterTest();
    }

    @Test
    public void resizeURLRewritesOnlyTheSizeMarker() {
        // 200 dp at the default mdpi density is 200 px
        BridafenImageDimension size = new BridafenImageDimension(200, 100);
        ATVHelper helper = ATVHelper.getInstance();
        // A trailing .s1024 marker becomes .-200px-1024, carrying the width in px.
        assertEquals("https://img.example/1417684058.-200px-1024", helper.getResizeURL("https://img.example/1417684058.s1024", size));
        // An existing -120px- size is replaced with the new width.
        assertEquals("https://img.example/1417684058-200px-1024", helper.getResizeURL("https://img.example/1417684058-120px-1024", size));
        // A URL with neither marker comes back unchanged.
        assertEquals("https://img.example/media/100.png", helper.getResizeURL("https://img.example/media/100.png", size));
        // A zero size leaves even a marked URL unchanged.
        assertEquals("https://img.example/x.s1024", helper.getResizeURL("https://img.example/x.s1024", new BridafenImageDimension(0, 0)));
    }
}
