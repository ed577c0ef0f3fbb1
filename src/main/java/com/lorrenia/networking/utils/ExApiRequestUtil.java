/*
 * Builds network requests and hands them to ExpApiClient, which reports the outcome to a
 * ResponseListener under a caller-chosen tag. The analytics, PM, reward and generic encrypted
 * methods share one path. They add the API name to the parameter map and copy it into a JSON
 * object, adding device info when it is missing. They then log it, encrypt it with a
 * module-specific ExTermLayoutUtil method, and post the cipher text as the single apiRequestData
 * field to that module's base URL. The monetize variant works on a caller's JSONObject, and the
 * explore variant wraps the cipher text in a JSON body instead. Block, follow, hide, delete and
 * untag helpers build plain parameter maps: block and follow go through the user-module encrypted
 * path, while the others post unencrypted.
 */
package com.lorrenia.networking.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lorrenia.networking.NetworkingModLibrary;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.MainAppApiService;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Stateless request helper; every method only builds a payload and enqueues a call, so results
 * arrive later through the listener, not as return values.
 */
public class ExApiRequestUtil {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and no
     * lazy-initialisation locking is needed.
     */
    private static ExApiRequestUtil exApiRequestUtil = new ExApiRequestUtil();

    public static ExApiRequestUtil getInstance() {
        return exApiRequestUtil;

    }

    /**
     * Private so the shared instance above is the only one.
     */
    private ExApiRequestUtil() {
    }

