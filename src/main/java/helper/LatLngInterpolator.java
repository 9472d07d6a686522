/*
 * Computes a position between a and b at the given fraction of the way.
 */
package helper;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);
}
