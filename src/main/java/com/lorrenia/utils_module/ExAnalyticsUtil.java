/*
 * Builds analytics events for posts and profiles, drops repeats within each live screen, and sends
 * the captured events to the analytics endpoint. The Data-based methods skip events whose User_ID
 * is the signed-in user's ID. Most other events are keyed by a hex hash of the calling context's
 * class name and identity, joined with module, activity, user and post IDs, and these keys are
 * stored in the singleton's postImpressionMap, where a key that is already present means the event
 * is skipped. ProfileAnalyticsInfo and PostAnalyticsInfo return filled JsonObjects to the caller,
 * while AnalyticsCapture(Data) passes its object to AnalyticsCaptureApi, which adds session and
 * device fields, encrypts the payload and queues the POST. clearPostImpressionByScreenId removes
 * keys so that those events can fire again.
 */
package com.lorrenia.utils_module;

import android.app.Activity;
import android.content.Context;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExAnalyticsUtil {

    //Request Type
    public static String Request_Type_IMP = "1"; //impression
    public static String Request_Type_ENG = "2"; //engagement

    //Analytics Type
    public static String Analytics_Type_IMP = "1"; //impression
    public static String Analytics_Type_ENG = "2"; //engagement

    public static String Analytics_Screen_Profile = "22";
    public static String Analytics_Screen_Default = "0";

    //Module Type
    public static String Type_Default = "0";
    /**
     * Type_Profile makes ProfileAnalyticsInfo send an empty contentType, and Type_Post selects the
     * post-activity key in AnalyticsCapture and enables the repeat branch of PostAnalyticsInfo.
     */
    public static String Type_Profile = "1";
    public static String Type_Post = "2";

    //Post Activity
    //Module Type = 2
    public static String POST_ACTIVITY_Post_Impression = "1";

    /**
     * These codes are listed out of numeric order (Caption is 2, Kudos_List is 29), so check the
     * existing values rather than the position before adding one.
     */
    public static String POST_ACTIVITY_Three_Dot = "3";
    public static String POST_ACTIVITY_Caption = "2";
    public static String POST_ACTIVITY_Media_Click = "4";
    public static String POST_ACTIVITY_Unmute = "5";
    public static String POST_ACTIVITY_Mute = "6";
    public static String POST_ACTIVITY_Download = "7";
    public static String POST_ACTIVITY_share = "8";

    public static String POST_ACTIVITY_Spread_Link = "9";
    public static String POST_ACTIVITY_Spread_On_Chat = "10";
    public static String POST_ACTIVITY_Post_String = "11";


    public static String POST_ACTIVITY_Profile_Pic = "12";
    public static String POST_ACTIVITY_Tagged_User = "13";
    public static String POST_ACTIVITY_Place_Map = "14";
    public static String POST_ACTIVITY_Name = "15";
    public static String POST_ACTIVITY_AddRemoveBucket_List = "16";

    public static String POST_ACTIVITY_Map_Strip_Without_Media = "17";
    public static String POST_ACTIVITY_Map_Strip_With_Media = "18";
    public static String POST_ACTIVITY_Level_Click = "19";
    public static String POST_ACTIVITY_Follow = "20";

    public static String POST_ACTIVITY_UnFollow = "21";
    public static String POST_ACTIVITY_Kudos = "22";
    public static String POST_ACTIVITY_Kudos_List = "29";
    /**
     * Say, Say_And_Spread_Post, Spread_Post, Say_Kudos, VideoView_Impression and Addsaysreply
     * bypass the repeat check in PostAnalyticsInfo, so every call with one of them yields a full
     * object.
     */
    public static String POST_ACTIVITY_Say = "24";
    public static String POST_ACTIVITY_Say_Icon = "25";

    public static String POST_ACTIVITY_Say_And_Spread_Post = "26";
    public static String POST_ACTIVITY_Spread_Post = "27";
    public static String POST_ACTIVITY_Spread_Icon = "28";
    public static String POST_ACTIVITY_Say_Kudos = "30";
    public static String POST_ACTIVITY_Say_Kudos_List = "31";

    public static String POST_ACTIVITY_Spread_List = "32";
    public static String POST_ACTIVITY_PostSave = "33";

    public static String POST_ACTIVITY_Unsave = "34";
    public static String POST_ACTIVITY_Data_PostInsights = "35";
    public static String POST_ACTIVITY_Hide = "36";
    public static String POST_ACTIVITY_Report = "37";
    public static String POST_ACTIVITY_Addsaysreply = "38";
    public static String POST_ACTIVITY_PostSaveIcon = "39";

    public static String POST_ACTIVITY_VideoView_Impression = "40";

    //Profile Activity
    //Module Type = 1
    public static String PROFILE_ACTIVITY_Profile_Impression = "7";
    public static String PROFILE_ACTIVITY_Profile_Picture_Clicked = "1";
    public static String PROFILE_ACTIVITY_Cover_Picture_Clicked = "2";
    public static String PROFILE_ACTIVITY_Share_Profile_Link_Clicked = "3";

    public static String PROFILE_ACTIVITY_Bio_Clicked = "4";
    public static String PROFILE_ACTIVITY_Three_Dot = "5";
    public static String PROFILE_ACTIVITY_Copy_Link = "6";
    public static String PROFILE_ACTIVITY_Unblock = "7";

    public static String PROFILE_ACTIVITY_Follow = "8";
    public static String PROFILE_ACTIVITY_Unfollow = "9";
    public static String PROFILE_ACTIVITY_Block = "10";
    public static String PROFILE_ACTIVITY_Report = "11";

    public static String PROFILE_ACTIVITY_Mention = "12";
    public static String PROFILE_ACTIVITY_Captain_Badge = "13";
    public static String PROFILE_ACTIVITY_Travelogue_Clicked = "14";

    public static String PROFILE_ACTIVITY_Level_Summary_Clicked = "15";
    public static String PROFILE_ACTIVITY_Followers_List = "16";
    public static String PROFILE_ACTIVITY_Message = "17";

    public static String PROFILE_ACTIVITY_Media = "18";
    public static String PROFILE_ACTIVITY_Back_Click = "19";


    /**
     * Holds the same value as Back_Click, so a key built with either activity matches the other.
     */
    public static String PROFILE_ACTIVITY_Following_LIst_Clicked = "19";

    public static String PROFILE_ACTIVITY_Explurges_Post = "22";

    //Content Type
    public static String Content_Type_Others = "3";


    /**
     * Carries one event's fields unchanged from the constructor to the getters. The callers
     * compare User_ID and Module_Type with equals inside their try blocks, so a null there ends
     * that call with an empty result or with nothing sent.
     */
    public static class Data {

        private String Module_Type;
        private String Analytics_Type;
        private String Analytics_Screen;
        private String contentType;
        private String User_ID;
        private String Fellow_Status;
        private String Post_ID;
        private String Post_Activity;
        private String Profile_Activity;

        public Data(String module_Type, String analytics_Type, String analytics_Screen, String contentType, String user_ID, String fellow_Status, String post_ID, String post_Activity
                , String profile_Activity) {
            Module_Type = module_Type;
            Analytics_Type = analytics_Type;
            Analytics_Screen = analytics_Screen;
            this.contentType = contentType;
            User_ID = user_ID;
            Fellow_Status = fellow_Status;
            Post_ID = post_ID;
            Post_Activity = post_Activity;
            Profile_Activity = profile_Activity;
        }

        public String getModule_Type() {
            return Module_Type;
        }

        public String getAnalytics_Type() {
            return Analytics_Type;
        }

        public String getAnalytics_Screen() {
            return Analytics_Screen;
        }

        public String getContentType() {
            return contentType;
        }

        public String getUser_ID() {
            return User_ID;
        }

        public String getFellow_Status() {
            return Fellow_Status;
        }

        public String getPost_ID() {
            return Post_ID;
        }

        public String getPost_Activity() {
            return Post_Activity;
        }

        public String getProfile_Activity() {
            return Profile_Activity;
        }
    }


    //postImpressionMap
    public Map<String, String> postImpressionMap = new LinkedHashMap<String, String>();
    /**
     * postImpressionMap above keeps insertion order and lives as long as this singleton. Keys are
     * removed only by clearPostImpressionByScreenId. The methods reach the map through
     * getInstance(), so a separately constructed object still uses the singleton's map.
     */
    private static ExAnalyticsUtil mInstance;

    public static ExAnalyticsUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ExAnalyticsUtil();
        }
        return mInstance;
    }

    // Copy for logging with the session token and private key left out
    private static JsonObject withoutSecrets(JsonObject object) {
        JsonObject copy = object.deepCopy();
        copy.remove(ExApiKeys.User_TokenKey);
        copy.remove(ExApiKeys.User_Private_Key);
        // Recurses into a nested Analytics_Info object, because AnalyticsCaptureApi logs the
        // wrapper, where the credentials sit one level down.
        if (copy.has(ExApiKeys.Analytics_Info) && copy.get(ExApiKeys.Analytics_Info).isJsonObject()) {
            copy.add(ExApiKeys.Analytics_Info, withoutSecrets(copy.getAsJsonObject(ExApiKeys.Analytics_Info)));
        }
        return copy;
    }

    /**
     * Removes every key that contains screenId or this screen's hash, so those events can be
     * recorded again. Matching is by substring, so a short screenId such as "2" removes any key
     * that has a 2 anywhere in its hash or IDs.
     */
    public void clearPostImpressionByScreenId(Activity activityContext, String screenId) {
        try {
            int activityNameHashcode = activityContext.getClass().getName().hashCode();
            int systemIdentityHashCode = System.identityHashCode(activityContext);
            // The same formula as the key builders below: 31 times the class-name hash plus the
            // identity hash, in hex. Because identity is included, each live screen object gets
            // its own scope, and two opens of one screen do not share keys.
            int hashcode = 31 * activityNameHashcode + systemIdentityHashCode;
            String hexadecimalString = Integer.toHexString(hashcode);

            // Removing through the iterator avoids a ConcurrentModificationException on the map
            // during the loop.
            Iterator<Map.Entry<String, String>> rIterator = getInstance().postImpressionMap.entrySet().iterator();
            while (rIterator.hasNext()) {
                Map.Entry<String, String> r = rIterator.next();
                String str = r.getValue();
                if (r.getKey().contains(screenId)) {

                    rIterator.remove();

                } else if (r.getKey().contains(hexadecimalString)) {
                    rIterator.remove();
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Maps the post type to a content code: an explurge post gives "1" when its count is nonzero
     * and "0" otherwise, an image post gives "2", and anything else gives "3", including a null
     * postType, whose exception is caught.
     */
    public String AnalyticsCaptureContentTypeForPost(String postType, int explurgeCount) {
        String Content_Type_Others = "3";
        try {
            //POST_TYPE_EXPLURGE_IN_STR
            if (postType.equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                if (explurgeCount != 0) {
                    return "1";
                } else {
                    return "0";
                }
            } else if (postType.equals(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)) {
                return "2";
            }
        } catch (Exception e) {

        }
        return Content_Type_Others;
    }

    /**
     * Returns a filled object only the first time a given context, module, profile activity, user
     * and post is seen for someone other than the signed-in user. Otherwise, or when an exception
     * occurs before any field is added, it returns an empty object, so an empty result means the
     * event was skipped.
     */
    public JsonObject ProfileAnalyticsInfo(Context activityContext, Data data) {
        JsonObject analytic_Info = new JsonObject();
        try {
            if (!data.getUser_ID().equals(ExSession.getInstance(activityContext).getUserId())) {
                int activityNameHashcode = activityContext.getClass().getName().hashCode();
                int systemIdentityHashCode = System.identityHashCode(activityContext);
                int hashcode = 31 * activityNameHashcode + systemIdentityHashCode;
                // Example: hash hex "1a2b3c", module "1", activity "8", user "u9" and post "p4"
                // give the key "1a2b3c_1_8_u9_p4".
                String hexadecimalString = Integer.toHexString(hashcode) + "_" + data.getModule_Type() + "_" + data.getProfile_Activity() + "_"+ data.getUser_ID() + "_" + data.getPost_ID();
                if (getInstance().postImpressionMap.get(hexadecimalString) == null) {
                    // The key is recorded before the object is built, so a later exception leaves
                    // the key in place and returns whatever fields were added so far.
                    getInstance().postImpressionMap.put(hexadecimalString, data.getProfile_Activity());
                    analytic_Info.addProperty("Module_Type", data.getModule_Type());
                    analytic_Info.addProperty("Analytics_Type", data.getAnalytics_Type());
                    analytic_Info.addProperty("Analytics_Screen", data.getAnalytics_Screen());
                    // Profile events send an empty contentType whatever Data holds.
                    if (data.getModule_Type().equals(ExAnalyticsUtil.Type_Profile)) {
                        analytic_Info.addProperty("contentType", "");
                    } else {
                        analytic_Info.addProperty("contentType", data.getContentType());
                    }
                    analytic_Info.addProperty("User_ID", data.getUser_ID());
                    analytic_Info.addProperty("Fellow_Status", data.getFellow_Status());
                    analytic_Info.addProperty("Post_ID", data.getPost_ID());
                    analytic_Info.addProperty("Post_Activity", data.getPost_Activity());
                    analytic_Info.addProperty("Profile_Activity", data.getProfile_Activity());
                    // Reach_User_ID is the signed-in user taken from the session, while User_ID is
                    // the value passed in through Data.
                    analytic_Info.addProperty("Reach_User_ID", ExSession.getInstance(activityContext).getUserId());
                    analytic_Info.addProperty("Country_Code", ExResUtils.getCountryCodeFromCurrentOrProfile());
                    analytic_Info.addProperty("City_ID", ExSession.getInstance(activityContext).getString(ExSessionKeys.USER_PROFILE_CITY_CODE));
                    analytic_Info.addProperty("User_Level", ExSession.getInstance(activityContext).getExplurgedLevel());
                    analytic_Info.addProperty("User_Gender", ExSession.getInstance(activityContext).getUserGender());
                    analytic_Info.addProperty("User_Dob", ExSession.getInstance(activityContext).getUserDob());

                    // The session credentials travel inside the returned object; the logging in
                    // this class goes through withoutSecrets, so they are left out of the logs.
                    analytic_Info.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(activityContext).getString(ExApiKeys.User_TokenKey));
                    analytic_Info.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(activityContext).getString(ExApiKeys.User_Private_Key));
                }
            }

        } catch (Exception e) {

        }
        return analytic_Info;
    }


    /**
     * Works like ProfileAnalyticsInfo but keys by post activity. Six post activities skip the map
     * and return a filled object on every call, and the rest are returned only the first time
     * their key is seen.
     */
    public JsonObject PostAnalyticsInfo(Context activityContext, Data data) {
        JsonObject analytic_Info = new JsonObject();
        try {
            if (!data.getUser_ID().equals(ExSession.getInstance(activityContext).getUserId())) {
                int activityNameHashcode = activityContext.getClass().getName().hashCode();
                int systemIdentityHashCode = System.identityHashCode(activityContext);
                int hashcode = 31 * activityNameHashcode + systemIdentityHashCode;
                String hexadecimalString = Integer.toHexString(hashcode) + "_" + data.getModule_Type() + "_" + data.getPost_Activity() + "_"+ data.getUser_ID() + "_" + data.getPost_ID();

                // Example: module "2" with activity "24" (Say) takes this branch every time, while
                // module "1" with "24", or module "2" with "1", falls to the checked branch.
                if (data.getModule_Type().equals(ExAnalyticsUtil.Type_Post) && (data.getPost_Activity().equals(POST_ACTIVITY_Say) ||
                        data.getPost_Activity().equals(POST_ACTIVITY_Say_And_Spread_Post) ||
                        data.getPost_Activity().equals(POST_ACTIVITY_Spread_Post) ||
                        data.getPost_Activity().equals(POST_ACTIVITY_Say_Kudos) ||
                        data.getPost_Activity().equals(POST_ACTIVITY_VideoView_Impression) ||
                        data.getPost_Activity().equals(POST_ACTIVITY_Addsaysreply))) {

                    analytic_Info.addProperty("Module_Type", data.getModule_Type());
                    analytic_Info.addProperty("Analytics_Type", data.getAnalytics_Type());
                    analytic_Info.addProperty("Analytics_Screen", data.getAnalytics_Screen());
                    analytic_Info.addProperty("contentType", data.getContentType());
                    analytic_Info.addProperty("User_ID", data.getUser_ID());
                    analytic_Info.addProperty("Fellow_Status", data.getFellow_Status());
                    analytic_Info.addProperty("Post_ID", data.getPost_ID());
                    analytic_Info.addProperty("Post_Activity", data.getPost_Activity());
                    analytic_Info.addProperty("Profile_Activity", data.getProfile_Activity());
                    analytic_Info.addProperty("Reach_User_ID", ExSession.getInstance(activityContext).getUserId());
                    analytic_Info.addProperty("Country_Code", ExResUtils.getCountryCodeFromCurrentOrProfile());
                    analytic_Info.addProperty("City_ID", ExSession.getInstance(activityContext).getString(ExSessionKeys.USER_PROFILE_CITY_CODE));
                    analytic_Info.addProperty("User_Level", ExSession.getInstance(activityContext).getExplurgedLevel());
                    analytic_Info.addProperty("User_Gender", ExSession.getInstance(activityContext).getUserGender());
                    analytic_Info.addProperty("User_Dob", ExSession.getInstance(activityContext).getUserDob());

                    analytic_Info.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(activityContext).getString(ExApiKeys.User_TokenKey));
                    analytic_Info.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(activityContext).getString(ExApiKeys.User_Private_Key));

                    // Only the deep copy made by withoutSecrets is logged, so the returned object
                    // keeps its token and key.
                    ExLog.ShowELog(ExAnalyticsUtil.class.getSimpleName(), "PostAnalyticsInfo repeat " + activityContext.getClass().getSimpleName() + " , " + withoutSecrets(analytic_Info).toString());

                    return analytic_Info;
                } else {
                    if (getInstance().postImpressionMap.get(hexadecimalString) == null) {
                        // The stored value is the post ID; only the key's presence is checked.
                        getInstance().postImpressionMap.put(hexadecimalString, data.getPost_ID());
                        analytic_Info.addProperty("Module_Type", data.getModule_Type());
                        analytic_Info.addProperty("Analytics_Type", data.getAnalytics_Type());
                        analytic_Info.addProperty("Analytics_Screen", data.getAnalytics_Screen());
                        analytic_Info.addProperty("contentType", data.getContentType());
                        analytic_Info.addProperty("User_ID", data.getUser_ID());
                        analytic_Info.addProperty("Fellow_Status", data.getFellow_Status());
                        analytic_Info.addProperty("Post_ID", data.getPost_ID());
                        analytic_Info.addProperty("Post_Activity", data.getPost_Activity());
                        analytic_Info.addProperty("Profile_Activity", data.getProfile_Activity());
                        analytic_Info.addProperty("Reach_User_ID", ExSession.getInstance(activityContext).getUserId());
                        analytic_Info.addProperty("Country_Code", ExResUtils.getCountryCodeFromCurrentOrProfile());
                        analytic_Info.addProperty("City_ID", ExSession.getInstance(activityContext).getString(ExSessionKeys.USER_PROFILE_CITY_CODE));
                        analytic_Info.addProperty("User_Level", ExSession.getInstance(activityContext).getExplurgedLevel());
                        analytic_Info.addProperty("User_Gender", ExSession.getInstance(activityContext).getUserGender());
                        analytic_Info.addProperty("User_Dob", ExSession.getInstance(activityContext).getUserDob());

                        analytic_Info.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(activityContext).getString(ExApiKeys.User_TokenKey));
                        analytic_Info.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(activityContext).getString(ExApiKeys.User_Private_Key));

                        ExLog.ShowELog(ExAnalyticsUtil.class.getSimpleName(), "PostAnalyticsInfo " + activityContext.getClass().getSimpleName() + " , " + withoutSecrets(analytic_Info).toString());
                    }
                }
            }

        } catch (Exception e) {

        }
        return analytic_Info;
    }

    public void AnalyticsCapture(Context activityContext, JsonObject data) {
    }


    /**
     * Records each event once per key and passes it to AnalyticsCaptureApi; unlike the Info
     * methods it returns nothing, and the session fields are added only inside that call.
     */
    public void AnalyticsCapture(Context activityContext, Data data) {

        try {
            if (!data.getUser_ID().equals(ExSession.getInstance(activityContext).getUserId())) {
                int activityNameHashcode = activityContext.getClass().getName().hashCode();
                int systemIdentityHashCode = System.identityHashCode(activityContext);
                int hashcode = 31 * activityNameHashcode + systemIdentityHashCode;
                String hexadecimalString = " ";
                // The third key segment is the post activity for post events and the profile
                // activity otherwise; profile keys end with the analytics type, since a profile
                // impression and an unblock share activity "7".
                if (data.getModule_Type().equals(Type_Post)) {
                    hexadecimalString = Integer.toHexString(hashcode) + "_" + data.getModule_Type() + "_" + data.getPost_Activity() + "_"+ data.getUser_ID() + "_" + data.getPost_ID();
                } else {
                    hexadecimalString = Integer.toHexString(hashcode) + "_" + data.getModule_Type() + "_" + data.getProfile_Activity() + "_"+ data.getUser_ID() + "_" + data.getPost_ID() + "_" + data.getAnalytics_Type();
                }
                // The key is stored before the send, so an event that fails, or is dropped because
                // there is no network, is not sent again under that key until the key is cleared.
                if (getInstance().postImpressionMap.get(hexadecimalString) == null) {
                    getInstance().postImpressionMap.put(hexadecimalString, data.getPost_ID());
                    JsonObject analytic_Info = new JsonObject();
                    analytic_Info.addProperty("Module_Type", data.getModule_Type());
                    analytic_Info.addProperty("Analytics_Type", data.getAnalytics_Type());
                    analytic_Info.addProperty("Analytics_Screen", data.getAnalytics_Screen());
                    analytic_Info.addProperty("contentType", data.getContentType());
                    analytic_Info.addProperty("User_ID", data.getUser_ID());
                    analytic_Info.addProperty("Fellow_Status", data.getFellow_Status());
                    analytic_Info.addProperty("Post_ID", data.getPost_ID());
                    analytic_Info.addProperty("Post_Activity", data.getPost_Activity());
                    analytic_Info.addProperty("Profile_Activity", data.getProfile_Activity());
                    AnalyticsCaptureApi(activityContext, analytic_Info);

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shared listener for every capture call; its bodies are empty, so responses and errors are
     * discarded.
     */
    ResponseListener responseListener = new ResponseListener() {

        @Override
        public void getResponse(String responseTag, String response) throws JSONException {

        }

        @Override
        public void getResponseError(String responseTag, String error) {

        }

    };

    /**
     * Adds viewer, location, profile and credential fields to the passed object itself, then wraps
     * it under Analytics_Info next to Device_Info. With no network nothing is sent, and the
     * logging below is skipped too.
     */
    public void AnalyticsCaptureApi(Context activityContext, JsonObject analytic_Info) {
        analytic_Info.addProperty("Reach_User_ID", ExSession.getInstance(activityContext).getUserId());
        analytic_Info.addProperty("Country_Code", ExResUtils.getCountryCodeFromCurrentOrProfile());
        analytic_Info.addProperty("City_ID", ExSession.getInstance(activityContext).getString(ExSessionKeys.USER_PROFILE_CITY_CODE));
        analytic_Info.addProperty("User_Level", ExSession.getInstance(activityContext).getExplurgedLevel());
        analytic_Info.addProperty("User_Gender", ExSession.getInstance(activityContext).getUserGender());
        analytic_Info.addProperty("User_Dob", ExSession.getInstance(activityContext).getUserDob());
        analytic_Info.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(activityContext).getString(ExApiKeys.User_TokenKey));
        analytic_Info.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(activityContext).getString(ExApiKeys.User_Private_Key));
        JsonObject analyticsJson = new JsonObject();

        analyticsJson.add(ExApiKeys.Analytics_Info, analytic_Info);
        analyticsJson.addProperty(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(activityContext));
        try {
            if (ExCheckInternet.isNetwork(activityContext)) {
                // apiName names the action inside the payload, while the URL passed to
                // getApiPOSTResult is a separate encrypted-endpoint action.
                analyticsJson.addProperty(ExApiKeys.apiName, ExApiUrls.AnalyticsEAN.analyticCapture.getAction());
                ExLog.ShowELog(ExAnalyticsUtil.class.getSimpleName(), "AnalyticsCapture " + withoutSecrets(analyticsJson));
                JSONObject req = new JSONObject();
                // The whole JSON payload is encrypted into one string under "rd", so the request
                // body carries only that field.
                req.put( "rd" , ExTermLayoutUtil.encryptionAnalyticsMod(analyticsJson.toString()));
                // Converts the org.json request through its text into the Gson JsonObject that the
                // service method takes; the cast holds because req is always an object.
                JsonElement jsonElement = JsonParser.parseString( req.toString() );
                JsonObject encryptedJson = (JsonObject) jsonElement;
                // Hands the call to ExpApiClient tagged API_Analytics_Capture, with
                // responseListener receiving the outcome.
                ExpApiClient.enqueueCallback( ExpApiClient.getExpAPiService().getApiPOSTResult(0, ExApiTags.API_Analytics_Capture , ExApiUrls.AnalyticsEAN.analyticApiUrlEncrypted.getAction(),
                        encryptedJson) , ExApiTags.API_Analytics_Capture , responseListener);
            }

        } catch (Exception ignore) {
            // Failures in encryption, parsing or queueing are logged by their message only and are
            // not rethrown.
            ExLog.ShowELog(ExAnalyticsUtil.class.getSimpleName(), "AnalyticsCaptureApi Error " + ignore.getMessage());
        }
    }
}
