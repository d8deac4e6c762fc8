/*
 * Parses video list entries into ATVVideoModel through the shared media mapping alone;
 * ATVVideoDetailDTO extends it with detail fields.
 */
package com.cylefen.appstv.data.dto;

import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVVideoModel;

import org.json.JSONObject;

public class ATVVideoDTO extends ATVAbstractMediaDTO {
    private static ATVVideoDTO instance;

    public static ATVVideoDTO getInstance() {
        if (instance == null) {
            instance = new ATVVideoDTO();
        }

        return instance;
    }

    @Override
    public ATVVideoModel populateModel(JSONObject json) {
        // The model made here comes back from the same chain, so the cast holds; called on
        // ATVVideoDetailDTO, this dispatches to its override, which adds embed and author.
        return (ATVVideoModel) populateModelFromModel(new ATVVideoModel(), json);
    }

    @Override
    public ATVAbstractMediaModel populateModelFromModel(ATVAbstractMediaModel model, JSONObject json) {
        return ATVAbstractMediaDTO.populateModel(model, json);
    }
}
