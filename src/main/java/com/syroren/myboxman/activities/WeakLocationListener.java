package com.syroren.myboxman.activities;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import entities.LocationGeocode;

import helper.AddressLocation;
import helper.CallWebService;
import helper.Constants;
import helper.OnWSResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Location updates from the platform LocationManager, passed on to a listener held weakly, so a
 * screen that is gone is not kept alive. Updates stop once that listener has been collected.
 * previousLocation keeps the last fix any instance saw.
 */
public class WeakLocationListener implements LocationListener {

    public static Location previousLocation;
    private final WeakReference<LocationListener> listenerRef;
    private final LocationManager locationManager;
    private Location location;

    public WeakLocationListener(LocationListener listener, Context context) {
        listenerRef = new WeakReference<>(listener);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 10000, 10, this, Looper.getMainLooper());
                }
            }
        } catch (Exception e) {
            Log.w("WeakLocationListener", "Location updates not registered", e);
        }
        getLocation();
    }

    /**
     * The last known fix (GPS first, then network), or the one held when none is known.
     */
    public Location getLocation() {
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                location = last;
                previousLocation = last;
            }
        } catch (Exception e) {
            e.toString();
        }
        return location;
    }

    /**
     * The fix this listener holds; null when none came yet.
     */
    public Location getWeakLocation() {
        return location;
    }

    /**
     * Looks up the address of the current location (Google geocoding) and keeps it as the
     * sender's default pickup address.
     */
    public void setCurrentAddress(Context context) {
        Location loc = location != null ? location : previousLocation;
        if (loc == null) {
            return;
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("latlng", loc.getLatitude() + "," + loc.getLongitude());
        parms.put("sensor", "true");
        parms.put("key", Constants.getGoogleApiKey());
        new CallWebService(new OnWSResponse() {
            @Override
            public void onResponseObject(Object response) {
                if (response instanceof LocationGeocode && ((LocationGeocode) response).results.size() > 0) {
                    HomeActivity.addressEntityLoading = AddressLocation.getAddressEntityObj(((LocationGeocode) response).results.get(0).address_components);
                }
            }
        }, context).getRetrofitResponse(parms, 3);
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        previousLocation = newLocation;
        LocationListener listener = listenerRef.get();
        if (listener == null) {
            locationManager.removeUpdates(this);
        } else {
            listener.onLocationChanged(newLocation);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LocationListener listener = listenerRef.get();
        if (listener != null) {
            listener.onStatusChanged(provider, status, extras);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        LocationListener listener = listenerRef.get();
        if (listener != null) {
            listener.onProviderEnabled(provider);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        LocationListener listener = listenerRef.get();
        if (listener != null) {
            listener.onProviderDisabled(provider);
        }
    }
}
