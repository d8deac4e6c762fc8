/*
 * Holds an app's id, title, image URL, category, price, store URL and a list of OS names.
 * Parcelable support writes these as six strings followed by the OS list, and the private
 * constructor reads them back in that same order. isForAndroid answers from the OS list alone.
 */
package com.cylefen.appstv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridafen.data.model.BridafenAbstractModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An app shown beside a media item. Parcelable, so a list of them can travel in an Intent.
 */
public class ATVRelatedAppModel extends BridafenAbstractModel implements Parcelable {

    private String appId;
    private String appTitle;
    private String imageURL;
    private String category;
    private String price;
    private String googlePlayURL;
    /**
     * Final and created here, so it is never null. The parcel constructor fills this same list in
     * place, and getOs hands out the live list, so callers add entries through it.
     */
    private final List<String> os = new ArrayList<String>();

    public static final Parcelable.Creator<ATVRelatedAppModel> CREATOR = new Parcelable.Creator<ATVRelatedAppModel>() {
        @Override
        public ATVRelatedAppModel createFromParcel(Parcel in) {
            return new ATVRelatedAppModel(in);
        }

        @Override
        public ATVRelatedAppModel[] newArray(int size) {
            return new ATVRelatedAppModel[size];
        }
    };

    public ATVRelatedAppModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding a field or
     * reordering one side without the other shifts every later value into the wrong field.
     */
    private ATVRelatedAppModel(Parcel in) {
        appId = in.readString();
        appTitle = in.readString();
        imageURL = in.readString();
        category = in.readString();
        price = in.readString();
        googlePlayURL = in.readString();
        in.readStringList(os);
    }

    @Override
    public int describeContents() {
        // Zero flags that the parcel holds no file descriptors, only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appTitle);
        dest.writeString(imageURL);
        dest.writeString(category);
        dest.writeString(price);
        dest.writeString(googlePlayURL);
        dest.writeStringList(os);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGooglePlayURL() {
        return googlePlayURL;
    }

    public void setGooglePlayURL(String googlePlayURL) {
        this.googlePlayURL = googlePlayURL;
    }

    public List<String> getOs() {
        return os;
    }

    /**
     * The OS entries are stored in lower case by the DTO.
     */
    public boolean isForAndroid() {
        // contains compares exactly, so an entry spelled "Android" would not match.
        return os.contains("android");
    }
}
