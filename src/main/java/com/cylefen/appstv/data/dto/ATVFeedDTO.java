/*
 * Parses feed descriptors: id, title, image and icon URLs become strings, empty when absent, and
 * the type string is mapped to an ATVMediaType.
 */
package com.cylefen.appstv.data.dto;

import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.model.ATVFeedModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ATVFeedDTO extends ATVAbstractDTO<ATVFeedModel> {
    private static ATVFeedDTO instance;

    public static ATVFeedDTO getInstance() {
        if (instance == null) {
            instance = new ATVFeedDTO();
        }

        return instance;
    }

    @Override
    public ATVFeedModel populateModel(JSONObject json) {
        final ATVFeedModel model = new ATVFeedModel();

        try {
            model.setFeedId(json.getString("id"));
        } catch (JSONException e) {
            model.setFeedId("");
        }

        try {
            model.setFeedTitle(json.getString("title"));
        } catch (JSONException e) {
            model.setFeedTitle("");
        }

        try {
            // Unlike the other fields, a missing type key leaves the feed type null rather than a
            // default, so readers of the feed type must handle null; what fromString returns for
            // other text is decided in ATVMediaType.
            model.setFeedType(ATVMediaType.fromString(json.getString("type")));
        } catch (JSONException e) {
            model.setFeedType(null);
        }

        try {
            // Keys here are imgURL and icnURL, not the img key the media parser reads.
            model.setImageURL(json.getString("imgURL"));
        } catch (JSONException e) {
            model.setImageURL("");
        }

        try {
            model.setIconURL(json.getString("icnURL"));
        } catch (JSONException e) {
            model.setIconURL("");
        }

        return model;
    }
}
