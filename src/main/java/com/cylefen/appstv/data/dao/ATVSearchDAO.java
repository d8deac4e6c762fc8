/*
 * Runs a paged text search across apps, FAQ videos and news through one endpoint, parsing each
 * result with the DTO chosen by its "section" field. One shared instance keeps the results and
 * paging counters between calls. It pages like the feed lists: loadData derives the page from the
 * items read so far, parseResult filters out non-Android apps and already-held results and sets
 * hasMoreData, and updateDatasetWithResults appends on a load more or puts the new results at the
 * top otherwise. resetDatasets clears the results and counters for a new query.
 */
package com.cylefen.appstv.data.dao;

import com.cylefen.appstv.data.dto.ATVAppDTO;
import com.cylefen.appstv.data.dto.ATVNewsDTO;
import com.cylefen.appstv.data.dto.ATVVideoDTO;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVAppModel;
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

public class ATVSearchDAO extends ATVAbstractDAO {

	private static ATVSearchDAO instance;
	private int number = 20;
	private int page = 1;
	/**
	 * Sent as the "query" parameter on every page request.
	 */
	private String search;
	private List<ATVAbstractMediaModel> results = new ArrayList<ATVAbstractMediaModel>();
	private int resultsCount = 0;
	/**
	 * Counts every result read, including filtered ones, and drives both the next page and
	 * hasMoreData.
	 */
	private int currentCount = 0;

	public static ATVSearchDAO getInstance() {
		if (ATVSearchDAO.instance == null) {
			ATVSearchDAO.instance = new ATVSearchDAO();
		}
		return ATVSearchDAO.instance;
	}
	
	@Override
	protected List<BridafenAbstractModel> parseResult(JSONObject jsonObject)
			throws Exception {
		
		ArrayList<BridafenAbstractModel> parsedModels = new ArrayList<BridafenAbstractModel>();
		JSONArray resultsArray;
		ATVAbstractMediaModel model;

		try {
			this.resultsCount = jsonObject.getInt("count");
		} catch (JSONException e) {
			this.resultsCount = 0;
		}

		try {
			resultsArray = jsonObject.getJSONArray("results");
			for (int i = 0; i < resultsArray.length(); i++) {
				
				// A result without "section" throws JSONException, which is caught below and ends
				// parsing for the rest of the page.
				String section = resultsArray.getJSONObject(i).getString("section");

				// "download" maps to apps, "faq" to videos, and any other section, including an
				// empty one, to news.
				if ("download".equals(section)) {
					model = ATVAppDTO.getInstance().populateModel(resultsArray.getJSONObject(i));
				} else if ("faq".equals(section)) {
					model = ATVVideoDTO.getInstance().populateModel(resultsArray.getJSONObject(i));
				} else {
					model = ATVNewsDTO.getInstance().populateModel(resultsArray.getJSONObject(i));
				}

				// Apps not meant for Android are dropped but still counted.
				if (!model.isApp() || ((ATVAppModel) model).isForAndroid()) {
					if (!this.results.contains(model)) {
						parsedModels.add(model);
					} else if (!this.isLoadingMore()) {
						// On a new search, a result already held ends parsing uncounted, and the
						// rest of the page is treated as overlap. Loading more skips it but counts it.
						break;
					} 
				}
				this.currentCount++;
			}
		} catch (JSONException e) {
			ATVMessageHelper.logDebug("Error while parsing jsonObject: "
					+ e.getMessage());
		}

		// Results are exhausted once currentCount reaches the server's count.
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
				this.results.add(parsedModel);
			} else {
				// Inserting at index i keeps the page order at the top of the held results.
				this.results.add(i, parsedModel);
			}
		}
	}

	@Override
	public List<BridafenAbstractModel> loadData(Boolean forceRefresh, Boolean loadMore) {

		// Returns null while a load is running, so callers must allow for null.
		if (this.isLoading()) {
			return null;
		}

        if (loadMore) {
        	// With currentCount 20 and number 20, page 2 is requested.
        	this.page = this.currentCount / this.number + 1;
        } else {
        	this.page = 1;
        }

		return super.loadData(forceRefresh, loadMore);
	}
	
	@Override
	public String getServerURL() {
		return "https://media-portal.example/api/search/";
	}

	@Override
	public boolean hasData() {
		return BridafenHelper.getInstance().isNotNullAndNotEmpty(this.getResults());
	}
	
	@Override
	protected Map<String, String> buildJSONParametersForHTTPPOSTRequest() {

		Map<String, String> params = new HashMap<String, String>();

		params.put("number", Integer.toString(this.getNumber()));
		params.put("start", Integer.toString(this.getPage()));
		params.put("query", this.getSearch());

		return params;
	}

	public List<ATVAbstractMediaModel> getResults() {
		return this.results;
	}

	public void setResults(List<ATVAbstractMediaModel> results) {
		this.results = results;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	/**
	 * Call this before a new query: otherwise earlier results would be seen as already held and
	 * cut parsing short, and the page would start from the old count.
	 */
	public void resetDatasets() {
		this.getResults().clear();
		this.page = 1;
		this.currentCount = 0;
	}
}
