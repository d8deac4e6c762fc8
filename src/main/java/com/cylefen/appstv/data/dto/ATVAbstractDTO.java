package com.cylefen.appstv.data.dto;

import com.bridafen.data.model.BridafenAbstractModel;

import org.json.JSONObject;

/**
 * Base for parsers that turn a JSONObject into a model; populateModelFromModel by default returns
 * the model untouched.
 */
public abstract class ATVAbstractDTO<T extends BridafenAbstractModel> {
    public abstract T populateModel(JSONObject json);

    public T populateModelFromModel(T model, JSONObject json) {
        return model;
    }
}
