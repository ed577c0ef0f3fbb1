/*
 * Does a local version bookkeeping step, then fetches remote feature flags. onStartCommand
 * compares the stored app version code with the built-in value 232. When the stored code is lower,
 * it clears the saved version-check JSON and the check-later flag. It then calls the version-check
 * API on a new thread if a network is available, and the listener saves three flags from the reply
 * into the shared ExSession.
 */
package com.lordador.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionCheckService extends Service {

    private ExSession mySession;
    /**
     * Reset to 0 on each start, and set to 1 only when the stored version is below 232.
     */
    private int tempVersionStatus = 0;

    ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {
            try {
                JSONObject mresponse = new JSONObject(response);
                // optString gives an empty string for a missing key, so an absent flag is saved as
                // empty text.
                String clarityEnable=mresponse.optString("Clarity_SDK_Status");
                String socialVisibility=mresponse.optString("FB_socialIconVisibleStatus");
                String fbHate_speechMsg=mresponse.optString("restrictedSocialAccountMsg");
                // An empty Clarity status is saved as "0"; the other two values are stored as
                // received.
                if(TextUtils.isEmpty(clarityEnable)){
                    clarityEnable="0";
                }
                ExSession.getInstance(AppVersionCheckService.this).SaveStringPref(ExSessionKeys.Clarity_SDK_Status,clarityEnable);
                ExSession.getInstance(AppVersionCheckService.this).SaveStringPref(ExSessionKeys.FB_socialIconVisibleStatus,socialVisibility);
                ExSession.getInstance(AppVersionCheckService.this).SaveStringPref(ExSessionKeys.restrictedSocialAccountMsg,fbHate_speechMsg);
                ExLog.ShowELog(AppVersionCheckService.class.getSimpleName(), "Clarity_SDK_Status " + clarityEnable);
                ExLog.ShowELog(AppVersionCheckService.class.getSimpleName(), "FB_socialIconVisibleStatus " + socialVisibility);
                ExLog.ShowELog(AppVersionCheckService.class.getSimpleName(), "restrictedSocialAccountMsg " + fbHate_speechMsg);
            }catch (Exception ex){
                // Unparseable JSON is logged and nothing is saved, so earlier flag values remain.
                ExLog.ShowELog(AppVersionCheckService.class.getSimpleName(), "Version check response not parsed: " + ex);
            }
        }

        @Override
        public void getResponseError(String s, String tag) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mySession = new ExSession(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        tempVersionStatus = 0;
        String mVersionCode = mySession.getString(SessionKeys.appVersionCode);
        if (!TextUtils.isEmpty(mVersionCode)) {
            // For example, a stored code of "230" is lower than 232, so both saved entries are
            // cleared; "232" or higher leaves them untouched.
            int mVGet = 232;
            int mVLocal = Integer.valueOf(mVersionCode);
            if (mVGet > mVLocal) {
                mySession.SaveStringPref(SessionKeys.appVersionCheckJson, "");
                mySession.SaveStringPref(SessionKeys.appVersionCheckLater, "");
                tempVersionStatus = 1;
            }
        } else {
            tempVersionStatus = 0;
        }


        // The request runs off the main thread, and onStartCommand returns without waiting for it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                apiVersionCheckApi();
            }
        }.start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }





    private void apiVersionCheckApi() {
        // With no network nothing is sent and nothing is retried.
        if (CheckInternet.isNetwork(this))
            UserModuleApiRequest.apiVersionCheckApi(this, ExApiTags.API_TAG_APP_VERSION_CHECK, responceLisnter);
    }



}