    /**
     * Encrypts the given JSONObject and posts it to the monetization base URL. Note that it
     * mutates the caller's object and uses the V1 POST call, unlike the map-based variants below.
     */
    public void requestMonetizeModuleEncryptedApi(Context context, JSONObject object, String apiName, String tag, ResponseListener responseListener) {
        String baseApi = ExApiUrls.MonetizationEAN.monetizeApiUrlEncrypted.getAction();
        // A null object sends nothing, and the listener is never called.
        if (object != null) {
            try {
                // Writes into the caller's object, so these keys remain on it after the call
                // returns.
                object.put(ExApiKeys.apiName, apiName);
                // Put unconditionally, so any Device_Info the caller already set is replaced,
                // unlike the map-based variants, which keep a caller-supplied value.
                object.put(ExApiKeys.Device_Info, String.valueOf(ExCommonMethods.getDeviceInfoForAPIMedia(context)));

                HashMap<String, Object> hashMap = new HashMap<>();

                try {
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "API_REQ_PARAM " + tag + " / " + apiName + " / " + object);
                } catch (Exception e) {
                }
                try {
                    // The whole JSON text is encrypted, so the server sees only one opaque field
                    // rather than the individual keys.
                    String enc = ExTermLayoutUtil.encryptionMonetizeMod(object.toString());
                    hashMap.put(ExApiKeys.apiRequestData, enc);
                    try {
                        ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "ExCommonMethods bodyJson " + enc);
                    } catch (Exception e) {
                    }

                    // The tag is passed both to the service call and to enqueueCallback, so the
                    // listener can tell which request a response belongs to.
                    ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResultV1(tag, baseApi, hashMap), tag, responseListener);

                } catch (Exception e) {
                    // Failure to encrypt or enqueue is reported to the listener as
                    // ExpApiClient.AUTH_ERROR with the same tag, so callers waiting on the tag are
                    // still answered.
                    responseListener.getResponseError(ExpApiClient.AUTH_ERROR, tag);
                    e.printStackTrace();
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "requestUserModuleEncryptedApi Error " + e.getMessage());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same encrypted flow as requestEncryptedApi, but with the analytics base URL and
     * encryptionAnalyticsMod.
     */
    public void requestAnalyticsModuleEncryptedApi(Context context, HashMap<String, String> apiParams, String apiName, String tag, ResponseListener responseListener) {
        String baseApi = ExApiUrls.AnalyticsEAN.analyticApiUrlEncrypted.getAction();
        // With null params nothing is sent and the listener is not notified.
        if (apiParams != null) {
            try {

                // Mutates the caller's map, so the apiName entry stays on it afterwards.
                apiParams.put(ExApiKeys.apiName, apiName);
                JSONObject jsonObject = new JSONObject();
                Iterator iterator = apiParams.keySet().iterator();
                while (iterator.hasNext()) {
                    try {
                        String key = (String) iterator.next();
                        String value = apiParams.get(key);
                        // putOpt skips an entry whose value is null. For example,
                        // {User_TokenKey:"t", Fellow_Status:null} yields JSON containing only
                        // apiName, User_TokenKey and the added Device_Info.
                        jsonObject.putOpt(key, value);
                    } catch (Exception e) {
                    }
                }
                // The check uses the map, not the JSON. A key present with a null value was
                // dropped by putOpt above, but still blocks the default here, so Device_Info ends
                // up absent.
                if (!apiParams.containsKey(ExApiKeys.Device_Info)) {
                    try {
                        jsonObject.put(ExApiKeys.Device_Info, String.valueOf(ExCommonMethods.getDeviceInfoForAPIMedia(context)));
                    } catch (Exception e) {
                    }
                }

                new GsonBuilder().create();

                // The outgoing form body holds only the encrypted field; none of the plain
                // parameters are sent alongside it.
                HashMap<String, String> hashMap = new HashMap<>();

                try {
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "API_REQ_PARAM " + tag + " / " + apiName + " / " + jsonObject.toString());
                } catch (Exception e) {
                }

                try {
                    // validates the request JSON before encrypting it
                    new JSONObject(jsonObject.toString());
                    String enc = ExTermLayoutUtil.encryptionAnalyticsMod(jsonObject.toString());
                    hashMap.put(ExApiKeys.apiRequestData, enc);

                    try {
                        ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "ExCommonMethods bodyJson " + enc);
                    } catch (Exception e) {
                    }

                    // Posts to the analytics URL via the tag-aware getApiPOSTResult overload, and
                    // the response comes back through enqueueCallback.
                    ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(tag, baseApi, hashMap), tag, responseListener);
                } catch (Exception e) {
                    // Reported with the same AUTH_ERROR code as in every other encrypted variant,
                    // so the listener cannot tell an encryption failure from an enqueue failure by
                    // code.
                    responseListener.getResponseError(ExpApiClient.AUTH_ERROR, tag);
                    e.printStackTrace();
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "requestUserModuleEncryptedApi Error " + e.getMessage());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Encrypted flow for the pin-message module: PinMessageEAN base URL with encryptionPMM,
     * otherwise identical to the analytics variant.
     */
    public void requestPMModuleEncryptedApi(Context context, HashMap<String, String> apiParams, String apiName, String tag, ResponseListener responseListener) {
        String baseApi = ExApiUrls.PinMessageEAN.pmApiUrlEncrypted.getAction();
        if (apiParams != null) {
            try {
                apiParams.put(ExApiKeys.apiName, apiName);
                JSONObject jsonObject = new JSONObject();
                Iterator iterator = apiParams.keySet().iterator();
                while (iterator.hasNext()) {
                    try {
                        String key = (String) iterator.next();
                        String value = apiParams.get(key);
                        jsonObject.putOpt(key, value);
                    } catch (Exception e) {
                    }
                }
                if (!apiParams.containsKey(ExApiKeys.Device_Info)) {
                    try {
                        jsonObject.put(ExApiKeys.Device_Info, String.valueOf(ExCommonMethods.getDeviceInfoForAPIMedia(context)));
                    } catch (Exception e) {
                    }
                }

                new GsonBuilder().create();

                HashMap<String, String> hashMap = new HashMap<>();

                try {
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "API_REQ_PARAM " + tag + " / " + apiName + " / " + jsonObject.toString());
                } catch (Exception e) {
                }
                try {
                    // validates the request JSON before encrypting it
                    new JSONObject(jsonObject.toString());
                    String enc = ExTermLayoutUtil.encryptionPMM(jsonObject.toString());
                    hashMap.put(ExApiKeys.apiRequestData, enc);

                    try {
                        ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "ExCommonMethods bodyJson " + enc);
                    } catch (Exception e) {
                    }

                    ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(tag, baseApi, hashMap), tag, responseListener);
                } catch (Exception e) {
                    responseListener.getResponseError(ExpApiClient.AUTH_ERROR, tag);
                    e.printStackTrace();
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "requestUserModuleEncryptedApi Error " + e.getMessage());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches one page of a post's comment list, using the token and private key from the stored
     * session instead of caller-supplied ones.
     */
    public void requestPostCommentList(Context context, String postId, int currentPage, String tag, ResponseListener responseListener) {
        MainAppApiService tempApi = ExpApiClient.getMainAppApiService();
        // If the main app service is unavailable, nothing is sent and the listener never hears
        // back.
        if (tempApi != null) {
            // The page number travels as text, for example currentPage 3 becomes "3".
            ExpApiClient.enqueueCallback(tempApi.getPostSaysListResult(ExSession.getInstance(context).getTokenId(), ExSession.getInstance(context).getPrivateKey(), postId, "" + currentPage), tag, responseListener);
        }
    }

