/*
 * A small stand-in for the app's web API, for runs and tests. It answers the form POSTs that
 * RequestController sends to Constants.WEB_URL from the rows in stubs/api/data.json, and serves
 * the images of stubs/api/uploads/ under Constants.WEB_URL_RESOURCE. Plain http on 127.0.0.1.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiStandIn {

    private static final String API_PATH = "/ss/api/index.php";
    private static final String UPLOADS_PATH = "/ss/uploads/";

    // Form fields that narrow the rows when posted; each is compared with the row's own field
    private static final String[] NARROW_FIELDS = {"type", "stateId", "menuId"};

    /**
     * Every POSTed form, decoded, in the order it arrived.
     */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /**
     * The token and gmailId of each addToken call.
     */
    public final List<Map<String, String>> tokens = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /**
     * Actions that get the failure reply, as an unknown action does, while listed here.
     */
    public final Set<String> failing = Collections.synchronizedSet(new HashSet<String>());

    private final File dir;
    private final Map<String, List<JSONObject>> data = new LinkedHashMap<>();
    private final HttpServer server;

    /**
     * Loads stubs/api/data.json and starts serving on 127.0.0.1:port (0 picks any free port).
     */
    public ApiStandIn(int port) throws IOException {
        dir = new File(System.getProperty("stubs.dir", "stubs/api"));
        String text = new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8);
        JSONObject all = JSON.parseObject(text, Feature.OrderedField);
        for (String action : all.keySet()) {
            JSONArray array = all.getJSONArray(action);
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                rows.add(array.getJSONObject(i));
            }
            data.put(action, Collections.synchronizedList(rows));
        }

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
        server.createContext(UPLOADS_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleUpload(exchange);
            }
        });
        server.start();
    }

    public String webUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API_PATH;
    }

    public String resourceUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + UPLOADS_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The live rows of an action (null for an action the data file does not have). Changing a row
     * or adding one changes what the next request gets.
     */
    public List<JSONObject> rows(String action) {
        return data.get(action);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange);
        requests.add(form);

        String action = form.get("action");
        JSONObject reply = new JSONObject(true);
        JSONArray replyRows = new JSONArray();

        if ("addToken".equals(action)) {
            Map<String, String> token = new HashMap<>();
            token.put("token", form.get("token"));
            token.put("gmailId", form.get("gmailId"));
            tokens.add(token);
            reply.put("status", "1");
            reply.put("message", "ok");
        } else if (action != null && data.containsKey(action) && !failing.contains(action)) {
            String updatedAt = form.containsKey("updatedAt") ? form.get("updatedAt") : "0";
            List<JSONObject> rows = data.get(action);
            // A synchronized list must be locked while it is walked
            synchronized (rows) {
                for (JSONObject row : rows) {
                    if (isWanted(row, form, updatedAt))
                        replyRows.add(row);
                }
            }
            reply.put("status", "1");
            reply.put("message", "ok");
        } else {
            reply.put("status", "0");
            reply.put("message", "Unknown action");
        }
        reply.put("data", replyRows);
        send(exchange, 200, "application/json; charset=UTF-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A row is sent when it was updated after the posted updatedAt (compared as text) and matches
     * each posted narrowing field it has.
     */
    private boolean isWanted(JSONObject row, Map<String, String> form, String updatedAt) {
        String rowUpdatedAt = row.getString("updatedAt");
        if (rowUpdatedAt == null || rowUpdatedAt.compareTo(updatedAt) <= 0)
            return false;
        for (String field : NARROW_FIELDS) {
            if (form.containsKey(field) && row.containsKey(field) && !form.get(field).equals(row.getString(field)))
                return false;
        }
        return true;
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(UPLOADS_PATH.length());
        File file = new File(new File(dir, "uploads"), name);
        if (name.isEmpty() || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        // HttpClient's UrlEncodedFormEntity names its charset in the Content-Type header
        String charset = "UTF-8";
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().contains("charset=")) {
            charset = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).trim();
        }

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }

        Map<String, String> form = new LinkedHashMap<>();
        String text = new String(body.toByteArray(), StandardCharsets.ISO_8859_1);
        for (String pair : text.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, charset), URLDecoder.decode(value, charset));
        }
        return form;
    }

    private void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
