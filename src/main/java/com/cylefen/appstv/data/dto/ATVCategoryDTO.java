/*
 * Parses category entries from JSON into ATVCategoryModel, reading id, name, parent and icnURL
 * with an empty string for each missing key; one shared instance serves all callers.
 */
package com.cylefen.appstv.data.dto;

import com.cylefen.appstv.data.model.ATVCategoryModel;
import com.cylefen.appstv.data.model.ATVVideoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ATVCategoryDTO extends ATVAbstractDTO<ATVCategoryModel> {
    private static ATVCategoryDTO instance;

    public static ATVCategoryDTO getInstance() {
        if (instance == null) {
            instance = new ATVCategoryDTO();
        }

        return instance;
    }

    @Override
    public ATVCategoryModel populateModel(JSONObject json) {
        // A fresh model on each call, so nothing from an earlier parse carries over.
        final ATVCategoryModel model = new ATVCategoryModel();

        try {
            model.setId(json.getString("id"));
        } catch (JSONException e) {
            model.setId("");
        }

        try {
            model.setName(json.getString("name"));
        } catch (JSONException e) {
            model.setName("");
        }

        try {
            // A missing parent key gives "", so callers cannot tell it apart from a parent sent as
            // an empty string.
            model.setParent(json.getString("parent"));
        } catch (JSONException e) {
            model.setParent("");
        }

        try {
            model.setIconURL(json.getString("icnURL"));
        } catch (JSONException e) {
            model.setIconURL("");
        }

        return model;
    }

    public ATVVideoModel transformToVideoModel(ATVCategoryModel catModel) {
        return new ATVVideoModel();
    }
}
