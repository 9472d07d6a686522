/*
 * Callback contract for any code that wants to receive each new Location update.
 */
package sdl;

import android.location.Location;

public interface MyLocationListener {

    void onLocationUpdate(Location location);

}
