/*
 * Adds an embed URL and an author, both plain mutable strings with no checks, to the fields of
 * ATVAbstractMediaModel.
 */
package com.cylefen.appstv.data.model;

public class ATVVideoModel extends ATVAbstractMediaModel {

    private String embedURL;
    private String author;

    public String getEmbedURL() {
        return embedURL;
    }

    public void setEmbedURL(String embedURL) {
        this.embedURL = embedURL;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
