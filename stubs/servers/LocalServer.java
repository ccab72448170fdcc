package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the servers the app calls, which can't be reached here, in one HTTP server on
 * 127.0.0.1 (default port 18080):
 * - the OpenWeatherMap API (GET /data/2.5/weather and /data/2.5/forecast, q=City,CC, units), answered
 *   from the city data file (property rainrecorder.weather.data, default
 *   stubs/servers/weather-cities.json; its "about" lines tell its units and dates);
 * - the event log (PUT /items stores the JSON item; GET /items returns the stored items);
 * - AWS AppSync (POST /graphql): one store of records per model, kept in memory. List and sync
 *   queries (listX, syncX) answer the model's records that match the filter ("eq" conditions, "and"
 *   groups); a sync with lastSync only those changed since. Mutations (createX, updateX, deleteX)
 *   store, replace or mark deleted the input's record, counting up _version and setting _deleted and
 *   _lastChangedAt. A test adds records with addRecord. Anything else gets a GraphQL error.
 *   Its realtime endpoint, a websocket on port 443, is AppSyncRealtime, started and stopped with it.
 * start() points the app's settings rainrecorder.weather.url and rainrecorder.events.url at it.
 */
public class LocalServer {

    public static final int DEFAULT_PORT = 18080;
    private static final DateTimeFormatter DT_TXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The operation's verb (list, sync, create, update, delete) and its model, whose store keeps no plural "s". */
    private static final Pattern OPERATION = Pattern.compile("^(list|sync|create|update|delete)(\\w+?)s?$");
    private static final Pattern FIELD = Pattern.compile("^\\s*(query|mutation)\\b[^{]*\\{\\s*(\\w+)\\s*\\(");
    private static final int REALTIME_PORT = 443;

    private static HttpServer server;
    private static JSONObject cities;
    private static final List<JSONObject> events = new ArrayList<>();
    private static final Map<String, Map<String, JSONObject>> records = new HashMap<>();
    private static AppSyncRealtime realtime;

