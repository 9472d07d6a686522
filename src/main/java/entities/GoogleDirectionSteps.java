/*
 * Nests routes, legs and steps down to each step's polyline points string; each list may hold any
 * number of entries.
 */
package entities;

import java.util.List;

public class GoogleDirectionSteps {
    public List<Route> routes;

    public static class Route {
        public List<Legs> legs;
    }

    public static class Legs {
        public List<Steps> steps;
    }

    public static class Steps {
        public Polyline polyline;
    }

    public static class Polyline {
        public String points;
    }
}
