/*
 * Forwards GPS provider fixes to the MyLocationListener given at construction; this object is
 * itself the registered LocationListener, so start and stop pair by identity.
 */
package helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import sdl.MyLocationListener;

public class FusedLocationSingleton implements LocationListener {
    private final LocationManager locationManager;
    private final MyLocationListener listener;

    public FusedLocationSingleton(Context context, MyLocationListener listener) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    public void startLocationUpdates(long interval) {
        // Dropping any earlier registration first lets the interval change without leaving two
        // requests for this listener.
        locationManager.removeUpdates(this);
        // Minimum distance 0 means only the interval throttles updates; callbacks arrive on the
        // main looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, this, Looper.getMainLooper());
    }

    public void stopLocationUpdates() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocationUpdate(location);
    }
}
