// Backend stand-in: the app's API server (ExApiUrls.BaseUrl) and chat socket, in memory, on localhost; tests and the start command run it.
package com.lorrenia.backend;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Shadows;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The app's backend on this machine. {@link #start()} runs it on free localhost ports and sets
 * the system properties the app reads: lorrenia.backend (ExApiUrls.BaseUrl, the storage stand-in) and
 * lorrenia.socket (the chat socket of AppMessageListener).
 * <p>
 * Requests are routed by path (the URL constants of ExApiUrls, whatever host they were built with) or, for the
 * encrypted module endpoints, by the api name ("AN") inside the decrypted "rd" payload. Every answer is made from the
 * data in {@link Store}, which the requests change.
 */
public final class Backend {

    /** Key of System.getProperties() that holds the stop action of the stand-in that runs in this JVM. */
    private static final String OWNER = "lorrenia.backend.owner";
    /** Key of System.getProperties() that holds the running stand-in's action that empties its data and ends its chat sessions (BackendRunListener, before each test). */
    static final String CLEAR = "lorrenia.backend.clear";
    private static Backend running;

    final Store store = new Store();
    final Codec codec = new Codec();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ChatApi chat;
    private final String url;
    private final Runnable stopper = this::stop;

    interface Route {
        Object answer(Req req) throws Exception;
    }

    private Backend(int httpPort, int socketPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        // Set before anything here loads ExApiUrls, which reads it once.
        System.setProperty("lorrenia.backend", url);
        chat = new ChatApi(this, socketPort);
        System.setProperty("lorrenia.socket", chat.url());
        UserApi.register(this);
        PostApi posts = PostApi.register(this);
        PinApi.register(this);
        PlaceApi.register(this, posts);
        NotifyApi.register(this);
        KudosApi.register(this, posts);
        RewardApi.register(this);
        TagApi.register(this, posts);
        ContactApi.register(this);
        TravelApi.register(this);
        ComposeRoutes.register(this);
        FirebaseCredApi.register(this);
        MonetizeApi.register(this);
        ProfileApi.register(this);
        ExploreApi.register(this);
        WallApi.register(this);
        NivuApi.register(this);
        PlaceMapApi.register(this);
        ReportApi.register(this);
        GuideApi.register(this);
        ShareProfileApi.register(this);
        chat.register();
        http.start();
    }

    /**
     * Starts the stand-in (once) and points the app at it. Call it before the app first reads ExApiUrls.
     * <p>
     * Each Robolectric sandbox has its own class loader, so its own Backend class: a start in another sandbox stops the
     * stand-in that runs (its stop action is kept in the JVM-wide System.getProperties() under {@link #OWNER}) and
     * serves anew, with empty data, on the same ports, the URLs every sandbox's ExApiUrls has read.
     */
    public static Backend start() {
        synchronized (System.getProperties()) {
            Object owner = System.getProperties().get(OWNER);
            if (running == null || owner != running.stopper) {
                int httpPort = 0, socketPort = 0;
                if (owner instanceof Runnable) {
                    ((Runnable) owner).run();
                    httpPort = URI.create(System.getProperty("lorrenia.backend")).getPort();
                    socketPort = URI.create(System.getProperty("lorrenia.socket")).getPort();
                }
                try {
                    running = new Backend(httpPort, socketPort);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                System.getProperties().put(OWNER, running.stopper);
                System.getProperties().put(CLEAR, (Runnable) running::clear);
            }
        }
        if (!ExApiUrls.BaseUrl.equals(running.url)) {
            throw new IllegalStateException("ExApiUrls was loaded before Backend.start(): the app would call " + ExApiUrls.BaseUrl);
        }
        return running;
    }

    private void stop() {
        http.stop(0);
        chat.stop();
    }

    /** A new test's stand-in: the data of a new store, and no chat socket of the tests before connected (each holds a call of OkHttp's few a host). */
    private void clear() {
        store.clear();
        chat.disconnectAll();
    }

    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    /**
     * The media URL under which an uploaded object path is served (the storage stand-in's upload URL).
     */
    public String mediaUrl(String path) {
        try {
            return url + "upload?path=" + URLEncoder.encode(path, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the app's main looper (Robolectric, paused mode) until done holds, for the answers that reach the app
     * through Handler posts (Retrofit, Volley), with the clock moving a frame at a time (frames come as it moves);
     * fails after thirty seconds (a loaded machine runs the app slowly).
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The app got no answer from the backend stand-in in 30 s");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Registers a route under the path of an app URL (host and trailing slash ignored) or under an api name.
     */
    void on(String urlOrApiName, Route route) {
        routes.put(key(urlOrApiName), route);
    }

    private static String key(String urlOrPath) {
        String path = urlOrPath.contains("://") ? URI.create(urlOrPath.replace(" ", "%20")).getPath() : urlOrPath;
        return path.replaceAll("/+$", "");
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(this, exchange);
            Object answer;
            if (key(exchange.getRequestURI().getPath()).equals("/upload")) {
                answer = upload(req, exchange);
            } else if (exchange.getRequestURI().getPath().startsWith("/" + FirebaseCredApi.BUCKET + "/")) {
                // An object's public URL (http://storage.googleapis.com/<bucket>/<path>, which the host's network sends here).
                answer = store.media.get(exchange.getRequestURI().getPath().substring(FirebaseCredApi.BUCKET.length() + 2));
                if (answer == null) {
                    send(exchange, 404, "text/plain", ("No such object: " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                Route route = req.apiName() != null ? routes.get(req.apiName()) : null;
                // Paths with trailing parameters (.../cityCountryResult/{gas}/{text}) go to the route of their longest registered prefix.
                for (String path = key(exchange.getRequestURI().getPath()); route == null && !path.isEmpty(); path = path.substring(0, path.lastIndexOf('/'))) {
                    route = routes.get(path);
                }
                if (route == null) {
                    send(exchange, 404, "text/plain", ("No such endpoint in the backend stand-in: " + exchange.getRequestURI()
                            + (req.apiName() != null ? " (AN " + req.apiName() + ")" : "")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = route.answer(req);
            }
            if (answer instanceof Store.Media) {
                Store.Media media = (Store.Media) answer;
                send(exchange, 200, media.contentType, media.bytes);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The storage stand-in's objects: POST stores the body under ?path= with its Content-Type, GET serves it.
     */
    private Object upload(Req req, HttpExchange exchange) {
        String path = req.query("path");
        if ("POST".equals(exchange.getRequestMethod()) || "PUT".equals(exchange.getRequestMethod())) {
            store.media.put(path, new Store.Media(exchange.getRequestHeaders().getFirst("Content-Type"), req.body));
            JsonObject object = new JsonObject();
            object.addProperty("name", path);
            object.addProperty("mediaLink", mediaUrl(path));
            return object;
        }
        Store.Media media = store.media.get(path);
        if (media == null) {
            throw new IllegalArgumentException("No object " + path);
        }
        return media;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The usual answer: {"status": ok, "code": 200|422, "message": message}. */
    static JsonObject answer(boolean ok, String message) {
        JsonObject object = new JsonObject();
        object.addProperty("status", ok);
        object.addProperty("code", ok ? 200 : 422);
        object.addProperty("message", message);
        return object;
    }

    static JsonObject answer(boolean ok, String message, JsonElement data) {
        JsonObject object = answer(ok, message);
        object.add("data", data);
        return object;
    }
}
