/*
 * Callback contract for location events: new fixes, a saved location reused without change, and
 * provider status, enabled and disabled notices.
 */
package com.bridafen.util.listener;

import android.location.Location;
import android.os.Bundle;

public interface BridafenLocationListener {

	public void onLocationChanged(Location location);

	public void onLocationNotChanged(Location location);

	public void onStatusChanged(String provider, int status, Bundle extras);

	public void onProviderEnabled(String provider);

	public void onProviderDisabled(String provider);
}
