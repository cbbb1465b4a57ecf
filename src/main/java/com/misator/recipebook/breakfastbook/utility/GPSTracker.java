package com.misator.recipebook.breakfastbook.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Gets the device location from the network or GPS provider. canGetLocation is false when
 * neither provider is on, and getLocation then returns null.
 */
public class GPSTracker implements LocationListener {
    private static final String TAG = "GPSTracker";

    // Updates are asked for at most once a minute and after 10 metres of movement
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation = false;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            canGetLocation = isEnabled(LocationManager.NETWORK_PROVIDER) || isEnabled(LocationManager.GPS_PROVIDER);
        }
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            // The device has no such provider
            return false;
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Listens on each enabled provider and takes its last known fix; the network fix is asked for
     * first and a GPS fix replaces it. Without the location permission the result is null.
     */
    public Location getLocation() {
        if (!canGetLocation)
            return null;
        try {
            String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
            for (String provider : providers) {
                if (isEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null)
                        location = last;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "No location permission: " + e.getMessage());
        }
        return location;
    }

    /**
     * Stops the updates asked for by getLocation.
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
