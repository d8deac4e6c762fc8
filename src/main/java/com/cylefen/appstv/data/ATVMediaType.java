package com.cylefen.appstv.data;

/**
 * Type of media.
 *
 */
public enum ATVMediaType {

    /**
     * The lowercase strings are what fromString matches and toString returns. ATVDetailDAO also
     * uses them as cache key prefixes, as in "app_42".
     */
    NEWS("news"),
    VIDEO("video"),
    APP("app");
    // Strings representation will be used for JSON format
    private final String mediaType;

    ATVMediaType(String mediaType){
        this.mediaType = mediaType;
    }

    public String getMediaType(){
        return mediaType;
    }

    /**
     * Maps a string value, ignoring case, to the matching media type.
     *
     * @param s the string representation of the media type
     * @return the matching media type, or null if none matches
     */
    public static ATVMediaType fromString(String s){
        if (s != null){
            for (ATVMediaType type : values()){
                // Case is ignored, so "VIDEO" maps to VIDEO. Null or unknown text returns null.
                if (s.equalsIgnoreCase(type.getMediaType())){
                    return type;
                }
            }
        }
        return null;
    }

    @Override
    public String toString(){
        return mediaType;
    }

}
