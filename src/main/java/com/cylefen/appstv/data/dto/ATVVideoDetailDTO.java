/*
 * Parses a full video detail: the shared media fields first, then embed URL and author, each an
 * empty string when absent.
 */
package com.cylefen.appstv.data.dto;

import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVVideoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ATVVideoDetailDTO extends ATVVideoDTO {
    /**
     * Its own static field, so this singleton is separate from ATVVideoDTO's.
     */
    private static ATVVideoDetailDTO instance;

    public static ATVVideoDetailDTO getInstance() {
        if (instance == null) {
            instance = new ATVVideoDetailDTO();
        }

        return instance;
    }

    @Override
    public ATVAbstractMediaModel populateModelFromModel(ATVAbstractMediaModel model, JSONObject json) {
        // The model must be an ATVVideoModel, which the inherited populateModel always passes.
        final ATVVideoModel videoModel = (ATVVideoModel) super.populateModelFromModel(model, json);

        try {
            videoModel.setEmbedURL(json.getString("embed"));
        } catch (JSONException e) {
            videoModel.setEmbedURL("");
        }

        try {
            videoModel.setAuthor(json.getString("author"));
        } catch (JSONException e) {
            videoModel.setAuthor("");
        }

        return videoModel;
    }
}
