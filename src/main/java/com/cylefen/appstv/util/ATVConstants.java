package com.cylefen.appstv.util;

import com.bridafen.media.image.BridafenImageDimension;

/**
 * Application-wide switches and image sizes.
 */
public class ATVConstants {

    /**
     * When true the splashscreen has no minimum duration.
     */
    public static final boolean SHOULD_IGNORE_SPLASHSCREEN_DELAY = false;

    /**
     * When true the startup interstitial is not requested.
     */
    public static final boolean SHOULD_IGNORE_STARTUP_INTERSTITIAL = false;

    /**
     * Image sizes in density-independent pixels.
     */
    public static final BridafenImageDimension IMAGE_DIMENSION_ITEM_CATALOG_FEED = new BridafenImageDimension(48, 48);
    public static final BridafenImageDimension IMAGE_DIMENSION_ITEM_MEDIA = new BridafenImageDimension(120, 90);
    public static final BridafenImageDimension IMAGE_DIMENSION_RELATED_APPS_COLLECTION = new BridafenImageDimension(72, 72);
}
