/*
 * Builds and sends the app's user, post, profile, notification, search and place requests. Each
 * method reads the logged-in token id and private key from the session and hands a set of
 * parameters to one of several transports. Most calls go through ExpApiClient, either as a typed
 * service call or as a generic POST of a string map; the rest go through VollyRequests with
 * RequestModel lists, ExApiRequestUtil's encrypted module calls, PlaceDetailsApiService,
 * UserModuleApiRequest or UserModuleApiRepo. No request method returns a value. Replies reach the
 * ResponseListener passed in, usually tagged with the caller's group_id, so one listener can tell
 * several requests apart. Static methods are called on the class, and the rest are called through
 * the single instance from getInstance().
 */
package com.lordador.network.Volley;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.apis.PlaceDetailsApiService;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.MainAppApiService;
import com.lorrenia.networking.retrofit.apiservices.MasterDataApiService;
import com.lorrenia.networking.retrofit.apiservices.NotificationApisService;
import com.lorrenia.networking.retrofit.apiservices.ProfileApiService;
import com.lorrenia.networking.retrofit.apiservices.ProfileSummeryApiService;
import com.lorrenia.networking.retrofit.apiservices.WallSearchApiService;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.CameraActivity;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Nearly every method reads the session credentials at the moment it is called, so a request made
 * before login sends whatever the session holds at that time.
 */
public class UserRequestApi {


    /**
     * Tag strings that callers can pass as group_id, so that a listener shared by several requests
     * can tell the replies apart. These fields are public and not final, so any assignment changes
     * the value that every later caller sees.
     */
    public static String API_TAG_PROFILE_DETAIL = "TAG_PROFILE_DETAIL";
    public static String API_TAG_PROFILE_MILS_SUMMERY = "TAG_PROFILE_MILS_SUMMERY";
    public static String API_TAG_PROFILE_MILS_FILTER = "TAG_PROFILE_MILS_FILTER";
    public static String API_TAG_PROFILE_CITY_SUMMERY_FILTER = "TAG_PROFILE_CITY_SUMMERY_FILTER";
    public static String API_TAG_PROFILE_KUDOS_SUMMERY = "TAG_PROFILE_KUDOS_SUMMERY";
    public static String API_TAG_PROFILE_PLACE_SUMMERY = "TAG_PROFILE_PLACE_SUMMERY";
    public static String API_TAG_POST_HOME_LIST = "TAG_POST_HOME_LIST";
    public static String API_TAG_POST_DETAIL = "TAG_POST_DETAIL";
    public static String API_TAG_POST_EDIT = "TAG_POST_EDIT";
    public static String API_TAG_POST_DELETE = "TAG_POST_DELETE";
    public static String API_TAG_POST_HIDE = "TAG_POST_HIDE";
    public static String API_TAG_POST_SPREAD = "TAG_POST_SPREAD";
    public static String API_TAG_POST_UNTAG_USER = "TAG_POST_UNTAG_USER";
    public static String API_TAG_POST_REPORT = "TAG_POST_REPORT";
    public static String API_TAG_COMMENT_EDIT = "TAG_COMMENT_EDIT";
    public static String API_TAG_COMMENT_DELETE = "TAG_COMMENT_DELETE";
    public static String API_TAG_WALL_SEARCH = "TAG_WALL_SEARCH";
    public static String API_TAG_POPULAR_PLACE_SUMMERY = "TAG_POPULAR_PLACE_SUMMERY";
    /**
     * Keep all tag values distinct, because a listener that compares tag text cannot tell apart
     * two fields that hold the same string.
     */
    public static String TAG_REQUEST_MILES_CHECK = "MILES_CHECK";
    public static String TAG_REQUEST_POST_INFO = "POST_INFO";
    public static String TAG_REQUEST_HASH_TAG = "TAG_REQUEST_HASH_TAG";
    public static String API_REQUEST_HASH = "REQUEST_HASH";
    public static String API_REQUEST_TAG1 = "REQUEST_TAG1";
    public static String API_REQUEST_TAG2 = "REQUEST_TAG2";
    public static String API_REQUEST_TAG3 = "REQUEST_TAG3";
    public static String API_REQUEST_TAG4 = "REQUEST_TAG4";
    public static String API_REQUEST_TAG5 = "REQUEST_TAG5";
    public static String API_REQUEST_TAG7 = "REQUEST_TAG7";
    public static String API_REQUEST_TAG8 = "REQUEST_TAG8";

    public static String API_REQUEST_ADD_REMOVE_BUCKET_LIST = "REMOVE_BUCKET_LIST";
    /**
     * Built when the class loads, and the constructor is private, so getInstance() hands out this
     * one object for the whole process.
     */
    private static UserRequestApi userRequestApi = new UserRequestApi();

    /**
     * Needed for the non-static request methods, such as the says, notification and summary calls;
     * the static ones are called on the class directly.
     */
    public static UserRequestApi getInstance() {
        return userRequestApi;
    }

    private UserRequestApi() {
    }

    /**
     * Editing starts by fetching the post's current details with the FeedsModel's post id, through
     * the same ExApiRequestUtil call that requestPostDetails makes.
     */
    public static void requestEditPost(Activity activity, int position, FeedsModel feedsModel, String group_id, ResponseListener listener) {
        ExApiRequestUtil.getInstance().requestPostDetails(activity, ApplicationClass.getSession().getTokenId(),ApplicationClass.getSession().getPrivateKey(), feedsModel.getPostId(), group_id, listener);
    }

