/*
 * On each start command, asks the server for a chat auth token and reports the outcome as sticky
 * EventBus events. It builds a JSON device-info header and Basic credentials from values stored in
 * ExSession, passes both through ExMessageUtils.e1, and enqueues a POST through ExpApiClient. A
 * code-200 reply whose token differs from the stored one is saved under chat_auth_token and
 * followed by a success event. A transport error produces a fail event on the main thread after
 * 200 ms.
 */
package com.lorrenia.messagemod;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExDeviceUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Credentials;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgTokenService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service works only through start intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command sends a new request, so overlapping starts send overlapping requests.
        testAuthToken();
        return super.onStartCommand(intent, flags, startId);
    }

    private void testAuthToken() {
        String API_URL = ExApiUrls.devDeepLinkDomain;
        Map<String, String> requestHeadersMap = new HashMap<>();
        requestHeadersMap.put("Content-Type", "application/json");

        // Holds the device model, the device type and a fixed version string; if a put throws, the
        // empty catch leaves a partial object that is sent anyway.
        JSONObject headerObj = new JSONObject();
        try {
            headerObj.put(ExApiKeys.Device_Name, Build.MODEL);
            headerObj.put(ExApiKeys.Access_Device_Type, ExDeviceUtil.getDeviceType(MsgTokenService.this));
            headerObj.put("Version", "4.29Dev");
        } catch (Exception e) {
        }

        // headerObj + "" is the JSONObject's JSON text, which is passed through e1 before it
        // becomes the header value.
        requestHeadersMap.put("Access-Control-Request-Headers", ExMessageUtils.e1(headerObj + ""));

        ExLog.ShowELog(MsgTokenService.class.getSimpleName(), "testAuthToken headerObj " + headerObj);
        ExLog.ShowELog(MsgTokenService.class.getSimpleName(), "testAuthToken Exp_App_Version " + requestHeadersMap.get("Exp_App_Version"));
        ExLog.ShowELog(MsgTokenService.class.getSimpleName(), "testAuthToken Exp_Content_Type " + requestHeadersMap.get("Exp_Content_Type"));
        ExLog.ShowELog(MsgTokenService.class.getSimpleName(), "testAuthToken Access-Control-Request-Headers " + requestHeadersMap.get("Access-Control-Request-Headers"));

        // Reads three values from the session; the private key and user ID are joined with a dot
        // before encoding, so "k" and "42" become "k.42".
        String tokenKey = ExSession.getInstance(MsgTokenService.this).getString(ExApiKeys.User_TokenKey);
        String privateKey = ExSession.getInstance(MsgTokenService.this).getString(ExApiKeys.User_Private_Key);
        String userID = ExSession.getInstance(MsgTokenService.this).getString(ExApiKeys.User_ID);
        String entokenKey = ExMessageUtils.e1(tokenKey);
        String enprivateKey = ExMessageUtils.e1(privateKey + "." + userID);

        try {
            // Credentials.basic builds an HTTP Basic header ("Basic " plus base64 of
            // user:password) from the two encoded values; Api_generateTokenNew serves as both the
            // endpoint and the callback flag.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(Credentials.basic(entokenKey, enprivateKey), "application/json", requestHeadersMap.get("Access-Control-Request-Headers"), 0, ExMessageUtils.Message_Mod, ExApiUrls.Api_generateTokenNew), ExApiUrls.Api_generateTokenNew, new ResponseListener() {
                @Override
                public void getResponse(String response, String flag) throws JSONException {
                    ExLog.ShowELog(MsgTokenService.class.getSimpleName(), "testAuthToken getResponse " + response);
                    try {
                        JSONObject jbObject = new JSONObject(response);
                        // Only code 200 is acted on; other codes and parse failures end silently
                        // with no event, so subscribers wait for a later one.
                        if (jbObject.optInt("code") == 200) {
                            String data = jbObject.optString("data");
                            // The "data" field holds JSON as a string, so it is parsed a second
                            // time to reach "token".
                            JSONObject jsonObject = new JSONObject(data);
                            // Comparing with the stored token means an unchanged token is neither
                            // saved again nor announced.
                            if (!jsonObject.optString("token").equals(ExSession.getInstance(MsgTokenService.this).getString(ExSessionKeys.chat_auth_token))) {
                                ExLog.ShowELog(MsgTokenService.class.getSimpleName(), "new token from api");
                                ExSession.getInstance(MsgTokenService.this).SaveStringPref(ExSessionKeys.chat_auth_token, jsonObject.optString("token"));

                                ExMsgBusEvent event = new ExMsgBusEvent();
                                event.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_GET_TOKEN);
                                event.set_event_status(ExMsgBusEvent.EVENT_SUCCESS);
                                // postSticky keeps this event, so subscribers that register later
                                // still receive the latest outcome.
                                EventBus.getDefault().postSticky(event);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void getResponseError(String responseError, String flag) {
                    ExLog.ShowELog(MsgTokenService.class.getSimpleName(), "testAuthToken getResponseError " + responseError);
                    // The fail event goes out on the main looper 200 ms later rather than on the
                    // callback's own thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExMsgBusEvent event = new ExMsgBusEvent();
                            event.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_GET_TOKEN);
                            event.set_event_status(ExMsgBusEvent.EVENT_FAIL);
                            EventBus.getDefault().postSticky(event);
                        }
                    }, 200);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
