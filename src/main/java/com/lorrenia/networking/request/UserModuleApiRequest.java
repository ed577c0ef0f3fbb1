/*
 * Builds and sends user-module API requests: a version check, three deep-link calls, FCM
 * device-key registration, paged list and search queries, a level request and tagged-user lists.
 * Most methods read the stored token and private key from ExSession, put parameters into a HashMap
 * and hand it with an API name to ExApiRequestUtil.requestUserModuleEncryptedApi. The three
 * deep-link methods instead build a Gson JsonObject, encrypt its JSON text with
 * ExTermLayoutUtil.encryptionDeepLinkM, wrap that under apiRequestData and enqueue a POST through
 * ExpApiClient. Results return through the ResponseListener with the given tag. Several methods
 * swallow exceptions, so a failure while building a request means nothing is sent and no callback
 * arrives.
 */
package com.lorrenia.networking.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.json.JSONObject;

public class UserModuleApiRequest {
    private static UserModuleApiRequest userModuleApiRequest = new UserModuleApiRequest();

    /**
     * The static field is set when the class loads and is only ever assigned a non-null value, so
     * the creation branch is not reached in the code here. Every request method is static, so none
     * of them needs this instance.
     */
    public static UserModuleApiRequest getInstance() {
        UserModuleApiRequest instance = userModuleApiRequest;
        if (instance == null) {
            instance = new UserModuleApiRequest();
            userModuleApiRequest = instance;
        }

        return instance;
    }

    /**
     * Compares the installed version code with the one saved in the session and tells the server
     * through Version_Update_Status whether it went up, together with the stored token and private
     * key.
     */
    public static void apiVersionCheckApi(Context context, String apiTag, ResponseListener listener) {
        String savedVersionCode = ExSession.getInstance(context).getString(ExSessionKeys.appVersionCode);
        boolean empty = TextUtils.isEmpty(savedVersionCode);
        // Stays 0 when no version code has been saved, so in that case the server is told there
        // was no update.
        int updateStatus = 0;
        if (!empty) {
            // If the package lookup fails, -1 remains, so for any non-negative saved code the
            // comparison below is false and nothing is reset.
            int versionCode = -1;

            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }

            // the installed version is newer than the stored one: reset the stored check state
            if (versionCode > Integer.valueOf(savedVersionCode)) {
                // Example: saved "40" and installed 41 blank both stored check values and set the
                // status to 1. A saved value that is not a number makes Integer.valueOf throw
                // before this point, and nothing here catches it.
                ExSession.getInstance(context).SaveStringPref(ExSessionKeys.appVersionCheckJson, "");
                ExSession.getInstance(context).SaveStringPref(ExSessionKeys.appVersionCheckLater, "");
                updateStatus = 1;
            }

            try {
                ExLog.ShowELog(UserModuleApiRequest.class.getSimpleName(), "apiVersionCheckApi appVersion " + savedVersionCode);
                ExLog.ShowELog(UserModuleApiRequest.class.getSimpleName(), "apiVersionCheckApi versionCode " + versionCode);
            } catch (Exception e) {
            }
        }

