/*
 * Category list for the apps feed, reached through one lazily created shared instance.
 */
package com.cylefen.appstv.data.dao;

/**
 * Category DAO for Apps feed.
 *
 */
public class ATVAppCategoryDAO extends ATVCategoryDAO {

    private static ATVAppCategoryDAO instance;

    public static ATVAppCategoryDAO getInstance() {
        if (instance == null) {
            instance = new ATVAppCategoryDAO();
        }
        return instance;
    }

    /**
     * Only the endpoint differs from the parent category DAO.
     */
    @Override
    public String getServerURL() {
        return "http://media-api.example/api/download_list_categories/";
    }
}
