/*
 * Holds one user's route points and its duration as text and number.
 */
package helper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class MapEntity {
public String userId;
public String durationText;
public ArrayList<LatLng> directionPoint;
public int durationValue;
}
