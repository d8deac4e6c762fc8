/*
 * Two checks on BridafenLocationManager. A manager built while the static application context is
 * null reports its providers as disabled and lets refreshLocation return without throwing. A
 * manager whose GPS and network providers are disabled and then enabled again through its listener
 * callbacks reports them as enabled.
 */
package com.bridafen.util.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.LocationManager;

import com.bridafen.BridafenAbstractApplication;
import com.cylefen.appstv.ContentServerSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridafenLocationManagerTest {

	static {
		ContentServerSupport.start();
	}

	@After
	public void tearDown() {
		ContentServerSupport.afterTest();
	}

	@Test
	public void managerMadeBeforeTheContextLocatesNothing() {
		Context context = BridafenAbstractApplication.applicationContext;
		BridafenAbstractApplication.applicationContext = null;
		BridafenLocationManager manager = new BridafenLocationManager();
		// Restored at once, so only the construction ran without a context; the calls below show
		// the manager keeps what it saw at that point.
		BridafenAbstractApplication.applicationContext = context;

		assertFalse(manager.areProvidersEnabled());
		// No assertion: the test passes if this call returns normally.
		manager.refreshLocation();
	}

	@Test
	public void providersEnabledAgainAreUsedAgain() {
		BridafenLocationManager manager = new BridafenLocationManager();
		manager.onProviderDisabled(LocationManager.GPS_PROVIDER);
		manager.onProviderDisabled(LocationManager.NETWORK_PROVIDER);
		assertFalse(manager.areProvidersEnabled());

		manager.onProviderEnabled(LocationManager.GPS_PROVIDER);
		manager.onProviderEnabled(LocationManager.NETWORK_PROVIDER);

		assertTrue(manager.areProvidersEnabled());
	}
}
