/*
 * Runs RichLinkView against a local HTTP server and checks three things: a page's meta tags become
 * MetaData and the title view, the cancel button reaches the listener and hides the view, and a
 * 404 page ends in onError on the main thread. startServer binds a fresh port before each test and
 * stopServer releases it after. Recorder implements ViewListener, keeps what each callback
 * received, and counts down a latch on success or error. Its await pumps the paused main looper so
 * the view's posted results can arrive while the test thread waits.
 */
package com.lorrenia.linkpreview_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.resources.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The chat's link preview: RichLinkView reads a page's Open Graph tags from a local server and
 * shows them; a missing page and the cancel button reach the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RichLinkViewTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound, so
        // tests never depend on a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path /trip answers 200; every other path gets the same body with a 404
            // status, so the error tests rest on the status code, not on the content.
            boolean found = exchange.getRequestURI().getPath().equals("/trip");
            // The page has both a plain title and og:title, a description under name= rather than
            // property=, and a relative image URL that the first test expects resolved against
            // base.
            byte[] out = ("<html><head><title>Plain title</title>"
                    + "<meta property=\"og:title\" content=\"Trip to Goa\">"
                    + "<meta name=\"description\" content=\"Beaches and forts\">"
                    + "<meta property=\"og:image\" content=\"/img/goa.jpg\">"
                    + "<meta property=\"og:image:width\" content=\"640\"></head></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A zero delay stops the server at once, freeing its port between tests.
        server.stop(0);
    }

    /**
     * One latch serves both success and error; cancel does not count it down because it is checked
     * right after a synchronous click.
     */
    private static class Recorder implements ViewListener {
        final CountDownLatch done = new CountDownLatch(1);
        boolean success;
        Exception error;
        boolean cancelled;
        boolean errorOnMainThread;

        @Override
        public void onSuccess(boolean status) {
            success = status;
            done.countDown();
        }

        @Override
        public void onError(Exception e) {
            error = e;
            // Compares the calling thread's looper with the main looper at the moment onError
            // runs; the third test asserts on it.
            errorOnMainThread = Looper.myLooper() == Looper.getMainLooper();
            done.countDown();
        }

        @Override
        public void onLinkPreviewCancelled() {
            cancelled = true;
        }

        /**
         * Up to 200 rounds of 50 ms, about 10 s. Each round advances the Robolectric main looper's
         * clock so posted results reach the listener, then waits briefly on the latch. On timeout
         * it returns without error, so a missing callback shows up as a failed assertion instead.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 200 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                done.await(50, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Test
    public void pageTagsAreShownAndCancelHidesThePreview() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichLinkView view = new RichLinkView(activity);
        // The view is attached here so that hiding it on cancel can be observed; the first
        // missing-page test does without this.
        activity.setContentView(view);
        Recorder recorder = new Recorder();

        view.setLink(base + "/trip", recorder);
        recorder.await();

        assertTrue(recorder.success);
        MetaData data = view.getMetaData();
        assertEquals("Trip to Goa", data.getTitle());
        assertEquals("Beaches and forts", data.getDescription());
        // The relative /img/goa.jpg is expected back with the server's base in front.
        assertEquals(base + "/img/goa.jpg", data.getImageurl());
        assertEquals(640, data.getmImgWidth());
        assertEquals("Trip to Goa", ((TextView) view.findViewById(R.id.rich_link_title)).getText().toString());

        // performClick runs the click listener at once, so cancelled and GONE can be checked on
        // the next lines.
        view.findViewById(R.id.imageLinkPreviewCancel).performClick();
        assertTrue(recorder.cancelled);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void aMissingPageIsReportedAsAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichLinkView view = new RichLinkView(activity);
        Recorder recorder = new Recorder();

        view.setLink(base + "/gone", recorder);
        recorder.await();

        assertNotNull(recorder.error);
        // After a failed load the view keeps no MetaData.
        assertEquals(null, view.getMetaData());
    }

    /** The chat hides its preview in onError, which touches views: it must come on the main thread. */
    @Test
    public void aMissingPageIsReportedOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichLinkView view = new RichLinkView(activity);
        activity.setContentView(view);
        Recorder recorder = new Recorder();

        view.setLink(base + "/gone", recorder);
        recorder.await();

        assertNotNull(recorder.error);
        assertTrue(recorder.errorOnMainThread);
    }
}