    /**
     * This is the only method here that checks connectivity first: with no network it shows the
     * no-connection toast and sends nothing. The literal "0" goes as the last service argument. If
     * the main service is null the request is dropped and the listener is never called.
     */
    public static void requestDeletePost(Context activity, int position, FeedsModel feedsModel, String group_id, ResponseListener listener) {
        if (CheckInternet.isNetwork(activity)) {
            MainAppApiService apiService = ExpApiClient.getMainAppApiService();
            if (apiService != null) {
                ExpApiClient.enqueueCallback(apiService.getDeletePostResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), feedsModel.getPostId(), "0"), group_id, listener);
            }
        } else {
            // The toast text is read from the context's resources, so the context passed in must
            // be usable for getResources().
            ExToast.Smsg(activity, activity.getResources().getString(R.string.alert_no_connection));
        }
    }

    /**
     * Sends the post id with the literal "1" through ExApiRequestUtil's hide call, with
     * credentials read from ApplicationClass's session; the context is not checked for a network
     * connection here.
     */
    public static void requestHidePost(Context activity, int position, FeedsModel feedsModel, String group_id, ResponseListener listener) {
        ExApiRequestUtil.getInstance().requestHidePostAPI(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), feedsModel.getPostId(), "1", group_id, listener);
    }

    /**
     * Untags through ExApiRequestUtil with only the session credentials and the FeedsModel's post
     * id.
     */
    public static void requestUserUnTag(Activity activity, int position, FeedsModel feedsModel, String group_id, ResponseListener listener) {
        ExApiRequestUtil.getInstance().requestUntagUserAPI(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), feedsModel.getPostId(), group_id, listener);
    }

    /**
     * Same ExApiRequestUtil call as requestEditPost, but the caller supplies the post id directly
     * instead of a FeedsModel.
     */
    public static void requestPostDetails(Activity activity, String post_id, String group_id, ResponseListener listener) {
        ExApiRequestUtil.getInstance().requestPostDetails(activity, ApplicationClass.getSession().getTokenId(),ApplicationClass.getSession().getPrivateKey(), post_id, group_id, listener);
    }

    /**
     * Posts to ExApiUrls.postShare through the generic POST service with a string map.
     * Post_Spread_Type is "2" when isSpreadWithSay is true and "1" when it is false. The say text
     * is sent as given in both cases.
     */
    public static void requestPostSpreadWithSay(Activity activity, String post_id, String say, boolean isSpreadWithSay, String group_id, ResponseListener listener) {
        String apiName = ExApiUrls.postShare;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
        requestData.put(ExApiKeys.User_Private_Key,  ApplicationClass.getSession().getPrivateKey());
        requestData.put(ExApiKeys.Post_ID, post_id);
        requestData.put("Post_Text", say);
        if (isSpreadWithSay) {
            requestData.put("Post_Spread_Type", "2");
        } else {
            requestData.put("Post_Spread_Type", "1");
        }
        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(apiName, requestData), group_id, listener);
    }

    /**
     * One page of the home wall's posts.
     */
    public static void requestHomePost(Context context, int pageNo, String group_id, ResponseListener listener) {
        // Page numbers are sent as text, for example pageNo 3 becomes "3", together with the
        // session token id and private key.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
        requestData.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
        requestData.put(ExApiKeys.Page_No, "" + pageNo);
        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.allPostsList, requestData), group_id, listener);
    }

    /**
     * Fetches one page of the given user's posts through the profile service. The two empty
     * strings fill fixed service arguments, and the last argument is device info built by
     * ExCommonMethods with "0". Any exception while building or queuing is printed and then
     * swallowed, so in that case the listener gets no reply.
     */
    public static void requestProfilePostList(Activity activity, int pageNo, String user_token_id, String group_id, ResponseListener listener) {
        try {
            ProfileApiService profileApiService = ExpApiClient.getProfileApiService();
            if (profileApiService != null) {
                ExpApiClient.enqueueCallback(profileApiService.getUserProfilePostsList1Result(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, "", "", ExCommonMethods.getDeviceInfoForAPIMedia(activity, "0")), group_id, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the Volley path instead of Retrofit. The parameters form an ordered RequestModel list
     * sent to API_milesExplurgedList_URL, with group_id as the reply tag and
     * CameraActivity.HeaderKey as the last argument. The smy value travels under
     * Month_Year_Search.
     */
    public static void requestProfileMilesSummeryList(Activity activity, int pageNo, String user_token_id, String loadMoreData, String smy, String group_id, ResponseListener listener) {
        try {
            ArrayList<RequestModel> requestModelArrayList = new ArrayList<RequestModel>();
            requestModelArrayList.add(new RequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId()));
            requestModelArrayList.add(new RequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
            requestModelArrayList.add(new RequestModel(ExApiKeys.User_Request_TokenKey, user_token_id));
            requestModelArrayList.add(new RequestModel("Load_More_Data", loadMoreData));
            requestModelArrayList.add(new RequestModel("Month_Year_Search", smy));
            requestModelArrayList.add(new RequestModel(ExApiKeys.Page_No, "" + pageNo));

            VollyRequests vollyRequests = new VollyRequests();
            vollyRequests.MakeStrRequest(group_id, ExApiUrls.API_milesExplurgedList_URL, requestModelArrayList, listener, CameraActivity.HeaderKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null month falls back to "1", for example (year "2020", null month) is sent as "2020" and
     * "1". The year is passed on as given.
     */
    public static void requestProfileMilesSummeryPostList(Activity activity, int pageNo, String user_token_id,
                                                          String year, String month, String group_id, ResponseListener listener) {
        try {
            if (month == null) {
                month = "1";
            }
            ProfileApiService profileApiService = ExpApiClient.getProfileApiService();
            if (profileApiService != null) {
                ExpApiClient.enqueueCallback(profileApiService.getUserMonthMilesExplurgedList1Result(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, year, month, "" + pageNo, ExCommonMethods.getDeviceInfoForAPIMedia(activity, "0")), group_id, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In this service call loadMoreData comes before the page number, while
     * requestProfilePlaceSummeryList puts the page number first, so keep each order when editing
     * these calls.
     */
    public static void requestProfileKudosSummeryList(Activity activity, String user_token_id, String loadMoreData, int pageNo, String group_id, ResponseListener listener) {
        try {
            ProfileApiService profileApiService = ExpApiClient.getProfileApiService();
            if (profileApiService != null) {
                ExpApiClient.enqueueCallback(profileApiService.getKudosSummaryResult1Result(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, loadMoreData, "" + pageNo, ExCommonMethods.getDeviceInfoForAPIMedia(activity, "0")), group_id, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page number precedes loadMoreData here; any exception is printed and the listener is not
     * called.
     */
    public static void requestProfilePlaceSummeryList(Activity activity, String user_token_id, String loadMoreData, int pageNo, String group_id, ResponseListener listener) {
        try {
            ProfileApiService profileApiService = ExpApiClient.getProfileApiService();
            if (profileApiService != null) {
                ExpApiClient.enqueueCallback(profileApiService.getPlacesExplurgedSummaryResult1Result(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, loadMoreData, ExCommonMethods.getDeviceInfoForAPIMedia(activity, "0")), group_id, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value is prefixed with "" to turn it into a string, so a null country, city or user
     * token is sent as the text "null" rather than as null.
     */
    public static void requestProfileCountryCitySummeryPostList(Activity activity, String country, String city, String user_token_id, String loadMoreData, int pageNo, String group_id, ResponseListener listener) {
        try {
            ProfileApiService profileApiService = ExpApiClient.getProfileApiService();
            if (profileApiService != null) {
                ExpApiClient.enqueueCallback(profileApiService.getCountryCityExplurgesList1Result(ApplicationClass.getSession().getTokenId(),  ApplicationClass.getSession().getPrivateKey(), "" + country, "" + city, "" + user_token_id, "" + loadMoreData, "" + pageNo, ExCommonMethods.getDeviceInfoForAPIMedia(activity, "0")), group_id, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the encrypted profile update map. When lat or lng is empty nothing is sent and the
     * listener is never called. User_City_Country gets lng, then a comma, then lat, for example
     * lng "72.8" and lat "19.0" give "72.8,19.0".
     */
    public static void requestProfileUpdate(String user_first_name, String dob, String lat, String lng, String user_gender, String user_bio, String user_current_city_country,
                                            String UserCity, String group_id, ResponseListener listener) {

        // Both parts are required to build the city/country value
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            String City_country = lng + "," + lat;
            HashMap<String, String> map = new HashMap<>();
            map.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
            map.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
            map.put(ExApiKeys.User_FirstName, user_first_name);
            map.put(ExApiKeys.User_Dob, dob);
            map.put(ExApiKeys.User_Gender, user_gender);
            map.put(ExApiKeys.User_City_Country, City_country);
            map.put(ExApiKeys.User_Bio, user_bio);
            map.put(ExApiKeys.Current_City_Country, user_current_city_country);
            // Uses the application instance as the context, so this call works without an
            // Activity.
            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(ApplicationClass.getInstance(), map, ExApiUrls.userProfileUpdateApiName, group_id, listener);
        }
    }

    /**
     * The request map is also handed to ExProfile through setUserEmailMobileUpdateReqData before
     * the encrypted call is made, so the pending update's email or mobile and verify type are kept
     * outside this method.
     */
    public static void requestUserEmailMobileUpdate(String userEmailMobile, String verifyType, String group_id, ResponseListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
        map.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
        map.put(ExApiKeys.User_Email_Mobile, userEmailMobile);
        map.put(ExApiKeys.Verify_Type, verifyType);
        ExProfile.getInstance().setUserEmailMobileUpdateReqData(map);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(ApplicationClass.getInstance(), map, ExApiUrls.userEmailMobileUpdateApiName, group_id, listener);
    }

    /**
     * Credentials come from the activity's ExSession instead of ApplicationClass. The OTP, verify
     * status and verify type go through the encrypted user module to userAccountOTPVerifyStatus.
     */
    public static void requestUserAccountOTPVerifyStatus(Activity activity, String userEmailMobile, String verifyStatus, String verifyType, String ver_otp, String group_id, ResponseListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId());
        map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).getPrivateKey());
        map.put(ExApiKeys.User_Email_Mobile, userEmailMobile);
        map.put(ExApiKeys.Verify_Status, verifyStatus);
        map.put(ExApiKeys.Verify_Type, verifyType);
        map.put(ExApiKeys.Ver_OTP, ver_otp);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(activity, map, ExApiUrls.userAccountOTPVerifyStatus, group_id, listener);
    }

    /**
     * Same endpoint as requestUserAccountOTPVerifyStatus, but the token id and private key come
     * from the caller instead of the session, and User_Password is added to the map.
     */
    public static void requestUserAccountSecureSocialOTPVerifyStatus(Activity activity, String tokenId, String private_key, String User_Password, String userEmailMobile, String verifyStatus, String verifyType, String ver_otp, String group_id, ResponseListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ExApiKeys.User_TokenKey, tokenId);
        map.put(ExApiKeys.User_Private_Key, private_key);
        map.put(ExApiKeys.User_Email_Mobile, userEmailMobile);
        map.put(ExApiKeys.Verify_Status, verifyStatus);
        map.put(ExApiKeys.Verify_Type, verifyType);
        map.put(ExApiKeys.Ver_OTP, ver_otp);
        map.put(ExApiKeys.User_Password, User_Password);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(activity, map, ExApiUrls.userAccountOTPVerifyStatus,
                group_id, listener);
    }

    /**
     * The map holds the session token and key plus OTP_Verify_Type and User_Email_Mobile, which
     * are written as literal keys, and it goes to mobileOTPVerificationApiName.
     */
    public static void requestUserAccountOTPVerifyStatusByFcm(Activity activity, String otp_verify_type, String userEmailMobile,
                                                              String ver_otp, String group_id, ResponseListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId());
        map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).getPrivateKey());
        map.put("OTP_Verify_Type", otp_verify_type);
        map.put("User_Email_Mobile", userEmailMobile);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(activity, map, ExApiUrls.mobileOTPVerificationApiName, group_id, listener);
    }

    /**
     * Variant of requestUserAccountOTPVerifyStatusByFcm in which the caller supplies the token id
     * and private key, and User_Password is added.
     */
    public static void requestUserAccountSocialSecureOTPVerifyStatusByFcm(Activity activity, String tokenId,
                                                                          String private_key,
                                                                          String User_Password,
                                                                          String otp_verify_type,
                                                                          String userEmailMobile,
                                                                          String ver_otp,
                                                                          String group_id, ResponseListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ExApiKeys.User_TokenKey, tokenId);
        map.put(ExApiKeys.User_Private_Key, private_key);
        map.put("OTP_Verify_Type", otp_verify_type);
        map.put("User_Email_Mobile", userEmailMobile);
        map.put(ExApiKeys.User_Password, User_Password);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(activity, map, ExApiUrls.mobileOTPVerificationApiName, group_id, listener);
    }

    /**
     * user_verify_type must not be null, because equals is called on it. For any type other than
     * "0", User_TokenKey is still in the map but holds an empty string. Note that verify_status
     * fills the Verify_Type key, while user_verify_type fills Key_User_Verify_Type.
     */
    public static void requestForgetPassword(Activity activity, String userEmail_mobile, final String verify_status, String user_verify_type, String fcm_device_key, String group_id, ResponseListener listener) {
        // The session token is only sent for verify type "0"
        String user_token_id;
        if (user_verify_type.equals("0")) {
            user_token_id = ApplicationClass.getSession().getTokenId();
        } else {
            user_token_id = "";
        }
        HashMap<String, String> forgotpasswordData = new HashMap<>();
        forgotpasswordData.put(ExApiKeys.User_Email_Mobile, userEmail_mobile);
        forgotpasswordData.put(ExApiKeys.Key_User_Verify_Type, user_verify_type);
        forgotpasswordData.put(ExApiKeys.FCM_Device_Key, fcm_device_key);
        forgotpasswordData.put(ExApiKeys.User_TokenKey, user_token_id);
        forgotpasswordData.put(ExApiKeys.Verify_Type, verify_status);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(activity, forgotpasswordData, ExApiUrls.forgetpasswordApiName, group_id, listener);
    }

    /**
     * Unlike requestForgetPassword, this always sends the token id from the activity's ExSession,
     * whatever user_verify_type is.
     */
    public static void requestForgetPasswordV1(Activity activity, String userEmail_mobile, final String verify_status, String user_verify_type, String fcm_device_key, String group_id, ResponseListener listener) {
        HashMap<String, String> forgotpasswordData = new HashMap<>();
        forgotpasswordData.put(ExApiKeys.User_Email_Mobile, userEmail_mobile);
        forgotpasswordData.put(ExApiKeys.Key_User_Verify_Type, user_verify_type);
        forgotpasswordData.put(ExApiKeys.FCM_Device_Key, fcm_device_key);
        forgotpasswordData.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId());
        forgotpasswordData.put(ExApiKeys.Verify_Type, verify_status);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(activity, forgotpasswordData, ExApiUrls.forgetpasswordApiName, group_id, listener);
    }

    /**
     * Instance method, reached through getInstance(). A null or empty reply_says_id becomes "0".
     * The ids and text are joined with "", so a null value becomes the text "null", while
     * hash_tag, post_text_tag and mentionUserId are sent as given.
     */
    public void requestSaysRepliesEdit(String post_id, String says_text, String says_id, String reply_says_id, String hash_tag, String post_text_tag, String mentionUserId, String group_id, ResponseListener listener) {
        if (reply_says_id == null || reply_says_id.length() == 0) {
            reply_says_id = "0";
        }
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
        requestData.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
        requestData.put(ExApiKeys.Post_ID, "" + post_id);
        requestData.put(ExApiKeys.Says_Text, "" + says_text);
        requestData.put(ExApiKeys.Says_ID, "" + says_id);
        requestData.put(ExApiKeys.Reply_Says_ID, "" + reply_says_id);
        requestData.put(ExApiKeys.Hash_Tag_Request, hash_tag);
        requestData.put(ExApiKeys.Post_Text_Tag, post_text_tag);
        requestData.put(ExApiKeys.Mention_User_ID, mentionUserId);
        // The post module's encrypted call receives the static CameraActivity.context, so that
        // field must already be set when this runs.
        ExApiRequestUtil.getInstance().requestPostModuleEncryptedApi(CameraActivity.context, requestData, ExApiUrls.PostModuleEAN.editPostSaysReplies.getAction(), group_id, listener);
    }

    /**
     * Both ids default to "0" when they are null or empty, for example says_id "12" with a null
     * reply id sends Says_ID "12" and Reply_Says_ID "0".
     */
    public void requestSaysRepliesDelete(String post_id, String says_id, String reply_says_id, String group_id, ResponseListener listener) {
        if (says_id == null || says_id.length() == 0) {
            says_id = "0";
        }
        if (reply_says_id == null || reply_says_id.length() == 0) {
            reply_says_id = "0";
        }
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
        requestData.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
        requestData.put(ExApiKeys.Post_ID, "" + post_id);
        requestData.put(ExApiKeys.Says_ID, "" + says_id);
        requestData.put(ExApiKeys.Reply_Says_ID, "" + reply_says_id);
        ExApiRequestUtil.getInstance().requestPostModuleEncryptedApi(CameraActivity.context, requestData, ExApiUrls.PostModuleEAN.deletePostSaysReplies.getAction(), group_id, listener);
    }

    /**
     * Volley path tagged with group_id and sent with CameraActivity.HeaderKey. pageNo is already a
     * string and is sent unchanged.
     */
    public void requestNotificationGroupWiseList(Activity activity, String notificationType, String pageNo, String group_id, ResponseListener listener) {
        ArrayList<RequestModel> requestModelArrayList = new ArrayList<RequestModel>();
        requestModelArrayList.add(new RequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId()));
        requestModelArrayList.add(new RequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
        requestModelArrayList.add(new RequestModel(ExApiKeys.Notify_Type, notificationType));
        requestModelArrayList.add(new RequestModel(ExApiKeys.Page_No, pageNo));

        VollyRequests vollyRequests = new VollyRequests();
        vollyRequests.MakeStrRequest(group_id, ExApiUrls.userGroupNotificationDetails, requestModelArrayList, listener, CameraActivity.HeaderKey);
    }

    /**
     * Any exception is swallowed without logging, which leaves the listener uncalled. Because of
     * the "" prefix, a null argument is sent as the text "null".
     */
    public void requestNotificationReadUnread(String read_status_only, String linker_id, String group_id, ResponseListener listener) {
        try {
            NotificationApisService apiService = ExpApiClient.getNotificationApisService();
            if (apiService != null) {
                ExpApiClient.enqueueCallback(apiService.getNotificationReadUnreadResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), "" + read_status_only, "" + linker_id), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null post or reply ids become empty strings before the delete call, so the service never
     * receives null for them.
     */
    public void requestNotificationSingleDelete(String post_id, String reply_id, String linkerID, String group_id, ResponseListener listener) {
        try {
            NotificationApisService apiService = ExpApiClient.getNotificationApisService();
            if (apiService != null) {
                if (post_id == null) {
                    post_id = "";
                }
                if (reply_id == null) {
                    reply_id = "";
                }
                enqueueCallbackForDelete(apiService, post_id, reply_id, group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends post_id, a literal empty string and reply_id in that order, with the credentials read
     * at the time of the call.
     */
    private void enqueueCallbackForDelete(NotificationApisService apiService, String post_id, String reply_id, String group_id, ResponseListener listener) {
        ExpApiClient.enqueueCallback(apiService.getNotificationItemDeleteResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), post_id, "", reply_id), group_id, listener);
    }

    /**
     * A requestType of true sends "1" and false sends "2". A null service drops the request
     * without calling the listener.
     */
    public void requestAddRemoveBucketList(String post_id, String says_id, boolean requestType, String group_id, ResponseListener listener) {
        MainAppApiService apiService = ExpApiClient.getMainAppApiService();
        if (apiService != null) {
            ExpApiClient.enqueueCallback(apiService.getAddRemoveBucketListResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), post_id, says_id, requestType ? "1" : "2"), group_id, listener);
        }
    }

    /**
     * Hands the url built by the caller straight to getRequestResult. No credentials are added
     * here, so the url must already carry whatever the server needs.
     */
    public void requestUserPlaceList(String url, String group_id, ResponseListener listener) {
        MainAppApiService apiService = ExpApiClient.getMainAppApiService();
        if (apiService != null) {
            ExpApiClient.enqueueCallback(apiService.getRequestResult(url), group_id, listener);
        }
    }

    /**
     * There is no group_id parameter. The location string is both the first argument of the
     * three-argument getApiPOSTResult and the reply tag, so the listener sees location as the tag.
     * The nearBy value fills Other_Location.
     */
    public void requestPopularExpList(String search_type, String radius, String lat, String lng,
                                      String categoryType, String search_keywords, String sortBy, String pageNo, String nearBy, String location, final ResponseListener listener) {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
        requestData.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
        requestData.put(ExApiKeys.Search_Type, search_type);
        requestData.put(ExApiKeys.Search_Radius, radius);
        requestData.put(ExApiKeys.Current_Lat, lat);
        requestData.put(ExApiKeys.Current_Long, lng);
        requestData.put(ExApiKeys.Category_Type, categoryType);
        requestData.put(ExApiKeys.Search_Keywords, search_keywords);
        requestData.put(ExApiKeys.Sort_By, sortBy);
        requestData.put(ExApiKeys.Page_No, pageNo);
        requestData.put(ExApiKeys.Other_Location, nearBy);

        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(location, ExApiUrls.popularExplurgesList, requestData), location, listener);
    }

    /**
     * Plain request to the fixed categories url, with no credentials added and the reply tagged
     * with group_id.
     */
    public void requestPopularExplurgesCategories(String group_id, final ResponseListener listener) {
        MainAppApiService apiService = ExpApiClient.getMainAppApiService();
        if (apiService != null) {
            ExpApiClient.enqueueCallback(apiService.getRequestResult(ExApiUrls.popularExplurgesCategories), group_id, listener);
        }
    }

    /**
     * Runs only when the session token is non-empty. The keywords go into the url path, for
     * example "#beach" with page "2" gives TagKeywordSearch/token/key/beach/2. If nothing is left
     * after stripping, as for "#", nothing is sent. Any exception, such as one from null keywords,
     * is swallowed.
     */
    public void requestMostPopularTagsSearch(String keywords, String page_no, String group_id, ResponseListener listener) {
        try {
            if (ApplicationClass.getSession().getTokenId() != null && ApplicationClass.getSession().getTokenId().length() > 0) {
                // replaceAll takes a regular expression, and "#" matches only that literal
                // character, so every hash sign is removed, not just the first.
                String keywordsVar = keywords.replaceAll("#", "");

                if (!TextUtils.isEmpty(keywordsVar)) {
                    String url = ExApiUrls.TagKeywordSearch + "/" + ApplicationClass.getSession().getTokenId() + "/" + ApplicationClass.getSession().getPrivateKey() +
                            "/" + keywordsVar + "/" + page_no;
                    WallSearchApiService apiService = ExpApiClient.getWallSearchApiService();
                    if (apiService != null) {
                        ExpApiClient.enqueueCallback(apiService.getTagKeywordSearchResult(url), group_id, listener);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike requestMostPopularTagsSearch, this posts a map. The keywords, stripped of "#", and
     * the search type both pass through EncodeUtils.encodeString, and an empty keyword is still
     * sent. The device info is built from the static CameraActivity.context.
     */
    public void requestTagKeywordSearchResultWithFilter(Activity activity, String keywords, String page_no, String search_type, String group_id, ResponseListener listener) {
        try {
            String keywordsVar = keywords.replaceAll("#", "");
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId());
            requestData.put(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).getPrivateKey());
            requestData.put(ExApiKeys.Page_No, "" + page_no);
            requestData.put(ExApiKeys.Search_Keywords, EncodeUtils.encodeString(keywordsVar));
            requestData.put(ExApiKeys.Request_Type, EncodeUtils.encodeString(search_type));
            requestData.put(ExApiKeys.Device_Info, "" + ExCommonMethods.getDeviceInfoForAPIMedia(CameraActivity.context, "0"));
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.TagKeywordSearchResultNew, requestData), group_id, listener);
        } catch (Exception e) {
        }
    }

    /**
     * An empty or null CityGAS sends nothing. Otherwise the url is API_CITY_COUNTRY_RESULT_URL2
     * followed directly by ApplicationClass.getGAS(), a slash and CityGAS.
     */
    public void requestGetCityCountrySearchResult(String CityGAS, String pageNo, String group_id, ResponseListener listener) {
        if (!TextUtils.isEmpty(CityGAS)) {
            String Api_URL = ExApiUrls.API_CITY_COUNTRY_RESULT_URL2 + ApplicationClass.getGAS() + "/" + CityGAS;
            if (ExpApiClient.getMainAppApiService() != null) {
                ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getRequestResult(Api_URL), group_id, listener);
            }
        }
    }

    /**
     * Analytics_Info is read from the intent, and when it is absent the empty JSON object "{}" is
     * sent. The page size and page number go as decimal strings in that order, for example 20 and
     * 1 become "20" and "1". A null mIntent throws, and that exception is printed and swallowed.
     */
    public static void requestPopularExpExplurgesList(Activity activity, Intent mIntent, String searchType, int pageNo, int pageSize, String group_id, ResponseListener listener) {
        try {
            ProfileApiService profileApiService = ExpApiClient.getProfileApiService();
            if (profileApiService != null) {
                ExpApiClient.enqueueCallback(profileApiService.getPopularExpExplurgesList1Result(
                        ApplicationClass.getSession().getTokenId(),
                        ApplicationClass.getSession().getPrivateKey(),
                        searchType, String.valueOf(pageSize), String.valueOf(pageNo), mIntent.getStringExtra(ExApiKeys.Analytics_Info) == null ? new JsonObject().toString() : mIntent.getStringExtra(ExApiKeys.Analytics_Info), ExCommonMethods.getDeviceInfoForAPIMedia(activity, "0")), group_id, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In this service call loadMore comes before user_token_id, while most profile calls put the
     * user token first.
     */
    public static void requestUserSpreadPostsList(Activity activity, String user_token_id, int pageNo, String loadMore, String group_id, ResponseListener listener) {
        try {
            ProfileApiService profileApiService = ExpApiClient.getProfileApiService();
            if (profileApiService != null) {
                ExpApiClient.enqueueCallback(profileApiService.getUserSpreadPostsList1Result(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), "" + loadMore, "" + user_token_id, "" + pageNo, ExCommonMethods.getDeviceInfoForAPIMedia(activity, "0")), group_id, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The path is lorreniaImages followed by token id, private key and user_id joined with
     * slashes. No slash is inserted between lorreniaImages and the token.
     */
    public void requestGetLorreniaImageList(int user_id, String group_id, ResponseListener listener) {
        String API_LORRENIA_GIGANTIC_IMAGE_URL = ExApiUrls.lorreniaImages + ApplicationClass.getSession().getTokenId() + "/" + ApplicationClass.getSession().getPrivateKey() + "/" + user_id;
        MainAppApiService apiService = ExpApiClient.getMainAppApiService();
        if (apiService != null) {
            ExpApiClient.enqueueCallback(apiService.getRequestResult(API_LORRENIA_GIGANTIC_IMAGE_URL), group_id, listener);
        }
    }

    /**
     * A loadMore of true becomes "1" and false becomes "0". The summary service getter is called
     * twice, once for the null check and once for the call itself.
     */
    public void requestProfileCountryExplurged(int pageNo, boolean loadMore, String user_token_id, String group_id, ResponseListener listener) {
        try {
            String loadMoreVar = "0";
            if (loadMore) {
                loadMoreVar = "1";
            }
            if (ExpApiClient.getProfileSummeryApiService() != null) {
                ExpApiClient.enqueueCallback(ExpApiClient.getProfileSummeryApiService().getCountryExplurgedSummaryListResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, loadMoreVar), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the session credentials and user_token_id to the continent summary. Exceptions
     * are swallowed silently.
     */
    public void requestProfileContinentExplurged(int pageNo, boolean loadMore, String user_token_id, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                ExpApiClient.enqueueCallback(profileSummeryApiService.getUserContinentSummaryResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Search counterpart of requestProfileCountryExplurged: searchString takes the place of the
     * load-more flag after the page number.
     */
    public void requestCountrySearchExplurgedApi(int pageNo, String user_token_id, String searchString, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                ExpApiClient.enqueueCallback(profileSummeryApiService.getCountryExplurgedSearchSummaryResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, searchString), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same layout as the country summary, with the "1" or "0" load-more flag after the page
     * number.
     */
    public void requestProfileCityExplurged(int pageNo, boolean loadMore, String user_token_id, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                String loadMoreVar = "0";
                if (loadMore) {
                    loadMoreVar = "1";
                }
                ExpApiClient.enqueueCallback(profileSummeryApiService.getCityExplurgedSummaryListResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, loadMoreVar), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * City search, which sends searchString where requestProfileCityExplurged sends the load-more
     * flag.
     */
    public void requestCitySearchExplurgedApi(int pageNo, String user_token_id, String searchString, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                ExpApiClient.enqueueCallback(profileSummeryApiService.getCityExplurgedSearchSummaryResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, searchString), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Places summary, which takes its load-more flag from loadMore the same way as the other
     * summary lists.
     */
    public void requestProfilePlaceExplurged(int pageNo, boolean loadMore, String user_token_id, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                String loadMoreVar = "0";
                if (loadMore) {
                    loadMoreVar = "1";
                }
                ExpApiClient.enqueueCallback(profileSummeryApiService.getUsersPlacesSummaryListResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, loadMoreVar), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Place search, which sends searchString after the page number.
     */
    public void requestPlaceSearchExplurgedApi(int pageNo, String user_token_id, String searchString, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                ExpApiClient.enqueueCallback(profileSummeryApiService.getUserProfilePlaceSearchSummaryResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, searchString), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Kudos summary, with the "1" or "0" load-more flag after the page number.
     */
    public void requestProfileKudosExplurged(int pageNo, boolean loadMore, String user_token_id, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                String loadMoreVar = "0";
                if (loadMore) {
                    loadMoreVar = "1";
                }
                ExpApiClient.enqueueCallback(profileSummeryApiService.getUsersKudosSummaryListResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, loadMoreVar), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Kudos search, which sends searchString where the summary sends the load-more flag.
     */
    public void requestKudosSearchExplurgedApi(int pageNo, String user_token_id, String searchString, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                ExpApiClient.enqueueCallback(profileSummeryApiService.getUsersKudosSearchSummaryResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, searchString), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fellow summary list, where loadMore true sends "1" and false sends "0".
     */
    public void requestProfileFellowExplurged(int pageNo, boolean loadMore, String user_token_id, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                String loadMoreVar = "0";
                if (loadMore) {
                    loadMoreVar = "1";
                }
                ExpApiClient.enqueueCallback(profileSummeryApiService.getUserProfileFellowExplurgersResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, loadMoreVar), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fellow search, which sends searchString after the page number. Failures are swallowed
     * without logging.
     */
    public void requestFellowSearchExplurgedAPI(int pageNo, String user_token_id, String searchString, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                ExpApiClient.enqueueCallback(profileSummeryApiService.getUserFellowProfileSearchResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, "" + pageNo, searchString), group_id, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Volley path with its own layout. The list starts with Page_No, and the first MakeStrRequest
     * argument, which the other Volley calls fill with group_id, is
     * ExApiUrls.Api_milesExplurgedList here, with an empty last argument. A listener must
     * therefore match on that url constant.
     */
    public void requestProfileMilesExplurged(int pageNo, boolean loadMore, String user_token_id, String group_id, ResponseListener listener) {
        String loadMoreVar = "0";
        if (loadMore) {
            loadMoreVar = "1";
        }
        ArrayList<RequestModel> milesExplurgedRequestModels = new ArrayList<>();
        milesExplurgedRequestModels.add(new RequestModel(ExApiKeys.Page_No, "" + pageNo));
        milesExplurgedRequestModels.add((new RequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId())));
        milesExplurgedRequestModels.add(new RequestModel(ExApiKeys.Load_More_Data, loadMoreVar));
        milesExplurgedRequestModels.add(new RequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
        milesExplurgedRequestModels.add(new RequestModel(ExApiKeys.User_Request_TokenKey, user_token_id));

        VollyRequests vollyRequests = new VollyRequests();
        vollyRequests.MakeStrRequest(ExApiUrls.Api_milesExplurgedList, ExApiUrls.milesExplurgedList, milesExplurgedRequestModels, listener, "");

    }

    /**
     * Fetches the month and year filter options with only the session credentials and
     * user_token_id. Exceptions are printed.
     */
    public void requestProfileMilesSummeryFilterList(Activity activity, String user_token_id, String group_id, ResponseListener listener) {
        try {
            ProfileSummeryApiService profileSummeryApiService = ExpApiClient.getProfileSummeryApiService();
            if (profileSummeryApiService != null) {
                ExpApiClient.enqueueCallback(profileSummeryApiService.getMonthYearMilesFilterResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id), group_id, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadMoreData comes before the page number, as in requestProfileKudosSummeryList, followed by
     * the device info from ExCommonMethods.
     */
    public static void requestProfileContinentPostList(Activity activity, String user_token_id, String loadMoreData, int pageNo, String group_id, ResponseListener listener) {
        try {
            ProfileApiService profileApiService = ExpApiClient.getProfileApiService();
            if (profileApiService != null) {
                ExpApiClient.enqueueCallback(profileApiService.getContinentExplurgesList1Result(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), user_token_id, loadMoreData, "" + pageNo, ExCommonMethods.getDeviceInfoForAPIMedia(activity, "0")), group_id, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a fixed search set: type "1", radius "7", category "1", sort "1", page "1", and empty
     * coordinates, keywords and other location. The calledFrom value goes as
     * User_Request_TokenKey. The reply tag is journeySoFar's enum name, so listeners must match
     * that name.
     */
    public static void requestExplurgedSpreadSummery(Activity activity, String calledFrom, String group_id, ResponseListener listener){
        HashMap<String, String> map = new HashMap<>();
        map.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
        map.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
        map.put(ExApiKeys.User_Request_TokenKey, calledFrom);
        map.put(ExApiKeys.Search_Type, "1");
        map.put(ExApiKeys.Search_Radius, "7");
        map.put(ExApiKeys.Current_Lat, "");
        map.put(ExApiKeys.Current_Long, "");
        map.put(ExApiKeys.Category_Type, "1");
        map.put(ExApiKeys.Search_Keywords, "");
        map.put(ExApiKeys.Sort_By, "1");
        map.put(ExApiKeys.Page_No, "1");
        map.put(ExApiKeys.Other_Location, "");

        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(activity, map, ExApiUrls.UserModuleEAN.journeySoFar.getAction(), ExApiUrls.UserModuleEAN.journeySoFar.name(), listener);
    }



    /**
     * After queuing, the url is logged under group_id. Exceptions are printed and the listener
     * gets nothing.
     */
    public static void requestCountryList(Activity activity, String group_id, ResponseListener listener) {
        try {
            MainAppApiService apiService = ExpApiClient.getMainAppApiService();
            if (apiService != null) {
                ExpApiClient.enqueueCallback(apiService.getRequestResult(ExApiUrls.API_GET_CountryList), group_id, listener);
                MyLog.ShowDebuggerLog(group_id, "City Explurged " + ExApiUrls.API_GET_CountryList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as requestCountryList, but with the colour codes url.
     */
    public static void requestWallDisplayColourCodes(Activity activity, String group_id, ResponseListener listener) {
        try {
            MainAppApiService apiService = ExpApiClient.getMainAppApiService();
            if (apiService != null) {
                ExpApiClient.enqueueCallback(apiService.getRequestResult(ExApiUrls.API_GET_WallDisplayColourCodes), group_id, listener);
                MyLog.ShowDebuggerLog(group_id, "City Explurged " + ExApiUrls.API_GET_WallDisplayColourCodes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Credentials come from the activity's ExSession. The keywords are encoded with EncodeUtils,
     * and the device type, app version name and version code are added from ExDeviceUtil.
     */
    public static void requestWallLorreniaSearch(Activity activity, String search_keywords, int pageNo, int mRequestType, String group_id, ResponseListener listener) {
        try {
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId());
            requestData.put(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).getPrivateKey());
            requestData.put(ExApiKeys.Page_No, "" + pageNo);
            requestData.put(ExApiKeys.Search_Keywords, EncodeUtils.encodeString(search_keywords));
            requestData.put(ExApiKeys.Search_Type, "" + mRequestType);
            requestData.put(ExApiKeys.Device_Type, ExDeviceUtil.DeviceType);
            requestData.put(ExApiKeys.App_Version_Name, ExDeviceUtil.getAppVersionName(activity));
            requestData.put(ExApiKeys.App_Version_Code, ExDeviceUtil.getAppVersionCode(activity));
            // The reply comes back under the group_id tag the caller passes. The search type is
            // the request type number sent as text.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.API_WallSearch_URL, requestData), group_id, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page number is converted to text as elsewhere, for example 2 becomes "2". PostID is sent
     * as given through the generic POST service.
     */
    public void postMemorySearchDetailsApi(int pageNo, String PostID, String group_id, ResponseListener listener) {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
        requestData.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
        requestData.put(ExApiKeys.Page_No, "" + pageNo);
        requestData.put(ExApiKeys.Post_ID, PostID);
        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.API_memoryLaneSearchResult_URL, requestData), group_id, listener);
    }

    /**
     * Delegates to UserModuleApiRequest.responseUserLorreniaLevelV1 with an empty third argument
     * and the fixed tag ExApiTags.TAG_API_USER_EXPLURGED_LEVEL, so the reply arrives under that
     * tag.
     */
    public void responceUserLorreniaLevel(Context mContext, String User_Request_TokenKey, String WebGAS, ResponseListener listener) {
        UserModuleApiRequest.responseUserLorreniaLevelV1(mContext, User_Request_TokenKey,"",ExApiTags.TAG_API_USER_EXPLURGED_LEVEL, listener);
    }

    /**
     * Place requests of the place screen go through the place module; the answers come back under
     * the module's tags (the names of ExApiUrls.PlaceModuleEAN), not group_id.
     */
    public void apiCallForExplurgePlaceDetails(Activity activity, String placeId, String group_id, ResponseListener listener) {
        // After placeId it passes an empty string, "0" and null to the place service.
        PlaceDetailsApiService.Companion.getInstance().explurgePlaceDetailsApi(activity, placeId, "", "0", null, listener);
    }

    /**
     * The rating is passed on as an int, with no conversion to text here.
     */
    public void apiCallForPlaceRatingByLorrenia(Activity activity, String placeId, int rating, String group_id, ResponseListener listener) {
        PlaceDetailsApiService.Companion.getInstance().placeRatingByLorreniaApi(activity, placeId, rating, listener);
    }

    /**
     * Forwards userSuggestion and the int categoryType unchanged to the place service's review
     * call.
     */
    public void requestPlaceReviewByUser(Activity activity, String placeId, String userSuggestion, int categoryType, String group_id, ResponseListener listener) {
        PlaceDetailsApiService.Companion.getInstance().placeReviewByUserApi(activity, placeId, userSuggestion, categoryType, listener);
    }

    /**
     * Sends post_id with the empty JSON object "{}" as the last argument. A null service drops the
     * request.
     */
    public void responseUserLorreniaInfoDetails(String post_id, String group_id, ResponseListener listener) {
        MainAppApiService apiService = ExpApiClient.getMainAppApiService();
        if (apiService != null) {
            ExpApiClient.enqueueCallback(apiService.getPostEngagementInfoResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), post_id, new JsonObject().toString()), group_id, listener);
        }
    }

    /**
     * The page number is sent as text. Any exception is swallowed without logging.
     */
    public void apiCallForSuggestedFriend(int pageNo, String group_id, ResponseListener listener){
        try {
            MasterDataApiService masterDataApiService = ExpApiClient.getMasterDataApiService();
            if (masterDataApiService != null){
                ExpApiClient.enqueueCallback(masterDataApiService.getSuggestedFriendListResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), ""+pageNo), group_id, listener);
            }
        }catch (Exception ex){

        }
    }

    /**
     * Maps the screen name to a code: wall "1", memorylane "2", preview "3", notification "4",
     * comparing against each enum constant's toString(). Any other name leaves screenType empty,
     * and nothing is sent. mScreen must not be null.
     */
    public void apiCallForShowcaseUpdate(String mScreen, String group_id, ResponseListener listener){
        String screenType = "";
        if (mScreen.equals(ExPublicEnumVar.ShowcaseScreen.wall.toString())){
            screenType = "1";
        }else if (mScreen.equals(ExPublicEnumVar.ShowcaseScreen.memorylane.toString())){
            screenType = "2";
        }else if (mScreen.equals(ExPublicEnumVar.ShowcaseScreen.preview.toString())){
            screenType = "3";
        }else if (mScreen.equals(ExPublicEnumVar.ShowcaseScreen.notification.toString())){
            screenType = "4";
        }

        if (screenType.length() > 0){
            HashMap<String, String> map = new HashMap<>();
            map.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
            map.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
            map.put(ExApiKeys.Screen_Type, screenType);
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.showcaseStatusUpdate, map), group_id, listener);
        }
    }

    /**
     * Plain request to ExApiUrls.LorreniaUserGuide with no credentials added. The url is logged
     * under group_id after queuing.
     */
    public void apiLorreniaUserGuideGet(Activity activity, String group_id, ResponseListener listener) {
        try {
            String apiName = ExApiUrls.LorreniaUserGuide;
            MainAppApiService apiService = ExpApiClient.getMainAppApiService();
            if (apiService != null) {
                ExpApiClient.enqueueCallback(apiService.getRequestResult(apiName), group_id, listener);
                MyLog.ShowDebuggerLog(group_id, "requestPlacePhotoGet" + " " + apiName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through UserModuleApiRepo instead of ExApiRequestUtil. Besides the token and key, it
     * adds User_ID from the activity's ExSession, and the action comes from
     * UserModuleEAN.badgeVerificationData.
     */
    public void apiBadgeVerificationDataGetV1(Activity activity, String group_id, ResponseListener listener){
        try {
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId());
            requestData.put(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).getPrivateKey());
            requestData.put(ExApiKeys.User_ID, ExSession.getInstance(activity).getUserId());
            UserModuleApiRepo.Companion.getInstance().apiUserModule(activity, requestData, ExApiUrls.UserModuleEAN.badgeVerificationData.getAction(), group_id, listener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Stops when the token id is null or at most one character long, for example "" or "0". A
     * failure while reading the FCM key or device id leaves an empty string, and either value
     * being empty stops the call. The map carries User_ID from stored preferences, not the token
     * id.
     */
    public void requestUpdateFCMTokenKey(String group_id, ResponseListener listener) {
        ExLog.ShowELog(UserRequestApi.class.getSimpleName(), "requestUpdateFCMTokenKey");
        if (ApplicationClass.getSession().getTokenId() == null || ApplicationClass.getSession().getTokenId().length() <= 1) {
            return;
        }
        String fcm_device_key = "";
        try {
            fcm_device_key = ApplicationClass.getSession().getString(ExApiKeys.FCM_Device_Key);
        } catch (Exception e){
        }
        String device_unique_id = "";
        try {
            device_unique_id = CommonMethods.getDeviceID();
        } catch (Exception e){
        }
        if (TextUtils.isEmpty(device_unique_id) || TextUtils.isEmpty(fcm_device_key)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put(ExApiKeys.User_ID, ApplicationClass.getSession().readPrefParameter(ExApiKeys.User_ID));
        map.put(ExApiKeys.User_Private_Key, "" + ApplicationClass.getSession().getPrivateKey());
        map.put(ExApiKeys.FCM_Device_Key, fcm_device_key);
        map.put(ExApiKeys.Device_Unique_Id, device_unique_id);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(ApplicationClass.getInstance(), map, ExApiUrls.updateUserFCMDeviceKeyApiName, group_id, listener);
    }


}