        HashMap map = new HashMap();
        map.put("Version_Update_Status", String.valueOf(updateStatus));
        // Concatenating with "" turns a null stored value into the text "null" instead of leaving
        // the entry null.
        map.put(ExApiKeys.User_TokenKey, "" + ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey));
        map.put(ExApiKeys.User_Private_Key, "" + ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key));
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.appVersionCheckApiName, ExApiTags.API_TAG_APP_VERSION_CHECK, listener);
    }

    /**
     * Sends a deep-link update: builds a Gson object, encrypts its JSON text and POSTs the wrapper
     * to the encrypted deep-link URL. Post id, post type and the meta fields are included only
     * when requestType is "0". Null string arguments become JSON null through addProperty.
     */
    public static void requestExpLinkUpdate(Context context, String apiTag, ResponseListener listener, String userId, String userTokenKey, String pushType, String requestType, String postId, String adsId, String advertiserId, String metaTitle, String metaImage, String metaDescription, String linkRequestType, String placeId, String postType, String mediaId, String mediaType) {
        // Any exception up to the enqueue is swallowed, including a NullPointerException from a
        // null requestType, and in that case the listener is never called.
        try {
            JsonObject requestObject = new JsonObject();
            requestObject.addProperty(ExApiKeys.User_ID, userId);
            requestObject.addProperty(ExApiKeys.User_TokenKey, userTokenKey);
            requestObject.addProperty(ExApiKeys.Push_Type, pushType);
            requestObject.addProperty(ExApiKeys.Device_Type, "2");
            requestObject.addProperty(ExApiKeys.Locale, "en_US");
            requestObject.addProperty(ExApiKeys.Request_Type, requestType);
            // Sent as the string "{}", not as a nested JSON object.
            requestObject.addProperty(ExApiKeys.Deep_Link_Info, "" + new JSONObject());
            // Device info is added as a JSON element through add, not as a string.
            requestObject.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(context, "0"));
            requestObject.addProperty("Place_Id", placeId);
            requestObject.addProperty(ExApiUrls.DeepLinkAdsId, adsId);
            requestObject.addProperty(ExApiUrls.DeepLinkAdvertiserID, advertiserId);
            requestObject.addProperty(ExApiKeys.Link_Request_Type, linkRequestType);
            if (requestType.equals("0")) {
                requestObject.addProperty(ExApiKeys.Post_ID, postId);
                requestObject.addProperty(ExApiKeys.Post_Type, postType);
                requestObject.addProperty(ExApiKeys.Meta_Title, metaTitle);
                requestObject.addProperty(ExApiKeys.Meta_Image, metaImage);
                requestObject.addProperty(ExApiKeys.Meta_Description, metaDescription);
            }

            requestObject.addProperty(ExApiKeys.apiName, ExApiUrls.deepLinkApiName);
            requestObject.addProperty(ExApiKeys.Media_Type, mediaType);
            requestObject.addProperty(ExApiKeys.Media_ID, mediaId);
            JsonObject encryptedObject = new JsonObject();
            // The body that is sent holds only the encrypted text of requestObject under
            // apiRequestData; apiName and every other field are inside that ciphertext.
            encryptedObject.addProperty(ExApiKeys.apiRequestData, ExTermLayoutUtil.encryptionDeepLinkM(requestObject.toString()));

            try {
                ExLog.ShowELog(UserModuleApiRequest.class.getSimpleName(), "requestExpLinkUpdate ExCommonMethods jsonObject " + requestObject);
                ExLog.ShowELog(UserModuleApiRequest.class.getSimpleName(), "requestExpLinkUpdate ExCommonMethods jsonObjectF " + encryptedObject);
            } catch (Exception e) {
            }

            String deepLinkApiUrlEncrypted = ExApiUrls.deepLinkApiUrlEncrypted;
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", deepLinkApiUrlEncrypted, encryptedObject), apiTag, listener);
        } catch (Exception e) {
        }

    }

    /**
     * Same encrypted deep-link POST as the update request, here carrying the deep-link URI,
     * install and referrer-click times, activity and download status, account type, click flag and
     * device identifiers.
     */
    public static void requestExpDeepLinkAnalytics(Context context, String apiTag, ResponseListener listener, String userId, String userTokenKey, String pushType, String deepLinkUri, String appInstallTime, String referrerClickTime, String appActivityType, String appDownloadStatus, String userAccountType, String requestType) {
        try {
            JsonObject requestObject = new JsonObject();
            requestObject.addProperty(ExApiKeys.User_ID, userId);
            requestObject.addProperty(ExApiKeys.User_TokenKey, userTokenKey);
            requestObject.addProperty(ExApiKeys.Deep_Link_URI, deepLinkUri);
            requestObject.addProperty(ExApiKeys.Push_Type, pushType);
            requestObject.addProperty(ExApiKeys.Device_Type, "2");
            requestObject.addProperty(ExApiKeys.Locale, "en_US");
            requestObject.addProperty(ExApiKeys.Request_Type, requestType);
            requestObject.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(context, "0"));
            requestObject.addProperty(ExApiKeys.App_Install_Time, appInstallTime);
            requestObject.addProperty(ExApiKeys.Referrer_Click_Time, referrerClickTime);
            requestObject.addProperty(ExApiKeys.App_Activity_Type, appActivityType);
            requestObject.addProperty(ExApiKeys.App_Download_Status, appDownloadStatus);
            requestObject.addProperty(ExApiKeys.User_Account_Type, userAccountType);
            String deepLinkClicked = ExSession.getInstance(context).getString(ExSessionKeys.Event_Deep_Link_Uri_Is_From_Deep_Link_Click);
            // A missing or empty stored flag is sent as "0"; any other stored value is passed
            // through unchanged.
            String isDeepLinkClicked = TextUtils.isEmpty(deepLinkClicked) ? "0" : deepLinkClicked;
            requestObject.addProperty("isDeepLinkClicked", isDeepLinkClicked);

            // If the resource library is not registered or getGAID throws, Advertising_ID is
            // simply left out of the request.
            try {
                requestObject.addProperty(ExApiKeys.Advertising_ID, ResourceLibrary.myResource.getGAID());
            } catch (Exception e) {
            }

            // These properties share one try block. If the package lookup fails, System_Unique_ID
            // is already added but both version fields and Device_ID are skipped.
            try {
                requestObject.addProperty("System_Unique_ID", Settings.Secure.getString(context.getContentResolver(), "android_id"));
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lordador", 1);
                requestObject.addProperty(ExApiKeys.App_Version, packageInfo.versionName + "");
                requestObject.addProperty(ExApiKeys.App_Version_Code, packageInfo.versionCode + "");
                requestObject.addProperty(ExApiKeys.Device_ID, ExCommonMethods.getDeviceID(context));
            } catch (Exception e) {
            }

            // apiName is added after everything else so that it is inside the object that gets
            // encrypted just below.
            requestObject.addProperty(ExApiKeys.apiName, ExApiUrls.deepLinkApiName);
            JsonObject encryptedObject = new JsonObject();
            encryptedObject.addProperty(ExApiKeys.apiRequestData, ExTermLayoutUtil.encryptionDeepLinkM(requestObject.toString()));

            try {
                ExLog.ShowELog(UserModuleApiRequest.class.getSimpleName(), "requestExpDeepLinkAnalytics ExCommonMethods jsonObject " + requestObject);
                ExLog.ShowELog(UserModuleApiRequest.class.getSimpleName(), "requestExpDeepLinkAnalytics ExCommonMethods jsonObjectF " + encryptedObject);
            } catch (Exception e) {
            }

            String deepLinkApiUrlEncrypted = ExApiUrls.deepLinkApiUrlEncrypted;
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", deepLinkApiUrlEncrypted, encryptedObject), apiTag, listener);
        } catch (Exception e) {
        }

    }

    /**
     * The smallest of the three deep-link requests: identity, URI, request type and device
     * details, with no push type, analytics or advertising fields.
     */
    public static void requestDeepLinkData(Context context, String apiTag, ResponseListener listener, String userId, String userTokenKey, String deepLinkUri, String requestType) {
        try {
            JsonObject requestObject = new JsonObject();
            requestObject.addProperty(ExApiKeys.User_ID, userId);
            requestObject.addProperty(ExApiKeys.User_TokenKey, userTokenKey);
            requestObject.addProperty(ExApiKeys.Deep_Link_URI, deepLinkUri);
            requestObject.addProperty(ExApiKeys.Device_Type, "2");
            requestObject.addProperty(ExApiKeys.Locale, "en_US");
            requestObject.addProperty(ExApiKeys.Request_Type, requestType);
            requestObject.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(context, "0"));

            // As in the analytics request, a failed package lookup still keeps System_Unique_ID
            // but drops the version and Device_ID fields, and the request is sent anyway.
            try {
                requestObject.addProperty("System_Unique_ID", Settings.Secure.getString(context.getContentResolver(), "android_id"));
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lordador", 1);
                requestObject.addProperty(ExApiKeys.App_Version, packageInfo.versionName + "");
                requestObject.addProperty(ExApiKeys.App_Version_Code, packageInfo.versionCode + "");
                requestObject.addProperty(ExApiKeys.Device_ID, ExCommonMethods.getDeviceID(context));
            } catch (Exception e) {
            }

            requestObject.addProperty(ExApiKeys.apiName, ExApiUrls.deepLinkApiName);
            JsonObject encryptedObject = new JsonObject();
            encryptedObject.addProperty(ExApiKeys.apiRequestData, ExTermLayoutUtil.encryptionDeepLinkM(requestObject.toString()));

            try {
                ExLog.ShowELog(UserModuleApiRequest.class.getSimpleName(), "requestDeepLinkData ExCommonMethods jsonObject " + requestObject);
                ExLog.ShowELog(UserModuleApiRequest.class.getSimpleName(), "requestDeepLinkData ExCommonMethods jsonObjectF " + encryptedObject);
            } catch (Exception e) {
            }

            String deepLinkApiUrlEncrypted = ExApiUrls.deepLinkApiUrlEncrypted;
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", deepLinkApiUrlEncrypted, encryptedObject), apiTag, listener);
        } catch (Exception e) {
        }

    }

    /**
     * Sends the stored FCM device key and device id for the stored user. Either value is replaced
     * by an empty string when it is missing, so this request goes out even without them.
     */
    public static void requestUserFbCred(Context context, String apiTag, ResponseListener listener) {
        ExLog.ShowELog(UserModuleApiRequest.class.getSimpleName(), "requestUpdateFbCred");
        String deviceId = "";

        String fcmDeviceKey;
        try {
            fcmDeviceKey = ExSession.getInstance(context).getString(ExApiKeys.FCM_Device_Key);
        } catch (Exception e) {
            fcmDeviceKey = "";
        }

        try {
            deviceId = ExCommonMethods.getDeviceID(context);
        } catch (Exception e) {
        }

        String uniqueId = deviceId;
        // TextUtils.isEmpty is true for both null and "", so this turns a null id into "".
        if (TextUtils.isEmpty(deviceId)) {
            uniqueId = "";
        }

        String deviceKey = fcmDeviceKey;
        if (TextUtils.isEmpty(fcmDeviceKey)) {
            deviceKey = "";
        }

        HashMap map = new HashMap();
        map.put(ExApiKeys.User_ID, ExSession.getInstance(context).readPrefParameter(ExApiKeys.User_ID));
        // A null private key becomes the text "null" through the concatenation.
        map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey() + "");
        map.put(ExApiKeys.FCM_Device_Key, deviceKey);
        map.put(ExApiKeys.Device_Unique_Id, uniqueId);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.requestUserFbCredApiName, apiTag, listener);
    }

    /**
     * Unlike requestUserFbCred, this sends nothing unless a token id is stored and both the device
     * id and the FCM key are non-empty. When it skips the request, the listener is not called.
     */
    public static void requestUpdateFCMTokenKey(Context context, String apiTag, ResponseListener listener) {
        ExLog.ShowELog(UserModuleApiRequest.class.getSimpleName(), "requestUpdateFCMTokenKey");
        if (!TextUtils.isEmpty(ExSession.getInstance(context).getTokenId())) {
            String deviceId = "";

            String fcmDeviceKey;
            try {
                fcmDeviceKey = ExSession.getInstance(context).getString(ExApiKeys.FCM_Device_Key);
            } catch (Exception e) {
                fcmDeviceKey = "";
            }

            try {
                deviceId = ExCommonMethods.getDeviceID(context);
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(fcmDeviceKey)) {
                HashMap map = new HashMap();
                map.put(ExApiKeys.User_ID, ExSession.getInstance(context).readPrefParameter(ExApiKeys.User_ID));
                map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey() + "");
                map.put(ExApiKeys.FCM_Device_Key, fcmDeviceKey);
                map.put(ExApiKeys.Device_Unique_Id, deviceId);
                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.updateUserFCMDeviceKeyApiName, apiTag, listener);
            }
        }

    }

    /**
     * Requests page pageNo of the userAlongwithList action for the stored user. With no stored
     * token nothing is sent, and any exception is swallowed without a callback.
     */
    public static void requestAlongWithAPIV1(Context context, int pageNo, String apiTag, ResponseListener listener) {
        try {
            if (!TextUtils.isEmpty(ExSession.getInstance(context).getTokenId())) {
                HashMap map = new HashMap();
                map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
                // The private key is put exactly as returned here, so a null value stays null in
                // the map instead of becoming "null".
                map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
                map.put(ExApiKeys.Page_No, String.valueOf(pageNo));
                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.userAlongwithList.getAction(), apiTag, listener);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Paged user search that adds searchType, with the same token guard and swallowed exceptions
     * as the list request above.
     */
    public static void getUserSearchResultApi(Context context, String searchKeywords, int pageNo, String searchType, String apiTag, ResponseListener listener) {
        try {
            if (!TextUtils.isEmpty(ExSession.getInstance(context).getTokenId())) {
                HashMap map = new HashMap();
                map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
                map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
                map.put(ExApiKeys.Search_Keywords, searchKeywords);
                map.put(ExApiKeys.Page_No, String.valueOf(pageNo));
                map.put(ExApiKeys.Search_Type, searchType);
                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.userSearchResultApiName, apiTag, listener);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Same as the user search but sent to the alongwithSearchResult action, with no search type;
     * note the page number comes before the keywords in this signature.
     */
    public static void getAlongWithSearchResultApi(Context context, int pageNo, String searchKeywords, String apiTag, ResponseListener listener) {
        try {
            if (!TextUtils.isEmpty(ExSession.getInstance(context).getTokenId())) {
                HashMap map = new HashMap();
                map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
                map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
                map.put(ExApiKeys.Search_Keywords, searchKeywords);
                map.put(ExApiKeys.Page_No, String.valueOf(pageNo));
                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.alongwithSearchResult.getAction(), apiTag, listener);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Has no token guard, so it sends even when no token is stored. The country code is taken from
     * the USER_CURRENT_COUNTRY session value.
     */
    public static void responseUserLorreniaLevelV1(Context context, String requestTokenKey, String analyticsInfo, String apiTag, ResponseListener listener) {
        HashMap map = new HashMap();
        map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
        map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
        map.put(ExApiKeys.User_Request_TokenKey, requestTokenKey);
        map.put(ExApiKeys.Country_Code, ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_CURRENT_COUNTRY));
        // A null or empty analyticsInfo is replaced by an empty JSON object, "{}", so
        // Analytics_Info is always present with valid JSON text.
        if (!TextUtils.isEmpty(analyticsInfo)) {
            map.put(ExApiKeys.Analytics_Info, analyticsInfo);
        } else {
            map.put(ExApiKeys.Analytics_Info, (new JsonObject()).toString());
        }

        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.userExplurgedLevelApiName, apiTag, listener);
    }

    /**
     * Requests one page of the users tagged in a post. pageNo is the caller's string and is passed
     * on unchanged, with no token guard.
     */
    public static void apiPostTaggedUsers(Context context, String pageNo, String postId, String apiTag, ResponseListener listener) {
        HashMap map = new HashMap();
        map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
        map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
        map.put(ExApiKeys.Page_No, pageNo);
        map.put(ExApiKeys.Post_ID, postId);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.postTaggedUsers.getAction(), apiTag, listener);
    }

    /**
     * Same action and parameters as apiPostTaggedUsers plus Analytics_Info. That value is sent as
     * given even when it is null or empty, unlike the level request, which substitutes "{}".
     */
    public static void apiPostTaggedUsersForAnalytics(Context context, String pageNo, String postId, String analyticsInfo, String apiTag, ResponseListener listener) {
        HashMap map = new HashMap();
        map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
        map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
        map.put(ExApiKeys.Page_No, pageNo);
        map.put(ExApiKeys.Post_ID, postId);
        map.put(ExApiKeys.Analytics_Info, analyticsInfo);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.postTaggedUsers.getAction(), apiTag, listener);
    }
}
