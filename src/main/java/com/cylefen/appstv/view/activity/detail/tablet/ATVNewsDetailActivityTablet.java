package com.cylefen.appstv.view.activity.detail.tablet;

import com.cylefen.appstv.view.activity.detail.ATVAbstractNewsDetailActivity;

/**
 * Tablet implementation
 */
public class ATVNewsDetailActivityTablet extends ATVAbstractNewsDetailActivity {

}
