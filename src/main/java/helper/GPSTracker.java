/*
 * Returns the last known location from GPS, falling back to the network provider, without
 * requesting any new fixes.
 */
package helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class GPSTracker {
    private final LocationManager locationManager;
    private Location location;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    public Location getLocation() {
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null)
            last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // When neither provider has a fix, the previously cached location is kept.
        if (last != null)
            location = last;
        return location;
    }

    public double getLatitude() {
        // Gives 0 with no fix and reads the cached value without refreshing; getLocation has to
        // run first for a newer fix.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
