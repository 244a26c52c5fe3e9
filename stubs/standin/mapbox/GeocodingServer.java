/*
 * Stand-in for Mapbox's geocoding server (https://api.mapbox.com/geocoding/v5/...), which can't be
 * reached here. It listens on this machine and answers forward and reverse geocoding from the
 * place list it holds, in the same JSON the real one sends. The app reaches it through the
 * "geocoding.base_url" setting (see com.dallenia.geocoding.mapbox.MapboxGeocoding); tests and the
 * start command start it.
 */
package standin.mapbox;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class GeocodingServer {
    /** The places it knows: full name, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"1600 Amphitheatre Parkway, Mountain View, California 94043, United States", 37.4220, -122.0841},
            {"1 Infinite Loop, Cupertino, California 95014, United States", 37.3318, -122.0312},
            {"Golden Gate Park, San Francisco, California, United States", 37.7694, -122.4862},
            {"350 Fifth Avenue, New York, New York 10118, United States", 40.7484, -73.9857},
            {"Central Park, New York, New York, United States", 40.7829, -73.9654},
            {"10 Downing Street, London SW1A 2AA, United Kingdom", 51.5034, -0.1276},
            {"Champ de Mars, 5 Avenue Anatole France, 75007 Paris, France", 48.8584, 2.2945},
            {"Alexanderplatz, 10178 Berlin, Germany", 52.5219, 13.4132},
            {"Plaza Mayor, 28012 Madrid, Spain", 40.4155, -3.7074},
            {"Piazza del Colosseo, 00184 Rome, Italy", 41.8902, 12.4922},
    };

    private final HttpServer server;

    private GeocodingServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free local port and points the app's setting at it. */
    public static GeocodingServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/geocoding/v5/", GeocodingServer::handle);
        server.start();
        GeocodingServer geocodingServer = new GeocodingServer(server);
        System.setProperty("geocoding.base_url", geocodingServer.baseUrl());
        return geocodingServer;
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("geocoding.base_url");
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // /geocoding/v5/{mode}/{query}.json?access_token=..&limit=..
        String path = exchange.getRequestURI().getRawPath();
        String rawQuery = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.json$", "");
        String query = URLDecoder.decode(rawQuery, "UTF-8");
        int limit = 5;
        boolean hasToken = false;
        String params = exchange.getRequestURI().getRawQuery();
        for (String param : params != null ? params.split("&") : new String[0]) {
            String[] pair = param.split("=", 2);
            if (pair[0].equals("limit") && pair.length == 2) {
                limit = Integer.parseInt(pair[1]);
            } else if (pair[0].equals("access_token") && pair.length == 2 && !pair[1].isEmpty()) {
                hasToken = true;
            }
        }
        if (!hasToken) {
            send(exchange, 401, "{\"message\":\"Not Authorized - No Token\"}");
            return;
        }
        List<Object[]> found = new ArrayList<>();
        String[] coordinates = query.split(",");
        if (coordinates.length == 2 && coordinates[0].trim().matches("-?[0-9.]+") && coordinates[1].trim().matches("-?[0-9.]+")) {
            // reverse: "longitude,latitude", the nearest places first
            double longitude = Double.parseDouble(coordinates[0].trim());
            double latitude = Double.parseDouble(coordinates[1].trim());
            for (Object[] place : PLACES) {
                found.add(place);
            }
            found.sort(Comparator.comparingDouble(place -> Math.hypot((double) place[1] - latitude, (double) place[2] - longitude)));
        } else {
            String needle = query.toLowerCase(Locale.ROOT).trim();
            for (Object[] place : PLACES) {
                if (((String) place[0]).toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(place);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", "FeatureCollection");
        JsonArray queryArray = new JsonArray();
        queryArray.add(query);
        body.add("query", queryArray);
        JsonArray features = new JsonArray();
        for (int i = 0; i < found.size() && i < limit; i++) {
            Object[] place = found.get(i);
            JsonArray center = new JsonArray();
            center.add((double) place[2]);
            center.add((double) place[1]);
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Point");
            geometry.add("coordinates", center);
            JsonArray placeType = new JsonArray();
            placeType.add("address");
            JsonObject feature = new JsonObject();
            feature.addProperty("id", "address." + i);
            feature.addProperty("type", "Feature");
            feature.add("place_type", placeType);
            feature.addProperty("relevance", 1);
            feature.add("properties", new JsonObject());
            feature.addProperty("text", ((String) place[0]).split(",")[0]);
            feature.addProperty("place_name", (String) place[0]);
            feature.add("center", center);
            feature.add("geometry", geometry);
            features.add(feature);
        }
        body.add("features", features);
        body.addProperty("attribution", "stand-in place list");
        send(exchange, 200, body.toString());
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
