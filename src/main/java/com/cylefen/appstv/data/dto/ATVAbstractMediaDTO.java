/*
 * Shared field mapping for media items: copies id, title, url, img, timestamp, preview,
 * description, category and sponsored from the JSON into the given model, with an empty string or
 * false for any absent key, then rebuilds the related-app list. Subclasses call this static
 * populateModel from their populateModelFromModel and then add their own fields.
 */
package com.cylefen.appstv.data.dto;

import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ATVAbstractMediaDTO extends ATVAbstractDTO<ATVAbstractMediaModel> {
    public static <T extends ATVAbstractMediaModel> T populateModel(T model, JSONObject json) {
        try {
            model.setMediaId(json.getString("id"));
        } catch (JSONException e) {
            model.setMediaId("");
        }

        try {
            model.setTitle(json.getString("title"));
        } catch (JSONException e) {
            model.setTitle("");
        }

        try {
            model.setMediaURL(json.getString("url"));
        } catch (JSONException e) {
            model.setMediaURL("");
        }

        try {
            model.setImageURL(json.getString("img"));
        } catch (JSONException e) {
            model.setImageURL("");
        }

        try {
            model.setPubDate(json.getString("timestamp"));
        } catch (JSONException e) {
            model.setPubDate("");
        }

        try {
            model.setPreview(json.getString("preview"));
        } catch (JSONException e) {
            model.setPreview("");
        }

        try {
            model.setDescription(json.getString("description"));
        } catch (JSONException e) {
            model.setDescription("");
        }

        try {
            model.setCategory(json.getString("category"));
        } catch (JSONException e) {
            model.setCategory("");
        }

        try {
            // Only the exact string "0" means not sponsored, so "1", "false" or "" all give true,
            // while a missing key gives false.
            model.setSponsored(!"0".equals(json.getString("sponsored")));
        } catch (JSONException e) {
            model.setSponsored(false);
        }

        try {
            // Cleared first so that parsing into a reused model replaces its related apps instead
            // of adding to them; if "related_items" is missing the list stays empty, and a bad
            // element ends the loop but keeps entries already added.
            model.getRelatedApps().clear();
            JSONArray relatedApps = json.getJSONArray("related_items");
            for (int i = 0; i < relatedApps.length(); i++) {
                final ATVRelatedAppModel relatedApp = ATVRelatedAppDTO.getInstance().populateModel(relatedApps.getJSONObject(i));
                // Related apps whose isForAndroid() is false are dropped.
                if (relatedApp.isForAndroid()) {
                    model.getRelatedApps().add(relatedApp);
                }
            }
        } catch (JSONException e) {
        }

        return model;
    }
}
