/*
 * Declares a main activity that inherits all of its behaviour from ATVAbstractMainActivity without
 * changes.
 */
package com.cylefen.appstv.view.activity.main.tablet;

import com.cylefen.appstv.view.activity.main.ATVAbstractMainActivity;

public class ATVMainActivityTablet extends ATVAbstractMainActivity
{
}
