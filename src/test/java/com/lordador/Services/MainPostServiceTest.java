/*
 * Fetches page 1 of the home feed for a signed-in user through UserRequestApi and hands the raw
 * answer to MainPostService as its "response" extra. Meanwhile it listens for the
 * custom-event-post_load local broadcast. Once a page is announced, it checks that only page "1"
 * was announced and that DatabaseHandler holds both posts. It also checks that the session's miles
 * equal the first feed post's Miles_Explurged.
 */
package com.lordador.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lordador.Database.DatabaseHandler;
import com.lordador.Session.MySession;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.SignedIn;
import com.lordador.network.Volley.UserRequestApi;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.networking.listeners.ResponseListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home feed's page, as HomeFragmentFinal hands it to MainPostService: its posts are kept in the local database and
 * the page is announced; the page's first post, when it is the user's own, gives the user's miles.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPostServiceTest {

    @Test
    public void feedPageIsStoredAndAnnounced() throws Exception {
        Store store = Backend.start().store();
        Store.User user = store.addUser("feedpage@example.com", "Secret123");
        Store.Post first = store.addPost(user);
        first.text = "Harbour walk";
        Store.Post second = store.addPost(user);
        // Only the second post gets start and end coordinates; what the test checks of it is that
        // the local database has it.
        second.fromLatLong = "38.72,-9.14";
        second.toLatLong = "41.15,-8.61";
        SignedIn.as(user);
        // As the home screen (a BaseActivity) sets it from the session.
        BaseActivity.TOKENKEY = user.tokenKey;
        Application app = RuntimeEnvironment.getApplication();
        List<String> pages = new ArrayList<>();
        BroadcastReceiver home = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pages.add(intent.getStringExtra("pageNo"));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(home, new IntentFilter("custom-event-post_load"));

        // A one-element array so the anonymous listener can store either the answer or the error
        // text; the await below waits for either one.
        String[] feed = new String[1];
        UserRequestApi.requestHomePost(app, 1, UserRequestApi.API_TAG_POST_HOME_LIST, new ResponseListener() {
            @Override
            public void getResponse(String response, String apiTag) {
                feed[0] = response;
            }

            @Override
            public void getResponseError(String error, String apiTag) {
                feed[0] = error;
            }
        });
        Backend.await(() -> feed[0] != null);
        // The service gets the feed's raw text; the same text is parsed below for Miles_Explurged.
        app.startService(new Intent(app, MainPostService.class).putExtra("response", feed[0]));
        StartedServices.awaitStarted(MainPostService.class);
        StartedServices.awaitWithClock(() -> !pages.isEmpty());
        // The receiver is unregistered so no later broadcast lands in pages, and the static
        // TOKENKEY is reset to an empty string so later tests do not inherit this user's token.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(home);
        BaseActivity.TOKENKEY = "";

        assertEquals(Collections.singletonList("1"), pages);
        DatabaseHandler db = new DatabaseHandler(app);
        assertEquals("Harbour walk", db.getPostServerData(first.id).getPostText());
        assertEquals(1, db.checkHOmeDataAvail(second.id));
        // The miles come from data[0] of the feed answer; they must be non-zero and match what
        // MySession stores.
        String miles = new JSONObject(feed[0]).getJSONArray("data").getJSONObject(0).getString("Miles_Explurged");
        assertNotEquals("0", miles);
        assertEquals(miles, new MySession(app).getMiles());
    }
}
