/*
 * Stand-in of the broker platform's server (which can't be had here): a small HTTP server on
 * 127.0.0.1 that answers the endpoints the app calls. Every request is a POST (GET is taken too)
 * whose body is a JSON object, possibly empty; every answer is the envelope
 * {"code":200,"msg":"...","data":...}, or the same envelope with another code and the message the
 * app shows (401: the endpoint needs a login and the "token" header is missing or no longer valid).
 * Each endpoint group (PlatformApi, ...) puts its handlers into the path map; paths are matched
 * without their leading and trailing slashes.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BrokerServer {

    /** The data file, relative to the working directory (the repository root in Maven runs). */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    /** The codes sent by any server of this process: "phone" and "phone|type" → the last code. */
    private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private BrokerServer(int port, String seedFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        store = new Store(JSON.parseObject(text));
        PlatformApi.register(routes);
        CollectApi.register(routes);
        AccountApi.register(routes);
        // MineApi first: the unread counts and the feedbacks it shares with MessageApi are MessageApi's
        MineApi.register(routes);
        TeamApi.register(routes);
        OrderApi.register(routes);
        CommissionApi.register(routes);
        MessageApi.register(routes);
        CustomerApi.register(routes);
        FilterApi.register(routes);
        HomeApi.register(routes);
        ReportApi.register(routes);
        ActivityApi.register(routes);
        ActivityDetailApi.register(routes);
        WxApi.register(routes);
        MineToolsApi.register(routes);
        SmallChangeApi.register(routes);
        ShopBrokerApi.register(routes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        VersionApi.register(routes, server, store);
        server.start();
    }

    /** Starts a server with the default data file; port 0 takes any free port. */
    public static BrokerServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    /** Starts a server with the given data file; port 0 takes any free port. */
    public static BrokerServer start(int port, String seedFile) throws IOException {
        BrokerServer broker = new BrokerServer(port, seedFile);
        log("listening on " + broker.getBaseUrl() + " (data " + seedFile + ")");
        return broker;
    }

    /** "http://127.0.0.1:<port>/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The records of one kind the app sent to this server (e.g. "behaviors"). */
    public com.alibaba.fastjson.JSONArray records(String kind) {
        return store.records(kind);
    }

    public void stop() {
        server.stop(0);
        log("stopped");
    }

    /** The last verification code sent to the phone (any type), or null; there is no SMS here. */
    public static String lastCode(String phone) {
        return LAST_CODES.get(phone);
    }

    /** The last verification code sent to the phone for the type (validateType), or null. */
    public static String lastCode(String phone, String type) {
        return LAST_CODES.get(phone + "|" + type);
    }

    /** Makes the token invalid, as if it had expired: endpoints that need a login answer 401. */
    public void expireToken(String token) {
        store.expireToken(token);
    }

    static void codeSent(String phone, String type, String code) {
        LAST_CODES.put(phone, code);
        LAST_CODES.put(phone + "|" + type, code);
        log("verification code for " + phone + " (type " + type + "): " + code);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        JSONObject envelope = new JSONObject(true);
        String path = path(exchange);
        try {
            String method = exchange.getRequestMethod();
            if (!"POST".equals(method) && !"GET".equals(method)) {
                throw new ApiError(ApiError.BAD_METHOD, "不支持的请求方式");
            }
            JSONObject params = body(exchange.getRequestBody());
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new ApiError(ApiError.NOT_FOUND, "接口不存在");
            }
            Call call = new Call(path, params, exchange.getRequestHeaders().getFirst("token"), store);
            Object data = handler.handle(call);
            envelope.put("code", 200);
            envelope.put("msg", call.msg);
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
            envelope.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("code", ApiError.FAILED);
            envelope.put("msg", "服务器繁忙，请稍后再试");
            envelope.put("data", null);
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + envelope.get("code") + " " + envelope.get("msg"));
        byte[] bytes = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The request path without query and without leading and trailing slashes. Read from the raw
     * request target, because "//platform/system/" would parse as a host name followed by a path.
     */
    private static String path(HttpExchange exchange) {
        String target = exchange.getRequestURI().toString();
        int query = target.indexOf('?');
        if (query >= 0) {
            target = target.substring(0, query);
        }
        return target.replaceAll("^/+|/+$", "");
    }

    private static JSONObject body(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JSONObject();
        }
        Object parsed;
        try {
            parsed = JSON.parse(text);
        } catch (JSONException e) {
            parsed = null;
        }
        if (!(parsed instanceof JSONObject)) {
            throw new ApiError(ApiError.BAD_REQUEST, "请求内容不是JSON对象");
        }
        return (JSONObject) parsed;
    }

    private static void log(String line) {
        System.out.println("[BrokerServer] " + line);
    }

    /** Arguments: [port (default 8080)] [data file (default stubs/server/seed.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
    }
}
