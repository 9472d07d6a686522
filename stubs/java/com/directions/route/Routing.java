// Replacement for Google-Directions-Android (not served): asks Google's directions web API for a route on a background thread and reports the first route on the main thread.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Routing extends AbstractRouting {
    private final Builder request;

    private Routing(Builder request) {
        this.request = request;
    }

    public void execute() {
        request.listener.onRoutingStart();
        Handler main = new Handler(Looper.getMainLooper());
        // A bare thread has no cancel path, so onRoutingCancelled is never called.
        new Thread(() -> {
            try {
                ArrayList<Route> routes = fetch();
                // The shortest-route index is always 0 here, not computed over alternatives.
                main.post(() -> request.listener.onRoutingSuccess(routes, 0));
            } catch (Exception e) {
                RouteException failure = e instanceof RouteException ? (RouteException) e : new RouteException(String.valueOf(e));
                main.post(() -> request.listener.onRoutingFailure(failure));
            }
        }).start();
    }

    private ArrayList<Route> fetch() throws Exception {
        List<LatLng> points = request.waypoints;
        // No API key parameter is appended; this builder has no key setter.
        StringBuilder url = new StringBuilder("https://maps.googleapis.com/maps/api/directions/json?origin=")
                .append(point(points.get(0))).append("&destination=").append(point(points.get(points.size() - 1)));
        for (int i = 1; i < points.size() - 1; i++) {
            url.append(i == 1 ? "&waypoints=" : "%7C").append(point(points.get(i)));
        }
        url.append("&mode=").append(request.travelMode.name().toLowerCase(Locale.ROOT));
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray routes = json.optJSONArray("routes");
            if (!"OK".equals(json.optString("status")) || routes == null || routes.length() == 0) {
                throw new RouteException(json.optString("status"));
            }
            ArrayList<Route> result = new ArrayList<>();
            result.add(new Route(decode(routes.getJSONObject(0).getJSONObject("overview_polyline").getString("points"))));
            return result;
        } finally {
            connection.disconnect();
        }
    }

    private static String point(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    private static List<LatLng> decode(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int[] value = new int[2];
        while (index < encoded.length()) {
            for (int k = 0; k < 2; k++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                value[k] += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            points.add(new LatLng(value[0] / 1e5, value[1] / 1e5));
        }
        return points;
    }

    public static class Builder {
        private TravelMode travelMode = TravelMode.DRIVING;
        private RoutingListener listener;
        private List<LatLng> waypoints;

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... waypoints) {
            this.waypoints = Arrays.asList(waypoints);
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
