/*
 * Parses the server's category list into an in-memory list that callers read through getCategories
 * or search by id. parseResult rebuilds the list from the "categories" array, keeping only valid
 * top-level entries. It returns null, so the data lives in this object, and hasData reports
 * whether the list has content.
 */
package com.cylefen.appstv.data.dao;

import com.cylefen.appstv.data.dto.ATVCategoryDTO;
import com.cylefen.appstv.data.model.ATVCategoryModel;
import com.cylefen.appstv.util.ATVMessageHelper;
import com.bridafen.data.model.BridafenAbstractModel;
import com.bridafen.util.helper.BridafenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract category DAO for ATV feed categories.
 *
 */
public abstract class ATVCategoryDAO extends ATVAbstractDAO {

    private List<ATVCategoryModel> categories = new ArrayList<ATVCategoryModel>();

    @Override
    protected List<BridafenAbstractModel> parseResult(JSONObject jsonObject) throws Exception {
        try {
            // The list is cleared first, so a response without the array logs the JSONException
            // and leaves the list empty. Other exceptions from the DTO propagate and keep the
            // entries added so far.
            getCategories().clear();
            JSONArray categoriesArray = jsonObject.getJSONArray(ATVJSONConstants.ATV_JSON_ATTRIBUTE_LIST_CATEGORIES);

            for(int i = 0; i < categoriesArray.length(); i++){
                JSONObject categoryJSON = categoriesArray.getJSONObject(i);
                ATVCategoryModel categoryModel = ATVCategoryDTO.getInstance().populateModel(categoryJSON);

                if (isValidCategoryModel(categoryModel)){
                    getCategories().add(categoryModel);
                }
            }
        } catch (JSONException e) {
            ATVMessageHelper.logDebug("Error while parsing jsonObject: " + e.getMessage());
        }

        return null;
    }

    @Override
    public boolean hasData() {
        return BridafenHelper.getInstance().isNotNullAndNotEmpty(getCategories());
    }

    public List<ATVCategoryModel> getCategories() {
        return categories;
    }

    public void setCategories(List<ATVCategoryModel> categories) {
        this.categories = categories;
    }

    /**
     * Example: parent "0" with name "Games" is kept, while parent "5", an empty name or the
     * literal text "null" is dropped.
     */
    private boolean isValidCategoryModel(ATVCategoryModel categoryModel){
        return categoryModel.getParent() != null
                && !"null".equals(categoryModel.getName())
                && !"".equals(categoryModel.getName())
                && "0".equals(categoryModel.getParent());
    }

    /**
     * Scans the list in order and returns the first category whose id equals the given one, or
     * null when the list is empty or nothing matches.
     */
    public ATVCategoryModel getCategoryModelForId(String categoryId){
        if (this.hasData()) {
            for (ATVCategoryModel model : categories) {
                if (model.getId().equals(categoryId)) {
                    return model;
                }
            }
        }

        return null;
    }
}
