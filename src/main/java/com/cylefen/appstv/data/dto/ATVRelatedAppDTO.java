/*
 * Parses one entry of a media item's related_items array into an ATVRelatedAppModel: id, title,
 * img, category, price and url are read as strings with an empty default, and each OS name is
 * lower-cased into the model's OS list. The media parser then keeps only entries whose
 * isForAndroid() is true.
 */
package com.cylefen.appstv.data.dto;

import com.cylefen.appstv.data.model.ATVRelatedAppModel;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATVRelatedAppDTO extends ATVAbstractDTO<ATVRelatedAppModel> {
    private static ATVRelatedAppDTO instance;

    public static ATVRelatedAppDTO getInstance() {
        if (instance == null) {
            instance = new ATVRelatedAppDTO();
        }

        return instance;
    }

    @Override
    public ATVRelatedAppModel populateModel(JSONObject json) {
        final ATVRelatedAppModel model = new ATVRelatedAppModel();

        try {
            model.setAppId(json.getString("id"));
        } catch (JSONException e) {
            model.setAppId("");
        }

        try {
            model.setAppTitle(json.getString("title"));
        } catch (JSONException e) {
            model.setAppTitle("");
        }

        try {
            model.setImageURL(json.getString("img"));
        } catch (JSONException e) {
            model.setImageURL("");
        }

        try {
            model.setCategory(json.getString("category"));
        } catch (JSONException e) {
            model.setCategory("");
        }

        try {
            // Price is stored as the raw text, without the free label or entity decoding that the
            // app detail parser applies.
            model.setPrice(json.getString("price"));
        } catch (JSONException e) {
            model.setPrice("");
        }

        try {
            // A missing os key adds nothing; a bad element ends the loop but keeps names already
            // added.
            final JSONArray oses = json.getJSONArray("os");
            for (int i = 0; i < oses.length(); i++) {
                // Lower-cased with the same fixed locale as the app parser.
                model.getOs().add(oses.getString(i).toLowerCase(Locale.FRENCH));
            }
        } catch (JSONException e) {
        }

        try {
            model.setGooglePlayURL(json.getString("url"));
        } catch (JSONException e) {
            model.setGooglePlayURL("");
        }

        return model;
    }
}
