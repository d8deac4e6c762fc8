package com.cylefen.appstv.util;

import com.bridafen.util.BridafenLogger;

/**
 * Utility class to display custom log messages.
 */
public class ATVMessageHelper extends BridafenLogger {

    /**
     * Every message is logged under the fixed tag "AppsTV".
     */
    public static void logDebug(String msg) {
        logDebug("AppsTV", msg);
    }
}
