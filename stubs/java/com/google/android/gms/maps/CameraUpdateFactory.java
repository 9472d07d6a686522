// Stand-in for Google Play services (maps): makes camera moves (bounds are shown by their centre).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /**
     * Padding is ignored and zoom is left unchanged, so the bounds are centred but not fitted to
     * the view.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) { return new CameraUpdate(bounds.getCenter(), Float.NaN, Float.NaN); }
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) { return new CameraUpdate(target, zoom, Float.NaN); }
    public static CameraUpdate newCameraPosition(CameraPosition c) { return new CameraUpdate(c.target, c.zoom, c.bearing); }
    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom, Float.NaN); }
}
