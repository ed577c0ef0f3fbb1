/*
 * Checks that a video-view engagement started through ActivityUtills reaches the backend and is
 * counted in the post's insights. The test seeds a user and a post in the Backend store, signs the
 * owner in, starts the engagement service and then polls the insights request until the count
 * moves off zero. At most one insights request is out at a time.
 */
package com.lordador.Services;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lordador.Utils.ActivityUtills;
import com.lordador.activitys.SignedIn;
import com.lordador.network.Volley.UserRequestApi;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.utils.ExCommonVar;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** A watched video is reported as the players report it (ActivityUtills.startPostEngagementCallAPIService); the post's insights count it. */
@RunWith(RobolectricTestRunner.class)
public class PostEngagementCallAPIServiceTest {

    @Test
    public void videoViewShowsInThePostsInsights() {
        Store store = Backend.start().store();
        Store.User owner = store.addUser("engaged@example.com", "Secret123");
        Store.Post post = store.addPost(owner);
        SignedIn.as(owner);
        Application app = RuntimeEnvironment.getApplication();

        ActivityUtills.startPostEngagementCallAPIService(app, post.id, ExCommonVar.EngageType_Video_View, "");
        StartedServices.awaitStarted(PostEngagementCallAPIService.class);

        // The report is sent in the background: ask the insights (as the post's info sheet does) until it has come in.
        AtomicReference<JSONObject> insights = new AtomicReference<>();
        // Guards against firing a new request on every polling pass while one is pending:
        // compareAndSet succeeds only when no request is out, and both callbacks reset it, so a
        // failed request is simply retried on a later pass.
        AtomicReference<Boolean> asking = new AtomicReference<>(false);
        StartedServices.awaitWithClock(() -> {
            if (asking.compareAndSet(false, true)) {
                UserRequestApi.getInstance().responseUserLorreniaInfoDetails(post.id, "insights", new ResponseListener() {
                    @Override
                    public void getResponse(String response, String apiTag) throws JSONException {
                        insights.set(new JSONObject(response).getJSONObject("data"));
                        asking.set(false);
                    }

                    @Override
                    public void getResponseError(String error, String apiTag) {
                        asking.set(false);
                    }
                });
            }
            // Polling stops once a response has arrived whose Video_View is not "0". A missing
            // field gives "" from optString, which also stops it, and the assertion below then
            // fails.
            return insights.get() != null && !"0".equals(insights.get().optString("Video_View"));
        });
        assertEquals("1", insights.get().optString("Video_View"));
        // Others must stay "0", because the single report was counted only as a video view.
        assertEquals("0", insights.get().optString("Others"));
    }
}
