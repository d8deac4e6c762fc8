package com.cylefen.appstv.view.activity.detail.tablet;

import com.cylefen.appstv.view.activity.detail.ATVAbstractAppDetailActivity;

/**
 * Tablet implementation
 */
public class ATVAppDetailActivityTablet extends ATVAbstractAppDetailActivity {

}
