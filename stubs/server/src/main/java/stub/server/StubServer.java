package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's own server (the operator's shop-rebate back end), which is not part of
 * this project. It answers at the paths com.telmefen.swrj.base.Url builds from BASEURL
 * ("/api/" + the field's name in lower case), reads the form body, the query string and the
 * "token" header as com.youquanyun.network.HttpUitl sends them, and answers {code, msg, data}
 * computed from the request and the data set in Store. Started in-process by tests
 * (start(0) returns the bound port) or as a process by Main.
 */
public class StubServer {

    /** One endpoint: answers the whole JSON body for a request. */
    public interface Api {
        Object answer(Request req);
    }

    /** The parameters and token of one request. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String token;
        /** This server's own address as the request reached it, "http://host:port". */
        public final String base;

        Request(String path, Map<String, String> params, String token, String base) {
            this.path = path;
            this.params = params;
            this.token = token;
            this.base = base;
        }

        /** The parameter, or "" when it was not sent. */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int def) {
            try {
                return (int) Double.parseDouble(get(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Function<Request, BufferedImage>> images = new HashMap<>();
    private HttpServer server;

    public StubServer() {
        store = new Store();
        ConfigApis.register(this);
        UserApis.register(this);
        GoodsApis.register(this);
        MyApis.register(this);
        TaskApis.register(this);
        LiveApis.register(this);
    }

    /** Serves an image endpoint: the PNG of the image drawn for the request. */
    public void image(String name, Function<Request, BufferedImage> drawing) {
        images.put("/api/" + name, drawing);
    }

    /** Serves an endpoint at "/api/" + name (the Url field's name in lower case). */
    public void api(String name, Api api) {
        apis.put("/api/" + name, api);
    }

    /** Starts on the port (0 = a free one) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) {
                token = params.containsKey("token") ? params.get("token") : "";
            }
            // Addresses in the data set are written "$BASE/..." and answered with this server's own.
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            Request req = new Request(path, params, token, base);
            Api api = apis.get(path);
            if ("HEAD".equals(exchange.getRequestMethod())) {
                // HttpUitl.getNetTime reads the Date header, which the JDK server adds.
                exchange.sendResponseHeaders(200, -1);
            } else if (api != null) {
                Object body = api.answer(req);
                // A String is a page of another shape (a shop's own JSONP or JSON), answered as it is.
                String json = body instanceof String ? (String) body : GSON.toJson(body).replace("$BASE", base);
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (images.containsKey(path)) {
                send(exchange, 200, "image/png", Images.png(images.get(path).apply(req)));
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", Images.png(path.substring(5)));
            } else {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    // ---- answers ----

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("msg", "success");
        body.put("data", data);
        return body;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        return body;
    }

    /** The answer for a call that needs a user and has no valid token. */
    public static Map<String, Object> denied() {
        return fail(403, "登录已失效，请重新登录");
    }

    /** One page of the list: "page" from 1, "pageSize" (or "pageLimit", "limit") items, 10 by default. */
    public static <T> List<T> page(List<T> list, Request req) {
        int page = Math.max(1, req.getInt("page", 1));
        int size = req.getInt("pageSize", req.getInt("pageLimit", req.getInt("limit", 10)));
        if (size <= 0) {
            size = 10;
        }
        int from = (page - 1) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }
}