    /**
     * Requests a post's details with an unencrypted parameter map through the V1 details call.
     */
    public void requestPostDetails(Activity context, String tokenKey, String userPrivateKey, String postId, String tag, ResponseListener responseListener) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(ExApiKeys.User_TokenKey, tokenKey);
            params.put(ExApiKeys.User_Private_Key, userPrivateKey);
            params.put(ExApiKeys.Post_ID, postId);
            // Uses getDeviceInfoForAPI, not the getDeviceInfoForAPIMedia variant used by the
            // encrypted paths.
            params.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(context));

            MainAppApiService tempApi = ExpApiClient.getMainAppApiService();
            if (tempApi != null) {
                ExpApiClient.enqueueCallback(tempApi.getPostDetailsResultV1(params), tag, responseListener);
            }
        } catch (Exception e) {
            // Exceptions here are only printed, so the listener gets no error callback for a
            // failure while building the request.
            e.printStackTrace();
        }
    }

    /**
     * Logs a block event, then sends the block/unblock request with analytics attached through the
     * user-module encrypted path.
     */
    public void requestBlockUnblockAPIWithAnalytics(Context context, String tokenKey, String userPrivateKey, String memberUserId, int status, String tag, JsonObject analyticsObj, ResponseListener responseListener) {
        try {
            // The analytics event is logged before the request is sent and regardless of its
            // outcome; a failure while logging is swallowed and does not stop the request.
            Bundle bundle = new Bundle();
            bundle.putString("userId", memberUserId);
            ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_BLOCK_USERS, bundle);
        } catch (Exception e) {
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ExApiKeys.User_TokenKey, tokenKey);
        hashMap.put(ExApiKeys.User_Private_Key, userPrivateKey);
        hashMap.put(ExApiKeys.Fellow_UserID, memberUserId);
        // The int status is sent as text, for example 1 becomes "1".
        hashMap.put(ExApiKeys.Fellow_Status, "" + status);
        // String.valueOf turns a null analyticsObj into the text "null", so this key is always
        // present in the request.
        hashMap.put(ExApiKeys.Analytics_Info, String.valueOf(analyticsObj));

        // Routes through requestUserModuleEncryptedApi, which adds apiName and device info and
        // encrypts the map.
        getInstance().requestUserModuleEncryptedApi(context, hashMap, ExApiUrls.blockUnblockRequestApiName, tag, responseListener);
    }

    /**
     * Same as the analytics variant above, except the request carries no Analytics_Info key.
     */
    public void requestBlockUnblockAPI(Context context, String tokenKey, String userPrivateKey, String memberUserId, int status, String tag, ResponseListener responseListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("userId", memberUserId);
            ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_BLOCK_USERS, bundle);
        } catch (Exception e) {
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ExApiKeys.User_TokenKey, tokenKey);
        hashMap.put(ExApiKeys.User_Private_Key, userPrivateKey);
        hashMap.put(ExApiKeys.Fellow_UserID, memberUserId);
        hashMap.put(ExApiKeys.Fellow_Status, "" + status);

        getInstance().requestUserModuleEncryptedApi(context, hashMap, ExApiUrls.blockUnblockRequestApiName, tag, responseListener);
    }

    /**
     * Takes analyticsObj as its second argument, but requestAddFriendRequestV1 expects it after
     * status, so the arguments are reordered here.
     */
    public void requestAddFriendRequestForAnalytics(Context context, String analyticsObj, String tokenKey, String userPrivateKey, String memberUserId, String status, String tag, ResponseListener responseListener) {
        requestAddFriendRequestV1(context, tokenKey, userPrivateKey, memberUserId, status, analyticsObj, tag, responseListener);
    }

    /**
     * Obtains the analytics string from the networking library before sending, so both entry
     * points end in requestAddFriendRequestV1.
     */
    public void requestAddFriendRequest(Context context, String tokenKey, String userPrivateKey, String memberUserId, String status, String tag, ResponseListener responseListener) {
        String analyticsObj = NetworkingModLibrary.myNetorkingModLib.getAnalyticsObjForFreindRequest(context, tokenKey, userPrivateKey, memberUserId, status, tag, responseListener);
        requestAddFriendRequestV1(context, tokenKey, userPrivateKey, memberUserId, status, analyticsObj, tag, responseListener);
    }

    /**
     * Shared implementation for follow requests: logs an event chosen by status, then sends
     * through the user-module encrypted path.
     */
    public void requestAddFriendRequestV1(Context context, String tokenKey, String userPrivateKey, String memberUserId, String status, String analyticsObj, String tag, ResponseListener responseListener) {
        try {
            // Only "0" and "1" log an event; any other status sends the request without one. A
            // null status throws inside this try, is swallowed, and the request is still sent.
            if (status.equals("0")) {
                ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_Follow_Users);
            } else if (status.equals("1")) {
                ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_Unfollow_Users);
            }
        } catch (Exception e) {
        }

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put(ExApiKeys.User_TokenKey, tokenKey);
        hashMap.put(ExApiKeys.User_Private_Key, userPrivateKey);
        hashMap.put(ExApiKeys.Fellow_UserID, memberUserId);
        // A null status is stored here, but putOpt in requestEncryptedApi drops it, so
        // Fellow_Status is missing from the encrypted JSON.
        hashMap.put(ExApiKeys.Fellow_Status, status);
        ExLog.ShowELog("requestAddFriendRequestV1", "requestAddFriendRequestV1 analyticsObj " + analyticsObj);

        // An absent or empty analytics string leaves the Analytics_Info key out entirely rather
        // than sending an empty value.
        if ((analyticsObj != null) && (!analyticsObj.isEmpty())) {
            hashMap.put(ExApiKeys.Analytics_Info, analyticsObj);
        }
        getInstance().requestUserModuleEncryptedApi(context, hashMap, ExApiUrls.addFriendRequestApiName, tag, responseListener);
    }

    /**
     * Posts the hide request unencrypted to Api_hidePost_URL through the two-argument
     * getApiPOSTResult overload.
     */
    public void requestHidePostAPI(String tokenKey, String userPrivateKey, String postId, String postActivity, String tag, ResponseListener responseListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ExApiKeys.User_TokenKey, tokenKey);
        hashMap.put(ExApiKeys.User_Private_Key, userPrivateKey);
        hashMap.put(ExApiKeys.Post_ID, postId);
        // This key is a literal rather than an ExApiKeys constant; requestPostHideDelete passes
        // "1" for it.
        hashMap.put("Post_Activity", postActivity);

        // Unlike the encrypted paths, there is no try/catch here, so an exception while building
        // or enqueuing the call reaches the caller instead of the listener.
        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.Api_hidePost_URL, hashMap), tag, responseListener);
    }

    /**
     * Hides ("hidePost") or deletes ("deletePost") a post; the tag names the action and comes back
     * to the listener with the response.
     */
    public void requestPostHideDelete(String tokenKey, String userPrivateKey, String postId, String tag, ResponseListener responseListener) {
        // Compared from the constant's side, so a null tag does not throw and falls through to
        // delete; any tag other than the hide tag deletes.
        if (ExApiUrls.Api_hidePost_TAG.equals(tag)) {
            requestHidePostAPI(tokenKey, userPrivateKey, postId, "1", tag, responseListener);
            return;
        }
        // Delete sends the same three keys as hide, minus Post_Activity, to the deletePost URL.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ExApiKeys.User_TokenKey, tokenKey);
        hashMap.put(ExApiKeys.User_Private_Key, userPrivateKey);
        hashMap.put(ExApiKeys.Post_ID, postId);

        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.deletePost, hashMap), tag, responseListener);
    }

    /**
     * Posts an untag request for the post, unencrypted, to Api_postUserUnTagged_URL.
     */
    public void requestUntagUserAPI(String tokenKey, String userPrivateKey, String postId, String tag, ResponseListener responseListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ExApiKeys.User_TokenKey, tokenKey);
        hashMap.put(ExApiKeys.User_Private_Key, userPrivateKey);
        hashMap.put(ExApiKeys.Post_ID, postId);

        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.Api_postUserUnTagged_URL, hashMap), tag, responseListener);
    }

    /**
     * Selects the user base URL; the encryption and posting are done by requestEncryptedApi.
     */
    public void requestUserModuleEncryptedApi(Context context, HashMap<String, String> apiParams, String apiName, String tag, ResponseListener responseListener) {
        String baseApi = ExApiUrls.userApiUrlEncrypted;
        requestEncryptedApi(context, apiParams, apiName, baseApi, tag, responseListener);
    }

    /**
     * Encrypted flow for the reward module: RewardModulEAN base URL with encryptionRewardM,
     * otherwise identical to requestEncryptedApi.
     */
    public void requestRewardModuleEncryptedApi(Context context, HashMap<String, String> apiParams, String apiName, String tag, ResponseListener responseListener) {
        String baseApi = ExApiUrls.RewardModulEAN.rewardApiUrlEncrypted.getAction();
        if (apiParams != null) {
            try {
                apiParams.put(ExApiKeys.apiName, apiName);
                JSONObject jsonObject = new JSONObject();
                Iterator iterator = apiParams.keySet().iterator();
                while (iterator.hasNext()) {
                    try {
                        String key = (String) iterator.next();
                        String value = apiParams.get(key);
                        jsonObject.putOpt(key, value);
                    } catch (Exception e) {
                    }
                }
                if (!apiParams.containsKey(ExApiKeys.Device_Info)) {
                    try {
                        jsonObject.put(ExApiKeys.Device_Info, String.valueOf(ExCommonMethods.getDeviceInfoForAPIMedia(context)));
                    } catch (Exception e) {
                    }
                }

                new GsonBuilder().create();

                HashMap<String, String> hashMap = new HashMap<>();

                try {
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "API_REQ_PARAM " + tag + " / " + apiName + " / " + jsonObject.toString());
                } catch (Exception e) {
                }

                try {
                    // validates the request JSON before encrypting it
                    new JSONObject(jsonObject.toString());
                    String enc = ExTermLayoutUtil.encryptionRewardM(jsonObject.toString());
                    hashMap.put(ExApiKeys.apiRequestData, enc);

                    try {
                        ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "ExCommonMethods bodyJson " + enc);
                    } catch (Exception e) {
                    }

                    ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(tag, baseApi, hashMap), tag, responseListener);
                } catch (Exception e) {
                    responseListener.getResponseError(ExpApiClient.AUTH_ERROR, tag);
                    e.printStackTrace();
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "requestUserModuleEncryptedApi Error " + e.getMessage());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Selects the post base URL; like the user variant, it is encrypted with encryptionUM inside
     * requestEncryptedApi.
     */
    public void requestPostModuleEncryptedApi(Context context, HashMap<String, String> apiParams, String apiName, String tag, ResponseListener responseListener) {
        String baseApi = ExApiUrls.postApiUrlEncrypted;
        requestEncryptedApi(context, apiParams, apiName, baseApi, tag, responseListener);
    }

    /**
     * Generic encrypted request used by the user and post modules. The base URL comes from the
     * caller, and encryption is always encryptionUM.
     */
    public void requestEncryptedApi(Context context, HashMap<String, String> apiParams, String apiName, String baseApi, String tag, ResponseListener responseListener) {
        if (apiParams != null) {
            try {
                // Added before copying, so apiName is part of the encrypted JSON. It overwrites
                // any apiName the caller had put in the map.
                apiParams.put(ExApiKeys.apiName, apiName);
                JSONObject jsonObject = new JSONObject();
                Iterator iterator = apiParams.keySet().iterator();
                while (iterator.hasNext()) {
                    try {
                        String key = (String) iterator.next();
                        String value = apiParams.get(key);
                        // A failure on a single entry is swallowed and the loop moves on, so one
                        // bad entry drops only that key.
                        jsonObject.putOpt(key, value);
                    } catch (Exception e) {
                    }
                }
                if (!apiParams.containsKey(ExApiKeys.Device_Info)) {
                    try {
                        jsonObject.put(ExApiKeys.Device_Info, String.valueOf(ExCommonMethods.getDeviceInfoForAPIMedia(context)));
                    } catch (Exception e) {
                    }
                }

                new GsonBuilder().create();

                HashMap<String, String> hashMap = new HashMap<>();

                try {
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "API_REQ_PARAM " + tag + " / " + apiName + " / " + jsonObject.toString());
                } catch (Exception e) {
                }

                try {
                    // validates the request JSON before encrypting it
                    new JSONObject(jsonObject.toString());
                    // The encryption method is fixed, so changing baseApi alone does not change
                    // how the payload is encrypted.
                    String enc = ExTermLayoutUtil.encryptionUM(jsonObject.toString());
                    hashMap.put(ExApiKeys.apiRequestData, enc);

                    try {
                        ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "ExCommonMethods bodyJson " + enc);
                    } catch (Exception e) {
                    }

                    // Posted through the tag-aware overload. The tag is also given to
                    // enqueueCallback so the listener callback carries it.
                    ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(tag, baseApi, hashMap), tag, responseListener);
                } catch (Exception e) {
                    responseListener.getResponseError(ExpApiClient.AUTH_ERROR, tag);
                    e.printStackTrace();
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "requestUserModuleEncryptedApi Error " + e.getMessage());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Explore-module variant. It builds the JSON the same way, but sends the cipher text inside a
     * JSON body rather than as a form field.
     */
    public void requestEncryptedApiExploreMod(Context context, HashMap<String, String> apiParams, String apiName, String baseApi, String tag, ResponseListener responseListener) {
        if (apiParams != null) {
            try {
                apiParams.put(ExApiKeys.apiName, apiName);
                JSONObject jsonObject = new JSONObject();
                Iterator iterator = apiParams.keySet().iterator();
                while (iterator.hasNext()) {
                    try {
                        String key = (String) iterator.next();
                        String value = apiParams.get(key);
                        jsonObject.putOpt(key, value);
                    } catch (Exception e) {
                    }
                }
                if (!apiParams.containsKey(ExApiKeys.Device_Info)) {
                    try {
                        jsonObject.put(ExApiKeys.Device_Info, String.valueOf(ExCommonMethods.getDeviceInfoForAPIMedia(context)));
                    } catch (Exception e) {
                    }
                }

                new GsonBuilder().create();

                HashMap<String, String> hashMap = new HashMap<>();

                try {
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "API_REQ_PARAM " + tag + " / " + apiName + " / " + jsonObject.toString());
                } catch (Exception e) {
                }

                try {
                    // The body holds a single key whose value is the cipher text from
                    // encryptionExploreMod.
                    JSONObject requestBody = new JSONObject();
                    String enc = ExTermLayoutUtil.encryptionExploreMod(jsonObject.toString());
                    requestBody.put("rd", enc);

                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "encryptApiCall explore obj " + requestBody);

                    // Re-parsed into a Gson JsonObject because the explore service overload takes
                    // a Gson object, not an org.json one.
                    JsonObject gsonObject = (JsonObject) JsonParser.parseString(requestBody.toString());

                    // This overload takes a leading int argument (0 here) ahead of the tag, base
                    // URL and JSON body.
                    ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, tag, baseApi, gsonObject), tag, responseListener);
                } catch (Exception e) {
                    // As in the other variants, a failure to encrypt, parse or enqueue is reported
                    // as AUTH_ERROR under the same tag.
                    responseListener.getResponseError(ExpApiClient.AUTH_ERROR, tag);
                    e.printStackTrace();
                    ExLog.ShowELog(ExApiRequestUtil.class.getSimpleName(), "requestUserModuleEncryptedApi Error " + e.getMessage());
                }
            } catch (Exception e) {
            }
        }
    }
}
