/*
 * Concrete, memberless subclass that makes the abstract video detail activity instantiable.
 */
package com.cylefen.appstv.view.activity.detail.phone;

import com.cylefen.appstv.view.activity.detail.ATVAbstractVideoDetailActivity;

public class ATVVideoDetailActivityPhone extends ATVAbstractVideoDetailActivity {

}
