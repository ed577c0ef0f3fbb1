/*
 * Replays API requests queued in the local pending-request table, one at a time. A start command
 * loads rows on a background thread and posts the first one. Call mode 1 loads every row; any
 * other mode loads only rows with the new status. Each reply or error reaches the shared listener,
 * which deletes the row, records a failure or leaves the row, and then advances to the next index.
 * The list, the index, the current row and the two flags are shared by the start command, the
 * loader threads and the callbacks, and only one request is in flight at a time.
 */
package com.lorrenia.wallmod.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.PendingApiRequest;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lorrenia.wallmod.models.ExWallRequestBaseModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingApiRequestService extends Service {
    String TAG = "PendingApiRequestServiceV1";
    /**
     * Snapshot of the rows read by the last load; each reload replaces it rather than merging, and
     * position walks through it.
     */
    List<PendingApiRequest> pendingApiRequestList;
    /**
     * Index in pendingApiRequestList of the row being sent; each load resets it to 0 and
     * checkAndCallNextAPI moves it on.
     */
    int position = 0;
    // below used for one api call at a time
    boolean isApiCalling = false;
    // set when a start command comes while a call is in flight, so the list is reloaded once the chain ends
    boolean isReloadPending = false;
    /**
     * Row whose request is in flight; the listener reads its id to decide which row to delete or
     * count as failed, so it has to stay unchanged until the reply is handled.
     */
    PendingApiRequest callingPendingApiRequest;
    /**
     * Mode taken from the start intent: 1 loads every row regardless of status, and any other
     * value loads only new rows.
     */
    int pendingApiCallFor=0;

    public PendingApiRequestService() {
    }

    @Override
    public void onCreate() {
        ExLog.ShowELog(TAG,"pendingApiRequestList onCreate ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ExLog.ShowELog(TAG,"pendingApiRequestList onStartCommand ");
        // A load while a request is in flight would reset position and the list in the middle of
        // the chain, so the command only marks a reload for when the chain ends.
        if (!isApiCalling){
            // On a sticky restart Android may pass a null intent; the call then throws, and the
            // catch falls back to mode 0.
            try {
                pendingApiCallFor=intent.getIntExtra(ExIntentKeys.INTENT_PENDING_API_CALL_FOR,0);
            }catch (Exception e) {
                pendingApiCallFor=0;
            }
            getPendingRequestDataFromDB();
        } else {
            isReloadPending = true;
            ExLog.ShowELog(TAG,"pendingApiRequestList onStartCommand Else isApiCalling " + isApiCalling);
        }

        // START_STICKY asks the system to recreate the service after it is killed, which lands
        // back here with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExLog.ShowELog(TAG,"pendingApiRequestList onDestroy ");
    }

    /**
     * Called after each reply or error has cleared isApiCalling. With a list of 3, the reply for
     * the row at index 2 makes position 3, equal to the size. If a start command came in
     * meanwhile, the list is reloaded with new rows only; otherwise the chain stops until the next
     * start command.
     */
    private void checkAndCallNextAPI(){
        position++;
        ExLog.ShowELog(TAG,"checkAndCallNextAPI position " + position + " Size " + pendingApiRequestList.size());
        if (position < pendingApiRequestList.size()){
            callPendingApi(pendingApiRequestList.get(position));
        } else if (position == pendingApiRequestList.size() && isReloadPending) {
            isReloadPending = false;
            isApiCalling=false;
            getNewPendingRequestDataFromDB();
        }
        ExLog.ShowELog(TAG,"checkAndCallNextAPI isApiCalling " + isApiCalling);
    }

    private void getPendingRequestDataFromDB() {
        // The DAO query runs off the main thread; the first request is sent from this thread, and
        // later ones are sent through the reply callbacks.
        Thread callApiTh = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pendingApiCallFor==1){
                        pendingApiRequestList = ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().getAll();
                    }else {
                        pendingApiRequestList = ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().getPendingApiRequestByStatus(CommonDao.PENDING_API_STATUS_NEW);
                    }
                    position = 0;
                    ExLog.ShowELog("PendingApiRequestService ","pendingApiRequestList size() " + pendingApiRequestList.size() + " pendingApiCallFor " + pendingApiCallFor);
                    // An empty result sends nothing, so no callback follows and a later start
                    // command can load again.
                    if (pendingApiRequestList.size() > 0) {
                        callPendingApi(pendingApiRequestList.get(position));
                    }
                } catch (Exception e) {
                }
            }
        });
        callApiTh.start();
    }

    /**
     * Used only for the deferred reload; it ignores pendingApiCallFor and queries new rows only.
     */
    private void getNewPendingRequestDataFromDB() {
        Thread callApiTh = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pendingApiRequestList = ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().getPendingApiRequestByStatus(CommonDao.PENDING_API_STATUS_NEW);
                    position = 0;
                    ExLog.ShowELog("PendingApiRequestService ","pendingApiRequestList size() " + pendingApiRequestList.size());
                    if (pendingApiRequestList.size() > 0) {
                        callPendingApi(pendingApiRequestList.get(position));
                    }
                } catch (Exception e) {
                }
            }
        });
        callApiTh.start();
    }

    /**
     * Without a connection nothing is sent and no callback fires, so the chain stops at this row
     * until a later start command reloads the list.
     */
    private void callPendingApi(PendingApiRequest callingPendingApiRequest) {
        // Stored in the field so the listener knows which row a reply belongs to.
        this.callingPendingApiRequest=callingPendingApiRequest;
        if(ExCheckInternet.isConnectedNetwork(this)){
            isApiCalling=true;
            //Main Request Base model
            ExWallRequestBaseModel baseModel = (ExWallRequestBaseModel) ExJsonUtil.convertJsonToModel(callingPendingApiRequest.getRequestData(), ExWallRequestBaseModel.class);

            ExLog.ShowELog("PendingApiRequestService ","getCreatedDate " + callingPendingApiRequest.getCreatedDate() + " getUpdatedDate " + callingPendingApiRequest.getUpdatedDate() + "  API Count " + callingPendingApiRequest.getApiFailedCount());

            if (baseModel.getData() != null) {
                ExLog.ShowELog("PendingApiRequestService If "," baseModel.getData() " + baseModel.getData().toString());
                // The comment-reply kudos URL posts every pair as a field on the post-details
                // screen; any other URL is sent as an add/update kudos call.
                if (callingPendingApiRequest.getApiUrl().equalsIgnoreCase(ExApiUrls.postCommentReplyKudos)) {
                    ExResUtils.logFirebaseCustomEvent(PendingApiRequestService.this,ExResUtils.FIREBASE_EVENT_Says_Kudos);
                    HashMap<String, String> formData = new HashMap<>();
                    String screenName = ExApiKeys.RequestScreen.postDetails.getAction();
                    for (ExWallRequestModel requestModel : baseModel.getData()) {
                        formData.put(requestModel.getKey(), requestModel.getValue());
                    }
                    PostModuleApisRepo.Companion.getInstance().apiPostModule(PendingApiRequestService.this, formData, screenName, ExApiUrls.PostModuleEAN.postCommentReplyKudos.getAction(), ExApiUrls.PostModuleEAN.postCommentReplyKudos.name(), responseListener);
                } else {
                    ExResUtils.logFirebaseCustomEvent(PendingApiRequestService.this,ExResUtils.FIREBASE_EVENT_Post_Kudos);
                    HashMap<String, String> formData = new HashMap<>();
                    String screenName = ExApiKeys.RequestScreen.defaultScreen.getAction();
                    for (ExWallRequestModel requestModel : baseModel.getData()) {
                        // A pair whose key contains the request-screen key is not sent as a field;
                        // its value replaces the default screen name instead.
                        if (requestModel.getKey().contains(ExApiKeys.Request_Screen)) {
                            screenName = requestModel.getValue();
                        } else {
                            formData.put(requestModel.getKey(), requestModel.getValue());
                        }
                    }
                    PostModuleApisRepo.Companion.getInstance().apiPostModule(PendingApiRequestService.this, formData, screenName, ExApiUrls.PostModuleEAN.addUpdateKudos.getAction(), ExApiUrls.PostModuleEAN.addUpdateKudos.name(), responseListener);
                }
            }else {
                ExLog.ShowELog("PendingApiRequestService Else", "baseModel.getData() == null");
                // No request is made and no callback follows, so the chain stops here, as it does
                // without a connection.
                isApiCalling=false;
            }
            // The flag stays set until a reply callback clears it, so a start command arriving
            // meanwhile does not reload the list.
        } else {
            ExLog.ShowELog("PendingApiRequestService ", " No Connection");
        }
    }

    private void updateStatusCount(String apiId) {
        // Copied into a final local now because checkAndCallNextAPI runs right after this call and
        // may replace the field with the next row before the thread reads it.
        final PendingApiRequest failedPendingApiRequest = callingPendingApiRequest;
        Thread callApiTh = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The update only applies if the row captured when the failure was handled
                    // matches the id passed in.
                    if (failedPendingApiRequest.getApiId().equals(apiId)) {
                        int apiFaildCount = 1;
                        try {
                            // The previous count is read from the failed count; anything that
                            // fails to parse counts as 1.
                            apiFaildCount = Integer.parseInt(String.valueOf(failedPendingApiRequest.getApiFailedCount()));
                        } catch (Exception e) {
                            apiFaildCount = 1;
                        }
                        // Worked example: a stored count of 2 becomes 3, which is within the limit
                        // of 5, so the row is saved again with the failed status and count 3. A
                        // stored count of 5 becomes 6, and the row is deleted.
                        apiFaildCount = apiFaildCount + 1;
                        if (apiFaildCount <= 5) {
                            // Only a call in mode 1 loads rows with this status, since the other
                            // loads query new rows only.
                            failedPendingApiRequest.setStatus(CommonDao.PENDING_API_STATUS_FIELD);
                            failedPendingApiRequest.setApiFailedCount(apiFaildCount);
                            // The row's URL is rewritten to the comment-reply kudos URL, so a
                            // retry of this row takes the comment-reply branch of callPendingApi.
                            failedPendingApiRequest.setApiUrl(ExApiUrls.postCommentReplyKudos);
                            CommonDao.insertOrUpdatePendingApiRequest(PendingApiRequestService.this, failedPendingApiRequest);
                        } else {
                            ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().deleteRecord(apiId);
                        }
                    }
                } catch (Exception e) {
                    ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService " + e.getMessage());
                }
            }
        };
        callApiTh.start();
    }

    private void deleteApiIdKudosRecord(String apiId) {
        // Runs on AsyncTask's shared serial executor, so the deletes queued here run in order with
        // each other.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // When logging is on, the first row and the row count are logged before and
                    // after the delete; get(0) throws on an empty table, and the catch then logs
                    // only the count and the exception.
                    if (ExApiUrls.isLogShow){
                        try {
                            ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService before service delete - " + ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().getAll().get(0).getRequestData() + " / " + ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().getAll().size());
                        } catch (Exception e) {
                            ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService before service delete - " + ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().getAll().size() + " / " + e.toString());
                        }
                    }

                    ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().deleteRecord(apiId);

                    if (ExApiUrls.isLogShow){
                        try {
                            ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService bbb123 after service delete - " + ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().getAll().get(0).getRequestData() + " / " + ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().getAll().size());
                        } catch (Exception e) {
                            ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService bbb123 after service delete - " + ExDbClient.getInstance(PendingApiRequestService.this).getAppDatabase().pendingApiRequestDao().getAll().size() + " / " + e.toString());
                        }
                    }
                } catch (Exception e) {
                    ExLog.ShowELog("PendingApiRequestService 2", "getResponce PendingApiRequestService2 " + e.getMessage());
                }
            }
        });
    }

    /**
     * One listener serves every request and tells them apart by API name; a name that matches
     * neither kudos call leaves the chain without advancing.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String APIName) throws JSONException {
            // Add/update kudos reply: a true status or a 204 code deletes the row, and any other
            // reply counts a failure. The finally clears the flag and moves on even when the
            // response fails to parse; in that case the row is left as it is.
            if (APIName.equalsIgnoreCase(ExApiUrls.PostModuleEAN.addUpdateKudos.name())) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ExLog.ShowELog("PendingApiRequestService", "getResponse " + APIName + " " + response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        deleteApiIdKudosRecord(callingPendingApiRequest.getApiId());
                    } else {
                        if (jsonObject.optInt(ExApiKeys.code) == 204) {
                            deleteApiIdKudosRecord(callingPendingApiRequest.getApiId());
                        } else {
                            updateStatusCount(callingPendingApiRequest.getApiId());
                        }
                    }
                } catch (Exception e) {

                } finally {
                    isApiCalling=false;
                    checkAndCallNextAPI();
                }
            } else if (APIName.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postCommentReplyKudos.name())) {
                // Same handling for the comment-reply kudos call; the return in the catch still
                // lets the finally run, so the chain advances here too.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ExLog.ShowELog("getResponse", "getResponse " + APIName + " " + response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        deleteApiIdKudosRecord(callingPendingApiRequest.getApiId());
                    } else {
                        if (jsonObject.optInt(ExApiKeys.code) == 204) {
                            deleteApiIdKudosRecord(callingPendingApiRequest.getApiId());
                        } else {
                            updateStatusCount(callingPendingApiRequest.getApiId());
                        }
                    }
                } catch (Exception e) {
                    return;
                } finally {
                    isApiCalling=false;
                    checkAndCallNextAPI();
                }
            }
        }

        @Override
        public void getResponseError(String errorType, String errorMessage) {
            // Timeout and network errors leave the row untouched for a later load; only a server
            // error, matched case-sensitively, counts a failure. In every case the chain then
            // moves to the next row.
            isApiCalling=false;
            if (errorType.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
            } else if (errorType.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
            } else if (errorType.equals(ExWallVollyError.SERVER_ERROR)) {
                updateStatusCount(callingPendingApiRequest.getApiId());
            }
            checkAndCallNextAPI();
        }
    };

}
