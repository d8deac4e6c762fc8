/*
 * Adapter over a list of strings that inflates atv_item_hiddenmenu rows; it creates no wrapper,
 * and populateItem leaves each row as inflated.
 */
package com.cylefen.appstv.adapter;

import android.content.Context;
import android.view.View;

import com.cylefen.appstv.R;
import com.cylefen.appstv.view.wrapper.ATVMenuDrawerWrapper;
import com.bridafen.adapter.BridafenAdapter;

import java.util.List;

public class ATVMenuDrawerAdapter extends BridafenAdapter<String, ATVMenuDrawerWrapper> {

    public ATVMenuDrawerAdapter(Context context, List<String> dataSet) {
        super(context, dataSet);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.atv_item_hiddenmenu;
    }

    @Override
    protected ATVMenuDrawerWrapper createWrapper(View convertView) {
        // No wrapper is made, so populateItem is handed a null wrapper and must not use it.
        return null;
    }

    @Override
    protected void populateItem(View convertView, ATVMenuDrawerWrapper wrapper, String dataSetValue, boolean recycling) {
    }

}
