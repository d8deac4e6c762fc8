/*
 * Lists related apps passed in by the caller and reacts to their download buttons. newInstance
 * stores the list as parcelables in the arguments. onCreate copies them into relatedApps, which
 * onCreateView hands to the list adapter along with this fragment as click listener. A download
 * click opens the store page and sends an analytics tag.
 */
package com.cylefen.appstv.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cylefen.appstv.R;
import com.cylefen.appstv.adapter.ATVPromoteRelatedAppsAdapter;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;
import com.cylefen.appstv.util.ATVHelper;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsManager;
import com.cylefen.appstv.util.googleanaytics.ATVGoogleAnalyticsScreenEnum;
import com.cylefen.appstv.view.listener.ATVRelatedAppsOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment with promote related apps feature embedded.
 */
public class ATVPromoteRelatedAppsFragment extends ATVAbstractFragment implements ATVRelatedAppsOnItemClickListener {

	private ListView relatedAppsListView;
	private ATVPromoteRelatedAppsAdapter relatedAppsAdapter;
	
	/**
	 * The same list object is given to the adapter, so it must keep its identity; onCreate refills
	 * it rather than replacing it.
	 */
	private List<ATVRelatedAppModel> relatedApps = new ArrayList<ATVRelatedAppModel>();
	
	public static ATVPromoteRelatedAppsFragment newInstance(ArrayList<ATVRelatedAppModel> relatedApps) {
		ATVPromoteRelatedAppsFragment fragment = new ATVPromoteRelatedAppsFragment();
		
		Bundle arguments = new Bundle();
		// The key written here must match the one read in onCreate.
		arguments.putParcelableArrayList("relatedAppsList", relatedApps);
		
		fragment.setArguments(arguments);
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getArguments() != null) {
			// Clearing before adding stops duplicates if onCreate runs again on the same instance.
			this.relatedApps.clear();
			
			ArrayList<ATVRelatedAppModel> castedRelatedApps = getArguments().getParcelableArrayList("relatedAppsList");
			
			this.relatedApps.addAll(castedRelatedApps);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.atv_fragment_promote_related_apps, container, false);
		
		initializeUIElements(view);
		
		return view;
	}
	
	protected void initializeUIElements(View view) {
		this.relatedAppsListView = (ListView) view.findViewById(R.id.relatedAppsListView);

		// The adapter reports download clicks back to this fragment through the listener interface
		// it implements.
		this.relatedAppsAdapter = new ATVPromoteRelatedAppsAdapter(getActivity(), this.relatedApps, this);
		relatedAppsListView.setAdapter(this.relatedAppsAdapter);
	}
	
	@Override
	protected boolean shouldDisplayAdBanner() {
		return false;
	}
	
	@Override
	protected void refreshFragmentElements() {
		// Empty
	}

	@Override
	public void onDownloadButtonClicked(ATVRelatedAppModel relatedAppModel) {
		// Opens the store using the model's store URL, then sends an analytics tag carrying the
		// app's title.
		ATVHelper.getInstance().openGooglePlayWithAppId(relatedAppModel.getGooglePlayURL());
		
		// Google Analytics
		ATVGoogleAnalyticsManager.getInstance().sendTag(getActivity(), ATVGoogleAnalyticsScreenEnum.APP_DOWNLOAD, relatedAppModel.getAppTitle());
	}

	@Override
	public void onRelatedAppItemClicked(ATVRelatedAppModel relatedAppModel) {
	}
}
