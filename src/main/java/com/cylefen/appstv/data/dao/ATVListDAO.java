/*
 * Fetches paged lists of apps, news or video items for one feed and keeps them in a growing
 * in-memory list. The shared root instance from getInstance has no feed and hands out one cached
 * child per feed, media type and promoted flag; each child does its own loading. loadData works
 * out the page from how many items have been read, and the request sends that page with the page
 * size, text length and feed id. parseResult turns the reply into new models and updates
 * hasMoreData. updateDatasetWithResults appends them on a load more or puts them at the top on a
 * refresh.
 */
package com.cylefen.appstv.data.dao;

import com.cylefen.appstv.data.dto.ATVAbstractDTO;
import com.cylefen.appstv.data.dto.ATVAppDTO;
import com.cylefen.appstv.data.dto.ATVNewsDTO;
import com.cylefen.appstv.data.dto.ATVVideoDTO;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVAppModel;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.util.ATVMessageHelper;
import com.bridafen.data.model.BridafenAbstractModel;
import com.bridafen.util.helper.BridafenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATVListDAO extends ATVAbstractDAO {

	/**
	 * When true, requests add promoted=true; it is also part of the child key, so promoted and
	 * plain lists of one feed are kept apart.
	 */
	private boolean isPromoted = false;
	
	private List<ATVAbstractMediaModel> models;
	/**
	 * Page size, sent as "number" and used as the divisor when loadData computes the next page, so
	 * it must stay above zero.
	 */
	private int number = 20;
	private int page = 1;
	private int textLength = 200;
	/**
	 * Total the server reports in "count"; it is 0 when that field is absent, which ends paging.
	 */
	private int resultsCount;
	/**
	 * Counts every item read so far, including non-Android apps that were filtered out and items
	 * already held that a load more skipped. It sets the next page and hasMoreData.
	 */
	private int currentCount;

	/**
	 * Picks the parser, the URL and the "category" parameter; it is null on the root instance.
	 */
	private ATVFeedModel feedModel;

	private static ATVListDAO instance;
	/**
	 * Children keyed by media type, feed id and promoted flag joined with underscores.
	 */
	private Map<String, ATVListDAO> feedsDAOs;
	
	public ATVListDAO() {
		this.init(null);
	}
	
	public ATVListDAO(ATVFeedModel feedModel) {
		this.init(feedModel);
	}
	
	public static ATVListDAO getInstance() {
		if (ATVListDAO.instance == null) {
			ATVListDAO.instance = new ATVListDAO();
		}
		return ATVListDAO.instance;
	}

	protected void init(ATVFeedModel feedModel) {
		this.feedsDAOs = new HashMap<String, ATVListDAO>();
		this.feedModel = feedModel;
		this.models = new ArrayList<ATVAbstractMediaModel>();
		this.resultsCount = 0;
		this.currentCount = 0;
	}
	
	/**
	 * Returns this instance when feedModel is null; otherwise it returns the cached child, or
	 * creates and stores one on first use.
	 */
	public ATVListDAO getListDAOForFeed(ATVFeedModel feedModel, boolean isPromoted) {
		
		ATVListDAO feedsDAO = this;
		
		if (feedModel != null) {
			String feedDAOKey = feedModel.getFeedType().getMediaType() + "_" + feedModel.getFeedId() + "_" + String.valueOf(isPromoted);
			if (!feedsDAOs.containsKey(feedDAOKey)) {
				feedsDAO = new ATVListDAO(feedModel);
				feedsDAO.setPromoted(isPromoted);
				feedsDAOs.put(feedDAOKey, feedsDAO);
			} else {
				feedsDAO = feedsDAOs.get(feedDAOKey);
			}
		}

		return feedsDAO;
	}
	
	public int getNumber() {
		return this.number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getPage() {
		return this.page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTextLength() {
		return this.textLength;
	}

	public void setTextLength(int text_length) {
		this.textLength = text_length;
	}
	
	@Override
	public boolean hasData() {
		return BridafenHelper.getInstance().isNotNullAndNotEmpty(this.getModels());
	}

	public ATVFeedModel getFeedModel() {
		return feedModel;
	}

	public void setFeedModel(ATVFeedModel feedModel) {
		this.feedModel = feedModel;
	}

	public List<ATVAbstractMediaModel> getModels() {
		return models;
	}

	public void setModels(List<ATVAbstractMediaModel> models) {
		this.models = models;
	}

	@Override
	protected List<BridafenAbstractModel> parseResult(JSONObject jsonObject)
			throws Exception {
		
		ArrayList<BridafenAbstractModel> parsedModels = new ArrayList<BridafenAbstractModel>();
		JSONArray modelsArray;
		ATVAbstractMediaModel model;
		ATVAbstractDTO<?> dto;

		try {
			this.resultsCount = jsonObject.getInt("count");
		} catch (JSONException e) {
			this.resultsCount = 0;
		}
		
		try {
			
			// Any feed type other than APP or NEWS is parsed as video.
			switch (this.getFeedModel().getFeedType()) {
			case APP:
				dto = ATVAppDTO.getInstance();
				break;
			case NEWS:
				dto = ATVNewsDTO.getInstance();
				break;
			default:
				dto = ATVVideoDTO.getInstance();
				break;
			}
			
			// A missing "items" array or a bad entry throws JSONException, which is logged below;
			// models parsed before it are still returned.
			modelsArray = jsonObject.getJSONArray("items");
			for (int i = 0; i < modelsArray.length(); i++) {
				model = (ATVAbstractMediaModel) dto.populateModel(modelsArray
						.getJSONObject(i));

				// Apps not for Android are skipped but are still counted below.
				if (!model.isApp() || ((ATVAppModel) model).isForAndroid()) {
					// Duplicates are found by the models' equals, so only items not already held
					// are returned.
					if (!this.models.contains(model)) {
						parsedModels.add(model);
					} else if (!this.isLoadingMore()) {
						// On a refresh, the first item already held ends parsing uncounted, and the
						// rest of the page is treated as overlap. Loading more skips it but counts it,
						// as items added at the top of the feed push held ones onto the next page.
						break;
					}
				}
				this.currentCount++;
			}
			
		} catch (JSONException e) {
			ATVMessageHelper.logDebug("Error while parsing jsonObject: "
					+ e.getMessage());
		}

		// With count 45 and number 20, three load-mores give currentCount 20, 40 and then 45, so
		// the third sets hasMoreData to false.
		this.setHasMoreData(this.currentCount < this.resultsCount);

		return parsedModels;
	}

	@Override
	public void updateDatasetWithResults(List<BridafenAbstractModel> parsedModels) {
		super.updateDatasetWithResults(parsedModels);
		int size = parsedModels.size();
		ATVAbstractMediaModel parsedModel;

		for (int i = 0; i < size; i++) {
			parsedModel = (ATVAbstractMediaModel) parsedModels.get(i);
			if (this.isLoadingMore()) {
				this.models.add(parsedModel);
			} else {
				// Inserting at index i keeps the page order at the top: parsed [A,B] over held
				// [C,D] gives [A,B,C,D].
				this.models.add(i, parsedModel);
			}
		}
	}

	@Override
	public String getServerURL() {

		String serverURL = "";

		if (this.feedModel == null) {
			return serverURL;
		}

		// The URL depends only on the feed type, and the type mapping matches the parser choice in
		// parseResult.
		switch (this.getFeedModel().getFeedType()) {
		case APP:
			serverURL = String
					.format("https://media-portal.example/api/download_list/");
			break;
		case NEWS:
			serverURL = String
					.format("https://media-portal.example/api/news_list/");
			break;
		default:
			serverURL = String
					.format("https://media-portal.example/api/faq_list/");
			break;
		}

		return serverURL;
	}

	@Override
	public List<BridafenAbstractModel> loadData(Boolean forceRefresh, Boolean loadMore) {

		// Returns null while a load is already running, so callers must allow for null.
		if (this.isLoading()) {
			return null;
		}
		
        if (loadMore) {
        	// With currentCount 45 and number 20, integer division gives 2, so page 3 is
        	// requested.
        	this.page = this.currentCount / this.number + 1;
        } else {
        	this.page = 1;
        }
        
		return super.loadData(forceRefresh, loadMore);
	}

	@Override
	protected Map<String, String> buildJSONParametersForHTTPPOSTRequest() {

		Map<String, String> params = new HashMap<String, String>();

		params.put("number", Integer.toString(this.getNumber()));
		// "start" carries the 1-based page number, not an item offset.
		params.put("start", Integer.toString(this.getPage()));
		params.put("text_length", Integer.toString(this.getTextLength()));
		params.put("category", this.getFeedModel().getFeedId());
		if (this.isPromoted) {
			params.put("promoted", Boolean.TRUE.toString());
		}

		return params;
	}

	public boolean isPromoted() {
		return this.isPromoted;
	}

	public void setPromoted(boolean isPromoted) {
		this.isPromoted = isPromoted;
	}
}
