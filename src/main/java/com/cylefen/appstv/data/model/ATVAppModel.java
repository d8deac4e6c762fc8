/*
 * This is an app item that adds store and release details to the shared media fields; every value,
 * including price and version, is kept as the string given.
 */
package com.cylefen.appstv.data.model;

import java.util.ArrayList;

public class ATVAppModel extends ATVAbstractMediaModel {

    private String embedURL;
    private String googlePlayURL;
    private String editor;
    private String version;
    private String licence;
    private String price;
    /**
     * The list starts empty, but setOs can replace it with null, which isForAndroid allows for.
     */
    private ArrayList<String> os = new ArrayList<String>();

    public String getEmbedURL() {
        return embedURL;
    }

    public void setEmbedURL(String embedURL) {
        this.embedURL = embedURL;
    }

    public String getGooglePlayURL() {
        return googlePlayURL;
    }

    public void setGooglePlayURL(String googlePlayURL) {
        this.googlePlayURL = googlePlayURL;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ArrayList<String> getOs() {
        // This returns the live list, so changes the caller makes alter this model.
        return os;
    }

    public void setOs(ArrayList<String> os) {
        this.os = os;
    }

    /**
     * The OS entries are stored in lower case by the DTO.
     */
    public boolean isForAndroid() {
        // The match is exact: an entry "Android" or "android 4.4" does not count.
        return os != null && os.contains("android");
    }
}
