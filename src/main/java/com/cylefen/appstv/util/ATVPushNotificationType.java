/*
 * Maps the string codes "1" to "7" to seven constants; fromContentType is the reverse lookup, a
 * linear search over values().
 */
package com.cylefen.appstv.util;

public enum ATVPushNotificationType {
    NEWS ("1"),

    VIDEO ("2"),

    APP ("3"),

    NEWS_LIST ("4"),

    VIDEOS_LIST ("5"),

    APPS_LIST ("6"),

    APPS_CATEGORIES ("7");

    private String contentType;

    ATVPushNotificationType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return this.contentType;
    }

    public static ATVPushNotificationType fromContentType(String contentType) {
        for(ATVPushNotificationType pushNotificationType : ATVPushNotificationType.values()) {
            if (pushNotificationType.getContentType().equals(contentType)) {
                return pushNotificationType;
            }
        }

        // Reached for any code outside "1" to "7" and for null, since equals(null) is false;
        // callers must handle the null.
        return null;
    }
}
