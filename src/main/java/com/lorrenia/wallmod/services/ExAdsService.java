/*
 * Queues ad engagement impression requests and sends them one at a time. Each start command builds
 * a seven-entry key/value list from the session, device info and intent extras, appends it to a
 * static queue and calls callAdsApi. callAdsApi sends only the queue head, and only while
 * isAdsApiCalled is false. Both listener callbacks clear that flag, drop the head and call
 * callAdsApi again, so the queue drains in arrival order. The queue is static and outlives a
 * service instance, while the in-flight flag belongs to each instance.
 */
package com.lorrenia.wallmod.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorrenia.networking.apis.EngagementApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;

import java.util.ArrayList;

import org.json.JSONException;

public class ExAdsService extends Service {

    /**
     * Each inner list holds its entries at fixed positions 0 to 6 (token, ad id, ad type, request
     * type, device info, country code, screen type), and callAdsApi reads them by index, so the
     * order of the adds in onStartCommand must not change.
     */
    private static ArrayList<ArrayList<ExRequestModel>> requestAdsList = new ArrayList<>();
    /**
     * Set before a send and cleared in both callbacks and on failure, so this instance has at most
     * one request outstanding.
     */
    private boolean isAdsApiCalled = false;
    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only as a started service; any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ExLog.ShowELog(ExAdsService.class.getSimpleName(), "onStartCommand");
        try {
            ArrayList<ExRequestModel> arrayRequest = new ArrayList<>();
            arrayRequest.add(new ExRequestModel(ExApiKeys.User_TokenKey, ExSession.getInstance(ExAdsService.this).getString(ExApiKeys.User_TokenKey)));
            // These three values come straight from the extras and are null when an extra is
            // absent.
            arrayRequest.add(new ExRequestModel("Ad_ID", intent.getStringExtra("Ad_ID")));
            arrayRequest.add(new ExRequestModel("Ad_Type", intent.getStringExtra("Ad_Type")));
            arrayRequest.add(new ExRequestModel("Request_Type", intent.getStringExtra("Request_Type")));
            arrayRequest.add(new ExRequestModel("Device_Info", "" + ExResUtils.getDeviceInfo(ExAdsService.this)));
            // Prefixing with "" turns a null session value into the text "null", which the empty
            // check in callAdsApi does not treat as empty.
            arrayRequest.add(new ExRequestModel("Country_Code", "" + ExSession.getInstance(ExAdsService.this).getString(ExSessionKeys.USER_CURRENT_COUNTRY)));
            arrayRequest.add(new ExRequestModel("Screen_Type", "" + intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE)));
            // The request goes behind any earlier ones; if a call is in flight, the listener
            // reaches it later.
            requestAdsList.add(arrayRequest);

            callAdsApi();
        } catch (Exception exc) {

        }
        return super.onStartCommand(intent, flags, startId);
    }


    public void callAdsApi() {
        ExLog.ShowELog(ExAdsService.class.getSimpleName(), "callAdsApi " + requestAdsList.size()+" / "+isAdsApiCalled);
        if (!isAdsApiCalled) {
            isAdsApiCalled = true;
            try {
                // An empty queue makes get(0) throw, which the outer catch logs before clearing
                // the flag, so the chain stops until the next start command.
                ArrayList<ExRequestModel> arrayAdsList = requestAdsList.get(0);
                try {
                    // Refills an empty country code from the session at send time, so a request
                    // queued before the country was known picks it up when sent.
                    if (arrayAdsList.get(5).getKey().equals("Country_Code")) {
                        if (TextUtils.isEmpty(arrayAdsList.get(5).getValue())) {
                            String currentCountry = ExSession.getInstance(ExAdsService.this).getString(ExSessionKeys.USER_CURRENT_COUNTRY);
                            if (TextUtils.isEmpty(currentCountry)) {
                                arrayAdsList.set(5, new ExRequestModel("Country_Code", ""));
                            } else {
                                arrayAdsList.set(5, new ExRequestModel("Country_Code", currentCountry));
                            }
                        }
                    }
                } catch (Exception exc) {
                    // A list without a sixth entry lands here; the read of index 5 below then
                    // throws again and is handled by the outer catch.
                    isAdsApiCalled = false;
                }

                String TokenKey = arrayAdsList.get(0).getValue();
                String AdId = arrayAdsList.get(1).getValue();
                String AdType = arrayAdsList.get(2).getValue();
                String RequestType = arrayAdsList.get(3).getValue();
                String DeviceInfo = arrayAdsList.get(4).getValue();
                String CountryCode = arrayAdsList.get(5).getValue();
                String ScreenType;
                try {
                    ScreenType = arrayAdsList.get(6).getValue();
                } catch (Exception exc) {
                    // A list with only six entries is sent with screen type "0".
                    ScreenType = "0";
                }
                // The result comes back through responseListener, which continues with the next
                // queued request.
                EngagementApiRepo.Companion.getInstance().apiExpAdEngagementImpression(ExAdsService.this, TokenKey,
                        AdId, AdType, RequestType, DeviceInfo, CountryCode, ScreenType, responseListener);


            } catch (Exception exc) {
                ExLog.ShowELog(ExAdsService.class.getSimpleName(), "callAdsApi " + exc.toString());
                isAdsApiCalled = false;
            }
        }
    }


    /**
     * Success and error are handled the same way: the sent head is dropped, not retried, and the
     * next entry is sent.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String responce, String tag) throws JSONException {
            isAdsApiCalled = false;
            try {
                ExLog.ShowELog(ExAdsService.class.getSimpleName(), "callAdsApi getResponse " + requestAdsList.size()+" / "+isAdsApiCalled);
                // If removal throws because the queue is already empty, callAdsApi is skipped.
                requestAdsList.remove(0);
                callAdsApi();
            } catch (Exception exc) {
                isAdsApiCalled = false;
            }
        }

        @Override
        public void getResponseError(String responseError, String tag) {
            isAdsApiCalled = false;
            try {
                requestAdsList.remove(0);
            } catch (Exception exc) {}
            ExLog.ShowELog(ExAdsService.class.getSimpleName(), "callAdsApi getResponseError " + requestAdsList.size()+" / "+isAdsApiCalled);
            // Runs even when the removal failed; on an empty queue it only logs and leaves the
            // flag cleared.
            callAdsApi();
        }
    };
}
