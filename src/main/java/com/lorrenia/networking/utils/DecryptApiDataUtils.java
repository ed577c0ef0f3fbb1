/*
 * Rewrites selected string fields of parsed API responses in place by passing each value through
 * ExTermLayoutUtil.decryptionUM, or decryptionNM for notifications, and writing the result back.
 * The model-based methods mutate the object they receive; several then serialize it with
 * ExJsonUtil, while the two string-based methods parse raw JSON, replace specific keys and return
 * the rebuilt text. Every method is independent and needs no call order; the only shared state is
 * the single instance. Most failures are caught, so a caller can receive a partly converted
 * response.
 */
package com.lorrenia.networking.utils;

import android.text.TextUtils;

import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.fellow.FriendResponseBaseModel;
import com.lorrenia.models_module.login.LoginBaseApiResponse;
import com.lorrenia.models_module.login.LoginResponseModel;
import com.lorrenia.models_module.master.AppIconMasterData;
import com.lorrenia.models_module.master.BucketResponseBaseModel;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.models_module.notification.NotificationApiModel;
import com.lorrenia.models_module.profile.ProfileDetailsBaseModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExTermLayoutUtil;

import org.json.JSONObject;

/**
 * Holds no fields besides its own instance, so every method works only on the argument it is
 * given.
 */
public class DecryptApiDataUtils {
    /**
     * Created when the class loads, so getInstance normally returns this object without building a
     * new one.
     */
    private static DecryptApiDataUtils decryptApiDataUtils = new DecryptApiDataUtils();

    public static DecryptApiDataUtils getInstance() {
        if (decryptApiDataUtils == null) {
            decryptApiDataUtils = new DecryptApiDataUtils();
        }

        return decryptApiDataUtils;
    }

