/*
 * Concrete, memberless subclass that makes the abstract app detail activity instantiable.
 */
package com.cylefen.appstv.view.activity.detail.phone;

import com.cylefen.appstv.view.activity.detail.ATVAbstractAppDetailActivity;

public class ATVAppDetailActivityPhone extends ATVAbstractAppDetailActivity {

}
