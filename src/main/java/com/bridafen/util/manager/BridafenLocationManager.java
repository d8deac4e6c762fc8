package com.bridafen.util.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.bridafen.BridafenAbstractApplication;
import com.bridafen.util.BridafenConstants;
import com.bridafen.util.BridafenLogger;
import com.bridafen.util.listener.BridafenLocationListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton class used to detect the current location.
 * 
 */
public class BridafenLocationManager implements LocationListener {

	public static final String TAG = BridafenLocationManager.class.getName();

	/**
	 * Singleton instance
	 */
	private static BridafenLocationManager instance;

	/**
	 * Location manager.
	 */
	private LocationManager locationManager;

	private Location currentLocation;

	/**
	 * Static, so every instance notifies the same listeners; copy-on-write allows changes while
	 * events are fired.
	 */
	private static final CopyOnWriteArrayList<BridafenLocationListener> listeners = new CopyOnWriteArrayList<BridafenLocationListener>();

	public static enum BridafenLocationType {
		NETWORK, GPS;
	}

	private BridafenLocationType locationType = BridafenLocationType.NETWORK;

	// flag for GPS status
	private boolean gpsEnabled = true;

	// flag for network status
	private boolean networkEnabled = true;

	// Default constructor
	public BridafenLocationManager() {

		// If the application context is not set yet, locationManager stays null in the cached
		// instance, which is never rebuilt.
		if (BridafenAbstractApplication.applicationContext != null) {
			locationManager = (LocationManager) BridafenAbstractApplication.applicationContext
					.getSystemService(Context.LOCATION_SERVICE);
		}
	}

	/**
	 * @return instance
	 */
	public static BridafenLocationManager getInstance() {
		if (instance == null) {
			instance = new BridafenLocationManager();
		}

		return instance;
	}

	public void addListener(BridafenLocationListener locationListener) {

		if (!listeners.contains(locationListener)) {

			listeners.add(locationListener);
		}
	}

	public void removeListener(BridafenLocationListener locationListener) {

		if (listeners.contains(locationListener)) {

			listeners.remove(locationListener);
		}
	}

	private void fireLocationChangedEvent(Location location) {

		for (BridafenLocationListener locationListener : listeners) {

			locationListener.onLocationChanged(location);
		}
	}

	private void fireLocationNotChangedEvent(Location location) {

		for (BridafenLocationListener locationListener : listeners) {

			locationListener.onLocationNotChanged(location);
		}
	}

	private void fireProvidersStatusEvent(String provider, boolean enabled) {

		for (BridafenLocationListener bridafenLocationListener : listeners) {

			if (enabled) {
				bridafenLocationListener.onProviderEnabled(provider);
			} else {
				bridafenLocationListener.onProviderDisabled(provider);
			}
		}
	}

