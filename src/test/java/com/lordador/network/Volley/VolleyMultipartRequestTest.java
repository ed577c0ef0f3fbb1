/*
 * A JDK HttpServer on a free local port records the one request it gets (its body, Content-Type
 * and "key" header) and answers 200 with a small JSON body. The test builds a
 * VolleyMultipartRequest with one text field and two file parts, then sends it synchronously
 * through OkHttpStack. It feeds the reply through parseNetworkResponse and deliverResponse by
 * hand. The assertions check the recorded body against the multipart layout, using the boundary
 * taken from the Content-Type header the server saw.
 */
package com.lordador.network.Volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.lorrenia.resources.api.OkHttpStack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A media upload goes out as one multipart/form-data request: the text fields first, then each
 * file (read from disk) under its field with its name and type, and the answer comes back. It
 * goes out through the app's Volley transport (OkHttpStack) and the answer reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyMultipartRequestTest {
    private HttpServer server;
    /**
     * Atomic references carry the values from the server's handler thread to the test thread,
     * where they are read after the call returns.
     */
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> contentType = new AtomicReference<>();
    private final AtomicReference<String> headerKey = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the URL reads back through
        // getAddress().getPort(); a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, including /addPostMedia/.
        server.createContext("/", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            contentType.set(exchange.getRequestHeaders().getFirst("Content-Type"));
            headerKey.set(exchange.getRequestHeaders().getFirst("key"));
            // The byte length is known up front, so sendResponseHeaders sends a fixed-length body
            // rather than a chunked one.
            byte[] out = "{\"status\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void fieldsAndFilesReachTheServerInOneRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is written first so that getbyteFromFile reads real bytes from disk; its 7
        // bytes must come back verbatim in the body.
        File video = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write("MP4DATA".getBytes(StandardCharsets.UTF_8));
        }
        // LinkedHashMap keeps the fields and files in the order they are put, so Post_ID is the
        // first part the request writes.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("Post_ID", "42");
        Map<String, VolleyMultipartRequest.DataPart> files = new LinkedHashMap<>();
        files.put("Video_Placeholder", new VolleyMultipartRequest.DataPart("42_0.jpg", "JPEG".getBytes(StandardCharsets.UTF_8), "image/jpg"));
        files.put("Media_FilePath", new VolleyMultipartRequest.DataPart("42_1.mp4", AppHelper.getbyteFromFile(video.getPath()), "video/mp4"));
        Map<String, String> headers = new HashMap<>();
        headers.put("key", "hk");
        // Both listeners write here: an error stores its networkResponse, so a failed call fails
        // the status assertion instead of passing silently.
        AtomicReference<NetworkResponse> answer = new AtomicReference<>();

        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/addPostMedia/",
                params, files, headers, answer::set, error -> answer.set(error.networkResponse));
        // The app's transport sends it (Volley's dispatcher would make the same call on its network thread).
        HttpResponse sentOut = new OkHttpStack().executeRequest(request, new HashMap<>());
        // The stack's HttpResponse is rebuilt into the NetworkResponse that Volley's parser takes,
        // with notModified false and a network time of 0.
        NetworkResponse reply = new NetworkResponse(sentOut.getStatusCode(), sentOut.getContent().readAllBytes(),
                false, 0, sentOut.getHeaders());
        // This delivers the parsed result to answer::set on this thread, so answer is set before
        // the assertions run.
        request.deliverResponse(request.parseNetworkResponse(reply).result);

        assertEquals(200, answer.get().statusCode);
        assertEquals("hk", headerKey.get());
        // The boundary is everything after "boundary=": for a header ending in boundary=abc it is
        // "abc".
        String boundary = contentType.get().substring(contentType.get().indexOf("boundary=") + "boundary=".length());
        String sent = body.get();
        // The text field must open the body, directly after the first boundary line, with CRLF
        // line ends throughout.
        assertTrue(sent, sent.startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"Post_ID\"\r\n\r\n42\r\n"));
        assertTrue(sent, sent.contains("name=\"Video_Placeholder\"; filename=\"42_0.jpg\"\r\nContent-Type: image/jpg\r\n\r\nJPEG\r\n"));
        assertTrue(sent, sent.contains("name=\"Media_FilePath\"; filename=\"42_1.mp4\"\r\nContent-Type: video/mp4\r\n\r\nMP4DATA\r\n"));
        // The closing delimiter is the boundary followed by "--" and a final CRLF.
        assertTrue(sent, sent.endsWith("--" + boundary + "--\r\n"));
    }
}
