/*
 * Replays API requests stored in the local pending-request table. onHandleIntent loads every row
 * on the IntentService worker thread, and callPendingApi, while the network is connected, decodes
 * each row's stored JSON and sends its data to the row's URL. The tag depends on whether the URL
 * is the comment-reply kudos endpoint. responseListener uses that tag to read ids from a
 * successful response and delete the matching row on a background thread: by post id for post
 * kudos, by say id for comment kudos. Rows whose request fails, errors or has no data stay in the
 * table for a later run.
 */
package com.lorrenia.wallmod.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.PendingApiRequest;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.wallmod.api.ExWallApiRequests;
import com.lorrenia.wallmod.models.ExWallRequestBaseModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingApiRequestIntentService extends IntentService {

    /**
     * Snapshot loaded at the start of each handled intent; deletions made by the listener do not
     * update it.
     */
    List<PendingApiRequest> pendingApiRequestList;

    int position = 0;
    boolean isApiCalling = false;

    public PendingApiRequestIntentService() {
        super("PendingApiRequestIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            intent.getAction();
            try {
                // Any exception while loading or sending, including one from a row inside the
                // loop, is swallowed and ends handling of this intent.
                pendingApiRequestList = ExDbClient.getInstance(PendingApiRequestIntentService.this).getAppDatabase().pendingApiRequestDao().getAll();
                position = 0;
                ExLog.ShowELog("PendingApiRequestIntentService ", "pendingApiRequestList size() " + pendingApiRequestList.size());
                callPendingApi(pendingApiRequestList);
            } catch (Exception exc) {

            }
        }
    }


    /**
     * With no connection nothing is sent and every row stays stored. Otherwise each row is sent in
     * turn without waiting for its response.
     */
    private void callPendingApi(List<PendingApiRequest> pendingApiRequestList) {
        if (ExCheckInternet.isConnectedNetwork(PendingApiRequestIntentService.this)) {
            isApiCalling = true;
            for (PendingApiRequest pendingApiRequest : pendingApiRequestList) {
                // Rows whose decoded model has null data are logged and skipped, and so remain in
                // the table.
                ExWallRequestBaseModel baseModel = (ExWallRequestBaseModel) ExJsonUtil.convertJsonToModel(pendingApiRequest.getRequestData(), ExWallRequestBaseModel.class);
                ExLog.ShowELog("PendingApiRequestIntentService ", "getCreatedDate " + pendingApiRequest.getCreatedDate()+" getUpdatedDate "+pendingApiRequest.getUpdatedDate());
                if (baseModel.getData() != null) {
                    ExLog.ShowELog("PendingApiRequestIntentService If ", " baseModel.getData() " + baseModel.getData().toString());
                    // The URL match ignores case. Every other URL, not only post kudos, gets the
                    // post-kudos tag, so its response goes through the post-kudos branch.
                    if (pendingApiRequest.getApiUrl().equalsIgnoreCase(ExApiUrls.postCommentReplyKudos)) {
                        new ExWallApiRequests().MakeStrRequest(PendingApiRequestIntentService.this, ExApiTags.TAG_API_UPDATE_COMMENT_KUDOS, pendingApiRequest.getApiUrl(), baseModel.getData(), responseListener, "");
                    } else {
                        new ExWallApiRequests().MakeStrRequest(PendingApiRequestIntentService.this, ExApiTags.TAG_API_UPDATE_KUDOS, pendingApiRequest.getApiUrl(), baseModel.getData(), responseListener, "");
                    }

                } else {
                    ExLog.ShowELog("PendingApiRequestIntentService Else", "baseModel.getData() == null");
                }
            }
            isApiCalling = false;
        } else {
            ExLog.ShowELog("PendingApiRequestIntentService ", " No Connection");
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String responce, String tag) throws JSONException {
            // The tag chosen at send time picks the branch; responses with any other tag are
            // ignored.
            if (tag.equalsIgnoreCase(ExApiTags.TAG_API_UPDATE_KUDOS)) {
                try {
                    JSONObject jsonObject = new JSONObject(responce);
                    ExLog.ShowELog("PendingApiRequestIntentService", "getResponse " + tag + " " + responce);
                    // optBoolean yields false when the status key is missing, so that row is kept.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        // optJSONObject returns null when Data is missing, so this throws, the
                        // outer catch swallows it and the row is kept.
                        String postId = jsonObject.optJSONObject(ExApiKeys.Data).getString(ExApiKeys.Post_ID);
                        // The delete runs on AsyncTask's background executor rather than inside
                        // the callback.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ExLog.ShowELog("PendingApiRequestIntentService 2", "getResponce PendingApiRequestIntentService2  deleteRecord " + postId);
                                    ExDbClient.getInstance(PendingApiRequestIntentService.this).getAppDatabase().pendingApiRequestDao().deleteRecord(postId);
                                    ExLog.ShowELog("PendingApiRequestIntentService ", "getResponce pendingApiRequestList  deleteRecord size() " + ExDbClient.getInstance(PendingApiRequestIntentService.this).getAppDatabase().pendingApiRequestDao().getAll().size());
                                } catch (Exception exc) {
                                    ExLog.ShowELog("PendingApiRequestIntentService 2", "getResponce PendingApiRequestIntentService2 " + exc.getMessage());
                                }
                            }
                        });
                    }
                } catch (Exception exc) {

                }
            } else if (tag.equalsIgnoreCase(ExApiTags.TAG_API_UPDATE_COMMENT_KUDOS)) {
                try {
                    JSONObject jsonObject = new JSONObject(responce);
                    ExLog.ShowELog("getResponse", "getResponse " + tag + " " + responce);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jsonData = jsonObject.optJSONObject(ExApiKeys.Data);
                        // The post id is only logged; deletion below uses the say id.
                        String postId = jsonData.getString(ExApiKeys.Post_ID);
                        String sayId = jsonData.getString(ExApiKeys.Says_ID);
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ExLog.ShowELog("PendingApiRequestIntentService 2.1", "getResponce PendingApiRequestIntentService2.1  deleteRecord " + postId + " sayId " + sayId);
                                    ExLog.ShowELog("PendingApiRequestIntentService ", "getResponce pendingApiRequestList before deleteRecord size() " + ExDbClient.getInstance(PendingApiRequestIntentService.this).getAppDatabase().pendingApiRequestDao().getAll().size());
                                    // Comment-kudos rows are deleted by say id, while post-kudos
                                    // rows are deleted by post id through the same deleteRecord
                                    // call.
                                    ExDbClient.getInstance(PendingApiRequestIntentService.this).getAppDatabase().pendingApiRequestDao().deleteRecord(sayId);
                                    ExLog.ShowELog("PendingApiRequestIntentService ", "getResponce pendingApiRequestList after deleteRecord size() " + ExDbClient.getInstance(PendingApiRequestIntentService.this).getAppDatabase().pendingApiRequestDao().getAll().size());
                                } catch (Exception exc) {
                                    ExLog.ShowELog("PendingApiRequestIntentService 2.1", "getResponce PendingApiRequestIntentService2.1 " + exc.getMessage());
                                }
                            }
                        });
                    }
                } catch (Exception exc) {

                }
            }

        }

        @Override
        public void getResponseError(String responseError, String tag) {
        }
    };

}
