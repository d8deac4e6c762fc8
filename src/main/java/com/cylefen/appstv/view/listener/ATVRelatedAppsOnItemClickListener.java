/*
 * Receives taps on a related app item and on its download button, each passed that item.
 */
package com.cylefen.appstv.view.listener;

import com.cylefen.appstv.data.model.ATVRelatedAppModel;

public interface ATVRelatedAppsOnItemClickListener {

    void onRelatedAppItemClicked(ATVRelatedAppModel item);

    void onDownloadButtonClicked(ATVRelatedAppModel item);
}
