/*
 * Sends one post-engagement report per intent. As an IntentService, it handles intents one at a
 * time on a worker thread. It reads the post id, engagement type, screen type, media id and
 * analytics text from the intent and passes them to the EngagementApiRepo instance. The listener
 * only logs the outcome.
 */
package com.lordador.Services;

import android.app.IntentService;
import android.content.Intent;

import com.lordador.Logs.MyLog;
import com.lordador.Utils.CheckInternet;
import com.lorrenia.networking.apis.EngagementApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;

/**
 * Reports one engagement with a post (its type and the screen it happened on, as started by
 * ActivityUtills.startPostEngagementCallAPIService) to the engagement API.
 */
public class PostEngagementCallAPIService extends IntentService {

    /**
     * Both callbacks only write a log line, so a failed report is not retried and no screen is
     * told.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiTag) {
            MyLog.ShowELog("PostEngagementCallAPIService", apiTag + " " + response);
        }

        @Override
        public void getResponseError(String error, String apiTag) {
            MyLog.ShowELog("PostEngagementCallAPIService", apiTag + " error " + error);
        }
    };

    public PostEngagementCallAPIService() {
        super("PostEngagementCallAPIService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no network, the intent is dropped here instead of being queued, so that engagement
        // is never reported.
        if (intent == null || !CheckInternet.isNetwork(this)) {
            return;
        }
        String mediaId = intent.getStringExtra("Post_Media_Id");
        String analytics = intent.getStringExtra(ExApiKeys.Analytics_Info);
        // A missing media id or missing analytics is sent as "", while the other three extras are
        // passed as they are and may be null.
        try {
            EngagementApiRepo.Companion.getInstance().apiAddPostEngagement(this,
                    intent.getStringExtra("postId"),
                    intent.getStringExtra("engagementType"),
                    intent.getStringExtra("screenType"),
                    mediaId == null ? "" : mediaId,
                    analytics == null ? "" : analytics,
                    responseListener);
        } catch (Exception e) {
            // An exception from the call is logged and the service simply finishes that intent.
            MyLog.ShowELog("PostEngagementCallAPIService", "onHandleIntent " + e);
        }
    }
}
