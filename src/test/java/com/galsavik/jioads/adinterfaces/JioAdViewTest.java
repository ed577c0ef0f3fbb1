/*
 * Checks that an instream video JioAdView whose ad request cannot reach a server ends in no fill.
 * The test points the jioads.server.url system property at a local port with nothing listening,
 * asks the slot to cache an ad and polls until its listener reports the error. tearDown then puts
 * the property back as it was.
 */
package com.galsavik.jioads.adinterfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class JioAdViewTest {

    /** The build's own setting (this machine), put back for the tests that run after this one. */
    private final String serverUrl = System.getProperty("jioads.server.url");

    @After
    public void tearDown() {
        if (serverUrl == null) {
            System.clearProperty("jioads.server.url");
        } else {
            System.setProperty("jioads.server.url", serverUrl);
        }
    }

    /** With no ad server answering, a slot that requests an ad reports no fill to its listener. */
    @Test
    public void slotWithoutAdServerReportsNoFill() throws Exception {
        int port;
        // Binding to port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there, so requests to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("jioads.server.url", "http://127.0.0.1:" + port + "/delivery/api.php");
        Context context = RuntimeEnvironment.getApplication();
        JioAdView slot = new JioAdView(context, "story_slot_1", JioAdView.AD_TYPE.INSTREAM_VIDEO);
        JioAdError[] reported = new JioAdError[1];
        slot.setAdListener(new JioAdListener() {
            @Override
            public void onAdFailedToLoad(JioAdView jioAdView, JioAdError adError) {
                reported[0] = adError;
            }
        });

        slot.cacheAd();
        // At most 100 rounds of 50 ms, about five seconds; idling the main looper each round runs
        // the failure callback if it was posted there.
        for (int i = 0; i < 100 && reported[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(reported[0]);
        assertEquals(JioAdError.JioAdErrorType.ERROR_NOFILL, reported[0].getErrorType());
        assertEquals(JioAdView.AdState.FAILED, slot.getAdState());
    }
}
