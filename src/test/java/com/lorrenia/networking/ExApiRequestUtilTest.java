/*
 * Runs a small HTTP server on a free loopback port, points the hide and delete post URLs at it,
 * and checks what ExApiRequestUtil.requestPostHideDelete sends and what it reports to its
 * ResponseListener. The server handler stores each request's body and two headers under its path,
 * then answers a hide with a JSON status and a delete with a 503 and a non-JSON body. Each test
 * waits in Recorder.await, which runs the Robolectric main looper until a callback sets the tag.
 * The URL fields are static, so startServer rewrites them with the new port before every test.
 */
package com.lorrenia.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hiding and deleting a post from the saved-posts screen: the request goes through the app's
 * Retrofit client to the post endpoint with the session keys, and the answer or the error comes
 * back under the action's tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExApiRequestUtilTest {
    private HttpServer server;
    /**
     * Keyed by request path; these are concurrent maps because the server's handler thread writes
     * them while the test thread reads.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> headers = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port, which is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Both header values are joined with a space; a missing header turns into the text
            // "null" in the stored value.
            headers.put(path, exchange.getRequestHeaders().getFirst("exp-api-version") + " " + exchange.getRequestHeaders().getFirst("exp-device-type"));
            // Any path containing deletePost gets 503 with "busy", so the delete test always sees
            // a failure.
            boolean down = path.contains("deletePost");
            byte[] out = (down ? "busy" : "{\"status\":true,\"message\":\"Hidden\"}").getBytes(StandardCharsets.UTF_8);
            // The declared length must equal the bytes written below.
            exchange.sendResponseHeaders(down ? 503 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/stageapi/";
        ExApiUrls.Api_hidePost_URL = base + "hidePost";
        // This URL ends with a slash, so the stored path is "/stageapi/deletePost/", which is the
        // key the delete test reads.
        ExApiUrls.deletePost = base + "deletePost/";
        ExpApiClient.getClient(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The listener keeps the last response or error, and either callback sets tag, which ends the
     * wait.
     */
    private static class Recorder implements ResponseListener {
        String response, error, tag;

        @Override
        public void getResponse(String response, String apiTag) {
            this.response = response;
            this.tag = apiTag;
        }

        @Override
        public void getResponseError(String error, String apiTag) {
            this.error = error;
            this.tag = apiTag;
        }

        /**
         * Runs at most 200 rounds of 25 ms of looper idling plus 25 ms of sleep, which is about 10
         * s of sleep in all. It returns without failing when no callback came, so the asserts then
         * fail on a null tag.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 200 && tag == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                Thread.sleep(25);
            }
        }
    }

    @Test
    public void hidingAPostSendsTheSessionKeysAndReturnsTheAnswer() throws Exception {
        Recorder recorder = new Recorder();
        ExApiRequestUtil.getInstance().requestPostHideDelete("tok", "priv", "post-5", "hidePost", recorder);
        recorder.await();

        assertEquals("hidePost", recorder.tag);
        assertEquals("Hidden", new JSONObject(recorder.response).getString("message"));
        JSONObject sent = new JSONObject(bodies.get("/stageapi/hidePost"));
        assertEquals("tok", sent.getString(ExApiKeys.User_TokenKey));
        assertEquals("priv", sent.getString(ExApiKeys.User_Private_Key));
        assertEquals("post-5", sent.getString(ExApiKeys.Post_ID));
        assertEquals("1", sent.getString("Post_Activity"));
    }

    @Test
    public void aRequestWithNoTagCarriesTheVersionAndDeviceHeaders() throws Exception {
        Recorder recorder = new Recorder();
        ExApiRequestUtil.getInstance().requestPostHideDelete("tok", "priv", "post-7", "hidePost", recorder);
        recorder.await();

        // The part before the space is the version header and the part after it is the device-type
        // header.
        assertEquals("P4mx3AnBmp 2", headers.get("/stageapi/hidePost"));
    }

    @Test
    public void aFailedDeleteIsReportedAsAServerErrorUnderItsTag() throws Exception {
        Recorder recorder = new Recorder();
        ExApiRequestUtil.getInstance().requestPostHideDelete("tok", "priv", "post-6", "deletePost", recorder);
        recorder.await();

        assertEquals("deletePost", recorder.tag);
        // The 503's body "busy" is not passed on; the listener gets the client's SERVER_ERROR
        // value.
        assertEquals(ExpApiClient.SERVER_ERROR, recorder.error);
        assertTrue(bodies.get("/stageapi/deletePost/").contains("post-6"));
    }
}
