/*
 * Parses news items with only the shared media fields, since news adds no fields of its own beyond
 * what ATVAbstractMediaDTO maps.
 */
package com.cylefen.appstv.data.dto;

import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVNewsModel;

import org.json.JSONObject;

public class ATVNewsDTO extends ATVAbstractMediaDTO {
    private static ATVNewsDTO instance;

    public static ATVNewsDTO getInstance() {
        if (instance == null) {
            instance = new ATVNewsDTO();
        }

        return instance;
    }

    @Override
    public ATVNewsModel populateModel(JSONObject json) {
        // A new ATVNewsModel goes in and the same object comes back from the shared mapping, so
        // the cast holds.
        return (ATVNewsModel) populateModelFromModel(new ATVNewsModel(), json);
    }

    @Override
    public ATVAbstractMediaModel populateModelFromModel(ATVAbstractMediaModel model, JSONObject json) {
        return ATVAbstractMediaDTO.populateModel(model, json);
    }
}
