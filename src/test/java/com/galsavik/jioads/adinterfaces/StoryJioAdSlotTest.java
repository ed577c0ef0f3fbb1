/*
 * Mounts MStoryJioAdFragment in a bare activity with story ad data and a slot id, while the
 * jioads.server.url property points at a closed local port. It then polls the page's child
 * fragments until one sits in jioAdContainer. The test checks the shown fragment, the slot's state
 * in the static jioInstreamMap and the ad's creator text.
 */
package com.galsavik.jioads.adinterfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorrenia.mediastorymod.R;
import com.lorrenia.mediastorymod.fragment.MStoryAdFragment;
import com.lorrenia.mediastorymod.fragment.MStoryJioAdFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

/**
 * A story's Jio ad page: its slot asks the ad server (this machine, where none answers) and, told of
 * no fill, the page shows the app's own ad from the story's ad data instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryJioAdSlotTest {

    private final String serverUrl = System.getProperty("jioads.server.url");

    @After
    public void tearDown() {
        // jioInstreamMap is static and keyed by slot id, so the slot made here would otherwise
        // still be in it for later tests.
        MStoryJioAdFragment.jioInstreamMap.clear();
        if (serverUrl == null) {
            System.clearProperty("jioads.server.url");
        } else {
            System.setProperty("jioads.server.url", serverUrl);
        }
    }

    @Test
    public void storyAdPageWithoutFillShowsTheAppsOwnAd() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("jioads.server.url", "http://127.0.0.1:" + port + "/delivery/api.php");
        JSONObject types = new JSONObject().put("Advertiser_Name", "Fjord Tours").put("Ad_Description", "Sail at dawn");
        // The ad data is a one-element array whose Types field is itself a JSON object serialised
        // to a string; it holds the advertiser name that the fallback ad must show.
        String adData = new JSONArray().put(new JSONObject().put("Types", types.toString())).toString();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MStoryJioAdFragment page = MStoryJioAdFragment.newInstance(adData, "home", "story_slot_1");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        Fragment shown = null;
        // Each round sleeps 50 ms and advances the main looper 50 ms, for at most 100 rounds; the
        // loop ends as soon as the container holds a fragment.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            shown = page.getChildFragmentManager().findFragmentById(R.id.jioAdContainer);
        }

        assertTrue(shown instanceof MStoryAdFragment);
        assertEquals(JioAdView.AdState.FAILED, MStoryJioAdFragment.jioInstreamMap.get("story_slot_1").getAdState());
        TextView creator = shown.requireView().findViewById(R.id.AdCreator);
        assertTrue(creator.getText().toString().contains("Fjord Tours"));
    }
}
