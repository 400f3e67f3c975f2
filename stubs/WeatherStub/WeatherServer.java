// A stand-in for the OpenWeatherMap 2.5 weather service the app calls, serving a small data file
// of its own (cities.json, loaded from the class path). Answers are built from that data, the
// request (city, coordinates, units) and the clock. Bound to 127.0.0.1 only; accepts both
// origin-form requests and the absolute-URI requests an HTTP proxy receives.
package WeatherStub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherServer {
    private static final long HOURS_3 = 3 * 3600;
    private static final long DAY = 24 * 3600;
    private static final String DATA = "/WeatherStub/cities.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject conditions;
    private final JSONArray cities;

    private WeatherServer(int port) throws IOException {
        try (InputStream in = WeatherServer.class.getResourceAsStream(DATA)) {
            if (in == null) {
                throw new IOException("class-path resource " + DATA + " not found");
            }
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            conditions = data.getJSONObject("conditions");
            cities = data.getJSONArray("cities");
        } catch (JSONException e) {
            throw new IOException("bad " + DATA, e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "WeatherStub");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static WeatherServer start(int port) throws IOException {
        WeatherServer ws = new WeatherServer(port);
        // The server's dispatcher thread inherits the daemon flag of the thread that starts it.
        Thread starter = new Thread(ws.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return ws;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        WeatherServer ws = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WeatherStub listening on http://127.0.0.1:" + ws.getPort());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject body;
        try {
            // For proxy-style requests the URI is absolute; only its path and query matter here.
            URI uri = exchange.getRequestURI();
            // Only the city, coordinates and units are read. An appid key is never checked, so
            // requests without one succeed here, while OpenWeatherMap answers 401 without a valid
            // key.
            Map<String, String> params = query(uri.getRawQuery());
            String units = params.getOrDefault("units", "");
            // Every answer's dt is the request time, while OpenWeatherMap reports when its data
            // was calculated, which can be earlier.
            long now = System.currentTimeMillis() / 1000;
            String path = uri.getPath();
            if (path.equals("/data/2.5/find")) {
                body = find(params.getOrDefault("q", ""), units);
            } else if (path.equals("/data/2.5/weather") || path.equals("/data/2.5/forecast")
                    || path.equals("/data/2.5/forecast/daily")) {
                JSONObject city = lookup(params);
                if (city == null) {
                    status = 404;
                    body = error("404", "city not found");
                } else if (path.equals("/data/2.5/weather")) {
                    body = current(city, units, now);
                } else if (path.equals("/data/2.5/forecast")) {
                    body = hourly(city, units, now);
                } else {
                    body = daily(city, units, now);
                }
            } else {
                status = 404;
                body = error("404", "not found");
            }
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
            body = null;
        }
        String text = body != null ? body.toString() : "{\"cod\":\"400\",\"message\":\"bad request\"}";
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private JSONObject lookup(Map<String, String> params) throws JSONException {
        if (params.containsKey("q")) {
            String name = params.get("q").trim();
            for (int i = 0; i < cities.length(); i++) {
                // Matches the whole name only, ignoring case, so a query such as Paris,FR gets 404
                // here. OpenWeatherMap also accepts a city name followed by a comma and a country
                // code.
                if (cities.getJSONObject(i).getString("name").equalsIgnoreCase(name)) {
                    return cities.getJSONObject(i);
                }
            }
            return null;
        }
        if (!params.containsKey("lat") || !params.containsKey("lon")) {
            return null;
        }
        double lat = Double.parseDouble(params.get("lat"));
        double lon = Double.parseDouble(params.get("lon"));
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        // Picks the nearest of the data file's cities by squared degree difference, so any
        // coordinates get one of those cities, unlike OpenWeatherMap, which answers with a
        // location near the given point.
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            double dLat = city.getDouble("lat") - lat;
            double dLon = city.getDouble("lon") - lon;
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = city;
            }
        }
        return nearest;
    }

    private JSONObject current(JSONObject city, String units, long now) throws JSONException {
        JSONObject c = city.getJSONObject("now");
        // Only part of OpenWeatherMap's current-weather fields are sent. For example, main has no
        // temp_min, temp_max or feels_like, and sys has no sunrise or sunset.
        return new JSONObject()
                .put("coord", coord(city))
                .put("weather", weather(c.getString("cond")))
                .put("main", new JSONObject().put("temp", temp(c.getDouble("temp"), units))
                        .put("humidity", c.getInt("humidity")).put("pressure", c.getInt("pressure")))
                .put("wind", new JSONObject().put("speed", speed(c.getDouble("wind"), units)))
                .put("clouds", new JSONObject().put("all", c.getInt("clouds")))
                .put("dt", now)
                .put("sys", new JSONObject().put("country", city.getString("country")))
                .put("name", city.getString("name"))
                .put("cod", 200);
    }

    private JSONObject hourly(JSONObject city, String units, long now) throws JSONException {
        JSONArray series = city.getJSONArray("hourly");
        JSONArray list = new JSONArray();
        long first = (now / HOURS_3 + 1) * HOURS_3;
        // Every entry of the data file's series is returned and any cnt parameter is ignored, here
        // and in daily. OpenWeatherMap limits the list to cnt entries.
        for (int i = 0; i < series.length(); i++) {
            JSONArray e = series.getJSONArray(i);
            list.put(new JSONObject()
                    .put("dt", first + i * HOURS_3)
                    .put("main", new JSONObject().put("temp", temp(e.getDouble(0), units)))
                    .put("weather", weather(e.getString(1)))
                    .put("clouds", new JSONObject().put("all", e.getInt(2))));
        }
        return forecast(city, list);
    }

    private JSONObject daily(JSONObject city, String units, long now) throws JSONException {
        JSONArray series = city.getJSONArray("daily");
        JSONArray list = new JSONArray();
        long noon = now / DAY * DAY + DAY / 2;
        for (int i = 0; i < series.length(); i++) {
            JSONArray e = series.getJSONArray(i);
            double min = e.getDouble(0);
            double max = e.getDouble(1);
            list.put(new JSONObject()
                    .put("dt", noon + i * DAY)
                    .put("temp", new JSONObject().put("day", temp((min + max) / 2, units))
                            .put("min", temp(min, units)).put("max", temp(max, units)))
                    .put("weather", weather(e.getString(2))));
        }
        return forecast(city, list);
    }

    private JSONObject forecast(JSONObject city, JSONArray list) throws JSONException {
        return new JSONObject()
                .put("cod", "200")
                .put("city", new JSONObject().put("name", city.getString("name"))
                        .put("country", city.getString("country")))
                .put("cnt", list.length())
                .put("list", list);
    }

    private JSONObject find(String text, String units) throws JSONException {
        String part = text.trim().toLowerCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (city.getString("name").toLowerCase(Locale.ROOT).contains(part)) {
                JSONObject c = city.getJSONObject("now");
                list.put(new JSONObject()
                        .put("name", city.getString("name"))
                        .put("coord", coord(city))
                        .put("main", new JSONObject().put("temp", temp(c.getDouble("temp"), units)))
                        .put("weather", weather(c.getString("cond")))
                        .put("sys", new JSONObject().put("country", city.getString("country"))));
            }
        }
        return new JSONObject().put("message", "like").put("cod", "200").put("count", list.length()).put("list", list);
    }

    private JSONArray weather(String cond) throws JSONException {
        JSONArray c = conditions.getJSONArray(cond);
        return new JSONArray().put(new JSONObject()
                .put("main", c.getString(0)).put("description", c.getString(1)).put("icon", c.getString(2)));
    }

    private static JSONObject coord(JSONObject city) throws JSONException {
        return new JSONObject().put("lat", city.getDouble("lat")).put("lon", city.getDouble("lon"));
    }

    private static JSONObject error(String cod, String message) throws JSONException {
        return new JSONObject().put("cod", cod).put("message", message);
    }

    // Data is in Celsius: metric stays Celsius, imperial is Fahrenheit, no units is Kelvin.
    private static double temp(double celsius, String units) {
        if (units.equals("metric")) {
            return round(celsius);
        }
        return round(units.equals("imperial") ? celsius * 9 / 5 + 32 : celsius + 273.15);
    }

    // Data is in m/s: imperial gets miles per hour.
    private static double speed(double metresPerSecond, String units) {
        return round(units.equals("imperial") ? metresPerSecond * 2.23694 : metresPerSecond);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
