package com.cylefen.appstv.util;

public enum ATVShareMimeType {
    /**
     * Standard Mime Types
     */

    /**
     * Default MIME Type
     */
    TEXT_PLAIN("text/plain"),

    /**
     * RSS News Feeds MIME Type
     */
    APPLICATION_RSS_XML("application/rss+xml"),

    /**
     * Web Mime Types
     */
    TEXT_HTML("text/html"),

    /**
     * Audio Mime Types
     */
    AUDIO_MP3("audio/mp3");

    private final String mimeType;

    ATVShareMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Returns the MIME string passed to Intent.setType, for example "text/plain" for TEXT_PLAIN.
     */
    public String value() {
        return this.mimeType;
    }
}
