/*
 * Loads the news categories, using the category loading it inherits with only the endpoint URL
 * changed, through one lazily created shared instance.
 */
package com.cylefen.appstv.data.dao;

public class ATVNewsCategoryDAO extends ATVCategoryDAO {

	private static ATVNewsCategoryDAO instance;
	
	public static ATVNewsCategoryDAO getInstance() {
		if (ATVNewsCategoryDAO.instance == null) {
			ATVNewsCategoryDAO.instance = new ATVNewsCategoryDAO();
		}
		return ATVNewsCategoryDAO.instance;
	}

	@Override
	public String getServerURL() {
		return "https://media-portal.example/api/news_list_categories/";
	}
	
}
