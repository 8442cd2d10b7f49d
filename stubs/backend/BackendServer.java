// Stand-in for the app's server (backend): a small HTTP server on this machine (JDK
// com.sun.net.httpserver) answering the app's API calls from state kept in memory. Each area adds
// its endpoints in its own <Area>Routes.java, registered with one line in the constructor.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: routes by path (GET or POST alike; parameters from the query, a form, JSON or
 * multipart), answers JSON {code, msg, ...}. Start it with {@link #start()} (a free port on
 * 127.0.0.1) and point the app at it with {@link #pointApp()}.
 */
public class BackendServer {

    /** One endpoint: returns the answer's fields (code 0 / msg "success" are added when absent), or a {@link Raw}. */
    public interface Route {
        Object handle(ApiRequest request) throws Exception;
    }

    /** A non-JSON answer (a served file or page). */
    public static class Raw {
        public final String contentType;
        public final byte[] data;

        public Raw(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    public static final Gson GSON = new Gson();

    public final Accounts accounts = new Accounts();
    public final FileStore files = new FileStore(this);
    /** Server-side settings the answers draw on (intervals, reward amounts ...), by name. */
    public final Map<String, Object> settings = new ConcurrentHashMap<>();

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixRoutes = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public BackendServer() {
        routePrefix("/files/", request -> {
            FileStore.StoredFile f = files.get(request.path);
            if (f == null) throw new ApiError(ApiError.NOT_FOUND, "文件不存在");
            return new Raw(f.contentType == null ? "application/octet-stream" : f.contentType, f.data);
        });
        // One line per area:
        AccountRoutes.register(this);
        ShellRoutes.register(this);
        LoginRoutes.register(this);
        GuideRoutes.register(this);
        LogRoutes.register(this);
        ChatRoutes.register(this);
        UserRoutes.register(this);
        HomeRoutes.register(this);
    }

    /** Adds the endpoint at the exact path. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Adds an endpoint for every path starting with the prefix. */
    public void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    /** Starts on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.listen(port);
        return server;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:34567 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Points the app at this server: the setting app.network.endpoints.ApiUrls reads at start
     * (system property poros.api.base) and, when the app's classes are already loaded, ApiUrls.
     */
    public BackendServer pointApp() {
        System.setProperty("poros.api.base", baseUrl());
        app.network.endpoints.ApiUrls.setBaseUrl(baseUrl());
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = exchange.getRequestURI().getPath();
            ApiRequest request = new ApiRequest(this, exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
            Route route = routes.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) route = e.getValue();
                }
            }
            if (route == null) {
                status = 404;
                answer = error(ApiError.NOT_FOUND, "no such endpoint: " + path);
            } else {
                answer = route.handle(request);
            }
        } catch (ApiError e) {
            answer = error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = error(500, "server error: " + e);
        }
        byte[] out;
        String type;
        if (answer instanceof Raw) {
            out = ((Raw) answer).data;
            type = ((Raw) answer).contentType;
        } else {
            JsonObject json = answer instanceof JsonObject ? (JsonObject) answer : GSON.toJsonTree(answer).getAsJsonObject();
            if (!json.has("code")) json.addProperty("code", 0);
            if (!json.has("msg")) json.addProperty("msg", "success");
            out = json.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject error(int code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        return json;
    }

    /** Runs the server alone: {@code backend.BackendServer [port]} (a free port without one). */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + server.baseUrl());
        Thread.currentThread().join();
    }
}
