/*
 * Fetches and holds the details of one media item, with one cached instance for each media type
 * and id. getInstance looks up or creates the DAO. The constructor picks an empty model class for
 * the type, getServerURL picks the endpoint, and buildJSONParametersForHTTPPOSTRequest supplies
 * the item id for the POST body. parseResult fills the model through the DTO for that type and
 * sets the flag that hasData reports, and callers then read the result through getModel rather
 * than through the returned list.
 */
package com.cylefen.appstv.data.dao;

import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.dto.ATVAppDetailDTO;
import com.cylefen.appstv.data.dto.ATVNewsDetailDTO;
import com.cylefen.appstv.data.dto.ATVVideoDetailDTO;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVAppModel;
import com.cylefen.appstv.data.model.ATVNewsModel;
import com.cylefen.appstv.data.model.ATVVideoModel;
import com.bridafen.data.model.BridafenAbstractModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * Data access object to manage http request for the details of media results from the server.
 *
 */
public class ATVDetailDAO extends ATVAbstractDAO {

    /**
     * Cache keyed by "<type>_<id>". Nothing in this class removes entries, so each distinct item
     * keeps its DAO while the class is loaded.
     */
    private static HashMap<String, ATVDetailDAO> instances = new HashMap<String, ATVDetailDAO>();

    private final String mediaId;
    private final ATVMediaType mediaType;

    private ATVAbstractMediaModel model;

    private boolean hasParsedData = false;

    public ATVDetailDAO(String mediaId, ATVMediaType type){
        this.mediaId = mediaId;
        this.mediaType = type;
        // The switches here, in parseResult and in getServerURL share the same branches, so VIDEO
        // and any other type all get the video model, the video DTO and the video endpoint.
        switch (type){
            case APP:
                model = new ATVAppModel();
                break;
            case NEWS:
                model = new ATVNewsModel();
                break;
            case VIDEO:
            default:
                model = new ATVVideoModel();
                break;
        }
    }

    /**
     * Returns the cached DetailDAO for the given media id and type, creating it if needed.
     * @param mediaId Media id
     * @param type Media type
     * @return The DetailDAO for the given media id and type.
     */
    public static ATVDetailDAO getInstance(String mediaId, ATVMediaType type){
        ATVDetailDAO instance;
        // Example: type APP and id "42" give the key "app_42", so the same id under NEWS gets a
        // separate instance.
        String detailDAOKey = type.getMediaType()+"_"+mediaId;
        if (!instances.containsKey(detailDAOKey)){
            instance = new ATVDetailDAO(mediaId, type);
            instances.put(detailDAOKey, instance);
        }else{
            instance = instances.get(detailDAOKey);
        }
        return instance;
    }

    @Override
    protected List<BridafenAbstractModel> parseResult(JSONObject jsonObject) throws Exception {
        switch(mediaType){
            case APP:
                // The current model is passed to the DTO and the model it returns replaces the
                // field.
                model = ATVAppDetailDTO.getInstance().populateModelFromModel(model, jsonObject);
                break;
            case NEWS:
                model = ATVNewsDetailDTO.getInstance().populateModelFromModel(model, jsonObject);
                break;
            case VIDEO:
            default:
                model = ATVVideoDetailDTO.getInstance().populateModelFromModel(model, jsonObject);
                break;
        }

        // The flag is set only after the DTO returns; if the DTO throws, the exception propagates
        // and the flag is left unchanged.
        setHasParsedData(true);
        // Returns null because the result lives in the model, which callers read through getModel.
        return null;
    }

    @Override
    public String getServerURL() {
        String serverURL;

        switch (mediaType){
            case APP:
                serverURL = String.format("http://media-api.example/api/download_get_items/");
                break;
            case NEWS:
                serverURL = String.format("http://media-api.example/api/news_get_items/");
                break;
            case VIDEO:
            default:
                serverURL = String.format("http://media-api.example/api/faq_get_items/");
                break;
        }

        return serverURL;
    }

    @Override
    public boolean hasData() {
        return hasParsedData;
    }

    @Override
    protected Map<String, String> buildJSONParametersForHTTPPOSTRequest() {
        // A new map is built on each call, so the "os" entry that getPostParameters adds does not
        // build up here. clean_tags is always sent as "true".
        Map<String, String> params = new HashMap<String, String>();
        params.put(ATVJSONConstants.ATV_JSON_PARAMETERS_ID, mediaId);
        params.put(ATVJSONConstants.ATV_JSON_PARAMETERS_CLEAN_TAGS, Boolean.TRUE.toString());
        return params;
    }

    public void setHasParsedData(boolean hasParsedData) {
        this.hasParsedData = hasParsedData;
    }

    public boolean hasParsedData() {
        return hasParsedData;
    }

    public ATVAbstractMediaModel getModel() {
        return model;
    }

    public void setModel(ATVAbstractMediaModel model) {
        this.model = model;
    }
}