    /**
     * Only the app-icon part is inside a try: a null login model, or an exception from
     * decryptionUM on any of the eighteen fields above it, propagates to the caller and leaves the
     * fields already processed rewritten and the rest untouched. Each call converts values again,
     * so running it twice on the same response passes already-converted values through
     * decryptionUM a second time.
     */
    public void decryptLoginApiRes(LoginBaseApiResponse loginBaseApiResponse) {
        LoginResponseModel loginResponseModel = loginBaseApiResponse.getLoginResponseModel();
        loginResponseModel.setUserEmailMobile(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserEmailMobile()));
        loginResponseModel.setUserID(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserID()));
        loginResponseModel.setUserTokenKey(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserTokenKey()));
        loginResponseModel.setUserPrivateKey(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserPrivateKey()));
        loginResponseModel.setUserPrimaryMobile(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserPrimaryMobile()));
        loginResponseModel.setUserPrimaryEmail(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserPrimaryEmail()));
        loginResponseModel.setUserSecondryMobile(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserSecondryMobile()));
        loginResponseModel.setUserSecondryEmail(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserSecondryEmail()));
        loginResponseModel.setUser_Password(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUser_Password()));
        loginResponseModel.setDeviceID(ExTermLayoutUtil.decryptionUM(loginResponseModel.getDeviceID()));
        loginResponseModel.setFCMDeviceKey(ExTermLayoutUtil.decryptionUM(loginResponseModel.getFCMDeviceKey()));
        loginResponseModel.setAccountVerifyStatus(ExTermLayoutUtil.decryptionUM(loginResponseModel.getAccountVerifyStatus()));
        loginResponseModel.setVerOTP(ExTermLayoutUtil.decryptionUM(loginResponseModel.getVerOTP()));
        loginResponseModel.setOPTVerifyStatus(ExTermLayoutUtil.decryptionUM(loginResponseModel.getOPTVerifyStatus()));
        loginResponseModel.setUserCity(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserCity()));
        loginResponseModel.setCityID(ExTermLayoutUtil.decryptionUM(loginResponseModel.getCityID()));
        loginResponseModel.setUserCountry(ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserCountry()));
        loginResponseModel.setCountryCode(ExTermLayoutUtil.decryptionUM(loginResponseModel.getCountryCode()));

        // Stores the same instance that was read at the start of the method, so the response keeps
        // pointing at the rewritten model.
        loginBaseApiResponse.setLoginResponseModel(loginResponseModel);
        try {
            // The app icon block is optional; TextUtils.isEmpty is true for both null and "", so
            // an absent or blank icon or logo string is left as it is rather than being passed to
            // decryptionUM.
            if (loginBaseApiResponse.getAppIcon() != null) {
                AppIconMasterData appIconMasterData = loginBaseApiResponse.getAppIcon();

                if (!TextUtils.isEmpty(appIconMasterData.getLaunchIcon())) {
                    appIconMasterData.setLaunchIcon(ExTermLayoutUtil.decryptionUM(appIconMasterData.getLaunchIcon()));
                }

                if (!TextUtils.isEmpty(appIconMasterData.getAppLogoLight())) {
                    appIconMasterData.setAppLogoLight(ExTermLayoutUtil.decryptionUM(appIconMasterData.getAppLogoLight()));
                }

                if (!TextUtils.isEmpty(appIconMasterData.getAppLogoDark())) {
                    appIconMasterData.setAppLogoDark(ExTermLayoutUtil.decryptionUM(appIconMasterData.getAppLogoDark()));
                }

                // Re-attaches the same icon object; any exception in this block is swallowed, so
                // the login fields above stay converted.
                loginBaseApiResponse.setAppIcon(appIconMasterData);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * A single outer try covers the whole body: if getData() returns null the first line throws
     * and nothing changes, and an exception on any field stops the fields after it, for example a
     * failure on the date of birth leaves User_ID through Profile_Link unconverted.
     */
    public void decryptProfileDetailsApiRes(ProfileDetailsBaseModel profileBaseRes) {
        try {
            profileBaseRes.getData().setUserPrimaryMobile(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getUserPrimaryMobile()));
            profileBaseRes.getData().setUserPrimaryEmail(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getUserPrimaryEmail()));
            profileBaseRes.getData().setUserSecondaryMobile(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getUserSecondaryMobile()));
            profileBaseRes.getData().setUserSecondaryEmail(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getUserSecondaryEmail()));
            profileBaseRes.getData().setUserDob(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getUserDob()));
            profileBaseRes.getData().setUser_ID(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getUser_ID()));
            profileBaseRes.getData().setFellowUserID(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getFellowUserID()));

            profileBaseRes.getData().setUserCity(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getUserCity()));
            profileBaseRes.getData().setCityID(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getCityID()));
            profileBaseRes.getData().setCountryCode(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getCountryCode()));
            profileBaseRes.getData().setUserCountry(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getUserCountry()));

            // The handle has its own try, so a failure on it alone still lets Profile_Link below
            // be converted.
            try {
                profileBaseRes.getData().setUserHandle(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getUserHandle()));
            } catch (Exception ex) {
            }

            profileBaseRes.getData().setProfile_Link(ExTermLayoutUtil.decryptionUM(profileBaseRes.getData().getProfile_Link()));
        } catch (Exception ex) {
        }
    }

    /**
     * Mixes fields on the nested data object with fields on the top-level response, all under one
     * try; if getData() is null the first line throws, so none of the top-level fields such as the
     * token key, city or country code are converted either.
     */
    public void decryptMasterDataApiRes(MDCountResponseBaseModel mdCountResponseBaseModel) {
        try {
            mdCountResponseBaseModel.getData().setUserProfileCover(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getData().getUserProfileCover()));
            mdCountResponseBaseModel.getData().setUserThumbProfilePic(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getData().getUserThumbProfilePic()));
            mdCountResponseBaseModel.getData().setUserWallProfilePic(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getData().getUserWallProfilePic()));

            // These top-level fields are read and written on the response itself rather than on
            // getData().
            mdCountResponseBaseModel.setRewardImage(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getRewardImage()));
            mdCountResponseBaseModel.setUserTokenKey(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getUserTokenKey()));
            mdCountResponseBaseModel.setUserPrivateKey(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getUserPrivateKey()));
            mdCountResponseBaseModel.setUserId(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getUserId()));
            mdCountResponseBaseModel.setFCMDeviceKey(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getFCMDeviceKey()));

            // Placed after the top-level fields, so a failure here leaves those already converted
            // but skips city, country code and the app icon.
            mdCountResponseBaseModel.getData().setUser_Password(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getData().getUser_Password()));

            mdCountResponseBaseModel.setCityID(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getCityID()));
            mdCountResponseBaseModel.setCountryCode(ExTermLayoutUtil.decryptionUM(mdCountResponseBaseModel.getCountryCode()));

            // Same optional icon handling as in the login method, but here inside the outer try,
            // so a failure earlier in the method skips it.
            if (mdCountResponseBaseModel.getAppIcon() != null) {
                AppIconMasterData appIconMasterData = mdCountResponseBaseModel.getAppIcon();

                if (!TextUtils.isEmpty(appIconMasterData.getLaunchIcon())) {
                    appIconMasterData.setLaunchIcon(ExTermLayoutUtil.decryptionUM(appIconMasterData.getLaunchIcon()));
                }

                if (!TextUtils.isEmpty(appIconMasterData.getAppLogoLight())) {
                    appIconMasterData.setAppLogoLight(ExTermLayoutUtil.decryptionUM(appIconMasterData.getAppLogoLight()));
                }

                if (!TextUtils.isEmpty(appIconMasterData.getAppLogoDark())) {
                    appIconMasterData.setAppLogoDark(ExTermLayoutUtil.decryptionUM(appIconMasterData.getAppLogoDark()));
                }

                mdCountResponseBaseModel.setAppIcon(appIconMasterData);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Works on raw JSON text rather than a model; if the text is not a JSON object, the
     * constructor throws and the input string is returned unchanged.
     */
    public String decryptDashboardApiRes(String dashboardApiRes) {
        try {
            JSONObject jsonObject = new JSONObject(dashboardApiRes);
            ExLog.ShowELog("", "decryptDashboardApiRes Before City | Country " + jsonObject.optString(ExApiKeys.City_ID)
                    + " |:| " + jsonObject.optString(ExApiKeys.Country_Code));


            // optString yields "" for a missing key, so put always writes the key: a response
            // without City_ID comes back containing City_ID set to whatever decryptionUM returns
            // for "".
            jsonObject.put(ExApiKeys.City_ID, ExTermLayoutUtil.decryptionUM(jsonObject.optString(ExApiKeys.City_ID)));
            jsonObject.put(ExApiKeys.Country_Code, ExTermLayoutUtil.decryptionUM(jsonObject.optString(ExApiKeys.Country_Code)));
            jsonObject.put(ExApiKeys.User_Handle, ExTermLayoutUtil.decryptionUM(jsonObject.optString(ExApiKeys.User_Handle)));

            // The input string is replaced only here, so an exception on any of the three puts
            // above returns the original text, not a partly rewritten one.
            dashboardApiRes = jsonObject.toString();

            ExLog.ShowELog("", "decryptDashboardApiRes After City | Country " + jsonObject.optString(ExApiKeys.City_ID)
                    + " |:| " + jsonObject.optString(ExApiKeys.Country_Code));
        } catch (Exception ex) {

        }

        return dashboardApiRes;
    }

    /**
     * One try wraps the whole loop, so an exception on item i stops items i and later partway,
     * while the model is still serialized below; a null list throws on size() and the model is
     * serialized unchanged.
     */
    public String decryptUserApiModelRes(UserApiModel userApiModel) {
        try {
            for (int i = 0; i < userApiModel.getUserModelsList().size(); i++){
                userApiModel.getUserModelsList().get(i).setFellowUserID(ExTermLayoutUtil.decryptionUM(userApiModel.getUserModelsList().get(i).getFellowUserID()));
                userApiModel.getUserModelsList().get(i).setUserFriendsTokenKey(ExTermLayoutUtil.decryptionUM(userApiModel.getUserModelsList().get(i).getUserFriendsTokenKey()));

                userApiModel.getUserModelsList().get(i).setUserCity(ExTermLayoutUtil.decryptionUM(userApiModel.getUserModelsList().get(i).getUserCity()));
                userApiModel.getUserModelsList().get(i).setUserCountry(ExTermLayoutUtil.decryptionUM(userApiModel.getUserModelsList().get(i).getUserCountry()));

                // The combined city and country text is converted on its own, not rebuilt from the
                // two fields above.
                userApiModel.getUserModelsList().get(i).setCityCountryStr(ExTermLayoutUtil.decryptionUM(userApiModel.getUserModelsList().get(i).getCityCountryStr()));

                userApiModel.getUserModelsList().get(i).setUserHandle(ExTermLayoutUtil.decryptionUM(userApiModel.getUserModelsList().get(i).getUserHandle()));
            }

        } catch (Exception error) {
            error.printStackTrace();
        }
        // Runs after the try, so a JSON string is returned whether or not every item was
        // converted.
        return ExJsonUtil.convertModelToJson(userApiModel);
    }

    /**
     * Unlike the user-list method, city, country and handle are skipped when empty and each has
     * its own try, so one failing field neither stops the next field nor the next item.
     */
    public String decryptFriendResponseBaseModelRes(FriendResponseBaseModel friendResponseBaseModel) {
        try {
            // Fellow ID and token key are outside the inner tries, so a failure on either ends the
            // loop for this item and all later ones.
            for (int i = 0; i < friendResponseBaseModel.getUserModelsList().size(); i++){
                friendResponseBaseModel.getUserModelsList().get(i).setFellowUserID(ExTermLayoutUtil.decryptionUM(friendResponseBaseModel.getUserModelsList().get(i).getFellowUserID()));
                friendResponseBaseModel.getUserModelsList().get(i).setUserFriendsTokenKey(ExTermLayoutUtil.decryptionUM(friendResponseBaseModel.getUserModelsList().get(i).getUserFriendsTokenKey()));

                try {
                    if(!TextUtils.isEmpty(friendResponseBaseModel.getUserModelsList().get(i).getUserCity()))
                        friendResponseBaseModel.getUserModelsList().get(i).setUserCity(ExTermLayoutUtil.decryptionUM(friendResponseBaseModel.getUserModelsList().get(i).getUserCity()));
                } catch (Exception ex) {

                }

                try {
                    if(!TextUtils.isEmpty(friendResponseBaseModel.getUserModelsList().get(i).getUserCountry()))
                        friendResponseBaseModel.getUserModelsList().get(i).setUserCountry(ExTermLayoutUtil.decryptionUM(friendResponseBaseModel.getUserModelsList().get(i).getUserCountry()));
                } catch (Exception ex) {

                }

                try {
                    if(!TextUtils.isEmpty(friendResponseBaseModel.getUserModelsList().get(i).getUserHandle()))
                        friendResponseBaseModel.getUserModelsList().get(i).setUserHandle(ExTermLayoutUtil.decryptionUM(friendResponseBaseModel.getUserModelsList().get(i).getUserHandle()));
                } catch (Exception ex) {

                }
            }

        } catch (Exception error) {
            error.printStackTrace();
        }
        return ExJsonUtil.convertModelToJson(friendResponseBaseModel);
    }

    /**
     * Only User_ID inside the Data object is rewritten; if Data is missing, optJSONObject returns
     * null, the call throws, and the original text is returned.
     */
    public String decryptAppVersionCheckApiRes(String appVersioRes) {
        try {
            JSONObject jsonObject = new JSONObject(appVersioRes);
            jsonObject.optJSONObject(ExApiKeys.Data).put(ExApiKeys.User_ID, ExTermLayoutUtil.decryptionUM(jsonObject.optJSONObject(ExApiKeys.Data).
                    optString(ExApiKeys.User_ID)));

            // Assigned only after the put succeeds, so on any failure the caller gets the
            // unmodified response string.
            appVersioRes = jsonObject.toString();
            ExLog.ShowELog(DecryptApiDataUtils.class.getSimpleName(), "after Decrypt App version res" + appVersioRes);
        } catch (Exception ex) {

        }

        return appVersioRes;
    }

    /**
     * Converts the PlaceID of each bucket entry in list order; a failure at entry i leaves i and
     * later entries unconverted, and the model is still serialized after the try.
     */
    public String decryptMasterBucketListApiRes(BucketResponseBaseModel bucketResponseBaseModel) {
        try {
            for (int i = 0; i<bucketResponseBaseModel.getData().size(); i++){
                bucketResponseBaseModel.getData().get(i).setPlaceID(ExTermLayoutUtil.decryptionUM(bucketResponseBaseModel.getData().get(i).getPlaceID()));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ExJsonUtil.convertModelToJson(bucketResponseBaseModel);
    }

    /**
     * Uses decryptionNM instead of decryptionUM for the post ID, activity user ID and token key of
     * each notification.
     */
    public String decryptNotificationApiRes(NotificationApiModel notificationApiModel) {
        try {
            for (int i = 0; i<notificationApiModel.getNotificationResponsesList().size(); i++){
                notificationApiModel.getNotificationResponsesList().get(i).setPostID(ExTermLayoutUtil.decryptionNM(notificationApiModel.getNotificationResponsesList().get(i).getPostID()));
                notificationApiModel.getNotificationResponsesList().get(i).setActivityUserID(ExTermLayoutUtil.decryptionNM(notificationApiModel.getNotificationResponsesList().get(i).getActivityUserID()));
                notificationApiModel.getNotificationResponsesList().get(i).setUserTokenKey(ExTermLayoutUtil.decryptionNM(notificationApiModel.getNotificationResponsesList().get(i).getUserTokenKey()));
            }
        } catch (Exception ex) {

        } finally {
            // Returning from finally serializes and returns the model in every case, including
            // after an exception in the loop, which the empty catch has already absorbed.
            return ExJsonUtil.convertModelToJson(notificationApiModel);
        }
    }
}
