package com.cylefen.appstv.delegate.phone;

import com.cylefen.appstv.delegate.ATVAbstractActivityDelegate;

/**
 * Phone delegate. All behaviour comes from the abstract delegate.
 */
public class ATVActivityDelegatePhone extends ATVAbstractActivityDelegate {

}
