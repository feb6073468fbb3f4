// Stand-in for the game framework's config and report servers (the ad-space config endpoints, the
// show/click and vivo conversion uploads, the vivo attribution query). An HTTP server on 127.0.0.1:
// the configs come from a data file (stubs/server/config.json), the uploads are kept and answered.
// The system property "obvavo.server" (app.network.ServerRedirect) points the app's requests at it.
// Run alone: java server.ConfigServer [port] [data file].
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigServer {
    public static final String DEFAULT_DATA = "stubs/server/config.json";

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, List<String>> received = new LinkedHashMap<>();
    private final Map<String, Object[]> answers = new LinkedHashMap<>();

    private ConfigServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /**
     * Starts on 127.0.0.1 at port (0 takes a free one), serving the data file.
     */
    public static ConfigServer start(int port, String dataFile) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ConfigServer stub = new ConfigServer(http, JsonParser.parseString(json).getAsJsonObject());
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * From now on, a request whose path ends with pathEnd gets this status and body.
     */
    public synchronized void answer(String pathEnd, int status, String body) {
        answers.put(pathEnd, new Object[]{status, body});
    }

    /**
     * The bodies of the requests whose path ends with pathEnd, in the order they came.
     */
    public synchronized List<String> requests(String pathEnd) {
        List<String> bodies = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : received.entrySet()) {
            if (entry.getKey().endsWith(pathEnd)) {
                bodies.addAll(entry.getValue());
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String reply;
        synchronized (this) {
            received.computeIfAbsent(path, key -> new ArrayList<>()).add(body);
            Object[] fixed = null;
            for (Map.Entry<String, Object[]> entry : answers.entrySet()) {
                if (path.endsWith(entry.getKey())) {
                    fixed = entry.getValue();
                }
            }
            if (fixed != null) {
                status = (Integer) fixed[0];
                reply = (String) fixed[1];
            } else {
                reply = reply(path, body);
                if (reply == null) {
                    status = 404;
                    reply = "";
                }
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String reply(String path, String body) {
        JsonObject answer = new JsonObject();
        if (path.endsWith("get_ad_space_config_all") || path.contains("get_ad_space_config_v") || path.endsWith("query_open_app_conf")) {
            // A request for an auto ads pool (adType "P_...") gets every placement; the app keeps its type's.
            String adType = path.endsWith("_all") ? null : field(body, "adType");
            if (adType != null && adType.startsWith("P_")) {
                adType = null;
            }
            JsonArray placements = new JsonArray();
            for (JsonElement placement : data.getAsJsonArray("placements")) {
                if (adType == null || adType.equals(placement.getAsJsonObject().get("adType").getAsString())) {
                    placements.add(placement);
                }
            }
            JsonObject conf = new JsonObject();
            conf.add("adChannelGame", placements);
            conf.add("adControl", data.getAsJsonArray("adControl"));
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", conf);
        } else if (path.endsWith("upload_user_data_V3")) {
            answer.addProperty("code", 0);
            answer.addProperty("message", "ok");
        } else if (path.endsWith("upload_user_data")) {
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
        } else if (path.endsWith("getAttributionInfo")) {
            answer = data.getAsJsonObject("attribution");
        } else if (path.endsWith("plugin/update")) {
            return "";
        } else {
            return null;
        }
        return new Gson().toJson(answer);
    }

    private static String field(String body, String name) {
        try {
            JsonElement value = JsonParser.parseString(body).getAsJsonObject().get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        ConfigServer stub = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("config server stand-in at " + stub.url());
    }
}
