package com.lorrenia.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.retrofit.ExApiClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;

/**
 * The backend stand-in as the app's wall client (ExApiClient.WallPostApi, Retrofit) reaches it: the feed holds
 * the user's own posts and those of the users followed, and kudos sent change what the feed shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static JsonObject feed(Store.User user) throws Exception {
        String body = ExApiClient.getWallPostApi().getPosts(user.tokenKey, user.privateKey, "1", "", "0", "2", "IN", "0", "0",
                "4.57", "457", "", "", "0", ExApiKeys.RequestScreen.wallFeed.getAction()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    @Test
    public void feedShowsFollowedPostsAndTheKudosSent() throws Exception {
        Store store = Backend.start().store();
        ExApiClient.getClient(RuntimeEnvironment.getApplication());
        Store.User ana = store.addUser("ana@example.org", "secret1");
        Store.User ben = store.addUser("ben@example.org", "secret2");
        ben.name = "Ben Ray";
        Store.Post post = store.addPost(ben);
        post.text = "Sunrise at the lake";

        assertEquals(0, feed(ana).getAsJsonArray("data").size());
        store.fellows.add(ana.id + ">" + ben.id);

        JsonObject kudos = JsonParser.parseString(ExApiClient.getWallPostApi()
                .sendPostKudos(ana.tokenKey, ana.privateKey, "3", post.id, ben.tokenKey, "", "1").execute().body().string()).getAsJsonObject();
        assertTrue(kudos.get("status").getAsBoolean());

        JsonArray posts = feed(ana).getAsJsonArray("data");
        assertEquals(1, posts.size());
        JsonObject shown = posts.get(0).getAsJsonObject();
        assertEquals(post.id, shown.get("Post_ID").getAsString());
        assertEquals("Sunrise at the lake", URLDecoder.decode(shown.get("Post_Text").getAsString(), "UTF-8"));
        assertEquals("Ben Ray", URLDecoder.decode(shown.get("Creater_Name").getAsString(), "UTF-8"));
        assertEquals("3", shown.get("Total_Post_Kudos").getAsString());
        assertEquals("3", shown.get("User_Kudos_Count").getAsString());

        assertFalse(JsonParser.parseString(ExApiClient.getWallPostApi()
                .sendPostKudos("not-signed-in", "", "1", post.id, ben.tokenKey, "", "1").execute().body().string())
                .getAsJsonObject().get("status").getAsBoolean());
    }
}
