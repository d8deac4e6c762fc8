/*
 * Parses the full app detail: runs the ATVAppDTO mapping, then adds embed URL, Google Play URL,
 * editor, version, licence and a display price, each an empty string when its key is missing.
 * Callers must pass an ATVAppModel, since the parent's result is cast to it.
 */
package com.cylefen.appstv.data.dto;

import android.text.Html;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVAppModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ATVAppDetailDTO extends ATVAppDTO {
    /**
     * Each class has its own static field, so this singleton is separate from the one
     * ATVAppDTO.getInstance returns.
     */
    private static ATVAppDetailDTO instance;

    public static ATVAppDetailDTO getInstance() {
        if (instance == null) {
            instance = new ATVAppDetailDTO();
        }

        return instance;
    }

    @Override
    public ATVAbstractMediaModel populateModelFromModel(ATVAbstractMediaModel model, JSONObject json) {
        // Shared media and OS fields are filled first, so the steps below only add detail fields.
        final ATVAppModel appModel = (ATVAppModel) super.populateModelFromModel(model, json);

        try {
            appModel.setEmbedURL(json.getString("embed"));
        } catch (JSONException e) {
            appModel.setEmbedURL("");
        }

        try {
            // The same "url" key already set the media URL in the shared mapping, so both fields
            // hold one value.
            appModel.setGooglePlayURL(json.getString("url"));
        } catch (JSONException e) {
            appModel.setGooglePlayURL("");
        }

        try {
            appModel.setEditor(json.getString("editor"));
        } catch (JSONException e) {
            appModel.setEditor("");
        }

        try {
            appModel.setVersion(json.getString("version"));
        } catch (JSONException e) {
            appModel.setVersion("");
        }

        try {
            appModel.setLicence(json.getString("licence"));
        } catch (JSONException e) {
            appModel.setLicence("");
        }

        try {
            // A price starting with "0,00" is shown as the localized free label. Any other price
            // has its HTML entities decoded, so "1,99&euro;" becomes "1,99€".
            // ATVApplication.applicationContext must be set before this runs.
            final String price = json.getString("price");
            appModel.setPrice(price.startsWith("0,00") ? ATVApplication.applicationContext.getResources().getString(R.string.detail_app_download_app_price_free)
                            : Html.fromHtml(price).toString()
            );
        } catch (JSONException e) {
            appModel.setPrice("");
        }

        return appModel;
    }
}
