/*
 * Background service that parses a posts-list response on a new thread whenever its listener
 * receives one, handing the text to ExWallApiParser for media prefetch. Binding is not supported,
 * and start commands use the default Service behaviour.
 */
package com.lorrenia.wallmod;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.models.FeedModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ExWallService extends Service {

    private String mTokenKey, mPrivateKey;
    private List<String> mSubscribeMaps = new ArrayList<>();
    private List<String> mSubscribeMaps1 = new ArrayList<>();
    private int pageno;

    @Override
    public IBinder onBind(Intent intent) {
        // Throws on every bind attempt, so the service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Success responses are passed on for parsing, and error callbacks do nothing.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String mRequestId) throws JSONException {
            paresPostsListResult(response);
        }

        @Override
        public void getResponseError(String errorMessage, String mRequestId) {
        }
    };

    private void paresPostsListResult(String response) {
        // Each response gets its own thread, so parsing never runs on the caller's thread. Each
        // run fills a fresh FeedModel with an empty feeds list, using the stored keys and pageno.
        new Thread() {
            @Override
            public void run() {
                super.run();
                FeedModel wallModel = new FeedModel();
                wallModel.feeds = new ArrayList<>();
                ExWallApiParser.getExplurgesForMediaPrefetch(ExWallService.this, mTokenKey, mPrivateKey, response, wallModel, pageno);
            }
        }.start();
    }


}
