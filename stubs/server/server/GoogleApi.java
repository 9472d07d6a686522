// Stand-in for Google's web APIs (geocoding, place autocomplete and details, directions) on https://maps.googleapis.com,
// answering in their JSON shapes from a small place list of its own; also serves the backend's uploaded files (/files/...)
package server;

import static server.Store.m;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

final class GoogleApi {
    /** street number, route, postal code, city, region, country, lat, lng. */
    static final Object[][] PLACES = {
            {"10", "Rue de Rivoli", "75004", "Paris", "Île-de-France", "France", 48.8556, 2.3589},
            {"5", "Avenue Anatole France", "75007", "Paris", "Île-de-France", "France", 48.8584, 2.2945},
            {"20", "Boulevard Diderot", "75012", "Paris", "Île-de-France", "France", 48.8443, 2.3744},
            {"1", "Place Bellecour", "69002", "Lyon", "Auvergne-Rhône-Alpes", "France", 45.7578, 4.8320},
            {"2", "Quai du Port", "13002", "Marseille", "Provence-Alpes-Côte d'Azur", "France", 43.2960, 5.3695},
            {"1", "Place du Capitole", "31000", "Toulouse", "Occitanie", "France", 43.6045, 1.4440},
            {"12", "Place de la Bourse", "33000", "Bordeaux", "Nouvelle-Aquitaine", "France", 44.8412, -0.5700},
            {"3", "Grand Place", "59000", "Lille", "Hauts-de-France", "France", 50.6372, 3.0633},
            {"8", "Rue de la Loi", "1000", "Bruxelles", "Bruxelles-Capitale", "Belgique", 50.8466, 4.3680},
    };

    private GoogleApi() {
    }

