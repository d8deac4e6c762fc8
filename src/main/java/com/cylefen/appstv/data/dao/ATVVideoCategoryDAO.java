/*
 * Loads the video categories, using the category loading it inherits with only the endpoint URL
 * changed, through one lazily created shared instance.
 */
package com.cylefen.appstv.data.dao;

public class ATVVideoCategoryDAO extends ATVCategoryDAO {

	private static ATVVideoCategoryDAO instance;
	
	public static ATVVideoCategoryDAO getInstance() {
		if (ATVVideoCategoryDAO.instance == null) {
			ATVVideoCategoryDAO.instance = new ATVVideoCategoryDAO();
		}
		return ATVVideoCategoryDAO.instance;
	}

	@Override
	public String getServerURL() {
		return "https://media-portal.example/api/faq_list_categories/";
	}
	
}
