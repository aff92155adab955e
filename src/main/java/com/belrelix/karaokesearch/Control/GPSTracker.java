/*
 * Reads a last known location once, at construction, trying GPS before the network provider. No
 * updates are requested, so a newer fix needs a new instance.
 */
package com.belrelix.karaokesearch.Control;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, from the GPS provider else the network provider. There is
 * none when neither knows one or the location permission is not granted.
 */
public class GPSTracker {
    private Location location;

    public GPSTracker(Context context) {
        // Without the fine-location permission no provider is asked, and location stays null.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null)
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Call only when canGetLocation returns true; otherwise location is null and this throws
     * NullPointerException.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
