/*
 * Stand-in for the media portal's JSON API (https://media-portal.example/api/... and
 * http://media-api.example/api/...), which the app's DAOs call and which can't be had here.
 * Serves every endpoint the DAOs use from content-data.json beside this file, on loopback
 * (run from the project root):
 *
 *     java stubs/server/ContentServer.java PORT
 *
 * Requests are POSTs with one form field DATA=<JSON object of strings>. Lists are filtered by
 * category and promoted and paged by start (1-based page) and number, with the true count, each
 * description as plain text cut to text_length; the *_get_items endpoints answer the item with
 * that id, its description in HTML; search matches the query against titles of every section,
 * its descriptions as plain text; the *_list_categories endpoints list the categories;
 * set_notifications records the device, and GET /api/notifications/ reads the recorded devices
 * back. A bad request (no or unreadable DATA, a missing field, an unknown id or category, an empty
 * query) gets {"success":false}. Not compiled with the app (pom exclude server/**).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContentServer {

    private static Map<String, Object> data;
    private static final List<Object> notifications = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        // Run from the project root, or name the data file as the second argument.
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/content-data.json");
        data = asMap(new Json(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).parse());

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", ContentServer::handle);
        server.start();
        System.out.println("ContentServer listening on http://127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            String endpoint = exchange.getRequestURI().getPath().replaceAll("^/api/|/$", "");
            answer = answer(endpoint, exchange.getRequestMethod(), readData(exchange));
        } catch (RuntimeException e) {
            answer = failure();
        }
        byte[] body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The DATA form field as a map, an empty map for an empty body, or null when unreadable. */
    private static Map<String, Object> readData(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if (body.isEmpty()) {
            return new LinkedHashMap<>();
        }
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && "DATA".equals(URLDecoder.decode(pair[0], "UTF-8"))) {
                Object parsed = new Json(URLDecoder.decode(pair[1], "UTF-8")).parse();
                return parsed instanceof Map ? asMap(parsed) : null;
            }
        }
        return null;
    }

    private static Object answer(String endpoint, String method, Map<String, Object> params) {
        if ("notifications".equals(endpoint) && "GET".equals(method)) {
            synchronized (notifications) {
                return object("success", true, "devices", new ArrayList<>(notifications));
            }
        }
        if (params == null) {
            return failure();
        }
        switch (endpoint) {
            case "news_list":
                return list("news", params);
            case "faq_list":
                return list("videos", params);
            case "download_list":
                return list("apps", params);
            case "news_get_items":
                return item("news", params);
            case "faq_get_items":
                return item("videos", params);
            case "download_get_items":
                return item("apps", params);
            case "news_list_categories":
                return object("categories", data.get("news_categories"));
            case "faq_list_categories":
                return object("categories", data.get("video_categories"));
            case "download_list_categories":
                return object("categories", data.get("app_categories"));
            case "search":
                return search(params);
            case "set_notifications":
                if (text(params, "deviceId").isEmpty()) {
                    return failure();
                }
                synchronized (notifications) {
                    notifications.add(params);
                }
                return object("success", true);
            default:
                return null;
        }
    }

    private static Object list(String section, Map<String, Object> params) {
        String category = params.containsKey("category") ? text(params, "category") : "";
        boolean promotedOnly = "true".equals(params.get("promoted"));
        if (!category.isEmpty() && !isCategory(section, category)) {
            return failure();
        }
        List<Object> matching = new ArrayList<>();
        for (Object item : asList(data.get(section))) {
            Map<String, Object> fields = asMap(item);
            if ((category.isEmpty() || category.equals(fields.get("category")))
                    && (!promotedOnly || Boolean.TRUE.equals(fields.get("promoted")))) {
                matching.add(rowItem(fields, params));
            }
        }
        return page(matching, params, "items");
    }

    private static Object search(Map<String, Object> params) {
        String query = text(params, "query").trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return failure();
        }
        String[][] sections = {{"news", "news"}, {"videos", "faq"}, {"apps", "download"}};
        List<Object> matching = new ArrayList<>();
        for (String[] section : sections) {
            for (Object item : asList(data.get(section[0]))) {
                Map<String, Object> fields = asMap(item);
                if (((String) fields.get("title")).toLowerCase(Locale.ROOT).contains(query)) {
                    Map<String, Object> result = rowItem(fields, params);
                    result.put("section", section[1]);
                    matching.add(result);
                }
            }
        }
        return page(matching, params, "results");
    }

    /** Page start (1-based) of number items, with the count of all matching items. */
    private static Object page(List<Object> matching, Map<String, Object> params, String key) {
        int number = Integer.parseInt(text(params, "number"));
        int start = Integer.parseInt(text(params, "start"));
        if (number < 1 || start < 1) {
            return failure();
        }
        int from = Math.min((start - 1) * number, matching.size());
        int to = Math.min(from + number, matching.size());
        return object("count", matching.size(), key, new ArrayList<>(matching.subList(from, to)));
    }

    private static Object item(String section, Map<String, Object> params) {
        String id = text(params, "id");
        for (Object item : asList(data.get(section))) {
            if (id.equals(asMap(item).get("id"))) {
                return publicItem(asMap(item));
            }
        }
        return failure();
    }

    private static boolean isCategory(String section, String id) {
        String key = section.equals("apps") ? "app_categories" : section.equals("videos") ? "video_categories" : "news_categories";
        for (Object category : asList(data.get(key))) {
            if (id.equals(asMap(category).get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the item as the API sends it: the related apps in full, no promoted flag. */
    private static Map<String, Object> publicItem(Map<String, Object> fields) {
        Map<String, Object> copy = new LinkedHashMap<>(fields);
        copy.remove("promoted");
        Object relatedIds = copy.remove("related");
        List<Object> related = new ArrayList<>();
        if (relatedIds != null) {
            for (Object id : asList(relatedIds)) {
                for (Object app : asList(data.get("related_apps"))) {
                    if (id.equals(asMap(app).get("id"))) {
                        related.add(app);
                    }
                }
            }
        }
        copy.put("related_items", related);
        return copy;
    }

    /**
     * An item as list and search answers send it: its description as the row shows it, plain text
     * without tags, cut to text_length characters when the request gives one.
     */
    private static Map<String, Object> rowItem(Map<String, Object> fields, Map<String, Object> params) {
        Map<String, Object> item = publicItem(fields);
        String description = ((String) item.get("description")).replaceAll("<[^>]*>", "");
        if (params.containsKey("text_length")) {
            description = description.substring(0, Math.min(description.length(), Integer.parseInt(text(params, "text_length"))));
        }
        item.put("description", description);
        return item;
    }

    private static String text(Map<String, Object> params, String key) {
        Object value = params.get(key);
        if (!(value instanceof String)) {
            throw new IllegalArgumentException("missing " + key);
        }
        return (String) value;
    }

    private static Map<String, Object> failure() {
        return object("success", false);
    }

    private static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        return (List<Object>) value;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Minimal JSON: objects (LinkedHashMap), arrays (ArrayList), strings, numbers, true, false, null. */
    static final class Json {
        private final String text;
        private int pos;

        Json(String text) {
            this.text = text;
        }

        Object parse() {
            Object value = value();
            skipSpace();
            if (pos != text.length()) {
                throw error();
            }
            return value;
        }

        private Object value() {
            skipSpace();
            if (pos >= text.length()) {
                throw error();
            }
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                if (peek('}')) {
                    return map;
                }
                do {
                    skipSpace();
                    String key = string();
                    expect(':');
                    map.put(key, value());
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(value());
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, pos)) {
                    pos += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            if (start == pos) {
                throw error();
            }
            String number = text.substring(start, pos);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : Double.valueOf(number);
        }

        private String string() {
            if (pos >= text.length() || text.charAt(pos) != '"') {
                throw error();
            }
            StringBuilder sb = new StringBuilder();
            pos++;
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = text.charAt(pos++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
            throw error();
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private boolean peek(char c) {
            skipSpace();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error();
            }
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + pos);
        }

        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(value, sb);
            return sb.toString();
        }

        @SuppressWarnings("unchecked")
        private static void write(Object value, StringBuilder sb) {
            if (value instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    sb.append(first ? "" : ",");
                    first = false;
                    write(entry.getKey(), sb);
                    sb.append(':');
                    write(entry.getValue(), sb);
                }
                sb.append('}');
            } else if (value instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object element : (List<Object>) value) {
                    sb.append(first ? "" : ",");
                    first = false;
                    write(element, sb);
                }
                sb.append(']');
            } else if (value instanceof String) {
                sb.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            } else {
                sb.append(value);
            }
        }
    }
}
