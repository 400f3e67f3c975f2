/*
 * Picks the GPS provider when it is enabled, else the network provider, and copies that provider's
 * last known position into the public latitude and longitude fields once, in the constructor.
 * canGetLocation reports whether either provider was enabled, not whether a position was found.
 */
package com.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known position from the GPS provider, or else the network provider.
 * latitude and longitude stay 0 when the enabled provider has no position.
 */
public class GPSTracker {

    /**
     * Set only when a provider is enabled, and it stays true even when that provider has no last
     * position, so true with both coordinates at 0 can mean no position.
     */
    private boolean canGetLocation;
    public double latitude;
    public double longitude;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Left null when neither provider is enabled; then no lookup is made and every field keeps
        // its default.
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider != null) {
            canGetLocation = true;
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }
}
