/*
 * Parses app entries: the shared media fields are filled first, then each string in the "os" array
 * is added to the model's OS list in lower case.
 */
package com.cylefen.appstv.data.dto;

import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVAppModel;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATVAppDTO extends ATVAbstractMediaDTO {
    private static ATVAppDTO instance;

    public static ATVAppDTO getInstance() {
        if (instance == null) {
            instance = new ATVAppDTO();
        }

        return instance;
    }

    @Override
    public ATVAppModel populateModel(JSONObject json) {
        // The cast holds because populateModelFromModel returns the same ATVAppModel it was given.
        return (ATVAppModel) populateModelFromModel(new ATVAppModel(), json);
    }

    @Override
    public ATVAbstractMediaModel populateModelFromModel(ATVAbstractMediaModel model, JSONObject json) {
        final ATVAppModel appModel = (ATVAppModel) ATVAbstractMediaDTO.populateModel(model, json);

        try {
            final JSONArray oses = json.getJSONArray("os");
            for (int i = 0; i < oses.length(); i++) {
                // Names are appended to whatever getOs() already holds; a bad element ends the
                // loop but keeps names already added.
                appModel.getOs().add(oses.getString(i).toLowerCase(Locale.FRENCH));
            }
        } catch (JSONException e) {
        }

        return appModel;
    }
}
