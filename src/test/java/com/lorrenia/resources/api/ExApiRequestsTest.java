/*
 * Checks that ExApiRequests.MakeStrRequest posts form parameters to a local HTTP server and
 * reports the outcome to a ResponseListener. Before each test a JDK HttpServer starts on a free
 * loopback port, and it is stopped after the test. Its single handler records the last request
 * body and Authorization header, then answers 200 with a small JSON body, or 500 with "oops" when
 * the path ends in /broken. Each test sends one request with a Recorder listener, pumps the main
 * looper until a tag arrives, and then checks what both sides saw.
 */
package com.lorrenia.resources.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A form request built from ExRequestModel pairs goes out through Volley and OkHttpStack with the
 * session's bearer token, and the answer (or the error) comes back under the request's tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExApiRequestsTest {
    /**
     * Created fresh in startServer and stopped in stopServer, so no test reuses another's port or
     * recorded values.
     */
    private HttpServer server;
    /**
     * Atomic because the handler writes on the server's dispatcher thread while the test thread
     * reads after the answer arrives.
     */
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> auth = new AtomicReference<>();
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            auth.set(exchange.getRequestHeaders().getFirst("Authorization"));
            // "/stageapi/broken" gives true and a 500 reply; "/stageapi/rewards" gives false and a
            // 200 reply.
            boolean fail = exchange.getRequestURI().getPath().endsWith("/broken");
            byte[] out = (fail ? "oops" : "{\"status\":\"1\",\"page\":\"2\"}").getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count of out, which must match exactly what is
            // written below.
            exchange.sendResponseHeaders(fail ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The real port is known only after binding, so it is read back here.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/stageapi/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void formRequestIsSentAndAnswerArrivesUnderItsTag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The token saved under chat_auth_token is what later arrives as "Bearer tok123" in the
        // Authorization header.
        ExSession.getInstance(app).SaveStringPref(ExSessionKeys.chat_auth_token, "tok123");
        ArrayList<ExRequestModel> params = new ArrayList<>();
        params.add(new ExRequestModel(ExApiKeys.Page_No, "2"));
        // A non-ASCII value shows that the form encoding and the UTF-8 decode below round-trip
        // "São Paulo" unchanged.
        params.add(new ExRequestModel(ExApiKeys.City_Name, "São Paulo"));
        Recorder recorder = new Recorder();

        new ExApiRequests().MakeStrRequest(app, ExApiTags.TAG_API_REWARDS_LIST, base + "rewards", params, recorder, "");
        recorder.await();

        assertEquals(ExApiTags.TAG_API_REWARDS_LIST, recorder.tag);
        assertEquals("{\"status\":\"1\",\"page\":\"2\"}", recorder.response);
        assertEquals("Bearer tok123", auth.get());
        // Decoding undoes form escapes (+ and %XX), and contains() keeps the checks independent of
        // parameter order.
        String form = URLDecoder.decode(body.get(), "UTF-8");
        assertTrue(form, form.contains(ExApiKeys.Page_No + "=2"));
        assertTrue(form, form.contains(ExApiKeys.City_Name + "=São Paulo"));
    }

    @Test
    public void serverFailureIsReportedAsServerError() throws Exception {
        Recorder recorder = new Recorder();
        new ExApiRequests().MakeStrRequest(RuntimeEnvironment.getApplication(), ExApiTags.TAG_API_REWARD_DETAILS,
                base + "broken", new ArrayList<>(), recorder, "");
        recorder.await();

        assertEquals(ExApiTags.TAG_API_REWARD_DETAILS, recorder.tag);
        // The listener gets the SERVER_ERROR constant, not the "oops" body of the 500 reply.
        assertEquals(ExApiRequests.SERVER_ERROR, recorder.error);
    }

    /**
     * Both callbacks set tag, so a non-null tag is the signal that either an answer or an error
     * has arrived.
     */
    private static class Recorder implements ResponseListener {
        String tag, response, error;

        @Override
        public void getResponse(String response, String apiTag) {
            this.response = response;
            tag = apiTag;
        }

        @Override
        public void getResponseError(String error, String apiTag) {
            this.error = error;
            tag = apiTag;
        }

        /**
         * Polls at most 250 times at 20 ms, about 5 s; on timeout it returns quietly with tag
         * still null, and the test's assertions then fail.
         */
        void await() throws InterruptedException {
            // Volley works on its own threads and delivers on the main looper.
            for (int i = 0; i < 250 && tag == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }
}