    static void start(SSLContext context) throws IOException {
        // Unlike Google's services, this server checks no API key or other credential, and any key
        // parameter in the query is ignored; it listens on port 443 at the address that
        // maps.googleapis.com resolves to, and one handler serves every path.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("maps.googleapis.com"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", GoogleApi::handle);
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body;
        String type = "application/json; charset=UTF-8";
        int code = 200;
        // The /files/ paths are not a Google API. They return bytes stored in Backend.STORE.files,
        // always labelled image/png whatever those bytes hold, and a name with nothing stored
        // gives 404 with an empty body.
        if (path.startsWith("/files/")) {
            synchronized (Backend.STORE) {
                body = Backend.STORE.files.get(path.substring(7));
            }
            type = "image/png";
            if (body == null) {
                code = 404;
                body = new byte[0];
            }
        } else {
            Object reply;
            switch (path) {
                case "/maps/api/geocode/json":
                    reply = geocode(q);
                    break;
                case "/maps/api/place/autocomplete/json":
                    List<Object> predictions = new ArrayList<>();
                    for (int i : find(q.get("input"))) {
                        predictions.add(m("description", formatted(i), "place_id", "place" + i, "types", List.of("street_address"),
                                "structured_formatting", m("main_text", PLACES[i][0] + " " + PLACES[i][1], "secondary_text", PLACES[i][3] + ", " + PLACES[i][5])));
                    }
                    reply = m("predictions", predictions, "status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
                    break;
                case "/maps/api/place/details/json":
                    // Place ids here are "place" plus an index into PLACES, unlike Google's ids,
                    // which are opaque strings. The digits are pulled from the rest of the id, so
                    // "place3" gives "03", which is 3, and "placeX" gives "0", which is place 0;
                    // an index past the list gives INVALID_REQUEST.
                    int i = q.getOrDefault("place_id", "").startsWith("place") ? Integer.parseInt("0" + q.get("place_id").substring(5).replaceAll("\\D", "")) : -1;
                    reply = i >= 0 && i < PLACES.length ? m("result", place(i, (Double) PLACES[i][6], (Double) PLACES[i][7]), "status", "OK")
                            : m("status", "INVALID_REQUEST");
                    break;
                case "/maps/api/directions/json":
                    reply = directions(q);
                    break;
                default:
                    code = 404;
                    reply = m("status", "INVALID_REQUEST", "error_message", "Unknown API " + path);
            }
            body = Backend.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> geocode(Map<String, String> q) {
        List<Object> results = new ArrayList<>();
        // Google geocodes any address in the world, but here answers come only from the nine
        // PLACES. A reverse lookup gives exactly one result: the address of the nearest place,
        // carrying the coordinates that were asked for. A latlng that does not parse gives
        // ZERO_RESULTS.
        if (q.containsKey("latlng")) {
            double[] at = latLng(q.get("latlng"));
            if (at != null) {
                results.add(place(nearest(at), at[0], at[1]));
            }
        } else if (q.containsKey("address")) {
            for (int i : find(q.get("address"))) {
                results.add(place(i, (Double) PLACES[i][6], (Double) PLACES[i][7]));
            }
        } else {
            return m("results", results, "status", "INVALID_REQUEST");
        }
        return m("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private static Map<String, Object> directions(Map<String, String> q) {
        double[] from = point(q.get("origin"));
        double[] to = point(q.get("destination"));
        if (from == null || to == null) {
            return m("routes", new ArrayList<>(), "status", "NOT_FOUND");
        }
        // Google routes along roads; this route is instead a straight line of 11 evenly spaced
        // points. Its length is Methods.km of the two ends times 1300 metres, and its time assumes
        // 50 km/h: 10 km gives 13000 m and round(13000 / 50000 * 3600) = 936 s, shown as "15
        // mins". There is always one leg with one step and a fixed instruction.
        List<double[]> line = new ArrayList<>();
        for (int k = 0; k <= 10; k++) {
            line.add(new double[]{from[0] + (to[0] - from[0]) * k / 10, from[1] + (to[1] - from[1]) * k / 10});
        }
        long metres = Math.round(Methods.km(from[0], from[1], to[0], to[1]) * 1300);
        long seconds = Math.round(metres / 50000.0 * 3600);
        Map<String, Object> distance = m("text", String.format(Locale.US, "%.1f km", metres / 1000.0), "value", metres);
        Map<String, Object> duration = m("text", (seconds / 60) + " mins", "value", seconds);
        Map<String, Object> start = m("lat", from[0], "lng", from[1]);
        Map<String, Object> end = m("lat", to[0], "lng", to[1]);
        Map<String, Object> step = m("distance", distance, "duration", duration, "start_location", start, "end_location", end,
                "polyline", m("points", encode(line)), "html_instructions", "Drive to the destination", "travel_mode", "DRIVING");
        Map<String, Object> leg = m("distance", distance, "duration", duration, "start_location", start, "end_location", end,
                "start_address", formatted(nearest(from)), "end_address", formatted(nearest(to)), "steps", List.of(step));
        return m("routes", List.of(m("legs", List.of(leg), "overview_polyline", m("points", encode(line)), "summary", "Direct",
                "bounds", m("northeast", m("lat", Math.max(from[0], to[0]), "lng", Math.max(from[1], to[1])),
                        "southwest", m("lat", Math.min(from[0], to[0]), "lng", Math.min(from[1], to[1]))))), "status", "OK");
    }

    private static Map<String, Object> place(int i, double lat, double lng) {
        Object[] p = PLACES[i];
        List<Object> components = List.of(component(p[0], "street_number"), component(p[1], "route"), component(p[3], "locality", "political"),
                component(p[4], "administrative_area_level_1", "political"), component(p[5], "country", "political"), component(p[2], "postal_code"));
        return m("address_components", components, "formatted_address", formatted(i), "place_id", "place" + i, "name", p[0] + " " + p[1],
                "geometry", m("location", m("lat", lat, "lng", lng), "location_type", "ROOFTOP"), "types", List.of("street_address"));
    }

    private static Map<String, Object> component(Object name, String... types) {
        return m("long_name", name, "short_name", name, "types", List.of(types));
    }

    static String formatted(int i) {
        Object[] p = PLACES[i];
        return p[0] + " " + p[1] + ", " + p[2] + " " + p[3] + ", " + p[5];
    }

    /** Places whose address holds every word of the text (case and accents ignored). */
    private static List<Integer> find(String text) {
        List<Integer> found = new ArrayList<>();
        String[] words = plain(text == null ? "" : text).split("[^a-z0-9]+");
        for (int i = 0; i < PLACES.length && text != null && !text.trim().isEmpty(); i++) {
            String address = plain(formatted(i) + " " + PLACES[i][4]);
            boolean all = true;
            for (String word : words) {
                all &= address.contains(word);
            }
            if (all) {
                found.add(i);
            }
        }
        return found;
    }

    private static int nearest(double[] at) {
        int best = 0;
        for (int i = 1; i < PLACES.length; i++) {
            if (Methods.km(at[0], at[1], (Double) PLACES[i][6], (Double) PLACES[i][7])
                    < Methods.km(at[0], at[1], (Double) PLACES[best][6], (Double) PLACES[best][7])) {
                best = i;
            }
        }
        return best;
    }

    private static double[] point(String text) {
        double[] at = latLng(text);
        if (at == null && text != null && !find(text).isEmpty()) {
            int i = find(text).get(0);
            at = new double[]{(Double) PLACES[i][6], (Double) PLACES[i][7]};
        }
        return at;
    }

    private static double[] latLng(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /** Google's encoded polyline format. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
