/*
 * Holds one feed's id, title, media type and two image URLs in mutable fields with plain getters
 * and setters. A caller can fill them through the setters or set the first three at once through
 * the constructor; nothing checks or converts the values.
 */
package com.cylefen.appstv.data.model;

import com.bridafen.data.model.BridafenAbstractModel;
import com.cylefen.appstv.data.ATVMediaType;

public class ATVFeedModel extends BridafenAbstractModel {

    private String feedId;
    private String feedTitle;
    private ATVMediaType feedType;
    private String imageURL;
    private String iconURL;

    /**
     * Leaves every field null, so a caller must set each field it needs.
     */
    public ATVFeedModel() {
    }

    /**
     * Sets id, title and type only; imageURL and iconURL stay null until their setters are called.
     */
    public ATVFeedModel(String feedId, String feedTitle, ATVMediaType feedType) {
        this.feedId = feedId;
        this.feedTitle = feedTitle;
        this.feedType = feedType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public ATVMediaType getFeedType() {
        return feedType;
    }

    public void setFeedType(ATVMediaType feedType) {
        this.feedType = feedType;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }
}
