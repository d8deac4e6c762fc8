package com.cylefen.appstv.delegate.tablet;

import com.cylefen.appstv.delegate.ATVAbstractActivityDelegate;

/**
 * Tablet delegate. All behaviour comes from the abstract delegate.
 */
public class ATVActivityDelegateTablet extends ATVAbstractActivityDelegate {

}