    /** Starts the server on 127.0.0.1 (port 0: any free port), and AppSync's realtime endpoint on 443; returns the port. */
    public static synchronized int start(int port) throws IOException, JSONException, GeneralSecurityException {
        String data = System.getProperty("rainrecorder.weather.data", "stubs/servers/weather-cities.json");
        cities = new JSONObject(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8)).getJSONObject("cities");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/2.5/weather", handler(exchange -> weather(exchange, false)));
        server.createContext("/data/2.5/forecast", handler(exchange -> weather(exchange, true)));
        server.createContext("/items", handler(LocalServer::items));
        server.createContext("/graphql", handler(LocalServer::graphql));
        server.start();
        realtime = new AppSyncRealtime(REALTIME_PORT);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("rainrecorder.weather.url", base);
        System.setProperty("rainrecorder.events.url", base + "/items");
        return server.getAddress().getPort();
    }

    /** Stops the server and the realtime endpoint and forgets the stored events and records. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        if (realtime != null) realtime.close();
        realtime = null;
        synchronized (events) { events.clear(); }
        synchronized (records) { records.clear(); }
    }

    /** The event items stored by PUT /items, in order. */
    public static List<JSONObject> events() {
        synchronized (events) { return new ArrayList<>(events); }
    }

    /**
     * Adds a record (with an "id") to the store of the model that the GraphQL query of that name reads, e.g.
     * addRecord("listCustomers", "{\"id\": ..., \"Sub\": ...}"); it is version 1, changed now.
     */
    public static void addRecord(String listQuery, String itemJson) throws JSONException {
        Matcher operation = OPERATION.matcher(listQuery);
        if (!operation.matches()) throw new JSONException("not a model query: " + listQuery);
        JSONObject record = new JSONObject(itemJson).put("_version", 1).put("_deleted", false)
                .put("_lastChangedAt", System.currentTimeMillis());
        synchronized (records) { store(operation.group(2)).put(record.getString("id"), record); }
    }

    public static void main(String[] args) throws IOException, JSONException, GeneralSecurityException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("LocalServer on http://127.0.0.1:" + port + " (weather /data/2.5, events /items, GraphQL /graphql)"
                + " and wss://127.0.0.1:" + REALTIME_PORT + "/graphql/realtime");
    }

    private interface JsonHandler {
        void handle(HttpExchange exchange) throws IOException, JSONException;
    }

    private static HttpHandler handler(JsonHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        };
    }

    private static void weather(HttpExchange exchange, boolean forecast) throws IOException, JSONException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        // Only q is matched and no appid is checked; the real API also finds cities by id, lat/lon
        // or zip and answers 401 without a key.
        JSONObject city = null;
        for (Iterator<String> keys = cities.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (cityKey(key).equals(cityKey(query.get("q")))) city = cities.getJSONObject(key);
        }
        if (city == null) {
            send(exchange, 404, new JSONObject().put("cod", "404").put("message", "city not found"));
            return;
        }
        JSONObject answer = new JSONObject(city.getJSONObject(forecast ? "forecast" : "weather").toString());
        String units = query.getOrDefault("units", "standard");
        if (forecast) {
            JSONArray list = answer.getJSONArray("list");
            // The stored forecast is shifted so its first entry falls on today, e.g. a first entry
            // three days old moves every dt_txt three days on; dt, if stored, is left as it was.
            long days = list.length() == 0 ? 0 : ChronoUnit.DAYS.between(
                    LocalDate.parse(list.getJSONObject(0).getString("dt_txt").substring(0, 10)), LocalDate.now());
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                item.put("dt_txt", LocalDateTime.parse(item.getString("dt_txt"), DT_TXT).plusDays(days).format(DT_TXT));
                convert(item, units);
            }
        } else {
            convert(answer, units);
        }
        send(exchange, 200, answer);
    }

    /** "London, gb" and "London,GB" give the same key; null gives "". */
    private static String cityKey(String q) {
        if (q == null) return "";
        StringBuilder key = new StringBuilder();
        for (String part : q.split(",")) key.append(part.trim().toLowerCase(Locale.ROOT)).append(',');
        return key.toString();
    }

    /** Data is metric: imperial gives F and mph, standard (the API's default) gives K and m/s. */
    private static void convert(JSONObject item, String units) throws JSONException {
        if (units.equals("metric")) return;
        JSONObject main = item.optJSONObject("main");
        for (String field : new String[]{"temp", "feels_like", "temp_min", "temp_max"}) {
            if (main == null || !main.has(field)) continue;
            double c = main.getDouble(field);
            main.put(field, round(units.equals("imperial") ? c * 9 / 5 + 32 : c + 273.15));
        }
        JSONObject wind = item.optJSONObject("wind");
        for (String field : new String[]{"speed", "gust"}) {
            if (wind == null || !wind.has(field) || !units.equals("imperial")) continue;
            wind.put(field, round(wind.getDouble(field) / 0.44704));
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static void items(HttpExchange exchange) throws IOException, JSONException {
        if (exchange.getRequestMethod().equals("PUT")) {
            JSONObject item;
            try {
                item = new JSONObject(body(exchange));
            } catch (JSONException e) {
                send(exchange, 400, new JSONObject().put("message", e.getMessage()));
                return;
            }
            synchronized (events) { events.add(item); }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else if (exchange.getRequestMethod().equals("GET")) {
            send(exchange, 200, new JSONArray(events()));
        } else {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
        }
    }

    private static void graphql(HttpExchange exchange) throws IOException, JSONException {
        try {
            JSONObject request = new JSONObject(body(exchange));
            Matcher field = FIELD.matcher(request.getString("query"));
            Matcher operation = OPERATION.matcher(field.find() ? field.group(2) : "");
            if (!operation.matches()) throw new JSONException("only list, sync and mutation requests are answered here");
            JSONObject variables = request.optJSONObject("variables");
            if (variables == null) variables = new JSONObject();
            String verb = operation.group(1);
            Object answer;
            synchronized (records) {
                Map<String, JSONObject> store = store(operation.group(2));
                if (verb.equals("list") || verb.equals("sync")) {
                    answer = page(store, variables, verb.equals("sync"));
                } else {
                    answer = mutate(store, verb, variables.getJSONObject("input"));
                }
            }
            send(exchange, 200, new JSONObject().put("data", new JSONObject().put(field.group(2), answer)));
        } catch (JSONException e) {
            JSONObject error = new JSONObject().put("message", "Local AppSync stand-in: " + e.getMessage());
            send(exchange, 200, new JSONObject().put("errors", new JSONArray().put(error)));
        }
    }

    private static Map<String, JSONObject> store(String model) {
        return records.computeIfAbsent(model, k -> new LinkedHashMap<>());
    }

    /** The records that match the filter, up to the limit; a sync with lastSync gives those changed since. */
    private static JSONObject page(Map<String, JSONObject> store, JSONObject variables, boolean sync) throws JSONException {
        JSONObject filter = variables.optJSONObject("filter");
        int limit = variables.optInt("limit", Integer.MAX_VALUE);
        long lastSync = variables.optLong("lastSync", Long.MIN_VALUE);
        JSONArray items = new JSONArray();
        for (JSONObject record : store.values()) {
            if (items.length() < limit && matches(record, filter) && record.getLong("_lastChangedAt") >= lastSync) {
                items.put(record);
            }
        }
        // nextToken is always null, so records past the limit never come back; AppSync would hand
        // a token for the next page.
        JSONObject page = new JSONObject().put("items", items).put("nextToken", JSONObject.NULL);
        return sync ? page.put("startedAt", System.currentTimeMillis()) : page;
    }

    /** Stores (create), replaces (update) or marks deleted (delete) the input's record, one version up. */
    private static JSONObject mutate(Map<String, JSONObject> store, String verb, JSONObject input) throws JSONException {
        String id = input.getString("id");
        JSONObject stored = store.get(id);
        // A create over an existing id replaces it and an update replaces every field, where
        // AppSync refuses the create and keeps the fields that the update's input leaves out.
        JSONObject record = new JSONObject(verb.equals("delete") && stored != null ? stored.toString() : input.toString());
        record.put("_version", stored == null ? 1 : stored.getInt("_version") + 1)
                .put("_deleted", verb.equals("delete"))
                .put("_lastChangedAt", System.currentTimeMillis());
        store.put(id, record);
        return record;
    }

    /** A filter is {"field": {"eq": value}, ...} or {"and": [filter, ...]}; no filter matches all. */
    private static boolean matches(JSONObject record, JSONObject filter) throws JSONException {
        if (filter == null) return true;
        for (Iterator<String> fields = filter.keys(); fields.hasNext(); ) {
            String field = fields.next();
            if (field.equals("and")) {
                JSONArray all = filter.getJSONArray(field);
                for (int i = 0; i < all.length(); i++) {
                    if (!matches(record, all.getJSONObject(i))) return false;
                }
                continue;
            }
            JSONObject condition = filter.getJSONObject(field);
            for (Iterator<String> operators = condition.keys(); operators.hasNext(); ) {
                String operator = operators.next();
                if (!operator.equals("eq")) throw new JSONException("filter operator " + operator + " is not supported");
                if (!record.has(field) || !record.get(field).toString().equals(condition.get(operator).toString())) return false;
            }
        }
        return true;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
