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
import com.google.gson.Gson;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.notification.NotificationApiModel;
import com.lorrenia.models_module.notification.NotificationResponse;
import com.lorrenia.networking.retrofit.apiservices.ExpApiService;
import com.lorrenia.networking.retrofit.apiservices.NotificationApisService;
import com.lorrenia.networking.retrofit.apiservices.WallSearchApiService;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.retrofit.ExApiClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * The backend stand-in as the app's Retrofit clients reach it (ExApiClient and the networking module's api services):
 * the feed holds the user's own posts and those of the users followed, and kudos sent change what the feed shows,
 * what trends and what the post's owner is notified of; users are found by name.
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

    @Test
    public void trendingRanksMediaPostsByEngagement() throws Exception {
        Store store = Backend.start().store();
        ExApiClient.TrendPostApi trends = ExApiClient.getClient(RuntimeEnvironment.getApplication()).create(ExApiClient.TrendPostApi.class);
        Store.User ana = store.addUser("ana@example.org", "secret1");
        Store.Post quiet = store.addPost(ana), liked = store.addPost(ana), textOnly = store.addPost(ana);
        quiet.mediaUrls.add("media/quiet.jpg");
        liked.mediaUrls.add("media/liked.mp4");
        liked.kudos.put("someone", 5);
        textOnly.kudos.put("someone", 9);
        JsonObject request = new JsonObject();
        request.addProperty("User_TokenKey", ana.tokenKey);
        request.addProperty("User_Private_Key", ana.privateKey);

        JsonArray ids = JsonParser.parseString(trends.getTrendPosts(request.toString(), "1").execute().body().string())
                .getAsJsonObject().getAsJsonArray("data");
        assertEquals(2, ids.size());
        assertEquals(liked.id, ids.get(0).getAsJsonObject().get("Post_ID").getAsString());
        assertEquals("media/liked.mp4", ids.get(0).getAsJsonObject().get("Post_Media_Path").getAsString());

        request.addProperty("Post_ID", liked.id + "," + quiet.id);
        JsonArray details = JsonParser.parseString(trends.getTrendPostsDetails(request.toString()).execute().body().string())
                .getAsJsonObject().getAsJsonArray("data");
        assertEquals(quiet.id, details.get(1).getAsJsonObject().get("Post_ID").getAsString());
        assertEquals("5", details.get(0).getAsJsonObject().get("Total_Post_Kudos").getAsString());
    }

    @Test
    public void kudosNotifyThePostOwnerUntilReadAndDeleted() throws Exception {
        Store store = Backend.start().store();
        NotificationApisService notices = ExApiClient.getClient(RuntimeEnvironment.getApplication()).create(NotificationApisService.class);
        Store.User ana = store.addUser("ana@example.org", "secret1");
        Store.User ben = store.addUser("ben@example.org", "secret2");
        ana.name = "Ana Lee";
        Store.Post post = store.addPost(ben);
        ExApiClient.getWallPostApi().sendPostKudos(ana.tokenKey, ana.privateKey, "2", post.id, ben.tokenKey, "", "1").execute();
        ExApiClient.getWallPostApi().sendPostKudos(ben.tokenKey, ben.privateKey, "1", post.id, ben.tokenKey, "", "1").execute();

        NotificationResponse notice = list(notices, ben).getNotificationResponsesList().get(0);
        assertEquals(1, list(notices, ben).getNotificationResponsesList().size());
        assertEquals("Ana Lee", notice.getUserFirstName());
        assertEquals(post.id, notice.getPostID());
        assertEquals("0", notice.getReadUnread());

        notices.getNotificationReadUnreadResult(ben.tokenKey, ben.privateKey, notice.getNotifyTypeID(), post.id).execute();
        assertEquals("1", list(notices, ben).getNotificationResponsesList().get(0).getReadUnread());
        notices.getNotificationItemDeleteResult(ben.tokenKey, ben.privateKey, notice.getNotifyTypeID(), "", post.id).execute();
        assertTrue(list(notices, ben).getNotificationResponsesList().isEmpty());
        assertTrue(list(notices, ana).getNotificationResponsesList().isEmpty());
    }

    private static NotificationApiModel list(NotificationApisService notices, Store.User user) throws Exception {
        return new Gson().fromJson(notices.getUserNotificationListResult(user.tokenKey, user.privateKey, "1", "IN", "")
                .execute().body().string(), NotificationApiModel.class);
    }

    @Test
    public void userSearchFindsOthersByName() throws Exception {
        Store store = Backend.start().store();
        WallSearchApiService search = ExApiClient.getClient(RuntimeEnvironment.getApplication()).create(WallSearchApiService.class);
        Store.User ana = store.addUser("ana@example.org", "secret1");
        ana.name = "Ada Seeker";
        store.addUser("ben@example.org", "secret2").name = "Ben Quillbrook";
        store.addUser("cy@example.org", "secret3").name = "Cy Quillbrookson";

        UserApiModel found = search.getUserSearchResultResult(ana.tokenKey, ana.privateKey, "quillbrook", "1", "1").execute().body();
        assertEquals(2, found.getUserModelsList().size());
        assertEquals("Ben Quillbrook", found.getUserModelsList().get(0).getUserFirstName());
        assertEquals(0, search.getUserSearchResultResult(ana.tokenKey, ana.privateKey, "ada seeker", "1", "1").execute().body()
                .getUserModelsList().size());
    }

    @Test
    public void wallSearchFindsPostsByTextOrPlaceWithTheirMiles() throws Exception {
        Store store = Backend.start().store();
        ExpApiService api = ExApiClient.getClient(RuntimeEnvironment.getApplication()).create(ExpApiService.class);
        Store.User ana = store.addUser("ana@example.org", "secret1");
        Store.Post trip = store.addPost(ana);
        trip.toPlace = "Zermatt, Switzerland";
        trip.fromLatLong = "46.2044,6.1432";
        trip.toLatLong = "46.0207,7.7491";
        store.addPost(ana).text = "Coffee at home";
        HashMap<String, String> search = new HashMap<>();
        search.put("User_TokenKey", ana.tokenKey);
        search.put("User_Private_Key", ana.privateKey);
        search.put("Page_No", "1");
        search.put("Search_Keywords", "zermatt");

        JsonArray found = JsonParser.parseString(api.getApiPOSTResult(ExApiUrls.API_WallSearch_URL, search).execute().body().string())
                .getAsJsonObject().getAsJsonArray("data");
        assertEquals(1, found.size());
        assertEquals(trip.id, found.get(0).getAsJsonObject().get("Post_ID").getAsString());
        assertEquals("78", found.get(0).getAsJsonObject().get("Miles_Explurged").getAsString());
    }
}
