/** Stand-in for the config/policy server: answers api/queryConfigByKey and api/getPolicyInfo form POSTs from JSON data. */
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {
    private static final String NOT_FOUND = "{\"code\":404,\"msg\":\"not found\"}";

    private final HttpServer server;

    private ConfigServer(HttpServer server) {
        this.server = server;
    }

    /** Serves stubs/config-server.json. */
    public static ConfigServer start(int port) {
        try {
            return start(port, new String(Files.readAllBytes(Paths.get("stubs/config-server.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Serves json: {"configs": {key: reply}, "policies": {umengid: reply}}. */
    public static ConfigServer start(int port, String json) {
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/api/queryConfigByKey", ex -> answer(ex, data.getAsJsonObject("configs"), "key"));
            server.createContext("/api/getPolicyInfo", ex -> answer(ex, data.getAsJsonObject("policies"), "umengid"));
            server.start();
            return new ConfigServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange ex, JsonObject replies, String field) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        JsonElement reply = replies.get(form.get(field));
        byte[] body = (reply != null ? reply.toString() : NOT_FOUND).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
