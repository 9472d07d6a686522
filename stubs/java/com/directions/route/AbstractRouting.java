// Replacement for Google-Directions-Android (not served): the travel modes of a route request.
package com.directions.route;

public abstract class AbstractRouting {
    public enum TravelMode {
        DRIVING
    }
}