	/**
	 * Checks if device GPS or Network is enabled.
	 * 
	 */
	public boolean areProvidersEnabled() {

		boolean providersPossible = false;

		List<String> providers = (locationManager != null) ? locationManager.getAllProviders() : new ArrayList<String>();
		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			providersPossible = true;
		} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
			providersPossible = true;
		}

		// True when a network or GPS provider exists and at least one of them was not last
		// reported disabled.
		return providersPossible
				& (locationManager != null && (gpsEnabled || networkEnabled));
	}

	/**
	 * Checks if the position should be obtained by requesting it to the
	 * provider (force) or can come from shared preferences.
	 */
	public void refreshLocation() {
		// Always ignores the saved location and requests updates.
		refreshLocation(true, 0);
	}

	/**
	 * Checks if the position should be obtained by requesting it to the
	 * provider (force) or can come from shared preferences.
	 * 
	 * @param timeToLive validity of the saved location in milliseconds, 0 for
	 *            the default of 15 minutes
	 */
	public void refreshLocation(boolean force, long timeToLive) {

		Location locationFromSharedPreferences = getLocationFromSharedPreferences();
		
		// The saved location is reused only when not forced, one exists and it is younger than the
		// time to live.
		if (!force && locationFromSharedPreferences != null
				&& !isLocationDataObsolete(timeToLive)) {

			BridafenLogger
					.logDebug(TAG,
							"No need to refresh location, we get the location from the shared preferences");

			setCurrentLocation(locationFromSharedPreferences);

			fireLocationNotChangedEvent(locationFromSharedPreferences);
		} else {

			if (!areProvidersEnabled()) {

				BridafenLogger
						.logDebug(TAG,
								"Device can't be located so we can't request the location");
			} else {

				// Both flags are assumed on again; onProviderDisabled clears them and onProviderEnabled
				// sets them back.
				gpsEnabled = true;
				networkEnabled = true;

				// Request updates from the GPS provider
				try {
					// Minimum time 0 ms, minimum distance 1 m. Each request is caught on its own
					// so a failing provider does not stop the other. Updates continue until
					// stopUsingGPS.
					locationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER,
							0, 1,
							this);
				} catch (Exception ex) {
					// silent catch
				}
				// Then request updates from the Network provider
				try {
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER,
							0, 1,
							this);
				} catch (Exception ex) {
				}

			}
		}
	}

	public void stopUsingGPS() {
		if (locationManager != null) {
			// Removes both GPS and network registrations, since both use this listener.
			locationManager.removeUpdates(BridafenLocationManager.this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {

		if (location != null) {

			BridafenLogger.logDebug(TAG, "Location changed: Latitude:"
					+ location.getLatitude() + ", Longitude:"
					+ location.getLongitude());

			// Memory is updated before prefs and listeners, so listeners calling
			// getCurrentLocation see the new fix.
			setCurrentLocation(location);

			saveLocationInSharedPreferences(location);

			fireLocationChangedEvent(location);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

		BridafenLogger.logDebug(TAG, "Status changed: " + status);
	}

	@Override
	public void onProviderEnabled(String provider) {

		BridafenLogger.logDebug(TAG, "Provider enabled: " + provider);

		if (provider.equals(LocationManager.GPS_PROVIDER)) {
			gpsEnabled = true;
		} else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
			networkEnabled = true;
		}

		fireProvidersStatusEvent(provider, true);
	}

	@Override
	public void onProviderDisabled(String provider) {

		BridafenLogger.logDebug(TAG, "Provider disabled: " + provider);

		// Only GPS and network are tracked; other providers are just forwarded.
		if (provider.equals(LocationManager.GPS_PROVIDER)) {
			gpsEnabled = false;
		} else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
			networkEnabled = false;
		}

		fireProvidersStatusEvent(provider, false);
	}

	public SharedPreferences getSharedPreferences() {

		// Uses the "com.bridafen" file, separate from the files of BridafenSharedPrefsManager.
		return BridafenAbstractApplication.applicationContext
				.getSharedPreferences(BridafenConstants.SHARED_PREF_FILENAME,
						Context.MODE_PRIVATE);
	}

	public boolean isLocationDataObsolete(long timeToLive) {

		long lastSavedDate = getSharedPreferences().getLong(
				BridafenConstants.SHARED_PREF_SAVED_LOCATION_TIMESTAMP, 0);

		long ttl = timeToLive;
		// If the value is 0, we consider a ttl of 15min
		if (ttl == 0) {
			// 15 * 60 * 1000 = 900000 ms. With nothing saved, lastSavedDate is 0, so the data is
			// always obsolete.
			ttl = 15 * 60 * 1000;
		}

		Date today = new Date();
		long currentDate = today.getTime();

		// Strictly greater: data exactly timeToLive old is still valid.
		boolean obsolete = (currentDate - lastSavedDate) > ttl;
		BridafenLogger.logDebug(TAG,
				"Device location should be updated ? " + obsolete);

		return obsolete;
	}

	private void saveLocationInSharedPreferences(Location location) {

		if (location != null) {
			Date today = new Date();
			long currentDate = today.getTime();

			// Each value is committed separately and synchronously. Storing as float loses
			// precision: near 100 degrees the step is about 7.6e-6 degrees, under a metre.
			getSharedPreferences().edit()
					.putLong(BridafenConstants.SHARED_PREF_SAVED_LOCATION_TIMESTAMP, currentDate).commit();
			getSharedPreferences().edit()
					.putFloat(BridafenConstants.SHARED_PREF_LAST_LOCATION_LAT, (float) location.getLatitude())
					.commit();
			getSharedPreferences().edit()
					.putFloat(BridafenConstants.SHARED_PREF_LAST_LOCATION_LON, (float) location.getLongitude())
					.commit();
		}
	}

	private Location getLocationFromSharedPreferences() {

		float latitude = getSharedPreferences().getFloat(BridafenConstants.SHARED_PREF_LAST_LOCATION_LAT,
				0);
		float longitude = getSharedPreferences().getFloat(BridafenConstants.SHARED_PREF_LAST_LOCATION_LON,
				0);

		Location location = null;

		// (0, 0) means nothing saved, so a fix at exactly 0, 0 is never restored. The restored
		// location has only latitude and longitude.
		if (latitude != 0 || longitude != 0) {
			location = new Location("");
			location.setLatitude(latitude);
			location.setLongitude(longitude);
		}

		return location;
	}

	/**
	 * An in-memory fix always wins. Saved data is used only when requested, no fix is held, and it
	 * is not obsolete. The result may be null.
	 */
	public Location getLocation(boolean useLastDatabaseEntityIfObsolete,
			long timeToLive) {

		Location location = null;

		// If we should not use the last location saved in the shared prefs, or
		// a location is already known, we return the last location retrieved
		// by LocationAPI.
		if (!useLastDatabaseEntityIfObsolete || getCurrentLocation() != null) {

			location = getCurrentLocation();
		}
		// Else we check if the value saved in the shared prefs is obsolete.
		else {

			boolean obsolete = isLocationDataObsolete(timeToLive);
			BridafenLogger
					.logDebug(TAG,
							"Saved location in shared preferences is obsolete ? "
									+ obsolete);

			// If the saved location is not obsolete, we use the value stored in
			// the shared preferences.
			if (!obsolete) {
				location = getLocationFromSharedPreferences();
			}
			// Otherwise we return the value saved by LocationAPI.
			else {

				location = getCurrentLocation();
			}
		}

		return location;
	}

	public Location getCurrentLocation() {
		return currentLocation;
	}

	public void setCurrentLocation(Location currentLocation) {
		this.currentLocation = currentLocation;
	}

	public BridafenLocationType getLocationType() {
		return locationType;
	}

	public void setLocationType(BridafenLocationType locationType) {
		this.locationType = locationType;
	}

	/**
	 * Function to show settings alert dialog On pressing Settings button will
	 * launch Settings Options
	 * */
	public void showSettingsAlert(final Context context) {
		
		// The context must be able to show a dialog and start an activity, normally an Activity.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
 
        // Setting Dialog Title
        alertDialog.setTitle("GPS is disabled.");
 
        // Setting Dialog Message
        alertDialog.setMessage("Do you want launch the Settings to activate it?");
 
        // On pressing Settings button
        alertDialog.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });
 
        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            }
        });
 
        // Showing Alert Message
        alertDialog.show();
    }	

}
