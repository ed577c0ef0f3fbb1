/*
 * Runs each request on a shared thread pool with HttpURLConnection, reads the whole response as
 * text and posts the outcome to the main looper: onSuccess for 2xx, onError for everything else.
 * request may upgrade the url to https and sendRequest does not; both end in send. One cancelled
 * flag per instance is checked at delivery time and cleared by each send.
 */
package com.galsavik.jioads.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's HTTP requests (ad requests, trackers, CDN error logs) off the main thread and
 * hands the outcome to a NetworkTaskListener on the main thread.
 */
public class AdRequester {

    /**
     * Shared by every instance; a cached pool starts a new thread when none is idle, so requests
     * do not wait in a queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public AdRequester(Context context) {
        this.context = context;
    }

    /** method 0 is GET, any other value POSTs body; timeout is in seconds (null or 0: 20 s). */
    public void request(int method, String url, String body, Map<String, String> headers, Integer timeout,
                        NetworkTaskListener listener, Boolean isSecure) {
        String target = url;
        if (target != null && Boolean.TRUE.equals(isSecure) && target.startsWith("http://")) {
            target = "https://" + target.substring("http://".length());
        }
        send(method, target, body, headers, timeout, listener);
    }

    public void sendRequest(int method, String url, String body, Map<String, String> headers, Integer timeout,
                            NetworkTaskListener listener, Boolean isUsingVolley) {
        send(method, url, body, headers, timeout, listener);
    }

    /** Results of requests still running are no longer delivered. */
    public void cancel() {
        cancelled = true;
    }

    private void send(int method, String url, String body, Map<String, String> headers, Integer timeout,
                      NetworkTaskListener listener) {
        cancelled = false;
        if (url == null || url.isEmpty()) {
            // A null or empty url never reaches the network: the listener gets onError(0, "Empty
            // url") on the main thread.
            deliver(listener, 0, null, null, "Empty url");
            return;
        }
        // Seconds to milliseconds, applied to connect and read separately: 5 gives 5000 ms each. A
        // negative value makes setConnectTimeout throw, which the catch reports as onError with
        // code 0.
        int timeoutMs = (timeout == null || timeout == 0) ? 20000 : timeout * 1000;
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                connection.setRequestMethod(method == 0 ? "GET" : "POST");
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                // A body is written only for POST; a GET ignores it, and a POST with a null body
                // sends none.
                if (method != 0 && body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                // Responses of 400 and up carry their body on the error stream, which may be null;
                // then no text is passed on.
                InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = stream == null ? null : read(stream);
                if (code >= 200 && code < 300) {
                    Map<String, String> responseHeaders = new HashMap<>();
                    // The status line appears under a null key and is skipped; each header keeps
                    // only its first value.
                    for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
                        if (h.getKey() != null && !h.getValue().isEmpty()) {
                            responseHeaders.put(h.getKey(), h.getValue().get(0));
                        }
                    }
                    deliver(listener, code, text, responseHeaders, null);
                } else {
                    // Any other status, 3xx included, goes to onError with the response text as
                    // the error.
                    deliver(listener, code, null, null, text);
                }
            } catch (Exception e) {
                deliver(listener, 0, null, null, e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    private void deliver(NetworkTaskListener listener, int code, String response, Map<String, String> responseHeaders,
                         Object error) {
        if (listener == null) {
            return;
        }
        // The cancelled check runs when the posted task runs, so a cancel issued after the result
        // was posted still suppresses it.
        mainHandler.post(() -> {
            if (cancelled) {
                return;
            }
            if (error == null && code >= 200 && code < 300) {
                listener.onSuccess(response, responseHeaders);
            } else {
                listener.onError(code, error);
            }
        });
    }

    private static String read(InputStream stream) throws java.io.IOException {
        // The stream is closed here, and the body is decoded as UTF-8 whatever charset the
        // response declares.
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
