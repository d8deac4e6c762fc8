/*
 * Concrete, memberless subclass that makes the abstract video detail activity instantiable.
 */
package com.cylefen.appstv.view.activity.detail.tablet;

import com.cylefen.appstv.view.activity.detail.ATVAbstractVideoDetailActivity;

public class ATVVideoDetailActivityTablet extends ATVAbstractVideoDetailActivity {

}
