/*
 * Model of a geocoding answer: a status and a list of results, each with address components and a
 * lat/lng point. NewHomeFragment reads only the first result.
 */
package entities;

import java.util.List;

public class LocationGeocode {
    public String status;
    public List<Result> results;

    public static class Result {
        public List<AddressComponents> address_components;
        public Geometry geometry;
    }

    public static class AddressComponents {
        public String long_name;
        public List<String> types;
    }

    public static class Geometry {
        public Location location;
    }

    public static class Location {
        public double lat;
        public double lng;
    }
}
