/*
 * The shared media fields are held as plain getters and setters with no checks. An item is
 * identified by its concrete class and mediaId. equals and hashCode both use only mediaId, so they
 * agree, and two items of the same class with null ids are equal. isApp, isNews and isVideo use
 * instanceof, so subclasses of those types also match.
 */
package com.cylefen.appstv.data.model;

import com.bridafen.data.model.BridafenAbstractModel;

import java.util.ArrayList;

/**
 * Common fields of a news, video or app item. Two items are equal when they are of the same type
 * and have the same id.
 */
public abstract class ATVAbstractMediaModel extends BridafenAbstractModel {

    private String mediaId;
    private String title;
    private String mediaURL;
    private String imageURL;
    private String pubDate;
    private String preview;
    private String description;
    private String category;
    private boolean sponsored;
    /**
     * This list is final with no setter; getRelatedApps hands out this same list, so callers fill
     * or clear it in place.
     */
    private final ArrayList<ATVRelatedAppModel> relatedApps = new ArrayList<ATVRelatedAppModel>();

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public void setMediaURL(String mediaURL) {
        this.mediaURL = mediaURL;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    public ArrayList<ATVRelatedAppModel> getRelatedApps() {
        return relatedApps;
    }

    public boolean isApp() {
        return this instanceof ATVAppModel;
    }

    public boolean isNews() {
        return this instanceof ATVNewsModel;
    }

    public boolean isVideo() {
        return this instanceof ATVVideoModel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so an app and a news item with the same id
        // differ and equality stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        String otherId = ((ATVAbstractMediaModel) o).mediaId;
        return mediaId == null ? otherId == null : mediaId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals. Changing mediaId while the item is in a HashSet
        // or used as a HashMap key leaves it under its old hash.
        return mediaId == null ? 0 : mediaId.hashCode();
    }
}
