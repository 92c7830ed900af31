package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the endpoints the app calls in the app's envelope {code, msg, data} (code 200 is
 * success). Its data starts from the top-level keys of stubs/backend/*.json; what it is sent
 * changes its state and is recorded in {@link #calls}. Each area of the app registers its routes
 * from a class of its own.
 */
public final class Backend {

    /** A request as the handlers see it: query and form fields together in {@link #params}. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String body = "";
        /** The request body as sent (uploads). */
        public byte[] bytes = new byte[0];

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String var(String name) {
            return vars.get(name);
        }
    }

    /** Thrown by a handler to answer with another code than 200. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Call call);
    }

    /** A handler's answer sent as it is, outside the envelope (servers that answer their own JSON or files). */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuffer re = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(re, "([^/]+)");
            }
            m.appendTail(re);
            pattern = Pattern.compile(re.toString());
        }
    }

    public final JSONObject data;
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    /** Run by {@link #stop()}: areas that keep connections of their own close them here. */
    public final List<Runnable> onStop = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public Backend() {
        data = new JSONObject(true);
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/backend"), "*.json")) {
            for (Path file : files) {
                data.putAll(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("stubs/backend/*.json", e);
        }
        AccountRoutes.register(this);
        SupportRoutes.register(this);
        ChatRoutes.register(this);
        CallRoutes.register(this);
        MeRoutes.register(this);
        SystemRoutes.register(this);
        PayRoutes.register(this);
        AnchorRoutes.register(this); // last: its /users/{uid} would take the literal /users/... routes
    }

    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    /** Starts on 127.0.0.1 at the port of the given base URL (the app's api_base_url setting). */
    public Backend start(String baseUrl) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        onStop.forEach(Runnable::run);
        if (server != null) {
            server.stop(0);
        }
    }

    /** The calls made so far to the path, oldest first. */
    public List<Call> callsTo(String path) {
        List<Call> found = new ArrayList<>();
        synchronized (calls) {
            for (Call c : calls) {
                if (c.path.equals(path)) {
                    found.add(c);
                }
            }
        }
        return found;
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Call call = new Call(ex.getRequestMethod(), uri.getPath());
        ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(uri.getRawQuery(), call.params);
        call.bytes = ex.getRequestBody().readAllBytes();
        call.body = new String(call.bytes, StandardCharsets.UTF_8);
        String type = call.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(call.body, call.params);
        }
        JSONObject envelope = new JSONObject(true);
        Route route = find(call);
        Raw raw = null;
        if (route == null) {
            envelope.put("code", 404);
            envelope.put("msg", "no such endpoint: " + call.method + " " + call.path);
        } else {
            try {
                Object result;
                synchronized (this) {
                    result = route.handler.handle(call);
                }
                raw = result instanceof Raw ? (Raw) result : null;
                envelope.put("code", 200);
                envelope.put("msg", "success");
                envelope.put("data", result);
            } catch (Fail f) {
                envelope.put("code", f.code);
                envelope.put("msg", f.getMessage());
            }
        }
        calls.add(call);
        byte[] out = raw != null ? raw.body : envelope.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw != null ? raw.type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(raw != null ? raw.status : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route find(Call call) {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(call.path);
            if (r.method.equals(call.method) && m.matches()) {
                for (int i = 0; i < r.names.size(); i++) {
                    call.vars.put(r.names.get(i), m.group(i + 1));
                }
                return r;
            }
        }
        return null;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
