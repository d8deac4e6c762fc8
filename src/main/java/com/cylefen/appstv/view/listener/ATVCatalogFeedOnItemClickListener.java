/*
 * Opens an app feed list when a catalog category row is tapped. The tapped position is shifted
 * past the list view's header rows to index the category models. The chosen category becomes an
 * app-type feed, which ATVHelper opens with the apps title and the category name as subtitle.
 */
package com.cylefen.appstv.view.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.model.ATVCategoryModel;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.util.ATVHelper;
import com.bridafen.ui.listener.BridafenAbstractOnItemClickListener;

import java.util.List;

public class ATVCatalogFeedOnItemClickListener extends BridafenAbstractOnItemClickListener<ATVCategoryModel> {

    public ATVCatalogFeedOnItemClickListener(Context context, List<ATVCategoryModel> models) {
        super(context, models);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        // With one header row, a tap at position 3 reads model index 2.
        final int realPositionInList = position - getHeadersCountForListView(parent);

        final ATVCategoryModel catalogFeedModel = getModels().get(realPositionInList);
        // A null model slot is ignored and nothing opens.
        if (catalogFeedModel != null) {
            ATVFeedModel feedModel = new ATVFeedModel(catalogFeedModel.getId(), catalogFeedModel.getName(),
                    ATVMediaType.APP);
            String actionBarTitle = getContext().getString(R.string.activity_title_apps);
            String actionBarSubtitle = catalogFeedModel.getName();
            ATVHelper.getInstance().openFeedList(feedModel, actionBarTitle, actionBarSubtitle);
        }
    }

}
