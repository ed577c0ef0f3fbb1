/*
 * A Robolectric test that serves a 64 KiB body from a local JDK HttpServer and builds six trends
 * whose media paths are video0.mp4 to video5.mp4 on that server. It passes them to
 * AutoPlayUtils.prefetchVideo and then polls the SimpleCache from ExpCacheUtil until the last
 * trend's URL is fully cached. A request counter on the server shows that only one download took
 * place.
 */
package com.lorrenia.trending_module.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.trending_module.model.Trend;
import com.lorrenia.trending_module.model.TrendsModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Trending video prefetch: of a page of trends, the big cell's video start lands in the shared video cache. */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayUtilsPrefetchTest {

    @Test
    public void bigCellVideoIsCachedAndOthersAreNot() throws Exception {
        // 64 * 1024 = 65536 zero bytes; this length is both the response's Content-Length and the
        // cached byte count the asserts expect.
        byte[] video = new byte[64 * 1024];
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // when the URLs are built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Every path gets the same fixed-length body, so any trend's URL that is fetched would
            // count in requests.
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/video";
            List<Trend> trends = new ArrayList<>();
            // Indexes 0 to 5 make six trends; the one at index 5, the last, is the one the test
            // expects to be cached as the big cell.
            for (int i = 0; i < 6; i++) {
                TrendsModel model = new TrendsModel();
                model.setPost_ID("p" + i);
                model.setWall_Media_Path(base + i + ".mp4");
                Trend trend = new Trend();
                trend.setData(model);
                trends.add(trend);
            }
            Context context = RuntimeEnvironment.getApplication();
            AutoPlayUtils.getInstance().prefetchVideo(context, trends);

            SimpleCache cache = ExpCacheUtil.getInstance().getSimpleCache(context);
            String bigCell = base + "5.mp4";
            // The loop polls every 50 ms against a 10 s wall-clock deadline; on timeout the next
            // assert fails with the partial count.
            long deadline = System.currentTimeMillis() + 10000;
            while (cache.getCachedBytes(bigCell, 0, video.length) < video.length && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertEquals(video.length, cache.getCachedBytes(bigCell, 0, video.length));
            // Index 2 stands for the other cells: none of its bytes may be in the cache.
            assertEquals(0, cache.getCachedBytes(base + "2.mp4", 0, video.length));
            // Exactly one request means only the big cell's URL was fetched, and only once.
            assertEquals(1, requests.get());
        } finally {
            // The server is stopped with no delay even when an assert fails, freeing the port for
            // other tests.
            server.stop(0);
        }
    }
}
