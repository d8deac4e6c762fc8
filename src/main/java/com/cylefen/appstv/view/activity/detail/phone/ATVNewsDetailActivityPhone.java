/*
 * Concrete, memberless subclass that makes the abstract news detail activity instantiable.
 */
package com.cylefen.appstv.view.activity.detail.phone;

import com.cylefen.appstv.view.activity.detail.ATVAbstractNewsDetailActivity;

public class ATVNewsDetailActivityPhone extends ATVAbstractNewsDetailActivity {

}
