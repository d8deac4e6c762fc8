/*
 * Concrete, memberless subclass that makes the abstract main activity instantiable.
 */
package com.cylefen.appstv.view.activity.main.phone;

import com.cylefen.appstv.view.activity.main.ATVAbstractMainActivity;

public class ATVMainActivityPhone extends ATVAbstractMainActivity {

}
