/*
 * Turns the server's JSON responses into model objects and side effects: session preferences,
 * local database rows, display-ready text and one screen launch. The login parser clears the
 * session and then copies each login field into preferences. The feed, say and reply parsers build
 * one model per item, with decoded text, clickable spans and edit or delete flags. The post-edit
 * parser writes media and tag rows to DatabaseHandler and hands each post to storeToLocal, which
 * starts the edit screen. The two dashboard parsers collect server summary entries by Summary_Type
 * and add fixed menu items; the map-based one saves a level count that the other later reads.
 */
package com.lordador.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.ads.IntAdDataResponse;
import com.lorrenia.models_module.dashboard.DashProfileSummary;
import com.lorrenia.models_module.dashboard.DashboardApiBaseResponse;
import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.models_module.dashboard.LevelReward;
import com.lorrenia.models_module.dashboard.MyActivity;
import com.lorrenia.models_module.dashboard.Travelogue;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.models_module.login.LoginBaseApiResponse;
import com.lorrenia.models_module.login.LoginCompressInfoModel;
import com.lorrenia.models_module.login.LoginResponseModel;
import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.models_module.say.SayBaseApiResponse;
import com.lorrenia.models_module.say.SayReplyBaseApiModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.models_module.showcase.Wall;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.wallmod.comment.models.CommentModel;
import com.lorrenia.wallmod.comment.models.CommentsModel;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Emoji.EmojiJson;
import com.lordador.Logs.MyLog;
import com.lordador.Models.UploadImageModel;
import com.lordador.Services.AppLogoPrefetchService;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Wall.Utils.DateUtils;
import com.lordador.Wall.Utils.SpanUtils;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static methods, so it is never instantiated and keeps no
 * state of its own. All shared state lives in the sessions, the database and the static image list
 * on HomeSlideActivity, which the methods below write to.
 */
public abstract class JsonParserUtil {

    /**
     * Runs the full login parse, then writes User_Account_Type again and, under the same Showcase
     * rule, the showcase flag from the parsed model. A false status gives a model without login
     * data, and a null result (when conversion threw) dereferences null. Either failure is
     * swallowed here and the caller gets no signal, so callers that need the outcome should call
     * parseLoginResponseModel directly.
     */
    public static void parseLoginResponseModelSecure(Context context, String response, MySession mySession, String emailId) {
        try {
            LoginBaseApiResponse loginBaseApiResponse = parseLoginResponseModel(context, response, mySession, emailId);
            mySession.SaveStringPref(ExApiKeys.User_Account_Type, loginBaseApiResponse.getLoginResponseModel().getUserAccountType());
            // The showcase flag is copied only while the ExSession Showcase value is not "1". Once
            // that session holds "1", later logins no longer replace the stored flag with the
            // server's value.
            if (!ExSession.getInstance(context).readPrefParameter(ExSessionKeys.Showcase).equals("1")) {
                mySession.SaveStringPref(SessionKeys.Showcase, loginBaseApiResponse.getLoginResponseModel().getShowcase());
            }

        } catch (Exception ignore) {
        }
    }

    /**
     * Converts the login JSON with JsonUtil into a LoginBaseApiResponse and, on a true status,
     * resets the session and stores profile, tokens, links, compression settings and counters.
     * Return values: null if conversion throws, the untouched response on a false status, and
     * otherwise the response even when a later step failed. After such a failure, only the
     * preferences written before it exist, and the country-code and handle steps are skipped.
     */
    public static LoginBaseApiResponse parseLoginResponseModel(Context context, String
            loginResponse, MySession mySession, String emailId) {
        LoginBaseApiResponse loginBaseApiResponse = null;
        LoginResponseModel loginResponseModel;
        try {
            loginBaseApiResponse = JsonUtil.convertJsonToModel(loginResponse, LoginBaseApiResponse.class);
            // Returning before the clear below means a rejected login leaves the previous session
            // preferences in place.
            if (!loginBaseApiResponse.getStatus())
                return loginBaseApiResponse;
            try {
                // The clear runs before any new value is written; moving it after the saves would
                // erase the fields just stored. A failure here is ignored, so parsing then writes
                // over whatever the session already held.
                mySession.ClearAllAfterSaveImportantData(context);
            } catch (Exception ignore) {
            }

            try {
                // Content restricted placeholder
                ExLog.ShowELog("ProfileRestrictedText", "Login name_restriction "+loginBaseApiResponse.getNameRestriction());
                ExLog.ShowELog("ProfileRestrictedText", "Login name_restriction_msg "+loginBaseApiResponse.getNameRestrictionMsg());
                // The name-restriction flag and message go to the ApplicationClass session, not to
                // the mySession argument. An exception anywhere in this block is dropped without
                // affecting the rest of the login.
                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.NAME_RESTRICTION, loginBaseApiResponse.getNameRestriction());
                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.NAME_RESTRICTION_MSG, loginBaseApiResponse.getNameRestrictionMsg());


            }catch (Exception e){

            }


            loginResponseModel = loginBaseApiResponse.getLoginResponseModel();
            // Decrypt login response
            DecryptApiDataUtils.getInstance().decryptLoginApiRes(loginBaseApiResponse);

            // Asks AppLogoPrefetchService to handle the app icon value, tagged with the login
            // screen type. startService can throw, for instance when the platform refuses a
            // background service start; the catch keeps that from ending the login parse.
            try {
                Intent intent = new Intent(context, AppLogoPrefetchService.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, loginBaseApiResponse.getAppIcon());
                intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.login.name());
                context.startService(intent);
            } catch (Exception ignore) {
            }

            try {
                ExLog.ShowELog("parseLoginResponseModel", "parseLoginResponseModel PROFILE_TYPE "+loginResponseModel.getProfileType());
                // Profile type sits in its own try, so a missing value or failing getter does not
                // stop the fields that follow.
                mySession.SaveStringPref(ExSessionKeys.PROFILE_TYPE, loginResponseModel.getProfileType());
            } catch (Exception ignore) {
            }
            // Saves outside a try, like this one, have no guard of their own. An exception from
            // any of them jumps to the outer catch, leaving every later preference unwritten and
            // skipping the country-code and handle steps.
            mySession.SaveStringPref(ExApiKeys.User_Email_Mobile, loginResponseModel.getUserEmailMobile());
            try {
                mySession.SaveStringPref(ExApiKeys.User_ID, loginResponseModel.getUserID());
            } catch (Exception ignore) {
            }
            //is_Message_Mod_User_Registered
            try {
                mySession.SaveStringPref(ExSessionKeys.is_Message_Mod_User_Registered, loginResponseModel.getChat_Enable());
            } catch (Exception ignore) {
            }

            try {
                // The first name is decoded before saving. If decodeString throws, the setter
                // never runs, and the catch saves the raw server value instead, so the preference
                // is written either way.
                loginResponseModel.setUserFirstName(EncodeUtils.decodeString(loginResponseModel.getUserFirstName()));
                mySession.SaveStringPref(ExApiKeys.User_FirstName, loginResponseModel.getUserFirstName());
            } catch (Exception e) {
                mySession.SaveStringPref(ExApiKeys.User_FirstName, loginResponseModel.getUserFirstName());
            }
            mySession.SaveStringPref(ExApiKeys.User_TokenKey, loginResponseModel.getUserTokenKey());
            mySession.SaveStringPref(ExApiKeys.User_Private_Key, loginResponseModel.getUserPrivateKey());
            mySession.SaveStringPref(SessionKeys.UserMiles, loginResponseModel.getMilesExplurged());
            mySession.SaveStringPref(ExApiKeys.Explurged_Score, loginResponseModel.getExplurgedScore());

            mySession.SaveStringPref(SessionKeys.Password, loginResponseModel.getUser_Password());
            mySession.SaveStringPref(ExApiKeys.Device_ID, loginResponseModel.getDeviceID());
            mySession.SaveStringPref(ExApiKeys.User_Account_Type, loginResponseModel.getUserAccountType());

            mySession.SaveStringPref(ExApiKeys.Explurged_Level, loginResponseModel.getExplurgedLevel());

            mySession.SaveStringPref(ExApiKeys.Account_Verify_Status, loginResponseModel.getAccountVerifyStatus());
            mySession.SaveStringPref(ExApiKeys.Ver_OTP, loginResponseModel.getVerOTP());

            mySession.SaveStringPref(SessionKeys.User_Primary_Email, loginResponseModel.getUserPrimaryEmail());
            mySession.SaveStringPref(SessionKeys.User_Secondry_Email, loginResponseModel.getUserSecondryEmail());
            mySession.SaveStringPref(SessionKeys.User_Primary_Mobile, loginResponseModel.getUserPrimaryMobile());

            // A null or empty thumbnail path is stored as "" so this preference is overwritten
            // rather than keeping a value from before this login; the large picture and the cover
            // below follow the same rule.
            if (loginResponseModel.getUserThumbProfilePic() != null && loginResponseModel.getUserThumbProfilePic().length() > 0) {
                mySession.SaveStringPref(SessionKeys.UserProfilePic, loginResponseModel.getUserThumbProfilePic());
            } else {
                mySession.SaveStringPref(SessionKeys.UserProfilePic, "");
            }

            if (loginResponseModel.getUserWallProfilePic() != null && loginResponseModel.getUserWallProfilePic().length() > 0) {
                mySession.SaveStringPref(SessionKeys.UserProfileLargePic, loginResponseModel.getUserWallProfilePic());
            } else {
                mySession.SaveStringPref(SessionKeys.UserProfileLargePic, "");
            }

            if (loginResponseModel.getUserProfileCover() != null && loginResponseModel.getUserProfileCover().length() > 0) {
                mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, loginResponseModel.getUserProfileCover());
                // Reads the cover back from the session only to log it; the value logged is
                // whatever SaveStringPref stored.
                MyLog.ShowLog("Login sCoverPic ", mySession.readPrefParameter(SessionKeys.UserProfileCoverPic));
            } else {
                mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, "");
            }

            mySession.SaveStringPref(ExApiKeys.User_Gender, loginResponseModel.getUserGender());
            mySession.SaveStringPref(ExApiKeys.User_City, loginResponseModel.getUserCity());

            //Save Country Name
            mySession.SaveStringPref(ExApiKeys.User_City_Country, loginResponseModel.getUserCountry());

            mySession.SaveStringPref(ExApiKeys.User_Dob, loginResponseModel.getUserDob());
            mySession.SaveStringPref(ExApiKeys.Web_Exp_Video, loginResponseModel.getWebExpVideo());
            mySession.SaveStringPref(ExApiKeys.Web_Privacy, loginResponseModel.getWebPrivacy());
            mySession.SaveStringPref(ExApiKeys.Web_Support, loginResponseModel.getWebSupport());
            mySession.SaveStringPref(ExApiKeys.Web_Terms, loginResponseModel.getWebTerms());


            // Builds the display string "city, country" from the session values just saved, so
            // this block must stay after the User_City and User_City_Country saves. City "Oslo"
            // with country "Norway" gives "Oslo, Norway"; with no country the trailing ", " is
            // cut, giving "Oslo". With neither, the builder stays empty and nothing is saved.
            StringBuilder strWallPost = new StringBuilder();
            if (mySession.getUserCity() != null && mySession.getUserCity().length() > 0) {
                strWallPost.append((mySession.getUserCity() + ", "));
            }

            if (mySession.getUserCountry() != null && mySession.getUserCountry().length() > 0) {
                strWallPost.append(mySession.getUserCountry());
            } else {
                // Math.max keeps the length at zero when no city was appended; trimming two
                // characters from an empty builder would otherwise ask for length -2 and throw.
                strWallPost.setLength(Math.max(0, strWallPost.length() - 2));
            }

            if (strWallPost.length() > 0) {
                mySession.saveUserCityCountryStr(strWallPost.toString());
            }


            mySession.SaveStringPref(ExApiKeys.OPT_Verify_Status, loginResponseModel.getOPTVerifyStatus());

            // The installed version name and code are stored with the login data, read from the
            // package through CommonMethods rather than from the response.
            mySession.saveAppVersionName(CommonMethods.getAppVersionName(context));
            mySession.saveAppVersionCode(CommonMethods.getAppVersionCode(context));

            //Key = Contact_sync

            mySession.SaveStringPref(SessionKeys.Contact_Sync, loginResponseModel.getContact_sync());


            // Same Showcase rule as in parseLoginResponseModelSecure: the server's value is copied
            // only while the ExSession Showcase value is not "1".
            if (!ExSession.getInstance(context).readPrefParameter(ExSessionKeys.Showcase).equals("1")) {
                mySession.SaveStringPref(SessionKeys.Showcase, loginResponseModel.getShowcase());
            }

            // The compression info model is used without a null check. If the response lacks it,
            // the outer catch ends the parse here, and the compression, post count, badge and bio
            // preferences are not written.
            LoginCompressInfoModel loginCompressInfoModel = loginResponseModel.getLoginCompressInfoModel();

            mySession.SaveStringPref(SessionKeys.Compression_Image_Width, loginCompressInfoModel.getCompression_Image_Width());
            mySession.SaveStringPref(SessionKeys.Compression_Image_Height, loginCompressInfoModel.getCompression_Image_Height());
            mySession.SaveStringPref(SessionKeys.Compression_Image_Quality, loginCompressInfoModel.getCompression_Image_Quality());

            //Lorrenia Count
            try {
                // Post count "3" stores 3 and sets ShowcaseCongratsOnFirstPost to "1"; "0" stores
                // 0 and "0". A non-numeric value such as "3a" makes parseInt throw, and the catch
                // stores 0 and "0". A null or empty count writes neither preference.
                if (loginResponseModel.getExplurgeCount() != null && loginResponseModel.getExplurgeCount().length() > 0) {
                    int totalLorreniaCount = Integer.parseInt(loginResponseModel.getExplurgeCount());
                    ApplicationClass.getSession().SaveIntPref(ExSessionKeys.TotleLorreniaCount, totalLorreniaCount);
                    if (totalLorreniaCount > 0) {
                        mySession.SaveStringPref(SessionKeys.ShowcaseCongratsOnFirstPost, "1");
                    } else {
                        mySession.SaveStringPref(SessionKeys.ShowcaseCongratsOnFirstPost, "0");
                    }
                }
            } catch (Exception e) {
                ApplicationClass.getSession().SaveIntPref(ExSessionKeys.TotleLorreniaCount, 0);
                mySession.SaveStringPref(SessionKeys.ShowcaseCongratsOnFirstPost, "0");
            }


            //Badge Status
            try {
                // If reading the badge status throws, the catch stores "0", so the verify-badge
                // preference always receives some value.
                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Verify_Badge_Status, loginResponseModel.getBadgeStatus());
            } catch (Exception e) {
                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Verify_Badge_Status, "0");
            }

            // Bio
            String removeLine = ExCommonMethods.getInstance().removeExtraLineFromString(loginResponseModel.getUserBio());
            // The bio has already passed through removeExtraLineFromString and is decoded here; if
            // decoding throws, the trimmed text is kept. A null or empty result stores "" so an
            // older bio does not remain.
            if (removeLine != null && removeLine.length() > 0) {
                try {
                    removeLine = com.lorrenia.resources.utils.EncodeUtils.decodeString(removeLine);
                } catch (Exception ignore) {
                }

                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_Bio, removeLine);
            } else {
                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_Bio, "");
            }
        } catch (Exception ignore) {
            return loginBaseApiResponse;
        }
        // Reached only when the main block finished without returning. Country code and city id
        // are written only when non-empty, so a response without them does not overwrite what the
        // session already holds.
        try {
            if (loginResponseModel.getCountryCode() != null && !TextUtils.isEmpty(loginResponseModel.getCountryCode()))
                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_PROFILE_COUNTRY_CODE, loginResponseModel.getCountryCode());

            if (loginResponseModel.getCityID() != null && !TextUtils.isEmpty(loginResponseModel.getCityID()))
                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_PROFILE_CITY_CODE, loginResponseModel.getCityID());


        } catch (Exception ignore) {
        }

        try {
            // The handle passes through ExTermLayoutUtil.decryptionUM before it is stored; any
            // failure leaves the ProfileHandle preference unchanged.
            ApplicationClass.getSession().SaveStringPref(ExSessionKeys.ProfileHandle, ExTermLayoutUtil.decryptionUM(loginResponseModel.getUserHandle()));

        } catch (Exception ignore) {
        }

        return loginBaseApiResponse;
    }



    /**
     * Builds the feed list from the response's Data array, preparing each post for display:
     * decoded, emoji-parsed text; clickable post strings; hashtag and mention spans; relative
     * dates; kudo icons; count visibility; bucket-list state; and the level icon. It returns an
     * empty list on a false status or an empty array. Only JSONException is caught; it ends the
     * loop, so the list holds the posts before the failing one. Any other exception reaches the
     * caller.
     */
    public static List<FeedsModel> parseLorreniaResponse(Context context, String response) {
        JSONObject mainPostJson = null;
        List<FeedsModel> feedsModelList = new ArrayList<>();
        try {
            mainPostJson = new JSONObject(response);
            // With a false or missing status the method skips straight to the final log and
            // returns the empty list.
            if (mainPostJson.optBoolean(ExApiKeys.Key_status)) {

                mainPostJson.optString("page_no");

                JSONArray mainJsonDataArray = null;
                // Data is read as a string and parsed again, so it must be a JSON array or an
                // array's text; anything else throws JSONException and the empty list is returned.
                mainJsonDataArray = new JSONArray(mainPostJson.optString(ExApiKeys.Data));

                if (mainJsonDataArray.length() == 0) {
                    MyLog.ShowELog("List Count", " List Count " + feedsModelList.size());
                    return feedsModelList;
                }
                for (int i = 0; i < mainJsonDataArray.length(); i++) {

                    // optJSONObject returns null for an element that is not an object; the next
                    // line then throws NullPointerException, which the JSONException catch does
                    // not handle.
                    JSONObject jsonObject = mainJsonDataArray.optJSONObject(i);
                    String jsonString = jsonObject.optString(ExApiKeys.Post_ID);

                    FeedsModel userMedia = new FeedsModel();
                    userMedia.setPostId(jsonString);

                    userMedia.setKudoGiven(jsonObject.optString(ExApiKeys.User_Kudos_Count));

                    userMedia.setCreatedBy(jsonObject.optString(ExApiKeys.Creater_Name));

                    userMedia.setCreatedDate(jsonObject.optString(ExApiKeys.Created_DateTime));

                    userMedia.setPostType(jsonObject.optString(ExApiKeys.Post_Type));

                    userMedia.setPostFutureDate(jsonObject.optString(ExApiKeys.Future_Travel_Date));

                    userMedia.setPostString(jsonObject.optString(ExApiKeys.Post_String));

                    userMedia.setUpdatedDate(jsonObject.optString(ExApiKeys.Updated_DateTime));

                    userMedia.setPostText(jsonObject.optString(ExApiKeys.Post_Text));
                    userMedia.setToLatLong(jsonObject.optString(ExApiKeys.To_Lat_Long));
                    userMedia.setFromLatLong(jsonObject.optString(ExApiKeys.From_Lat_Long));

                    //Total_Post_Shares

                    userMedia.setTotalPostShare(jsonObject.optString(ExApiKeys.Total_Post_Shares));

                    userMedia.setTotalPostSays(jsonObject.optString(ExApiKeys.Total_Post_Says));

                    userMedia.setTotalPostKudos(jsonObject.optString(ExApiKeys.Total_Post_Kudos));
                    userMedia.setPostCreatedToken(jsonObject.optString(ExApiKeys.Creater_TokenKey));

                    //Miles_Explurged

                    userMedia.setMiles(jsonObject.optString(ExApiKeys.Miles_Explurged));

                    // Creator and sharer pictures pass through CommonMethods.makeUserProfilePic
                    // instead of being stored as received.
                    userMedia.setPostCreatedImage(CommonMethods.makeUserProfilePic(jsonObject.optString(ExApiKeys.Creater_ProfilePic)));


                    //top red color text---
                    userMedia.setDaysLeft(jsonObject.optString(ExApiKeys.Will_Go_To_Left_Days));
                    userMedia.setLeftMonths(jsonObject.optString(ExApiKeys.Will_Go_To_Left_Month));
                    userMedia.setTravelBy(jsonObject.optString(ExApiKeys.User_Travel_By));

                    //---------------
                    userMedia.setToPlace(jsonObject.optString(ExApiKeys.To_PlaceName));
                    userMedia.setFromPlace(jsonObject.optString(ExApiKeys.From_PlaceName));


                    userMedia.setFromPlaceId(jsonObject.optString(ExApiKeys.From_Place_ID));
                    userMedia.setToPlaceId(jsonObject.optString(ExApiKeys.To_Place_ID));

                    userMedia.setShareStatus(jsonObject.optString(ExApiKeys.Post_Shared));


                    userMedia.setSharedParentId(jsonObject.optString(ExApiKeys.Shared_Post_Parent_ID));


                    userMedia.setSharedName(jsonObject.optString(ExApiKeys.Shared_Post_Owner_Name));
                    userMedia.setSharedToken(jsonObject.optString(ExApiKeys.Shared_Post_Owner_TokenKey));
                    userMedia.setSharedImage(CommonMethods.makeUserProfilePic(jsonObject.optString(ExApiKeys.Shared_Post_Owner_ProfilePic)));


                    userMedia.setSharedDate(jsonObject.optString(ExApiKeys.Shared_Post_Created_DateTime));


                    userMedia.setExplurgeLevel(jsonObject.optString(ExApiKeys.Total_Explurged_Level));
                    userMedia.setTaggedUserStatus(jsonObject.optString(ExApiKeys.Tagged_User_Status));
                    userMedia.setPostUpdateStatus(jsonObject.optString(ExApiKeys.Post_Updated_Status));
                    userMedia.setWallSpreadSay(jsonObject.optString(ExApiKeys.Shared_Post_Text));
                    try {
                        // Decoding happens before the emoji parsing further down. If decodeString
                        // throws, the raw text stays, and the same holds for the shared-post text
                        // below.
                        userMedia.setPostText(EncodeUtils.decodeString(userMedia.getPostText()));
                    } catch (Exception e) {
                    }


                    try {
                        userMedia.setWallSpreadSay(EncodeUtils.decodeString(userMedia.getWallSpreadSay()));
                    } catch (Exception e) {
                    }

                    userMedia.setSharedMiles(jsonObject.optString(ExApiKeys.Shared_User_Miles_Explurge));

                    String strTaggedUser = jsonObject.optString(ExApiKeys.Tagged_User_Name);
                    // For a missing key optString returns "", so the tagged-friends field is set
                    // to an empty string rather than left unset.
                    if (strTaggedUser != null) {
                        userMedia.setTagFrnds(strTaggedUser);
                    }

                    userMedia.setWallPlaceMap(jsonObject.optString(ExApiKeys.Post_Map_Url));
                    userMedia.setWallPlaceLogo(jsonObject.optString(ExApiKeys.Map_Place_Photo_Url));

                    userMedia.setPostTextTagUser(jsonObject.optString(ExApiKeys.Post_Text_Tag));

                    userMedia.setPostString2(jsonObject.optString(ExApiKeys.Post_String2));


                    //for tags
                    List<TagEntityModel> mTagUserList = new ArrayList<TagEntityModel>();
                    // Post_Text_Tag holds a JSON array as text. Each element becomes a
                    // TagEntityModel whose keyword, id, length, position and fellow id all stay
                    // strings. A parse error anywhere drops every tag for this post, because the
                    // list is attached only after the loop, but the post itself still parses.
                    if (userMedia.getPostTextTagUser() != null && userMedia.getPostTextTagUser().length() > 0) {
                        try {
                            JSONArray jsonArrayTag = new JSONArray(userMedia.getPostTextTagUser());
                            for (int j = 0; j < jsonArrayTag.length(); j++) {
                                TagEntityModel entityModel = new TagEntityModel();

                                String key_hashtag = jsonArrayTag.getJSONObject(j).optString("Keyword_Tags");
                                String key_Tage_ID = jsonArrayTag.getJSONObject(j).optString("Tag_ID");

                                String key_Text_Length = jsonArrayTag.getJSONObject(j).optString("Tag_Length");

                                String key_Text_Position = jsonArrayTag.getJSONObject(j).optString("Tag_Position");
                                String key_Tag_FellowId = jsonArrayTag.getJSONObject(j).optString("Tag_FellowId");

                                entityModel.setKeywordTags(key_hashtag);
                                entityModel.setTagID(key_Tage_ID);

                                entityModel.setTagsLength(key_Text_Length);
                                entityModel.setTagsPosition(key_Text_Position);
                                entityModel.setTagFellowId(key_Tag_FellowId);

                                mTagUserList.add(entityModel);
                            }
                            userMedia.setTagEntityModelList(mTagUserList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //post media create
                    JSONArray jasonWallArray = new JSONArray(jsonObject.optString(ExApiKeys.Media_FilePath));
                    // The media array above is parsed from the Media_FilePath string. If that key
                    // is missing, optString yields "", the JSONArray constructor throws
                    // JSONException, and parsing stops with the posts before this one. An empty
                    // array leaves media count and files unset.
                    if (jasonWallArray.length() != 0) {
                        List<AppDataModel> appDataModels = new ArrayList<AppDataModel>();
                        int mediaCount = jasonWallArray.length();
                        userMedia.setMediCount(mediaCount);


                        for (int j = 0; j < mediaCount; j++) {
                            AppDataModel dataModel = new AppDataModel();
                            JSONObject jsonObjectWallFile = jasonWallArray.optJSONObject(j);
                            String mediaFile = jsonObjectWallFile.optString(ExApiKeys.Wall_Media_Path);
                            MyLog.ShowELog("Wall File Path " + i, mediaFile);
                            dataModel.setName(mediaFile);
                            String strMediaType = jsonObjectWallFile.optString(ExApiKeys.Media_Type);
                            // The media type value is stored through setTokenId, and the serial
                            // number through setSerialNo, on each AppDataModel.
                            dataModel.setTokenId(strMediaType);

                            String strMediaSerialNo = jsonObjectWallFile.optString(ExApiKeys.Media_Serial_No);
                            dataModel.setSerialNo(strMediaSerialNo);

                            //for Video play
                            String strMediaGcsPlaceHolder = jsonObjectWallFile.optString(ExApiKeys.GCS_Video_Placeholder);
                            dataModel.setPlaceholder(strMediaGcsPlaceHolder);
                            dataModel.setMediaBGColor(jsonObjectWallFile.optString(ExApiKeys.Media_BG_Color));

                            appDataModels.add(dataModel);
                        }
                        userMedia.setMediaFile(appDataModels);
                    }
                    userMedia.setNoMorePostAvailable(false);


                    // Emoji parsing runs after decoding and before the span building below, so
                    // hashtag and mention spans are placed on the emoji-parsed text.
                    userMedia.setPostText(EmojiJson.getInstance(context).getParsedEmojisText(userMedia.getPostText()));

                    userMedia.setWallSpreadSay(EmojiJson.getInstance(context).getParsedEmojisText(userMedia.getWallSpreadSay()));

                    // The header label is built from Post_String and Post_String2 by
                    // CommonMethods.makeClickablePostString, which also receives the whole model.
                    SpannableStringBuilder spannableLabel = CommonMethods.makeClickablePostString(context, userMedia.getPostString(), userMedia.getPostString2(), userMedia);

                    userMedia.setSpannableStringBuilder(spannableLabel);

                    try {
                        userMedia.setPostText(userMedia.getPostText());
                    } catch (Exception e) {
                    }

                    // The bucket status returned for the destination place id is turned into a
                    // string by concatenation before it is stored.
                    String bucketStatus = BucketListDAO.getInstance(context).checkBucketListStatusOnPlace(context, userMedia.getToPlaceId()) + "";
                    userMedia.setPostBucketStatus(bucketStatus);


                    // Only the exact value "1", ignoring case, shows the shared frame and builds
                    // the spread label; any other value, including "", hides the frame.
                    if (userMedia.getShareStatus().equalsIgnoreCase("1")) {

                        userMedia.set_mPostShareFrameVisible(true);

                        SpannableStringBuilder spannableWallSpread = CommonMethods.makeClickablePostSpreadString(context, "", userMedia);

                        //set texts
                        userMedia.set_mSpannableSpreadString(spannableWallSpread);
                    } else {
                        userMedia.set_mPostShareFrameVisible(false);
                    }

                    //own post
                    if (BaseActivity.TOKENKEY.equalsIgnoreCase(userMedia.getPostCreatedToken())) {
                        userMedia.set_mSharedOfOwenPost(true);
                    } else if (!BaseActivity.TOKENKEY.equalsIgnoreCase(userMedia.getPostCreatedToken())) {
                        userMedia.set_mSharedOfOwenPost(false);
                    }


                    //Date Setup ----------------------
                    userMedia.set_mPostShareDate(MyDateTimeUtils.convertDateToDuration(userMedia.getSharedDate()));

                    userMedia.set_mDateToDuration(MyDateTimeUtils.convertDateToDuration(userMedia.getCreatedDate()));

                    // With update status "1", the created-date duration gains " ", the update_text
                    // string, " " and a 24-hour-style duration of the updated date, in that order.
                    if (userMedia.getPostUpdateStatus().equalsIgnoreCase("1")) {
                        userMedia.set_mDateToDuration(userMedia.get_mDateToDuration() + " " + context.getResources().getString(R.string.update_text) + " " + MyDateTimeUtils.convertDateToDurationFor24Hours(userMedia.getUpdatedDate()));
                    }

                    // The kudo count fills icons from the first: "1" fills one, "2" fills one and
                    // two, and "3" fills all three. Any other value, such as "0" or "", leaves all
                    // three unfilled. Only a null count skips the block.
                    String strKD = userMedia.getKudoGiven();
                    if (strKD != null) {
                        if (strKD.equalsIgnoreCase("1")) {
                            userMedia.set_mKudoThreeResource(R.drawable.unfilled_kudo);
                            userMedia.set_mKudoTwoResource(R.drawable.unfilled_kudo);
                            userMedia.set_mKudoOneResource(R.drawable.filled_kudo);
                        } else if (strKD.equalsIgnoreCase("2")) {
                            userMedia.set_mKudoThreeResource(R.drawable.unfilled_kudo);
                            userMedia.set_mKudoTwoResource(R.drawable.filled_kudo);
                            userMedia.set_mKudoOneResource(R.drawable.filled_kudo);
                        } else if (strKD.equalsIgnoreCase("3")) {
                            userMedia.set_mKudoThreeResource(R.drawable.filled_kudo);
                            userMedia.set_mKudoTwoResource(R.drawable.filled_kudo);
                            userMedia.set_mKudoOneResource(R.drawable.filled_kudo);
                        } else {
                            userMedia.set_mKudoThreeResource(R.drawable.unfilled_kudo);
                            userMedia.set_mKudoTwoResource(R.drawable.unfilled_kudo);
                            userMedia.set_mKudoOneResource(R.drawable.unfilled_kudo);

                        }
                    }

                    // The post menu is VISIBLE in every branch. Only the shared-post menu depends
                    // on the token: shown when the current token matches the sharer's, hidden
                    // otherwise.
                    if (BaseActivity.TOKENKEY.equalsIgnoreCase(userMedia.getSharedToken())) {
                        userMedia.set_mMoreVisiblity(View.VISIBLE);
                        userMedia.set_mMoreSharedVisiblity(View.VISIBLE);
                    } else if (BaseActivity.TOKENKEY.equalsIgnoreCase(userMedia.getPostCreatedToken())) {
                        userMedia.set_mMoreVisiblity(View.VISIBLE);
                        userMedia.set_mMoreSharedVisiblity(View.GONE);
                    } else {
                        userMedia.set_mMoreVisiblity(View.VISIBLE);
                        userMedia.set_mMoreSharedVisiblity(View.GONE);
                    }

                    // hashtag and mention spans for the post text

                    if (userMedia.getPostText().contains("#") || (userMedia.getTagEntityModelList() != null && userMedia.getTagEntityModelList().size() > 0)) {
                        ArrayList<int[]> fileSpans;

                        fileSpans = new ArrayList<>();
                        SpannableString spannableHashTag = new SpannableString(userMedia.getPostText());

                        if (userMedia.getPostText().contains("#")) {
                            // Hashtag ranges come from SpanUtils.getSpans on the same text wrapped
                            // above, so the positions match the spannable they are applied to;
                            // mention spans use the tag models' stored positions.
                            fileSpans.addAll(SpanUtils.getSpans(userMedia.getPostText(), '#'));
                            SpanUtils.setSpanCommentHasTag(ApplicationClass.getInstance(), spannableHashTag, fileSpans, "#");
                        }
                        if (userMedia.getTagEntityModelList() != null && userMedia.getTagEntityModelList().size() > 0) {
                            SpanUtils.setSpanCommentMentionTag(ApplicationClass.getInstance(), spannableHashTag, userMedia.getTagEntityModelList(), "@");
                        }

                        // set string
                        userMedia.set_mSpannableSayString(spannableHashTag);

                    }

                    // A place logo URL is built only for a non-null, non-empty photo path, from
                    // the creator's token, that path and the destination place id.
                    if (userMedia.getWallPlaceLogo() != null) {
                        if (userMedia.getWallPlaceLogo().length() > 0) {
                            userMedia.set_mPostPlaceLogo(CommonMethods.getPlaceLogoUrl(userMedia.getPostCreatedToken(), userMedia.getWallPlaceLogo(), userMedia.getToPlaceId()));
                        }
                    }

                    userMedia.set_mTimeSlotPlaceDrawable(CommonMethods.getTimeSlot(context, userMedia.getCreatedDate()));

                    // The raw map URL is replaced by CommonMethods.getPlaceMapUrl's result, which
                    // also uses the destination place id.
                    String strPlaceMapUrl = CommonMethods.getPlaceMapUrl(userMedia.getWallPlaceMap(), userMedia.getToPlaceId());
                    userMedia.setWallPlaceMap(strPlaceMapUrl);

                    //Apply Visibility Kudo

                    boolean kSSVisible = false;
                    // Each count is shown unless it is exactly "0"; an empty string counts as
                    // visible. Kudos "0", shares "2" and says "0" hide the kudo and say counts,
                    // show the spread count, and make the shared row visible because at least one
                    // count showed.
                    if (!userMedia.getTotalPostKudos().equalsIgnoreCase("0")) {
                        userMedia.set_mKudoCountVisiblity(View.VISIBLE);
                        kSSVisible = true;

                    } else {
                        //Hide Kudo Count Text View
                        userMedia.set_mKudoCountVisiblity(View.GONE);
                    }
                    //Apply Visibility spreads
                    if (!userMedia.getTotalPostShare().equalsIgnoreCase("0")) {
                        userMedia.set_mSpreadCountVisiblity(View.VISIBLE);
                        kSSVisible = true;

                    } else {
                        //Hide Spread Count Text View
                        userMedia.set_mSpreadCountVisiblity(View.GONE);
                    }
                    //Apply Visibility says
                    if (!userMedia.getTotalPostSays().equalsIgnoreCase("0")) {
                        userMedia.set_mSayCountVisiblity(View.VISIBLE);
                        kSSVisible = true;

                    } else {
                        //Hide Say Count Text View
                        userMedia.set_mSayCountVisiblity(View.GONE);
                    }

                    if (kSSVisible) {
                        userMedia.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                    } else {
                        userMedia.set_mKudosSaySpreadVisiblity(View.GONE);
                    }

                    // Only the will-go-to post type gets a month and day difference, read from the
                    // diffMonth and diffDays keys of the JSON object DateUtils.getMonthAndDays
                    // returns.
                    if (userMedia.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                        JSONObject jsObjMnthDays = DateUtils.getMonthAndDays(userMedia);
                        String difMonth = jsObjMnthDays.optString("diffMonth");
                        String diffDays = jsObjMnthDays.optString("diffDays");
                        userMedia.set_mDiffInMonths(difMonth);
                        userMedia.set_mDiffInDays(diffDays);
                    }

                    //check place available in bucket
                    boolean matchedBucket = BucketListDAO.getInstance(context).checkPostPlaceIsExistOnBucketList(context, userMedia.getToPlaceId());
                    // Both bucket icons take the same drawable: the filled check when the
                    // destination place is already in the bucket list, the plus icon otherwise.
                    if (matchedBucket) {
                        userMedia.set_mLeftBucketResource(R.drawable.ic_ok_filled);
                        userMedia.set_mRightBucketResource(R.drawable.ic_ok_filled);
                    } else {
                        userMedia.set_mLeftBucketResource(R.drawable.ic_plus_filled_x);
                        userMedia.set_mRightBucketResource(R.drawable.ic_plus_filled_x);
                    }


                    // Level null or "0" maps to cobalt, "1" to silver, "2" to gold and "3" to the
                    // top level icon. Any other value, such as "4", leaves the level icon unset.
                    String sEXLevel = userMedia.getExplurgeLevel();
                    if (sEXLevel == null) {
                        userMedia.set_mLorreniaLevel(R.mipmap.cobalt);
                    } else if (sEXLevel.equalsIgnoreCase("0")) {
                        userMedia.set_mLorreniaLevel(R.mipmap.cobalt);
                    } else if (sEXLevel.equalsIgnoreCase("1")) {
                        userMedia.set_mLorreniaLevel(R.mipmap.silver);
                    } else if (sEXLevel.equalsIgnoreCase("2")) {
                        userMedia.set_mLorreniaLevel(R.mipmap.gold);
                    } else if (sEXLevel.equalsIgnoreCase("3")) {
                        userMedia.set_mLorreniaLevel(R.mipmap.explurge);
                    }


                    String strUserKudoFilePath = jsonObject.optString(ExApiKeys.Kudos_User_FilePath);

                    //Fellow_Status

                    String strPostFellowStatus = jsonObject.optString(ExApiKeys.Fellow_Status);

                    userMedia.setPostFellowStats(strPostFellowStatus);

                    // The Kudos_User_FilePath string is stored as received as the engagement
                    // pictures value; it is not split or parsed here.
                    userMedia.setPostEngagementUserPics(strUserKudoFilePath);


                    feedsModelList.add(userMedia);
                }

                Log.e("End Time======", "MainPostService");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyLog.ShowELog("List Count", " List Count " + feedsModelList.size());
        return feedsModelList;
    }


    /**
     * Prepares the edit flow for the posts in the response. It clears existing draft data and
     * edit-mode images, then for each post writes media rows and tagged users to the database and
     * calls storeToLocal. storeToLocal saves draft data and starts the edit screen, so each post
     * in the array starts that screen once. Any exception is caught at the end, and the remaining
     * posts are not processed.
     */
    public static void parsePostResponseForEdit(Context context, String response, DatabaseHandler db) {

        try {

            // The deletions run before the loop so that draft and image rows from an earlier edit
            // are not mixed with the rows written below; failures are ignored and parsing
            // continues.
            db.deleteDraftPostDataPostId();
            db.deleteUploadedImageAllPostIdExceptNotInEditMode();
        } catch (Exception ignore) {

        }

        JSONObject mainPostJson;
        try {
            mainPostJson = new JSONObject(response);
            if (mainPostJson.optBoolean(ExApiKeys.Key_status)) {

                JSONArray mainJsonDataArray;

                mainJsonDataArray = new JSONArray(mainPostJson.optString(ExApiKeys.Data));

                for (int i = 0; i < mainJsonDataArray.length(); i++) {
                    JSONObject jsonObject = mainJsonDataArray.optJSONObject(i);
                    // This post id keys every database write below: media rows, the image deletion
                    // and the tagged-user rows.
                    String postId = jsonObject.optString(ExApiKeys.Post_ID);


                    FeedsModel feeds = new FeedsModel();
                    feeds.setPostId(postId);
                    feeds.setKudoGiven(jsonObject.optString(ExApiKeys.User_Kudos_Count));
                    feeds.setCreatedBy(jsonObject.optString(ExApiKeys.Creater_Name));
                    feeds.setCreatedDate(jsonObject.optString(ExApiKeys.Created_DateTime));

                    //Key = Post_Type

                    feeds.setPostType(jsonObject.optString(ExApiKeys.Post_Type));
                    feeds.setPostFutureDate(jsonObject.optString(ExApiKeys.Future_Travel_Date));
                    feeds.setPostString(jsonObject.optString(ExApiKeys.Post_String));
                    feeds.setUpdatedDate(jsonObject.optString(ExApiKeys.Updated_DateTime));
                    feeds.setPostText(jsonObject.optString(ExApiKeys.Post_Text));

                    feeds.setTotalPostShare(jsonObject.optString(ExApiKeys.Total_Post_Shares));
                    feeds.setTotalPostSays(jsonObject.optString(ExApiKeys.Total_Post_Says));

                    feeds.setTotalPostKudos(jsonObject.optString(ExApiKeys.Total_Post_Kudos));
                    feeds.setPostCreatedToken(jsonObject.optString(ExApiKeys.Creater_TokenKey));

                    //Miles_Explurged

                    feeds.setMiles(jsonObject.optString(ExApiKeys.Miles_Explurged));

                    feeds.setPostCreatedImage(CommonMethods.makeUserProfilePic(jsonObject.optString(ExApiKeys.Creater_ProfilePic)));

                    //Explurgein_Left_Days

                    feeds.setDaysLeft(jsonObject.optString(ExApiKeys.Explurgein_Left_Days));

                    feeds.setLeftMonths(jsonObject.optString(ExApiKeys.Will_Go_To_Left_Month));
                    feeds.setDaysLeft(jsonObject.optString(ExApiKeys.Will_Go_To_Left_Days));

                    //User_Travel_By
                    feeds.setTravelBy(jsonObject.optString(ExApiKeys.User_Travel_By));

                    feeds.setShareStatus(jsonObject.optString(ExApiKeys.Post_Shared));
                    feeds.setSharedParentId(jsonObject.optString(ExApiKeys.Shared_Post_Parent_ID));

                    feeds.setSharedName(jsonObject.optString(ExApiKeys.Shared_Post_Owner_Name));
                    feeds.setSharedToken(jsonObject.optString(ExApiKeys.Shared_Post_Owner_TokenKey));
                    feeds.setSharedImage(CommonMethods.makeUserProfilePic(jsonObject.optString(ExApiKeys.Shared_Post_Owner_ProfilePic)));
                    //Shared_Post_Created_DateTime

                    feeds.setSharedDate(jsonObject.optString(ExApiKeys.Shared_Post_Created_DateTime));

                    feeds.setExplurgeLevel(jsonObject.optString(ExApiKeys.Total_Explurged_Level));
                    try {
                        // The post text is decoded before emoji parsing; if decodeString throws,
                        // the raw text is kept and emoji-parsed as is.
                        feeds.setPostText(EncodeUtils.decodeString(feeds.getPostText()));
                    } catch (Exception e) {
                    }


                    //Emoji parse
                    //PostText
                    String txtPost = feeds.getPostText();
                    txtPost = EmojiJson.getInstance(context).getParsedEmojisText(txtPost);
                    feeds.setPostText(txtPost);


                    // For the "in" post type from ExCommonVar, the destination lat-long, place id
                    // and name are stored in the from fields, and the to fields stay unset. Other
                    // types copy both ends plus from date, reminder type and reminder dates.
                    if (jsonObject.optString(ExApiKeys.Post_Type).equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                        feeds.setFromLatLong(jsonObject.optString(ExApiKeys.To_Lat_Long));
                        feeds.setFromPlaceId(jsonObject.optString(ExApiKeys.To_Place_ID));
                        feeds.setFromPlace(jsonObject.optString(ExApiKeys.To_PlaceName));

                    } else {
                        feeds.setToLatLong(jsonObject.optString(ExApiKeys.To_Lat_Long));

                        feeds.setFromLatLong(jsonObject.optString(ExApiKeys.From_Lat_Long));

                        //To_PlaceName

                        feeds.setToPlace(jsonObject.optString(ExApiKeys.To_PlaceName));


                        //From_PlaceName
                        feeds.setFromPlace(jsonObject.optString(ExApiKeys.From_PlaceName));

                        //From_Place_ID
                        //To_Place_ID
                        feeds.setFromPlaceId(jsonObject.optString(ExApiKeys.From_Place_ID));
                        feeds.setToPlaceId(jsonObject.optString(ExApiKeys.To_Place_ID));
                        //From_Datetime
                        feeds.setFromDate(jsonObject.optString(ExApiKeys.From_Datetime));
                        feeds.setReminderType(jsonObject.optString(ExApiKeys.Push_Type));
                        feeds.setReminderDateList(jsonObject.optString(ExApiKeys.Auto_Push_DateTime));


                    }

                    String strTaggedUser = jsonObject.optString(ExApiKeys.Tagged_User_Name);
                    if (strTaggedUser != null) {
                        feeds.setTagFrnds(strTaggedUser);
                    }

                    //Emoji parse

                    String wallPost = jsonObject.optString(ExApiKeys.Shared_Post_Text);

                    wallPost = EmojiJson.getInstance(context).getParsedEmojisText(wallPost);
                    feeds.setWallSpreadSay(wallPost);

                    feeds.setWallPlaceMap(jsonObject.optString(ExApiKeys.Post_Map_Url));
                    feeds.setWallPlaceLogo(jsonObject.optString(ExApiKeys.Map_Place_Photo_Url));

                    feeds.setWallPlaceMap(jsonObject.optString(ExApiKeys.Wall_Post_Map_Url));
                    feeds.setWallPlaceLogo(jsonObject.optString(ExApiKeys.Map_Place_Thumb_Photo));
                    feeds.setSharedImage(jsonObject.optString(ExApiKeys.Shared_Post_Owner_Thumb_ProfilePic));
                    feeds.setPostCreatedImage(jsonObject.optString(ExApiKeys.Creater_Thumb_ProfilePic));


                    feeds.setPostTextTagUser(jsonObject.optString(ExApiKeys.Post_Text_Tag));

                    feeds.setPostString2(jsonObject.optString(ExApiKeys.Post_String2));

                    feeds.setPost_String_Info(jsonObject.optString(ExApiKeys.Post_String_Info));

                    //post media create
                    JSONArray jasonWallArray = new JSONArray(jsonObject.optString(ExApiKeys.Media_FilePath));
                    if (jasonWallArray.length() != 0) {
                        List<AppDataModel> appDataModels = new ArrayList<AppDataModel>();

                        int mediaCount = jasonWallArray.length();
                        feeds.setMediCount(mediaCount);

                        try {
                            // Existing image rows for this post are deleted once, before any are
                            // added, so repeating the edit does not stack duplicate media; this
                            // runs only when the post has media.
                            db.deleteImagePostId(postId);
                        } catch (Exception ignore) {
                        }

                        for (int j = 0; j < mediaCount; j++) {
                            UploadImageModel uploadImageModel = new UploadImageModel();
                            JSONObject jsonObjectWallFile = jasonWallArray.optJSONObject(j);

                            String imageNew = jsonObjectWallFile.optString("Wall_Media_Path");


                            uploadImageModel.setImage(imageNew);
                            // Each media path is also appended to the static image list on
                            // HomeSlideActivity. Nothing here clears that list, so it keeps
                            // growing across posts and calls.
                            HomeSlideActivity.mServerLorreniaImageList.add(imageNew);

                            String imageType = jsonObjectWallFile.optString(ExApiKeys.Media_Type);
                            uploadImageModel.setImageType(imageType);

                            String imageSerialNo = jsonObjectWallFile.optString(ExApiKeys.Media_Serial_No);
                            uploadImageModel.setCount(imageSerialNo);

                            //GCS_Video_Placeholder
                            try {
                                uploadImageModel.setVideoPlaceholder(jsonObjectWallFile.optString(ExApiKeys.GCS_Video_Placeholder));
                            } catch (Exception ignore) {

                            }


                            // media type "3" is a video
                            if (imageType.equalsIgnoreCase("3")) {
                                uploadImageModel.setImgCat(1);
                            } else {
                                uploadImageModel.setImgCat(0);
                            }
                            uploadImageModel.setIsClicked(0);
                            uploadImageModel.setIsPosted(0);
                            uploadImageModel.setIsEdited(1);
                            uploadImageModel.setPostId(postId); //Post_Media_Id

                            uploadImageModel.set_post_media_id(jsonObjectWallFile.optString("Post_Media_Id"));
                            try {
                                uploadImageModel.setMediaBGColor(jsonObjectWallFile.optString(ExApiKeys.Media_BG_Color));
                            } catch (Exception ignore) {

                            }

                            // Media_Info is stored as the compressed data and Media_View_Count as
                            // a string; both are optString reads and become "" when absent.
                            uploadImageModel.setCompressed_data(jsonObjectWallFile.optString("Media_Info"));
                            uploadImageModel.setMedia_View_Count(jsonObjectWallFile.optString("Media_View_Count"));

                            try {
                                ExLog.ShowELog(JsonParserUtil.class.getSimpleName(), "Compressed_data() " + uploadImageModel.getCompressed_data());
                                ExLog.ShowELog(JsonParserUtil.class.getSimpleName(), "Media_View_Count() " + uploadImageModel.getMedia_View_Count());

                            } catch (Exception e) {
                            }


                            //Check Media Exist
                            db.checkMediaAvail(postId, imageSerialNo);
                            // One row per media item is written in server order, carrying the
                            // serial number read above.
                            db.addUploadImages(uploadImageModel);
                        }
                    }

                    // Tag rows are deleted unconditionally and then rebuilt, so a post whose tags
                    // were all removed on the server ends with none locally.
                    db.deleteAllTagUserForPost(postId);

                    // Tagged_User_Details must exist and hold an array. If it is missing, the
                    // constructor throws, the outer catch ends the parse, and storeToLocal is not
                    // called for this post.
                    JSONArray jsonArrayUser = new JSONArray(jsonObject.optString(ExApiKeys.Tagged_User_Details));

                    if (jsonArrayUser.length() > 0) {
                        for (int j = 0; j < jsonArrayUser.length(); j++) {
                            String fellowUserId = jsonArrayUser.optJSONObject(j).optString(ExApiKeys.Fellow_UserID);
                            String userName = jsonArrayUser.optJSONObject(j).optString(ExApiKeys.User_FirstName);


                            // A tagged user is stored only when both the fellow id and the first
                            // name are non-empty; entries missing either are skipped silently.
                            if (!fellowUserId.isEmpty() && !userName.isEmpty()) {
                                FriendResponseModel responseModel = new FriendResponseModel();
                                responseModel.setFellowUserID(fellowUserId);
                                responseModel.setUserFirstName(userName);
                                db.addTagUserForPostV1(responseModel, postId);
                            }
                        }
                    }
                    try {
                        feeds.setSpreadType(jsonObject.optString(ExApiKeys.Spread_Type));
                    } catch (Exception ignore) {

                    }
                    try {
                        feeds.setLink_preview_meta(jsonObject.optString("preview_metadata"));
                    } catch (Exception ignore) {

                    }


                    // Called once per post inside the loop. Because storeToLocal ends by starting
                    // the edit activity, a response with several posts starts it several times.
                    JsonParserUtil.storeToLocal(context, feeds,db);

                }


                Log.e("End Time======", "MainPostService");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Copies one post into a PostDataModel, stores it with addPostDataForEdit, marks the session
     * as editing that post, saves a slash-joined summary string and, for spread posts, the spread
     * texts, then starts the edit activity. deletePostData runs before the insert. Since the
     * method ends with startActivity, the context must be able to start activities; a non-Activity
     * context without FLAG_ACTIVITY_NEW_TASK makes that call throw.
     */
    private static void storeToLocal(Context context, FeedsModel mFeedsModel, DatabaseHandler db) {
        // Store To Local Start

        try {
            db.deletePostData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MySession sessionHandler = new MySession(context);
        PostDataModel pdm = new PostDataModel();
        pdm.setPostId(mFeedsModel.getPostId());
        // For post type "0", ToPlaceId is blanked and the destination id goes into FromPlaceId;
        // other types keep both ids and copy left days and months.
        if (mFeedsModel.getPostType().equalsIgnoreCase("0")) {
            pdm.setToPlaceId("");
            pdm.setFromPlaceId(mFeedsModel.getToPlaceId());
        } else {
            pdm.setToPlaceId(mFeedsModel.getToPlaceId());
            pdm.setFromPlaceId(mFeedsModel.getFromPlaceId());
            pdm.setLeftDays(mFeedsModel.getDaysLeft());
            pdm.setLeftMonth(mFeedsModel.getLeftMonths());
        }

        pdm.setDateList(mFeedsModel.getDaysLeft());


        // A non-empty tagged-friends string is stored with a prefix: "<names>" becomes " along
        // with <names>".
        if (!mFeedsModel.getTagFrnds().equalsIgnoreCase("") && mFeedsModel.getTagFrnds() != null) {
            String strNew = " along with " + mFeedsModel.getTagFrnds();
            pdm.setFirstFrnd(strNew);
        }

        pdm.setFromLatLong(mFeedsModel.getFromLatLong()); //From_Lat_Long
        // The post type is parsed as an int. A non-numeric type throws NumberFormatException out
        // of this method into parsePostResponseForEdit's catch, so nothing after this line runs
        // and no screen starts.
        pdm.setIsExplurged(Integer.parseInt(mFeedsModel.getPostType()));
        pdm.setSay(mFeedsModel.getPostText());
        pdm.setFromLocation(mFeedsModel.getFromPlace());
        pdm.setWillGoDate(mFeedsModel.getPostFutureDate());
        pdm.setLeftDays(mFeedsModel.getDaysLeft());
        pdm.setToLatLong(mFeedsModel.getToLatLong());
        pdm.setToLocation(mFeedsModel.getToPlace());
        pdm.setFromPlaceId(mFeedsModel.getFromPlaceId());
        pdm.setToPlaceId(mFeedsModel.getToPlaceId());
        pdm.setWillGoDate(mFeedsModel.getPostFutureDate());
        pdm.setTravellingBy(mFeedsModel.getTravelBy());
        pdm.setDateList(mFeedsModel.getReminderDateList());
        pdm.setFromDate(mFeedsModel.getFromDate());
        pdm.setReminderType(mFeedsModel.getReminderType());

        pdm.setMapImage(mFeedsModel.getWallPlaceMap());
        pdm.setPlaceImage(mFeedsModel.getWallPlaceLogo());

        pdm.setPostTextTagUser(mFeedsModel.getPostTextTagUser());

        pdm.setSpreadType(mFeedsModel.getSpreadType());

        try {
            pdm.setLink_preview_meta(mFeedsModel.getLink_preview_meta());

        } catch (Exception ignore) {

        }


        db.addPostDataForEdit(pdm);
        // The post id, the edit-mode key and the singleton's edit-mode flag are all set before the
        // activity starts, so the new screen sees this post as the one being edited.
        sessionHandler.SaveStringPref(SessionKeys.PostIdSaveInDraft, mFeedsModel.getPostId());


        sessionHandler.SaveStringPref(SessionKeys.LorreniaIsEditMode, SessionKeys.POST_IN_EDIT);
        MySingltonClass.getInstance().setLorreniaPostEditMode(true);

        try {
            // The summary joins six parts with "/": post string "S", from "A", to "B", tags "T",
            // travel "car" and date "D" give "S/A/B/T/car/D". A null part appears as the text
            // "null".
            String strPostStringPrevious = mFeedsModel.getPostString() + "/"
                    + mFeedsModel.getFromPlace() + "/"
                    + mFeedsModel.getToPlace() + "/"
                    + mFeedsModel.getTagFrnds() + "/"
                    + mFeedsModel.getTravelBy() + "/"
                    + mFeedsModel.getPostFutureDate();
            MyLog.ShowDebuggerLog("strPostString Home Screen ", strPostStringPrevious);
            sessionHandler.SaveStringPref(ExApiKeys.Post_Edit_String, strPostStringPrevious);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // save edited spread post
        try {
            // Only the spread post type saves the two post strings and the Post_String_Info
            // template to the ApplicationClass session; other types leave those preferences as
            // they were.
            if (mFeedsModel.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)) {
                ApplicationClass.getSession().SaveStringPref(ExApiKeys.Post_Spread_Post_Text, mFeedsModel.getPostString());
                ApplicationClass.getSession().SaveStringPref(ExApiKeys.Post_Spread_Post_Text2, mFeedsModel.getPostString2());

                //save basic post template string
                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.SpreadPostStringTemplate, mFeedsModel.getPost_String_Info());

            }
        } catch (Exception e) {
        }


        // The intent carries the edit screen type in INTENT_DATA1.
        Intent intent = new Intent(context, EditLorreniaActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.editLorrenia.toString());
        context.startActivity(intent);

    }

    /**
     * Parses a page of says (comments) with their replies into a SayBaseApiResponse. Each say gets
     * a decoded user name, a local kudo override, tag entities and, when it has replies, a reply
     * list built the same way. On a false status, or when Data is missing, the response carries
     * status and total but no say list.
     */
    public static SayBaseApiResponse parseSaysResponse(Context context, String response) {
        SayBaseApiResponse baseApiResponse = new SayBaseApiResponse();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);

            // Status and total are set before the status check, so a caller can read both even on
            // a failed request.
            baseApiResponse.setStatus(jsonObject.optBoolean(ExApiKeys.Key_status));
            baseApiResponse.setTotal(jsonObject.optString(ExApiKeys.total));

            if (!jsonObject.optBoolean(ExApiKeys.Key_status))
                return baseApiResponse;

            List<SayResponseModel> aSays = new ArrayList<>();

            // getJSONArray throws when Data is missing or not an array. The catch then returns the
            // response without a say list, though status and total are already set.
            JSONArray dataJsonArray = jsonObject.getJSONArray(ExApiKeys.Data);

            for (int i = 0; i < dataJsonArray.length(); i++) {

                JSONObject jsonDataObject = dataJsonArray.optJSONObject(i);

                SayResponseModel sayResponseModel = new SayResponseModel();

                sayResponseModel.setTotalReplies(jsonDataObject.optString(ExApiKeys.Total_Replies));

                sayResponseModel.setSaysID(jsonDataObject.optString(ExApiKeys.Says_ID));
                try {
                    // The user name is decoded when possible; if decodeString throws, the raw
                    // value is stored instead.
                    String strUsererName = com.lorrenia.resources.utils.EncodeUtils.decodeString(jsonDataObject.optString(ExApiKeys.Comment_Username));
                    sayResponseModel.setCommentUsername(strUsererName);
                } catch (Exception e) {
                    sayResponseModel.setCommentUsername(jsonDataObject.optString(ExApiKeys.Comment_Username));
                }

                sayResponseModel.setCommentUserTokenKey(jsonDataObject.optString(ExApiKeys.Comment_User_TokenKey));
                sayResponseModel.setCommentUserProfilePic(jsonDataObject.optString(ExApiKeys.Comment_User_ProfilePic));
                sayResponseModel.setSaysText(jsonDataObject.optString(ExApiKeys.Says_Text));
                sayResponseModel.setSaysDateTime(jsonDataObject.optString(ExApiKeys.Says_DateTime));
                sayResponseModel.setCommentUserThumbImg(ExTermLayoutUtil.decryptionPM(jsonDataObject.optString(ExApiKeys.Comment_User_Thumb_Img)));
                sayResponseModel.setUserKudosStatus(jsonDataObject.optString(ExApiKeys.User_Kudos_Status));
                sayResponseModel.setTotalKudosCount(jsonDataObject.optString(ExApiKeys.Total_Kudos_Count));

                try {
                    // A non-negative kudo count from local storage for this say replaces the
                    // server's User_Kudos_Status as text; a negative value keeps the server value.
                    if (ExWallUtils.getKudosCountFromLocal(context, sayResponseModel.getSaysID()) >= 0) {
                        sayResponseModel.setUserKudosStatus(ExWallUtils.getKudosCountFromLocal(context, sayResponseModel.getSaysID()) + "");
                    }
                } catch (Exception e) { //                            if error, then do nothing

                }

                try {
                    // optJSONArray returns null for a missing or non-array tag value, and then an
                    // empty tag list is stored rather than null.
                    JSONArray jsonArraySayTag = jsonDataObject.optJSONArray(ExApiKeys.Post_Text_Tag);
                    List<TagEntityModel> mTagUserList = new ArrayList<TagEntityModel>();

                    if (jsonArraySayTag != null && jsonArraySayTag.length() > 0) {
                        for (int j = 0; j < jsonArraySayTag.length(); j++) {
                            TagEntityModel tagEntityModel = new TagEntityModel();

                            String key_hashtag = jsonArraySayTag.getJSONObject(j).optString("Keyword_Tags");
                            String key_Tage_ID = jsonArraySayTag.getJSONObject(j).optString("Tag_ID");

                            String key_Text_Length = jsonArraySayTag.getJSONObject(j).optString("Tag_Length");

                            String key_Text_Position = jsonArraySayTag.getJSONObject(j).optString("Tag_Position");
                            String key_Tag_FellowId = jsonArraySayTag.getJSONObject(j).optString("Tag_FellowId");

                            tagEntityModel.setKeywordTags(key_hashtag);
                            tagEntityModel.setTagID(key_Tage_ID);

                            tagEntityModel.setTagsLength(key_Text_Length);
                            tagEntityModel.setTagsPosition(key_Text_Position);
                            tagEntityModel.setTagFellowId(key_Tag_FellowId);

                            mTagUserList.add(tagEntityModel);
                        }
                    }
                    sayResponseModel.setSayTagUserList(mTagUserList);
                } catch (Exception e) {
                }


                try {
                    // Replies are read only when Total_Replies is not "0". If
                    // Comment_Reply_Details is missing despite a non-zero total, the exception is
                    // swallowed and the say is kept without a reply list.
                    if (sayResponseModel.getTotalReplies() != null) {
                        if (!sayResponseModel.getTotalReplies().equals("0")) {
                            JSONArray jSONArraysayReply = jsonDataObject.getJSONArray(ExApiKeys.Comment_Reply_Details);


                            List<SayReplyResponse> aSaysReply = new ArrayList<>();

                            for (int j = 0; j < jSONArraysayReply.length(); j++) {
                                SayReplyResponse sayReplyResponse = new SayReplyResponse();
                                sayReplyResponse.setSaysID(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_ID));
                                sayReplyResponse.setReplySaysID(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Reply_Says_ID));


                                // If decoding throws, strUsererName keeps the raw value, and the
                                // setter after the catch stores it; a successful decode stores the
                                // decoded name.
                                String strUsererName = jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_Username);
                                try {
                                    strUsererName = com.lorrenia.resources.utils.EncodeUtils.decodeString(strUsererName);

                                } catch (Exception e) {

                                    sayReplyResponse.setCommentUsername(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_Username));
                                }
                                sayReplyResponse.setCommentUsername(strUsererName);


                                sayReplyResponse.setCommentUserTokenKey(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_TokenKey));
                                sayReplyResponse.setCommentUserProfilePic(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_ProfilePic));
                                sayReplyResponse.setSaysText(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_Text));
                                sayReplyResponse.setSaysDateTime(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_DateTime));
                                sayReplyResponse.setCommentUserThumbImg(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_Thumb_Img)));
                                sayReplyResponse.setUserKudosStatus(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.User_Kudos_Status));
                                sayReplyResponse.setTotalKudosCount(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Total_Kudos_Count));

                                try {
                                    if (ExWallUtils.getKudosCountFromLocal(context, sayReplyResponse.getSaysID()) >= 0) {
                                        sayReplyResponse.setUserKudosStatus(ExWallUtils.getKudosCountFromLocal(context, sayReplyResponse.getSaysID()) + "");
                                    }
                                } catch (Exception e) { //                            if error, then do nothing
                                }

                                try {
                                    JSONArray jsonArraySayTag = jSONArraysayReply.optJSONObject(j).optJSONArray(ExApiKeys.Post_Text_Tag);
                                    List<TagEntityModel> mTagUserList = new ArrayList<TagEntityModel>();

                                    if (jsonArraySayTag != null && jsonArraySayTag.length() > 0) {
                                        for (int k = 0; k < jsonArraySayTag.length(); k++) {
                                            TagEntityModel tagEntityModel = new TagEntityModel();

                                            String key_hashtag = jsonArraySayTag.getJSONObject(k).optString("Keyword_Tags");
                                            String key_Tage_ID = jsonArraySayTag.getJSONObject(k).optString("Tag_ID");

                                            String key_Text_Length = jsonArraySayTag.getJSONObject(k).optString("Tag_Length");

                                            String key_Text_Position = jsonArraySayTag.getJSONObject(k).optString("Tag_Position");
                                            String key_Tag_FellowId = jsonArraySayTag.getJSONObject(k).optString("Tag_FellowId");

                                            tagEntityModel.setKeywordTags(key_hashtag);
                                            tagEntityModel.setTagID(key_Tage_ID);

                                            tagEntityModel.setTagsLength(key_Text_Length);
                                            tagEntityModel.setTagsPosition(key_Text_Position);
                                            tagEntityModel.setTagFellowId(key_Tag_FellowId);

                                            mTagUserList.add(tagEntityModel);
                                        }
                                    }
                                    sayReplyResponse.setSayTagUserList(mTagUserList);
                                } catch (Exception e) {
                                }

                                aSaysReply.add(sayReplyResponse);
                            }
                            sayResponseModel.setCommentReplyDetails(aSaysReply);

                        }
                    }
                } catch (Exception e) {
                }


                aSays.add(sayResponseModel);
            }
            baseApiResponse.setSayResponseModels(aSays);
        } catch (Exception exception) {
            return baseApiResponse;
        }
        return baseApiResponse;
    }

    /**
     * Same response shape as parseSaysResponse, but ids, tokens, pictures and text pass through
     * ExTermLayoutUtil.decryptionPM. Each say also gets badge and profile data, edit and delete
     * flags, and expanded and collapsed spans. Each say is wrapped in a CommentsModel and appended
     * to feedsModel.commentsModel, so that caller-owned list grows on every call; calling twice
     * with the same CommentModel adds the same says again.
     */
    public static SayBaseApiResponse parseSaysResponseV2(Activity context, String response,
                                                         CommentModel feedsModel, com.lorrenia.wallmod.models.FeedsModel mFeedsModel) {
        SayBaseApiResponse baseApiResponse = new SayBaseApiResponse();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);

            baseApiResponse.setStatus(jsonObject.optBoolean(ExApiKeys.Key_status));
            baseApiResponse.setTotal(jsonObject.optString(ExApiKeys.total));

            if (!jsonObject.optBoolean(ExApiKeys.Key_status))
                return baseApiResponse;

            List<SayResponseModel> aSays = new ArrayList<>();

            JSONArray dataJsonArray = jsonObject.getJSONArray(ExApiKeys.Data);

            for (int i = 0; i < dataJsonArray.length(); i++) {

                CommentsModel commentsModel = new CommentsModel();

                JSONObject jsonDataObject = dataJsonArray.optJSONObject(i);

                SayResponseModel sayResponseModel = new SayResponseModel();

                sayResponseModel.setTotalReplies(jsonDataObject.optString(ExApiKeys.Total_Replies));

                // Encryption Decryption


                sayResponseModel.setSaysID(ExTermLayoutUtil.decryptionPM(jsonDataObject.optString(ExApiKeys.Says_ID)));

                // The local say id holds the same decrypted value as the say id.
                sayResponseModel.setLocalSaysID(ExTermLayoutUtil.decryptionPM(jsonDataObject.optString(ExApiKeys.Says_ID)));

                try {
                    sayResponseModel.setUserID(ExTermLayoutUtil.decryptionPM(jsonDataObject.optString(ExApiKeys.User_ID)));

                } catch (Exception e) {
                }

                try {
                    String strUsererName = com.lorrenia.resources.utils.EncodeUtils.decodeString(jsonDataObject.optString(ExApiKeys.Comment_Username));
                    sayResponseModel.setCommentUsername(strUsererName);
                } catch (Exception e) {
                    sayResponseModel.setCommentUsername(jsonDataObject.optString(ExApiKeys.Comment_Username));
                }

                // Encryption Decryption
                sayResponseModel.setCommentUserTokenKey(ExTermLayoutUtil.decryptionPM(jsonDataObject.optString(ExApiKeys.Comment_User_TokenKey)));
                sayResponseModel.setCommentUserProfilePic(ExTermLayoutUtil.decryptionPM(jsonDataObject.optString(ExApiKeys.Comment_User_ProfilePic)));
                // The text is decrypted first and then decoded. This line has no try of its own,
                // so a failure jumps to the outer catch and returns a response without its list,
                // while earlier says stay in feedsModel.commentsModel.
                sayResponseModel.setSaysText(EncodeUtils.decodeString(ExTermLayoutUtil.decryptionPM(jsonDataObject.optString(ExApiKeys.Says_Text))));
                sayResponseModel.setSaysDateTime(jsonDataObject.optString(ExApiKeys.Says_DateTime));
                sayResponseModel.setCommentUserThumbImg(ExTermLayoutUtil.decryptionPM(jsonDataObject.optString(ExApiKeys.Comment_User_Thumb_Img)));
                sayResponseModel.setUserKudosStatus(jsonDataObject.optString(ExApiKeys.User_Kudos_Status));
                sayResponseModel.setTotalKudosCount(jsonDataObject.optString(ExApiKeys.Total_Kudos_Count));

                try {
                    if (ExWallUtils.getKudosCountFromLocal(context, sayResponseModel.getSaysID()) >= 0) {
                        sayResponseModel.setUserKudosStatus(ExWallUtils.getKudosCountFromLocal(context, sayResponseModel.getSaysID()) + "");
                    }
                } catch (Exception e) { //                            if error, then do nothing

                }

                // For Tags Design
                try {
                    sayResponseModel.setBadgeStatus(jsonDataObject.optString(ExApiKeys.Badge_Status));
                } catch (Exception e) { //                            if error, then do nothing

                }

                try {
                    sayResponseModel.setProfileType(jsonDataObject.optString(ExApiKeys.Profile_Type));

                } catch (Exception e) { //                            if error, then do nothing
                }

                try {
                    sayResponseModel.setProfileBadge(jsonDataObject.optString(ExApiKeys.Profile_Badge));

                } catch (Exception e) { //                            if error, then do nothing

                }

                try {
                    JSONArray jsonArraySayTag = jsonDataObject.optJSONArray(ExApiKeys.Post_Text_Tag);
                    List<TagEntityModel> mTagUserList = new ArrayList<TagEntityModel>();

                    if (jsonArraySayTag != null && jsonArraySayTag.length() > 0) {
                        for (int j = 0; j < jsonArraySayTag.length(); j++) {
                            TagEntityModel tagEntityModel = new TagEntityModel();

                            try {
                                String key_hashtag = EncodeUtils.decodeString(jsonArraySayTag.getJSONObject(j).optString("Keyword_Tags"));

                                tagEntityModel.setKeywordTags(key_hashtag);
                            } catch (Exception e) {
                                tagEntityModel.setKeywordTags(jsonArraySayTag.getJSONObject(j).optString("Keyword_Tags"));
                            }

                            // Encryption Decryption
                            tagEntityModel.setTagID(ExTermLayoutUtil.decryptionPM(jsonArraySayTag.getJSONObject(j).optString("Tag_ID")));
                            tagEntityModel.setTagsLength(jsonArraySayTag.getJSONObject(j).optString("Tag_Length"));
                            tagEntityModel.setTagsPosition(jsonArraySayTag.getJSONObject(j).optString("Tag_Position"));
                            tagEntityModel.setTagFellowId(ExTermLayoutUtil.decryptionPM(jsonArraySayTag.getJSONObject(j).optString("Tag_FellowId")));

                            mTagUserList.add(tagEntityModel);
                        }
                    }
                    sayResponseModel.setSayTagUserList(mTagUserList);
                } catch (Exception e) {
                    ExLog.ShowELog("", "jsonArraySayTag Exception" + e.toString());
                }
                try {
                    // Compared case-insensitively with the session token: the comment's author may
                    // edit and delete, the post's creator may only delete, and everyone else gets
                    // neither. If the session token is null, the exception is ignored and the
                    // flags keep their model defaults.
                    if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(sayResponseModel.getCommentUserTokenKey())) {
                        sayResponseModel.set_mSayAllowForEdit(true);
                        sayResponseModel.set_mSayAllowForDelete(true);
                    } else if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(mFeedsModel.getPostCreatedToken())) {
                        sayResponseModel.set_mSayAllowForEdit(false);
                        sayResponseModel.set_mSayAllowForDelete(true);
                    } else {
                        sayResponseModel.set_mSayAllowForEdit(false);
                        sayResponseModel.set_mSayAllowForDelete(false);
                    }
                } catch (Exception ignore) {

                }

                // "more" and "less" item click using span set
                try {
                    // If building the spans throws, the method returns at once without setting the
                    // say list; comments already appended to feedsModel.commentsModel remain
                    // there.
                    makeSayTextLinksFromString(context, sayResponseModel);
                } catch (Exception e) {
                    return baseApiResponse;
                }


                try {
                    if (sayResponseModel.getTotalReplies() != null) {
                        // Replies are read only for a non-zero Total_Replies; their text, ids and
                        // tokens are decrypted the same way as the parent say.
                        if (!sayResponseModel.getTotalReplies().equals("0")) {
                            JSONArray jSONArraysayReply = jsonDataObject.getJSONArray(ExApiKeys.Comment_Reply_Details);


                            List<SayReplyResponse> aSaysReply = new ArrayList<>();

                            for (int j = 0; j < jSONArraysayReply.length(); j++) {
                                SayReplyResponse sayReplyResponse = new SayReplyResponse();

                                // Encryption Decryption
                                sayReplyResponse.setSaysID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_ID)));
                                // for Tag click
                                sayReplyResponse.setLocalSaysID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_ID)));
                                // Encryption Decryption
                                sayReplyResponse.setReplySaysID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Reply_Says_ID)));


                                // Encryption Decryption
                                try {
                                    sayReplyResponse.setUserID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.User_ID)));
                                } catch (Exception e) {
                                }

                                String strUsererName = jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_Username);
                                try {
                                    strUsererName = EncodeUtils.decodeString(strUsererName);

                                } catch (Exception e) {

                                    // If decoding throws, strUsererName keeps its raw value, and
                                    // the setter below stores it either way.
                                    sayReplyResponse.setCommentUsername(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_Username));
                                }
                                sayReplyResponse.setCommentUsername(strUsererName);


                                // Encryption Decryption
                                sayReplyResponse.setCommentUserTokenKey(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_TokenKey)));
                                sayReplyResponse.setCommentUserProfilePic(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_ProfilePic));
                                sayReplyResponse.setSaysText(EncodeUtils.decodeString(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_Text))));
                                sayReplyResponse.setSaysDateTime(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_DateTime));


                                // Encryption Decryption
                                sayReplyResponse.setCommentUserThumbImg(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_Thumb_Img)));
                                sayReplyResponse.setUserKudosStatus(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.User_Kudos_Status));
                                sayReplyResponse.setTotalKudosCount(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Total_Kudos_Count));

                                try {
                                    if (ExWallUtils.getKudosCountFromLocal(context, sayReplyResponse.getSaysID()) >= 0) {
                                        sayReplyResponse.setUserKudosStatus(ExWallUtils.getKudosCountFromLocal(context, sayReplyResponse.getSaysID()) + "");
                                    }
                                } catch (Exception e) { //                            if error, then do nothing
                                }

                                // For Tags Design
                                try {
                                    sayReplyResponse.setBadgeStatus(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Badge_Status));
                                } catch (Exception e) { //                            if error, then do nothing

                                }

                                try {
                                    sayReplyResponse.setProfileType(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Profile_Type));

                                } catch (Exception e) { //                            if error, then do nothing
                                }

                                try {
                                    sayReplyResponse.setProfileBadge(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Profile_Badge));

                                } catch (Exception e) { //                            if error, then do nothing

                                }

                                try {
                                    JSONArray jsonArraySayTag = jSONArraysayReply.optJSONObject(j).optJSONArray(ExApiKeys.Post_Text_Tag);
                                    List<TagEntityModel> mTagUserList = new ArrayList<TagEntityModel>();

                                    if (jsonArraySayTag != null && jsonArraySayTag.length() > 0) {
                                        for (int k = 0; k < jsonArraySayTag.length(); k++) {
                                            TagEntityModel tagEntityModel = new TagEntityModel();

                                            try {
                                                String key_hashtag = EncodeUtils.decodeString(jsonArraySayTag.getJSONObject(k).optString("Keyword_Tags"));

                                                tagEntityModel.setKeywordTags(key_hashtag);
                                            } catch (Exception e) {
                                                tagEntityModel.setKeywordTags(jsonArraySayTag.getJSONObject(k).optString("Keyword_Tags"));
                                            }
                                            // Encryption Decryption
                                            tagEntityModel.setTagID(ExTermLayoutUtil.decryptionPM(jsonArraySayTag.getJSONObject(k).optString("Tag_ID")));

                                            tagEntityModel.setTagsLength(jsonArraySayTag.getJSONObject(k).optString("Tag_Length"));

                                            tagEntityModel.setTagsPosition(jsonArraySayTag.getJSONObject(k).optString("Tag_Position"));
                                            tagEntityModel.setTagFellowId(jsonArraySayTag.getJSONObject(k).optString("Tag_FellowId"));

                                            mTagUserList.add(tagEntityModel);
                                        }
                                    }
                                    sayReplyResponse.setSayTagUserList(mTagUserList);
                                } catch (Exception e) {
                                }


                                try {
                                    // Replies use the same rule as says: the reply's author may
                                    // edit and delete, the creator of the parent post may only
                                    // delete, others get neither.
                                    if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(sayReplyResponse.getCommentUserTokenKey())) {
                                        sayReplyResponse.set_mSayAllowForEdit(true);
                                        sayReplyResponse.set_mSayAllowForDelete(true);
                                    } else if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(mFeedsModel.getPostCreatedToken())) {
                                        sayReplyResponse.set_mSayAllowForEdit(false);
                                        sayReplyResponse.set_mSayAllowForDelete(true);
                                    } else {
                                        sayReplyResponse.set_mSayAllowForEdit(false);
                                        sayReplyResponse.set_mSayAllowForDelete(false);
                                    }
                                } catch (Exception ignore) {

                                }


                                // This call has no per-reply try, so an exception from it leaves
                                // the loop, skips the remaining replies, and the say is kept
                                // without a reply list.
                                makeReplyTextLinksFromString(context, sayReplyResponse);

                                aSaysReply.add(sayReplyResponse);


                            }
                            sayResponseModel.setCommentReplyDetails(aSaysReply);

                        }
                    }
                } catch (Exception e) {
                }


                aSays.add(sayResponseModel);

                // The say is appended to the returned list and, wrapped in a new CommentsModel, to
                // the caller's comment list, in the same server order.
                commentsModel.setData(sayResponseModel);
                feedsModel.commentsModel.add(commentsModel);

            }
            baseApiResponse.setSayResponseModels(aSays);
        } catch (Exception exception) {
            return baseApiResponse;
        }
        return baseApiResponse;
    }

    /**
     * Parses one page of replies into a SayReplyBaseApiModel with decrypted ids, tokens and text,
     * decoded names and a local kudo override. On a false status it returns with only status, page
     * number and code set; a failure while reading a reply returns without any reply list.
     */
    public static SayReplyBaseApiModel parseSaysReplyResponce(Context context, String response) {
        SayReplyBaseApiModel saysReply = new SayReplyBaseApiModel();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);


            saysReply.setStatus(jsonObject.optBoolean(ExApiKeys.Key_status));
            // The page number is filled from the total key, not from a page_no field.
            saysReply.setPageNo(jsonObject.optString(ExApiKeys.total));
            saysReply.setCode(jsonObject.optInt(ExApiKeys.code));


            if (!jsonObject.optBoolean(ExApiKeys.Key_status))
                return saysReply;

            List<SayReplyResponse> auserList = new ArrayList<>();
            JSONArray jSONArraysayReply = jsonObject.getJSONArray(ExApiKeys.Data);


            for (int j = 0; j < jSONArraysayReply.length(); j++) {
                SayReplyResponse sayReplyResponse = new SayReplyResponse();


                // Encryption Decryption
                sayReplyResponse.setSaysID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_ID)));
                // Encryption Decryption
                sayReplyResponse.setReplySaysID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Reply_Says_ID)));

                try {
                    sayReplyResponse.setUserID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.User_ID)));

                } catch (Exception e) {
                }

                try {

                    sayReplyResponse.setCommentUsername(com.lorrenia.resources.utils.EncodeUtils.decodeString(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_Username)));

                } catch (Exception e) {

                    sayReplyResponse.setCommentUsername(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_Username));
                }

                try {
                    // Text is decrypted, then decoded; when decoding throws, the decrypted text is
                    // stored without decoding.
                    sayReplyResponse.setSaysText(com.lorrenia.resources.utils.EncodeUtils.decodeString(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_Text))));

                } catch (Exception e) {

                    sayReplyResponse.setSaysText(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_Text)));
                }

                // Encryption Decryption
                sayReplyResponse.setCommentUserTokenKey(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_TokenKey)));
                sayReplyResponse.setCommentUserProfilePic(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_ProfilePic));

                sayReplyResponse.setSaysDateTime(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_DateTime));

                // Encryption Decryption
                sayReplyResponse.setCommentUserThumbImg(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_Thumb_Img)));


                sayReplyResponse.setUserKudosStatus(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.User_Kudos_Status));
                sayReplyResponse.setTotalKudosCount(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Total_Kudos_Count));

                try {
                    // A non-negative local kudo count for the reply id replaces the server's kudo
                    // status, the same rule used for says.
                    if (ExWallUtils.getKudosCountFromLocal(context, sayReplyResponse.getSaysID()) >= 0) {
                        sayReplyResponse.setUserKudosStatus(ExWallUtils.getKudosCountFromLocal(context, sayReplyResponse.getSaysID()) + "");
                    }
                } catch (Exception e) { //                            if error, then do nothing

                }

                try {
                    JSONArray jsonArraySayTag = jSONArraysayReply.optJSONObject(j).optJSONArray(ExApiKeys.Post_Text_Tag);
                    List<TagEntityModel> mTagUserList = new ArrayList<TagEntityModel>();


                    try {
                        // When the reply has no tag array, jsonArraySayTag is null and the loop
                        // throws at once, so the tag list is left unset instead of empty.
                        for (int i = 0; i < jsonArraySayTag.length(); i++) {
                            TagEntityModel tagEntityModel = new TagEntityModel();

                            try {

                                tagEntityModel.setKeywordTags(EncodeUtils.decodeString(jsonArraySayTag.getJSONObject(i).optString("Keyword_Tags")));
                            } catch (Exception e) {
                                tagEntityModel.setKeywordTags(jsonArraySayTag.getJSONObject(i).optString("Keyword_Tags"));
                            }
                            // Encryption Decryption
                            tagEntityModel.setTagID(ExTermLayoutUtil.decryptionPM(jsonArraySayTag.getJSONObject(i).optString("Tag_ID")));

                            tagEntityModel.setTagsLength(jsonArraySayTag.getJSONObject(i).optString("Tag_Length"));

                            tagEntityModel.setTagsPosition(jsonArraySayTag.getJSONObject(i).optString("Tag_Position"));
                            tagEntityModel.setTagFellowId(ExTermLayoutUtil.decryptionPM(jsonArraySayTag.getJSONObject(i).optString("Tag_FellowId")));

                            mTagUserList.add(tagEntityModel);
                        }
                        sayReplyResponse.setSayTagUserList(mTagUserList);
                    } catch (Exception e) {

                    }

                } catch (Exception e) {
                }

                auserList.add(sayReplyResponse);


            }
            saysReply.setSayReplyResponse(auserList);
        } catch (Exception exception) {
            return saysReply;
        }

        return saysReply;

    }


    /**
     * Parses a page of replies like parseSaysReplyResponce but in reverse order, adds badge and
     * profile fields, sets edit and delete flags from the session token and the post's creator,
     * and builds expanded and collapsed spans for each reply. On a false status it returns with
     * only status, page number and code.
     */
    public static SayReplyBaseApiModel parseSaysReplyResponceV2(Activity context, String response, com.lorrenia.wallmod.models.FeedsModel mFeedsModel) {
        SayReplyBaseApiModel saysReply = new SayReplyBaseApiModel();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);


            saysReply.setStatus(jsonObject.optBoolean(ExApiKeys.Key_status));
            saysReply.setPageNo(jsonObject.optString(ExApiKeys.total));
            saysReply.setCode(jsonObject.optInt(ExApiKeys.code));


            if (!jsonObject.optBoolean(ExApiKeys.Key_status))
                return saysReply;

            List<SayReplyResponse> auserList = new ArrayList<>();
            JSONArray jSONArraysayReply = jsonObject.getJSONArray(ExApiKeys.Data);


            // The loop runs from the last element to the first, so the returned list reverses the
            // server order: server replies r1, r2, r3 come back as r3, r2, r1.
            for (int j = jSONArraysayReply.length() - 1; j >= 0; j--) {
                SayReplyResponse sayReplyResponse = new SayReplyResponse();


                // Encryption Decryption
                sayReplyResponse.setSaysID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_ID)));
                // for Tag click
                sayReplyResponse.setLocalSaysID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_ID)));
                // Encryption Decryption
                sayReplyResponse.setReplySaysID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Reply_Says_ID)));


                // For Tags Design
                try {
                    sayReplyResponse.setBadgeStatus(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Badge_Status));
                } catch (Exception e) { //                            if error, then do nothing

                }

                try {
                    sayReplyResponse.setProfileType(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Profile_Type));

                } catch (Exception e) { //                            if error, then do nothing
                }

                try {
                    sayReplyResponse.setProfileBadge(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Profile_Badge));

                } catch (Exception e) { //                            if error, then do nothing

                }

                try {
                    sayReplyResponse.setUserID(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.User_ID)));

                } catch (Exception e) {
                }

                try {

                    sayReplyResponse.setCommentUsername(com.lorrenia.resources.utils.EncodeUtils.decodeString(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_Username)));

                } catch (Exception e) {

                    sayReplyResponse.setCommentUsername(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_Username));
                }

                try {
                    sayReplyResponse.setSaysText(com.lorrenia.resources.utils.EncodeUtils.decodeString(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_Text))));

                } catch (Exception e) {

                    sayReplyResponse.setSaysText(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_Text)));
                }

                // Encryption Decryption
                sayReplyResponse.setCommentUserTokenKey(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_TokenKey)));
                sayReplyResponse.setCommentUserProfilePic(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_ProfilePic));

                sayReplyResponse.setSaysDateTime(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Says_DateTime));

                // Encryption Decryption
                sayReplyResponse.setCommentUserThumbImg(ExTermLayoutUtil.decryptionPM(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Comment_User_Thumb_Img)));


                sayReplyResponse.setUserKudosStatus(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.User_Kudos_Status));
                sayReplyResponse.setTotalKudosCount(jSONArraysayReply.optJSONObject(j).optString(ExApiKeys.Total_Kudos_Count));

                try {
                    if (ExWallUtils.getKudosCountFromLocal(context, sayReplyResponse.getSaysID()) >= 0) {
                        sayReplyResponse.setUserKudosStatus(ExWallUtils.getKudosCountFromLocal(context, sayReplyResponse.getSaysID()) + "");
                    }
                } catch (Exception e) { //                            if error, then do nothing

                }

                try {
                    JSONArray jsonArraySayTag = jSONArraysayReply.optJSONObject(j).optJSONArray(ExApiKeys.Post_Text_Tag);
                    List<TagEntityModel> mTagUserList = new ArrayList<TagEntityModel>();


                    try {
                        for (int i = 0; i < jsonArraySayTag.length(); i++) {
                            TagEntityModel tagEntityModel = new TagEntityModel();

                            try {

                                tagEntityModel.setKeywordTags(EncodeUtils.decodeString(jsonArraySayTag.getJSONObject(i).optString("Keyword_Tags")));
                            } catch (Exception e) {
                                tagEntityModel.setKeywordTags(jsonArraySayTag.getJSONObject(i).optString("Keyword_Tags"));
                            }

                            // Encryption Decryption
                            tagEntityModel.setTagID(ExTermLayoutUtil.decryptionPM(jsonArraySayTag.getJSONObject(i).optString("Tag_ID")));

                            tagEntityModel.setTagsLength(jsonArraySayTag.getJSONObject(i).optString("Tag_Length"));

                            tagEntityModel.setTagsPosition(jsonArraySayTag.getJSONObject(i).optString("Tag_Position"));
                            tagEntityModel.setTagFellowId(ExTermLayoutUtil.decryptionPM(ExTermLayoutUtil.decryptionPM(jsonArraySayTag.getJSONObject(i).optString("Tag_FellowId"))));

                            mTagUserList.add(tagEntityModel);
                        }
                        sayReplyResponse.setSayTagUserList(mTagUserList);
                    } catch (Exception e) {

                    }

                } catch (Exception e) {
                }


                try {
                    // Same permission rule as for says: own reply edit and delete, post creator
                    // delete only, everyone else neither; a null session token leaves the flags
                    // unchanged.
                    if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(sayReplyResponse.getCommentUserTokenKey())) {
                        sayReplyResponse.set_mSayAllowForEdit(true);
                        sayReplyResponse.set_mSayAllowForDelete(true);
                    } else if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(mFeedsModel.getPostCreatedToken())) {
                        sayReplyResponse.set_mSayAllowForEdit(false);
                        sayReplyResponse.set_mSayAllowForDelete(true);
                    } else {
                        sayReplyResponse.set_mSayAllowForEdit(false);
                        sayReplyResponse.set_mSayAllowForDelete(false);
                    }
                } catch (Exception ignore) {
                }
                //------------------
                makeReplyTextLinksFromString(context, sayReplyResponse);
                //------------------

                auserList.add(sayReplyResponse);


            }
            saysReply.setSayReplyResponse(auserList);
        } catch (Exception exception) {
            return saysReply;
        }

        return saysReply;

    }

    /**
     * Measures the say text off-screen to decide between one label and an expanded and collapsed
     * pair, then adds clickable spans for hashtags, mentions, emails, web URLs and phone numbers.
     * Everything lands on the model: total line count, measured sizes, texts and two
     * SpannableStrings. Any failure inside the two try blocks is swallowed, leaving whichever
     * fields were already set.
     */
    public static void makeSayTextLinksFromString(Activity context, SayResponseModel sayResponseModel) {


        //Width Height For Txt
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        // Line counts come from a fixed limit of 800 pixels with AT_MOST and an unbounded height,
        // so the count follows this width rather than the view the say is later shown in.
        int width = 800;
        int height = 0;

        TextView tvBasic = new TextView(context);

        TextView tvPrepareText = new TextView(context);
        try {
            String sTextMain = sayResponseModel.getSaysText();
            // The text is measured with " ...less" appended at 12dip, so a say that exactly fills
            // five lines can spill onto a sixth and switch to the expanded and collapsed pair.
            String addLess = sTextMain + " " + "...less";
            tvPrepareText.setPadding(0, 0, 0, 0); // for less

            tvPrepareText.setText(addLess, TextView.BufferType.SPANNABLE);
            tvPrepareText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
            tvPrepareText.measure(widthMeasureSpec, heightMeasureSpec);
            // now your textView have  correct width and height;
            int TextHeight = tvPrepareText.getLineCount();
            sayResponseModel.set_mSayTotalLines(TextHeight);

            // Only counts above five lines take this branch. For a measured 600 by 400 text, the
            // width stored is 700 and the collapsed-height field gets 500, both widened by 100
            // before the second measurement below replaces the width and height.
            if (tvPrepareText.getLineCount() > 5) {
                int newHeight = tvPrepareText.getMeasuredHeight();
                int newWidth = tvPrepareText.getMeasuredWidth();
                int sayMoreButtonWidth = 100;
                sayResponseModel.setmSayTextHeight(newHeight);
                sayResponseModel.setmSayTextWidth(newWidth + sayMoreButtonWidth);
                sayResponseModel.set_mSayLessTextHeight(newHeight + 100);
                sayResponseModel.set_mSayLessText(addLess);

                // cut the text at the end of the fifth line
                int endIndex = tvPrepareText.getLayout().getLineEnd(5 - 1);
                // endIndex is where the fifth line ends, and six characters are dropped before "
                // ...more" is added; an end at offset 300 keeps 294 characters. A fifth line
                // ending before offset 6 makes subSequence throw, and the catch leaves the first
                // measurement in place.
                CharSequence startString = tvPrepareText.getText().subSequence(0, endIndex - 6);

                String addAnotherText = " " + "...more";

                String modifiedString = startString + addAnotherText;
                TextView tvTemp = new TextView(context);
                tvTemp.setPadding(0, 0, 0, 0); // for more

                // The cut text is measured at 13dip, and its height and width replace the earlier
                // values; it is used only for measuring, since the more text stored below is the
                // full say.
                tvTemp.setText(modifiedString, TextView.BufferType.SPANNABLE);
                tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
                tvTemp.measure(widthMeasureSpec, heightMeasureSpec);


                newHeight = tvTemp.getMeasuredHeight();
                newWidth = tvTemp.getMeasuredWidth();

                sayResponseModel.setmSayTextHeight(newHeight);
                sayResponseModel.setmSayTextWidth(newWidth);
                sayResponseModel.set_mSayMoreTextHeight(newHeight);
                sayResponseModel.set_mSayMoreText(sTextMain);
            } else {
                sayResponseModel.set_mSayMoreText(sTextMain);
            }
        } catch (Exception ignored) {
        }


        // To Set Content on textExtra --
        try {
            // This uses the same line count as above. The collapsed label is built from the text
            // with " ...less" appended, and the expanded label from the full text.
            if (tvPrepareText.getLineCount() > 5) {

                ArrayList<int[]> fileSpans7;
                ArrayList<int[]> fileSpans8;
                ArrayList<int[]> fileSpans9;

                //For ClickAble Hash tag------------------
                ArrayList<int[]> fileSpans;
                fileSpans = new ArrayList<>();
                SpannableString spannableLabel = new SpannableString(sayResponseModel.get_mSayLessText());
                if (sayResponseModel.get_mSayLessText().contains("#")) {
                    fileSpans.addAll(ExWallSpanUtils.getSpans(sayResponseModel.get_mSayLessText(), '#'));
                    ExWallSpanUtils.setSpanCommentHasTag(context, context, spannableLabel, fileSpans, "#");
                }

                // Say Tags Made
                if (sayResponseModel.getSayTagUserList() != null) {
                    if (sayResponseModel.getSayTagUserList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTagV2(context, context, spannableLabel, sayResponseModel.getSayTagUserList(), "@");
                    }
                }
                //----------------------
                //Set click anywhere link

                //For Clickable email (span type 1)
                fileSpans7 = new ArrayList<>();
                // Email, URL and phone ranges are searched on the label's own string after the
                // hashtag and mention spans, so their positions match the text they decorate.
                fileSpans7.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 1));
                ExWallSpanUtils.setSpanForEmailStringSayComments(context, context, spannableLabel, fileSpans7, "#");


                //For Clickable web url (span type 3)
                fileSpans8 = new ArrayList<>();
                fileSpans8.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 3));
                ExWallSpanUtils.setSpanForWebUrlStringSayComments(context, context, spannableLabel, fileSpans8, "#");


                //For Clickable phone number (span type 2)
                fileSpans9 = new ArrayList<>();
                fileSpans9.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 2));
                ExWallSpanUtils.setSpanForPhoneStringSayComments(context, context, spannableLabel, fileSpans9, "#");


                sayResponseModel.set_mSpannableSayStringLess(spannableLabel); //set texts



                //------------------------CONTENT SET---------------
                //For ClickAble
                ArrayList<int[]> fileSpans3;
                fileSpans3 = new ArrayList<>();
                SpannableString spannableLabel2 = new SpannableString(sayResponseModel.get_mSayMoreText());
                if (sayResponseModel.get_mSayLessText().contains("#")) {
                    fileSpans3.addAll(ExWallSpanUtils.getSpans(sayResponseModel.get_mSayLessText(), '#'));
                    ExWallSpanUtils.setSpanCommentHasTagSayComments(context, context, spannableLabel2, fileSpans3, "#");
                }

                //----------------------
                if (sayResponseModel.getSayTagUserList() != null) {
                    if (sayResponseModel.getSayTagUserList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTagV2SayComments(context, context, spannableLabel2, sayResponseModel.getSayTagUserList(), "@");

                    }
                }
                //----------------------
                //For Clickable email
                ArrayList<int[]> fileSpans4;
                fileSpans4 = new ArrayList<>();
                fileSpans4.addAll(ExWallSpanUtils.getSpans(spannableLabel2.toString(), 1));
                ExWallSpanUtils.setSpanForEmailStringSayComments(context, context, spannableLabel2, fileSpans4, "#");

                //For Clickable web url
                ArrayList<int[]> fileSpans5;
                fileSpans5 = new ArrayList<>();
                fileSpans5.addAll(ExWallSpanUtils.getSpans(spannableLabel2.toString(), 3));
                ExWallSpanUtils.setSpanForWebUrlStringSayComments(context, context, spannableLabel2, fileSpans5, "#");


                //For Clickable Phone Number
                ArrayList<int[]> fileSpans6;
                fileSpans6 = new ArrayList<>();
                fileSpans6.addAll(ExWallSpanUtils.getSpans(spannableLabel2.toString(), 2));
                ExWallSpanUtils.setSpanForPhoneStringSayComments(context, context, spannableLabel2, fileSpans6, "#");

                sayResponseModel.set_mSpannableSayStringMore(spannableLabel2);
            } else {

                ArrayList<int[]> fileSpans6;
                // With five lines or fewer, one label built from the full text is stored as both
                // the more and the less spannable, so either state shows the same text.
                SpannableString spannableLabel = new SpannableString(sayResponseModel.get_mSayMoreText());
                fileSpans6 = new ArrayList<>();
                if (sayResponseModel.get_mSayMoreText().contains("#")) {
                    fileSpans6.addAll(ExWallSpanUtils.getSpans(sayResponseModel.get_mSayMoreText(), '#'));
                    ExWallSpanUtils.setSpanCommentHasTagSayComments(context, context, spannableLabel, fileSpans6, "#");
                }

                // Say Tags Made
                if (sayResponseModel.getSayTagUserList() != null) {
                    if (sayResponseModel.getSayTagUserList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTagV2SayComments(context, context, spannableLabel, sayResponseModel.getSayTagUserList(), "@");

                    }
                }
                //----------------------


                //For Clickable email
                ArrayList<int[]> fileSpans5;
                fileSpans5 = new ArrayList<>();
                fileSpans5.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 1));
                ExWallSpanUtils.setSpanForEmailStringSayComments(context, context, spannableLabel, fileSpans5, "#");

                //For Clickable web url
                ArrayList<int[]> fileSpans7;
                fileSpans7 = new ArrayList<>();
                fileSpans7.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 3));
                ExWallSpanUtils.setSpanForWebUrlStringSayComments(context, context, spannableLabel, fileSpans7, "#");


                //For Clickable Phone Number
                ArrayList<int[]> fileSpans8;
                fileSpans8 = new ArrayList<>();
                fileSpans8.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 2));
                ExWallSpanUtils.setSpanForPhoneStringSayComments(context, context, spannableLabel, fileSpans8, "#");

                //-----------

                sayResponseModel.set_mSpannableSayStringMore(spannableLabel); //set texts
                sayResponseModel.set_mSpannableSayStringLess(spannableLabel); //set texts

            }
        } catch (Exception ignore) {
        }


    }

    // For Reply More Text
    public static void makeReplyTextLinksFromString(Activity context, SayReplyResponse sayResponseModel) {


        //Width Height For Txt
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        // The same fixed 800-pixel AT_MOST width as the say version is used, so replies and says
        // wrap at the same point.
        int width = 800;
        int height = 0;

        TextView tvBasic = new TextView(context);


        TextView tvPrepareText = new TextView(context);
        try {
            String sTextMain = sayResponseModel.getSaysText();
            // As for says, the reply is measured with " ...less" appended at 12dip, so a reply
            // exactly five lines long may count as six.
            String addLess = sTextMain + " " + "...less";
            tvPrepareText.setPadding(0, 0, 0, 0); // for less

            tvPrepareText.setText(addLess, TextView.BufferType.SPANNABLE);
            tvPrepareText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
            tvPrepareText.measure(widthMeasureSpec, heightMeasureSpec);
            // now your textView have  correct width and height;
            int TextHeight = tvPrepareText.getLineCount();
            sayResponseModel.set_mSayTotalLines(TextHeight);

            // More than five measured lines stores collapsed and expanded sizes and texts,
            // widening the measured width and the collapsed height by 100 each.
            if (tvPrepareText.getLineCount() > 5) {
                int newHeight = tvPrepareText.getMeasuredHeight();
                int newWidth = tvPrepareText.getMeasuredWidth();
                int sayMoreButtonWidth = 100;
                sayResponseModel.setmSayTextHeight(newHeight);
                sayResponseModel.setmSayTextWidth(newWidth + sayMoreButtonWidth);
                sayResponseModel.set_mSayLessTextHeight(newHeight + 100);
                sayResponseModel.set_mSayLessText(addLess);

                // cut the text at the end of the fifth line
                int endIndex = tvPrepareText.getLayout().getLineEnd(5 - 1);
                // The cut keeps the characters up to six before the end of line five, then adds "
                // ...more"; the result is only measured at 13dip, not stored as text.
                CharSequence startString = tvPrepareText.getText().subSequence(0, endIndex - 6);

                String addAnotherText = " " + "...more";

                String modifiedString = startString + addAnotherText;
                TextView tvTemp = new TextView(context);
                tvTemp.setPadding(0, 0, 0, 0); // for more

                tvTemp.setText(modifiedString, TextView.BufferType.SPANNABLE);
                tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
                tvTemp.measure(widthMeasureSpec, heightMeasureSpec);


                newHeight = tvTemp.getMeasuredHeight();
                newWidth = tvTemp.getMeasuredWidth();

                sayResponseModel.setmSayTextHeight(newHeight);
                sayResponseModel.setmSayTextWidth(newWidth);
                sayResponseModel.set_mSayMoreTextHeight(newHeight);
                sayResponseModel.set_mSayMoreText(sTextMain);
            } else {
                sayResponseModel.set_mSayMoreText(sTextMain);
            }
        } catch (Exception ignored) {
        }


        // To Set Content on textExtra --
        try {
            // The collapsed label carries " ...less"; the expanded label is built from the full
            // reply and gets its spans the same way.
            if (tvPrepareText.getLineCount() > 5) {

                //For ClickAble
                ArrayList<int[]> fileSpans2;
                SpannableString spannableLabel = new SpannableString(sayResponseModel.get_mSayLessText());
                fileSpans2 = new ArrayList<>();
                if (sayResponseModel.get_mSayLessText().contains("#")) {
                    fileSpans2.addAll(ExWallSpanUtils.getSpans(sayResponseModel.get_mSayLessText(), '#'));
                    ExWallSpanUtils.setSpanCommentHasTag(context, context, spannableLabel, fileSpans2, "#");
                }

                // Say Tags Made
                if (sayResponseModel.getSayTagUserList() != null) {
                    if (sayResponseModel.getSayTagUserList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTagV2(context, context, spannableLabel, sayResponseModel.getSayTagUserList(), "@");

                    }
                }
                //----------------------
                //For Clickable email (span type 1)
                ArrayList<int[]> fileSpans5;
                fileSpans5 = new ArrayList<>();
                fileSpans5.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 1));
                ExWallSpanUtils.setSpanForEmailStringSayComments(context, context, spannableLabel, fileSpans5, "#");

                //For Clickable web url (span type 3)
                ArrayList<int[]> fileSpans6;
                fileSpans6 = new ArrayList<>();
                fileSpans6.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 3));
                ExWallSpanUtils.setSpanForWebUrlStringSayComments(context, context, spannableLabel, fileSpans6, "#");


                //For Clickable phone number (span type 2)
                ArrayList<int[]> fileSpans7;
                fileSpans7 = new ArrayList<>();
                fileSpans7.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 2));
                ExWallSpanUtils.setSpanForPhoneStringSayComments(context, context, spannableLabel, fileSpans7, "#");

                //-----------

                sayResponseModel.set_mSpannableSayStringLess(spannableLabel); //set texts

                //------------------------CONTENT SET---------------
                //For ClickAble
                ArrayList<int[]> fileSpans;
                fileSpans = new ArrayList<>();
                SpannableString spannableLabel2 = new SpannableString(sayResponseModel.get_mSayMoreText());
                if (sayResponseModel.get_mSayLessText().contains("#")) {
                    fileSpans.addAll(ExWallSpanUtils.getSpans(sayResponseModel.get_mSayLessText(), '#'));
                    ExWallSpanUtils.setSpanCommentHasTagSayComments(context, context, spannableLabel2, fileSpans, "#");
                }

                //----------------------
                if (sayResponseModel.getSayTagUserList() != null) {
                    if (sayResponseModel.getSayTagUserList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTagV2SayComments(context, context, spannableLabel2, sayResponseModel.getSayTagUserList(), "@");

                    }
                }
                //----------------------
                //For Clickable email
                ArrayList<int[]> fileSpans1;
                fileSpans1 = new ArrayList<>();
                fileSpans1.addAll(ExWallSpanUtils.getSpans(spannableLabel2.toString(), 1));
                ExWallSpanUtils.setSpanForEmailStringSayComments(context, context, spannableLabel2, fileSpans1, "#");

                //For Clickable web url
                ArrayList<int[]> fileSpans3;
                fileSpans3 = new ArrayList<>();
                fileSpans3.addAll(ExWallSpanUtils.getSpans(spannableLabel2.toString(), 3));
                ExWallSpanUtils.setSpanForWebUrlStringSayComments(context, context, spannableLabel2, fileSpans3, "#");


                //For Clickable Phone Number
                ArrayList<int[]> fileSpans4;
                fileSpans4 = new ArrayList<>();
                fileSpans4.addAll(ExWallSpanUtils.getSpans(spannableLabel2.toString(), 2));
                ExWallSpanUtils.setSpanForPhoneStringSayComments(context, context, spannableLabel2, fileSpans4, "#");

                sayResponseModel.set_mSpannableSayStringMore(spannableLabel2);
            } else {
                //-----------

                //For ClickAble
                ArrayList<int[]> fileSpans6;
                // For short replies one label from the full text serves as both the more and the
                // less spannable.
                SpannableString spannableLabel = new SpannableString(sayResponseModel.get_mSayMoreText());
                fileSpans6 = new ArrayList<>();
                if (sayResponseModel.get_mSayMoreText().contains("#")) {
                    fileSpans6.addAll(ExWallSpanUtils.getSpans(sayResponseModel.get_mSayMoreText(), '#'));
                    ExWallSpanUtils.setSpanCommentHasTagSayComments(context, context, spannableLabel, fileSpans6, "#");
                }

                // Say Tags Made
                if (sayResponseModel.getSayTagUserList() != null) {
                    if (sayResponseModel.getSayTagUserList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTagV2SayComments(context, context, spannableLabel, sayResponseModel.getSayTagUserList(), "@");

                    }
                }
                //----------------------


                //For Clickable email
                ArrayList<int[]> fileSpans5;
                fileSpans5 = new ArrayList<>();
                fileSpans5.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 1));
                ExWallSpanUtils.setSpanForEmailStringSayComments(context, context, spannableLabel, fileSpans5, "#");

                //For Clickable web url
                ArrayList<int[]> fileSpans7;
                fileSpans7 = new ArrayList<>();
                fileSpans7.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 3));
                ExWallSpanUtils.setSpanForWebUrlStringSayComments(context, context, spannableLabel, fileSpans7, "#");


                //For Clickable Phone Number
                ArrayList<int[]> fileSpans8;
                fileSpans8 = new ArrayList<>();
                fileSpans8.addAll(ExWallSpanUtils.getSpans(spannableLabel.toString(), 2));
                ExWallSpanUtils.setSpanForPhoneStringSayComments(context, context, spannableLabel, fileSpans8, "#");

                sayResponseModel.set_mSpannableSayStringMore(spannableLabel); //set texts
                sayResponseModel.set_mSpannableSayStringLess(spannableLabel); //set texts


            }
        } catch (Exception ignore) {
        }


    }

    /**
     * Builds the dashboard model: a profile summary, a travelogue, a level and reward card, the
     * activity list and the discover menu, from entries keyed by Summary_Type. The
     * isTagModuleEnabled argument is not read here. A missing required field in any entry, or a
     * missing kudo, video view, post or bucket-list entry, jumps to the final catch, and the
     * response is returned with only the parts set before that point.
     */
    public static DashboardApiBaseResponse parseAndSaveDashboardResponse(Context context, String response, boolean
            isTagModuleEnabled) {
        ExLog.ShowELog("loadDashboardData", "loadDashboardData parseAndSaveDashboardResponse Start...");
        JSONObject jsonObject;
        DashboardApiBaseResponse dashboardApiBaseResponse = new DashboardApiBaseResponse();
        List<MyActivity> mMyActivityList = null;
        DashProfileSummary profileSummary = null;
        Travelogue travelogue;

        try {
            jsonObject = new JSONObject(response);
            JSONArray json = jsonObject.getJSONArray(ExApiKeys.Data);

            // isAnalytics flag
            try {
                // The isAnalytics flag is read with optBoolean, so a missing key gives false.
                dashboardApiBaseResponse.setAnalytics(jsonObject.optBoolean("isAnalytics"));
            } catch (Exception ignore) {

            }
            String useFirstName = jsonObject.optString(ExApiKeys.User_FirstName);
            String userThumbProfilePic = jsonObject.optString(ExApiKeys.User_Thumb_ProfilePic);
            String userLargeProfilePic = jsonObject.optString(ExApiKeys.User_Wall_ProfilePic);
            String UserCoverPic = jsonObject.optString(ExApiKeys.User_Profile_Cover);
            //Show Country or Country Code
            String sUSerCountry;


            profileSummary = new DashProfileSummary();
            profileSummary.setUserFirstName(useFirstName);
            profileSummary.setUserThumbProfilePic(userThumbProfilePic);
            profileSummary.setUserWallProfilePic(userLargeProfilePic);
            profileSummary.setUserCoverPic(UserCoverPic);

            //Display Country Name
            profileSummary.setCountryName(jsonObject.optString(ExApiKeys.User_Country));
            profileSummary.setCityName(jsonObject.optString(ExApiKeys.User_City));


            try {
                // A non-numeric gender leaves the summary's gender unset instead of failing the
                // parse.
                profileSummary.setUserGender(Integer.parseInt(jsonObject.optString(ExApiKeys.User_Gender)));
            } catch (NumberFormatException ignore) {
            }
            //Display Country Code
            sUSerCountry = jsonObject.optString(ExApiKeys.Country_Code);
            profileSummary.setUserCountry(sUSerCountry);


            ExLog.ShowELog("loadDashboardData", "loadDashboardData parseAndSaveDashboardResponse setProfileSummary...");

            try {
                context.getResources().obtainTypedArray(R.array.user_dashboard_item_icon_new).recycle();
            } catch (Exception e) {
            }

            ExLog.ShowELog("loadDashboardData", "loadDashboardData parseAndSaveDashboardResponse json.length() " + json.length());

            // Entries are keyed by Summary_Type; a duplicate type replaces the earlier entry.
            // getString throws on any missing required field, which skips the rest, including the
            // profile summary set after this loop.
            Map<String, MyActivity> myActivityMap = new HashMap<>();
            for (int i = 0; i < json.length(); i++) {

                MyActivity tempMyActivity = new MyActivity();
                //Read server data
                tempMyActivity.setSerialID(json.getJSONObject(i).getString("Summary_Type"));

                tempMyActivity.setScreenID(json.getJSONObject(i).getString("Summary_Type"));
                tempMyActivity.setCount(json.getJSONObject(i).getString("Count"));
                tempMyActivity.setText(json.getJSONObject(i).getString("Text"));
                tempMyActivity.setSubHeading(json.getJSONObject(i).getString("Sub_Heading"));
                tempMyActivity.setImagePath(json.getJSONObject(i).getString("Image_Path"));
                tempMyActivity.setTextColor(json.getJSONObject(i).getString("Text_Color"));
                tempMyActivity.setCategory(json.getJSONObject(i).getString("category"));

                try {
                    tempMyActivity.setIsVisible(json.getJSONObject(i).getString("Is_Visible"));
                } catch (Exception e) {
                }

                try {
                    tempMyActivity.setTotalCount(json.getJSONObject(i).getString("Total_Count"));
                } catch (Exception e) {
                }

                myActivityMap.put(tempMyActivity.getSerialID(), tempMyActivity);
            }

            //Just to apply filter on server data and create the UI data to be displayed
            String serialId;
            MyActivity tempMyActivity;

            //Update Profile Summary Begin----------------------------------------------

            //Follow-----------------------------------------------------------------
            serialId = ExPublicEnumVar.dashboardMetadata.follow.toString();
            tempMyActivity = myActivityMap.get(serialId);
            if (null != tempMyActivity) {
                //: {{Count}} {{Text}}
                profileSummary.setFollowing("{" + tempMyActivity.getCount() + "} " + tempMyActivity.getText());
            }

            //Fellow
            serialId = ExPublicEnumVar.dashboardMetadata.fellow.toString();
            tempMyActivity = myActivityMap.get(serialId);
            if (null != tempMyActivity) {
                //: {{Count}} {{Text}}
                profileSummary.setFollowers("{" + tempMyActivity.getCount() + "} " + tempMyActivity.getText());
            }

            // The profile summary is attached only after the follow and fellow lookups; a missing
            // follow or fellow entry just leaves that line unset.
            dashboardApiBaseResponse.setProfileSummary(profileSummary);


            //Update Profile Summary End----------------------------------------------

            //Travelogue-----------------------------------------------------------------
            try {
                travelogue = new Travelogue();
                travelogue.setHeadingText("Automatic\nTravelogue");
                serialId = ExPublicEnumVar.dashboardMetadata.miles.toString();
                tempMyActivity = myActivityMap.get(serialId);
                MyActivity cityMyActivity = myActivityMap.get(ExPublicEnumVar.dashboardMetadata.city.toString());
                MyActivity countryMyActivity = myActivityMap.get(ExPublicEnumVar.dashboardMetadata.country.toString());
                // Fields are read directly from the miles, city and country entries. If any of the
                // three is missing, the NullPointerException is caught and no travelogue is set.
                // City count "3" with text "Cities" gives "{3}Cities", with no space, unlike the
                // profile lines.
                travelogue.setCount(tempMyActivity.count);
                travelogue.setText(tempMyActivity.text);

                travelogue.setCityText("{" + cityMyActivity.count + "}" + cityMyActivity.text);
                travelogue.setCountryText("{" + countryMyActivity.count + "}" + countryMyActivity.text);
                travelogue.setMileText("{" + tempMyActivity.count + "}" + tempMyActivity.text);

                dashboardApiBaseResponse.setTravelogue(travelogue);
                ExLog.ShowELog("loadDashboardData", "loadDashboardData myActivityMap size : " + myActivityMap.size());
            } catch (Exception ignore) {
            }
            //-----------------------------------------------------------------

            //Level Reward-----------------------------------------------------------------
            try {
                LevelReward levelReward = new LevelReward();
                levelReward.setHeadingText("Level &\nReward");
                serialId = ExPublicEnumVar.dashboardMetadata.exp_level.toString();
                tempMyActivity = myActivityMap.get(serialId);

                serialId = ExPublicEnumVar.dashboardMetadata.rewards.toString();
                MyActivity rewardMyACtivity = myActivityMap.get(serialId);

                // The level count comes from the session, where the map-based overload saves it
                // when its tag flag is true. This card therefore shows whatever value was saved
                // last, or no count if none was saved.
                String count = ApplicationClass.getSession().readPrefParameter(ExSessionKeys.User_Ex_Level_Count);
                if (!TextUtils.isEmpty(count)) {
                    levelReward.setCount(count);
                    // Exactly "1" gives the singular label "Count"; any other non-empty value,
                    // such as "0" or "4", gives "Counts".
                    if (count.equals("1")) {
                        levelReward.setText("Count");
                    } else {
                        levelReward.setText("Counts");
                    }
                }

                if (null != rewardMyACtivity) {
                    // A reward count containing "Coming" shows "{-}" instead of a number;
                    // otherwise the count goes in braces above the text on a new line.
                    if (rewardMyACtivity.getCount().contains("Coming")) {
                        levelReward.setRewardText("{-}\n" + rewardMyACtivity.getText());
                    } else {
                        levelReward.setRewardText("{" + rewardMyACtivity.getCount() + "}\n" + rewardMyACtivity.getText());
                    }
                }
                levelReward.setReffText("{-}\nRaffle");
                dashboardApiBaseResponse.setLevelReward(levelReward);
            } catch (Exception ignore) {
            }
            //-----------------------------------------------------------------


            //MY_ACTIVITY-----------------------------------------------------------------
            mMyActivityList = new ArrayList<>();
            //Kudo------------------------
            serialId = ExPublicEnumVar.dashboardMetadata.kudo.toString();
            // The four server activities are added in a fixed order: kudo, video view, post and
            // bucket list. A missing entry makes the icon setter throw, and no activity list or
            // discover menu is set.
            tempMyActivity = myActivityMap.get(serialId);
            tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_kudo_fill));
            mMyActivityList.add(tempMyActivity);

            //Video View ------------------------

            serialId = ExPublicEnumVar.dashboardMetadata.videoView.toString();
            tempMyActivity = myActivityMap.get(serialId);
            tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_video_view));
            mMyActivityList.add(tempMyActivity);

            //Lorrenia ------------------------
            serialId = ExPublicEnumVar.dashboardMetadata.explurge.toString();
            tempMyActivity = myActivityMap.get(serialId);
            tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_explurg_post));
            mMyActivityList.add(tempMyActivity);

            //Bucket list ------------------------
            serialId = ExPublicEnumVar.dashboardMetadata.bucket_list.toString();
            tempMyActivity = myActivityMap.get(serialId);
            tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_bucket));
            try {
                // The bucket-list entry falls back to the menu_bucket_list_subtext string when the
                // server's sub-heading is null or empty.
                if (tempMyActivity.getSubHeading() == null || tempMyActivity.getSubHeading().length() == 0) {
                    tempMyActivity.setSubHeading(context.getResources().getString(R.string.menu_bucket_list_subtext));
                }
            } catch (Exception ignore) {

            }
            mMyActivityList.add(tempMyActivity);

            //Posts Saved ------------------------

            MyActivity postSaved = new MyActivity();
            postSaved.setText("Saved");
            postSaved.setSubHeading("Check your saved Posts");
            postSaved.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_save));
            postSaved.setIsVisible("1");
            postSaved.setSerialID(ExPublicEnumVar.dashboardMetadata.postSaved.toString());
            postSaved.setScreenID(ExPublicEnumVar.dashboardMetadata.postSaved.toString());
            postSaved.setCategory(ExPublicEnumVar.dashboardMetadata.postSaved.toString());
            mMyActivityList.add(postSaved);

            //------------------------------------------------------------------------
            dashboardApiBaseResponse.setMyActivity(mMyActivityList);
            ExLog.ShowELog("loadDashboardData", "loadDashboardData parseAndSaveDashboardResponse myActivityArrayList.Size() " + mMyActivityList.size());

            //DISCOVER
            dashboardApiBaseResponse.setDiscover(getDashboardDiscoverMenuData(context, jsonObject));
            ExLog.ShowELog("loadDashboardData", "loadDashboardData parseAndSaveDashboardResponse setDiscover.Size() " + dashboardApiBaseResponse.getDiscover().size());

        } catch (Exception e) {
            ExLog.ShowELog("loadDashboardData", "loadDashboardData parseAndSaveDashboardResponse Exception " + e.getMessage());
            e.printStackTrace();
        }

        return dashboardApiBaseResponse;
    }


    /**
     * Fills the caller's map with one DashboardResponse per server entry, keyed by Summary_Type,
     * then adds a "Saved" entry and the fixed menu entries. When isTagModuleEnabled is true, it
     * also saves handle, spread message, level count, name, city, country, pictures, gender, miles
     * and post count to the session. The same map is returned even after a failure, holding
     * whatever was added before it.
     */
    public static Map<String, DashboardResponse> parseAndSaveDashboardResponse(
            Context context,
            String response,
            Map<String, DashboardResponse> dashboardResponseMap, boolean isTagModuleEnabled) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            JSONArray json = jsonObject.getJSONArray(ExApiKeys.Data);
            String useFirstName = jsonObject.optString(ExApiKeys.User_FirstName);
            String userThumbProfilePic = jsonObject.optString(ExApiKeys.User_Thumb_ProfilePic);
            String userLargeProfilePic = jsonObject.optString(ExApiKeys.User_Wall_ProfilePic);
            String UserCoverPic = jsonObject.optString(ExApiKeys.User_Profile_Cover);
            String UserCountry = jsonObject.optString(ExApiKeys.User_Country);
            String userCity = jsonObject.optString(ExApiKeys.User_City);
            String userGender = jsonObject.optString(ExApiKeys.User_Gender);
            jsonObject.optString(ExApiKeys.Country_Code);


            //---------------------Save session data-----------------------------------------------------------------------
            if (isTagModuleEnabled) {
                try {
                    ExSession.getInstance(context).SaveStringPref(ExSessionKeys.ProfileHandle, ExTermLayoutUtil.decryptionUM(jsonObject.optString(ExApiKeys.User_Handle)));
                } catch (Exception ignore) {
                }

                try {
                    ExLog.ShowELog(JsonParserUtil.class.getSimpleName(), "parseAndSaveDashboardResponse Say_Post_Spread_Msg " + jsonObject.optString("Say_Post_Spread_Msg"));
                    ExSession.getInstance(context).SaveStringPref(ExSessionKeys.Say_Post_Spread_Msg, jsonObject.optString("Say_Post_Spread_Msg"));
                } catch (Exception ignore) {
                }

                //Level_Count
                try {
                    // The level count is saved even when empty; this is the value the
                    // DashboardApiBaseResponse overload later reads for its level card.
                    String count = jsonObject.optString(ExApiKeys.Count);
                    ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Ex_Level_Count, count);

                } catch (Exception e) {
                    ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Ex_Level_Count, "");
                }

                // Name, city, country, pictures and gender are saved only when non-empty, so an
                // absent value keeps the earlier preference instead of clearing it.
                if (useFirstName != null) {
                    if (useFirstName.length() > 0) {
                        try {
                            // A name that fails decoding is saved as received.
                            useFirstName = EncodeUtils.decodeString(useFirstName);
                            ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_FirstName, useFirstName);
                        } catch (Exception e) {
                            //If it contains invalid string, then use like that.
                            ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_FirstName, useFirstName);
                        }
                    }
                }

                if (userCity != null) {
                    if (userCity.length() > 0) {
                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_City, userCity);
                    }
                }

                if (UserCountry != null) {
                    if (UserCountry.length() > 0) {
                        //Save Country Name
                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_City_Country, UserCountry);
                    }
                }

                // Builds "city, country" from the session values just saved: "Oslo" and "Norway"
                // give "Oslo, Norway". With no country the trailing ", " is cut, and an empty
                // result is not saved.
                StringBuilder strWallPost = new StringBuilder();
                if (ApplicationClass.getSession().getUserCity() != null && ApplicationClass.getSession().getUserCity().length() > 0) {
                    strWallPost.append((ApplicationClass.getSession().getUserCity() + ", "));
                }
                // *** create country string------------------------------------
                if (ApplicationClass.getSession().getUserCountry() != null && ApplicationClass.getSession().getUserCountry().length() > 0) {
                    strWallPost.append(ApplicationClass.getSession().getUserCountry());
                } else {
                    strWallPost.setLength(Math.max(0, strWallPost.length() - 2));
                }

                //show user city and country
                if (strWallPost.length() > 0) {
                    ApplicationClass.getSession().saveUserCityCountryStr(strWallPost.toString());
                }

                //SessionKeys.UserProfilePic
                if (userThumbProfilePic != null) {
                    if (userThumbProfilePic.length() > 0) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfilePic, userThumbProfilePic);
                    }
                }


                //Large
                if (userLargeProfilePic != null) {
                    if (userLargeProfilePic.length() > 0) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfileLargePic, userLargeProfilePic);
                    }
                }


                //Cover
                if (UserCoverPic != null) {
                    if (UserCoverPic.length() > 0) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfileCoverPic, UserCoverPic);
                        MyLog.ShowLog("Login sCoverPic ", ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileCoverPic));
                    }
                }

                if (userGender != null) {
                    if (userGender.length() > 0) {
                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_Gender, userGender);
                    }
                }
            }

            // dashboard item icons
            TypedArray array = null;
            try {
                // The icon array is matched to server entries by position, so the entry at index i
                // gets the icon at index i no matter its Summary_Type.
                array = context.getResources().obtainTypedArray(R.array.user_dashboard_item_icon_new);
            } catch (Exception e) {
            }

            for (int i = 0; i < json.length(); i++) {
                String serialID = json.getJSONObject(i).getString("Summary_Type");
                DashboardResponse tempDashboardResponse = new DashboardResponse();
                //Read server data
                tempDashboardResponse.setCount(json.getJSONObject(i).getString("Count"));
                tempDashboardResponse.setText(json.getJSONObject(i).getString("Text"));
                tempDashboardResponse.setImage(json.getJSONObject(i).getString("Image"));
                tempDashboardResponse.setImagePath(json.getJSONObject(i).getString("Image_Path"));
                tempDashboardResponse.setTextColor(json.getJSONObject(i).getString("Text_Color"));
                tempDashboardResponse.setSummaryType(json.getJSONObject(i).getString("Summary_Type"));
                tempDashboardResponse.setCategory(json.getJSONObject(i).getString("category"));

                try {
                    tempDashboardResponse.setIsVisible(json.getJSONObject(i).getString("Is_Visible"));
                } catch (Exception e) {
                }

                try {
                    tempDashboardResponse.setTotalCount(json.getJSONObject(i).getString("Total_Count"));
                } catch (Exception e) {
                }


                //Default item icon
                try {
                    if (array != null) {
                        // A position without a resource gives -1; any exception leaves the local
                        // image unset.
                        tempDashboardResponse.setLocalImageRec(array.getResourceId(i, -1));
                    }
                } catch (Exception e) {
                }

                // Keyed by Summary_Type, so a later entry with the same type replaces an earlier
                // one in the caller's map.
                dashboardResponseMap.put(serialID, tempDashboardResponse);

                try {
                    if (isTagModuleEnabled) {
                        // Miles and post count are matched on Serial_ID, a different key from the
                        // Summary_Type used for the map.
                        if (json.getJSONObject(i).optString("Serial_ID").equals("Exp_Miles")) {
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.UserMiles, json.getJSONObject(i).optString("Count"));
                        }
                    }
                } catch (Exception ignore) {

                }

                //save updated explurge count
                try {
                    if (isTagModuleEnabled) {
                        if (json.getJSONObject(i).optString("Serial_ID").equals("Exp_Count")) {
                            // The post count is parsed as an int; a non-numeric value throws and
                            // the saved count stays as it was.
                            int totalLorreniaCount = Integer.parseInt(json.getJSONObject(i).optString("Count"));
                            ApplicationClass.getSession().SaveIntPref(ExSessionKeys.TotleLorreniaCount, totalLorreniaCount);
                        }
                    }
                } catch (Exception ignore) {

                }


                // add the "Saved" menu entry along with the bucket list
                try {
                    // The "Saved" entry is added only when a bucket_list entry appears, so a
                    // response without one has no Saved item in the map.
                    if (tempDashboardResponse.getSummaryType().equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.bucket_list.toString())) {

                        DashboardResponse postSaved = new DashboardResponse();
                        postSaved.setText("Saved");
                        postSaved.setDescription("Check your saved Posts");
                        postSaved.setIsVisible("1");
                        postSaved.setSummaryType(ExPublicEnumVar.dashboardMetadata.postSaved.toString());
                        postSaved.setCategory(ExPublicEnumVar.dashboardMetadata.postSaved.toString());
                        dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.postSaved.toString(), postSaved);
                    }
                } catch (Exception ignore) {

                }

            }

            if (array != null) {
                // The TypedArray is returned to the system once the loop is done.
                array.recycle();
            }

            // The fixed menu entries are added after the server entries, so a server entry with
            // the same key is replaced by the fixed one.
            addMenuDataInDashboardResponse(context, dashboardResponseMap, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dashboardResponseMap;
    }


    /**
     * Puts the fixed menu entries into the map, replacing any entry already stored under the same
     * key. Monetization is added only when isMonetisation is true. The hotel entry's visibility
     * comes from hotel_deals_status, which is "" when the key is absent.
     */
    public static void addMenuDataInDashboardResponse(Context context, Map<String, DashboardResponse> dashboardResponseMap,JSONObject jsonObject) {
        DashboardResponse exploreYourCitys = new DashboardResponse();
        exploreYourCitys.setText("Explore Your City");
        exploreYourCitys.setDescription("Connect with local travellers");
        exploreYourCitys.setIsVisible("1");
        exploreYourCitys.setSummaryType(ExPublicEnumVar.dashboardMetadata.exploreYourCity.toString());
        exploreYourCitys.setCategory(ExPublicEnumVar.dashboardMetadata.exploreYourCity.toString());
        dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.exploreYourCity.toString(), exploreYourCitys);
        //----------------------------------------------------------------------------------------------------------------
        DashboardResponse popularPlace = new DashboardResponse();
        popularPlace.setText("Popular Places");
        popularPlace.setDescription(context.getString(R.string.menu_popular_place_subtext));
        popularPlace.setIsVisible("1");
        popularPlace.setSummaryType(ExPublicEnumVar.dashboardMetadata.popularPlaces.toString());
        popularPlace.setCategory(ExPublicEnumVar.dashboardMetadata.popularPlaces.toString());
        dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.popularPlaces.toString(), popularPlace);

        //----------------------------------------------------------------------------------------------------------------

        //Monetization
        try {
            // A null jsonObject throws here; the catch skips monetization, and the hotel entry
            // further down then falls back to "0".
            if (jsonObject.optBoolean("isMonetisation")) {
                DashboardResponse monetization = new DashboardResponse();
                monetization.setText("Monetization");
                monetization.setDescription("Start your earning journey");
                monetization.setIsVisible("1");
                monetization.setSummaryType(ExPublicEnumVar.DashboardScreenId.monetization.toString());
                monetization.setCategory(ExPublicEnumVar.DashboardScreenId.monetization.toString());
                monetization.setShowNewSticky(false);
                // The map key comes from dashboardMetadata.monetization, while the summary type
                // and category come from DashboardScreenId.monetization.
                dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.monetization.toString(), monetization);
            }
        } catch (Exception ignore) {
        }
        //----------------------------------------------------------------------------------------------------------------


        //Lorrenia Essentials
        DashboardResponse lorreniaEssentialData = new DashboardResponse();
        lorreniaEssentialData.setText(context.getString(R.string.menu_lorrenia_essential));
        lorreniaEssentialData.setDescription("Shop the ultimate Travel Gear");
        lorreniaEssentialData.setIsVisible("1");
        lorreniaEssentialData.setSummaryType(ExPublicEnumVar.dashboardMetadata.lorreniaEssentials.toString());
        lorreniaEssentialData.setCategory(ExPublicEnumVar.dashboardMetadata.lorreniaEssentials.toString());
        lorreniaEssentialData.setShowNewSticky(false);
        dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.lorreniaEssentials.toString(), lorreniaEssentialData);


        //----------------------------------------------------------------------------------------------------------------

        DashboardResponse exploreHotels = new DashboardResponse();
        exploreHotels.setText("Explore Hotels");
        exploreHotels.setDescription("Searching from 70+ Platforms");
        try {
            // optString returns "" for a missing key, so the hotel entry gets visibility "" then;
            // only a null jsonObject, or an exception, gives "0".
            if (jsonObject != null && jsonObject.optString("hotel_deals_status") != null) {
                exploreHotels.setIsVisible(jsonObject.optString("hotel_deals_status"));
            } else {
                exploreHotels.setIsVisible("0");
            }
        } catch (Exception e) {
            exploreHotels.setIsVisible("0");
        }

        exploreHotels.setSummaryType(ExPublicEnumVar.dashboardMetadata.exploreHotel.toString());
        exploreHotels.setCategory(ExPublicEnumVar.dashboardMetadata.exploreHotel.toString());
        dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.exploreHotel.toString(), exploreHotels);


        //----------------------------------------------------------------------------------------------------------------
        DashboardResponse memoryLanes = new DashboardResponse();
        memoryLanes.setText("Memory Lane");
        memoryLanes.setDescription(context.getString(R.string.menu_memory_lane_subtext));
        memoryLanes.setIsVisible("1");
        memoryLanes.setSummaryType(ExPublicEnumVar.dashboardMetadata.memoryLane.toString());
        memoryLanes.setCategory(ExPublicEnumVar.dashboardMetadata.memoryLane.toString());
        dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.memoryLane.toString(), memoryLanes);

        //----------------------------------------------------------------------------------------------------------------

        DashboardResponse syncContact = new DashboardResponse();
        syncContact.setText(context.getResources().getString(com.lorrenia.contactsmod.R.string.connect_with_contacts));
        syncContact.setDescription(context.getString(R.string.menu_sync_contact_subtext));
        syncContact.setIsVisible("1");
        syncContact.setSummaryType(ExPublicEnumVar.dashboardMetadata.syncContact.toString());
        syncContact.setCategory(ExPublicEnumVar.dashboardMetadata.syncContact.toString());
        dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.syncContact.toString(), syncContact);


        //----------------------------------------------------------------------------------------------------------------


        //Invite on Lorrenia
        DashboardResponse invitnLorrenia = new DashboardResponse();
        invitnLorrenia.setText("Invite on Lorrenia");
        invitnLorrenia.setIsVisible("1");
        invitnLorrenia.setSummaryType(ExPublicEnumVar.dashboardMetadata.inviteOnLorrenia.toString());
        invitnLorrenia.setCategory(ExPublicEnumVar.dashboardMetadata.inviteOnLorrenia.toString());
        dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.inviteOnLorrenia.toString(), invitnLorrenia);
        //----------------------------------------------------------------------------------------------------------------

        DashboardResponse getToKnowExplurgers = new DashboardResponse();
        getToKnowExplurgers.setText("Get to know Lorrenia");
        getToKnowExplurgers.setIsVisible("1");
        getToKnowExplurgers.setSummaryType(ExPublicEnumVar.dashboardMetadata.getToKnowLorrenia.toString());
        getToKnowExplurgers.setCategory(ExPublicEnumVar.dashboardMetadata.getToKnowLorrenia.toString());
        dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.getToKnowLorrenia.toString(), getToKnowExplurgers);

        //----------------------------------------------------------------------------------------------------------------

        DashboardResponse settings = new DashboardResponse();
        settings.setText("Settings");
        settings.setIsVisible("1");
        settings.setSummaryType(ExPublicEnumVar.dashboardMetadata.settings.toString());
        settings.setCategory(ExPublicEnumVar.dashboardMetadata.settings.toString());
        dashboardResponseMap.put(ExPublicEnumVar.dashboardMetadata.settings.toString(), settings);

    }


    /**
     * Returns the discover menu in a fixed order: explore city, popular places, optional
     * monetization, essentials, sync contacts, invite, get-to-know and settings. With monetization
     * shown the list has eight items, without it seven.
     */
    public static List<MyActivity> getDashboardDiscoverMenuData(Context context, JSONObject jsonObject) {
        MyActivity tempMyActivity;
        //Explore  ------------------------
        List<MyActivity> discovers = new ArrayList<>();

        tempMyActivity = new MyActivity();
        tempMyActivity.setText("Explore Your City");
        tempMyActivity.setSubHeading("Connect with local travellers");
        tempMyActivity.setIsVisible("1");
        tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_explore));
        tempMyActivity.setSerialID(ExPublicEnumVar.dashboardMetadata.exploreYourCity.toString());
        tempMyActivity.setScreenID(ExPublicEnumVar.dashboardMetadata.exploreYourCity.toString());
        tempMyActivity.setCategory(ExPublicEnumVar.dashboardMetadata.exploreYourCity.toString());
        discovers.add(tempMyActivity);


        //Popular place ------------------------

        tempMyActivity = new MyActivity();
        tempMyActivity.setText("Popular Places");
        tempMyActivity.setSubHeading(context.getString(R.string.menu_popular_place_subtext));
        tempMyActivity.setIsVisible("1");
        tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_popularplace));
        tempMyActivity.setSerialID(ExPublicEnumVar.dashboardMetadata.popularPlaces.toString());
        tempMyActivity.setScreenID(ExPublicEnumVar.dashboardMetadata.popularPlaces.toString());
        tempMyActivity.setCategory(ExPublicEnumVar.dashboardMetadata.popularPlaces.toString());
        discovers.add(tempMyActivity);

        //----------------------------------------------------------------------------------------------------------------
        //Monetization
        try {
            // A missing or non-object Monetisation makes getJSONObject throw; the catch skips only
            // the monetization item.
            JSONObject monetizationObject = jsonObject.getJSONObject("Monetisation");
            boolean isShow = monetizationObject.optBoolean("show");
            boolean isShowNewText = monetizationObject.optBoolean("show_new_text");
            int monetization_screen = monetizationObject.optInt("monetization_screen");

            String text = monetizationObject.optString("text");
            String subText = monetizationObject.optString("sub_text");

            if (isShow) {

                tempMyActivity = new MyActivity();
                tempMyActivity.setText(text);
                tempMyActivity.setSubHeading(subText);
                tempMyActivity.setIsVisible("1");
                tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_monitization));
                // monetization_screen 1 gives the postMonetization id; any other value, including
                // 0 when the key is absent, gives the monetization id, and the same id serves as
                // serial, screen and category.
                String serialId = monetization_screen == 1 ? ExPublicEnumVar.dashboardMetadata.postMonetization.toString() : ExPublicEnumVar.dashboardMetadata.monetization.toString();
                tempMyActivity.setSerialID(serialId);
                tempMyActivity.setScreenID(serialId);
                tempMyActivity.setCategory(serialId);

                //Show Sticky
                if (isShowNewText) {
                    // The "New" sticky text is set only when show_new_text is true; otherwise the
                    // sticky text stays unset.
                    tempMyActivity.setStickyText("New");
                }
                discovers.add(tempMyActivity);
            }

        } catch (Exception ignore) {
        }
        //----------------------------------------------------------------------------------------------------------------

        tempMyActivity = new MyActivity();
        tempMyActivity.setText(context.getString(R.string.menu_lorrenia_essential));
        tempMyActivity.setSubHeading("Shop the ultimate Travel Gear");
        tempMyActivity.setIsVisible("1");
        tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_essentials));
        tempMyActivity.setSerialID(ExPublicEnumVar.dashboardMetadata.lorreniaEssentials.toString());
        tempMyActivity.setScreenID(ExPublicEnumVar.dashboardMetadata.lorreniaEssentials.toString());
        tempMyActivity.setCategory(ExPublicEnumVar.dashboardMetadata.lorreniaEssentials.toString());
        discovers.add(tempMyActivity);


        //----------------------------------------------------------------------------------------------------------------
        tempMyActivity = new MyActivity();
        tempMyActivity.setText(context.getResources().getString(com.lorrenia.contactsmod.R.string.connect_with_contacts));
        tempMyActivity.setSubHeading(context.getString(R.string.menu_sync_contact_subtext));
        tempMyActivity.setIsVisible("1");
        tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_sync_contact));
        tempMyActivity.setSerialID(ExPublicEnumVar.dashboardMetadata.syncContact.toString());
        tempMyActivity.setScreenID(ExPublicEnumVar.dashboardMetadata.syncContact.toString());
        tempMyActivity.setCategory(ExPublicEnumVar.dashboardMetadata.syncContact.toString());
        discovers.add(tempMyActivity);


        //----------------------------------------------------------------------------------------------------------------
        tempMyActivity = new MyActivity();
        tempMyActivity.setText("Invite on Lorrenia");
        tempMyActivity.setIsVisible("1");
        tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_share));
        tempMyActivity.setSerialID(ExPublicEnumVar.dashboardMetadata.inviteOnLorrenia.toString());
        tempMyActivity.setScreenID(ExPublicEnumVar.dashboardMetadata.inviteOnLorrenia.toString());
        tempMyActivity.setCategory(ExPublicEnumVar.dashboardMetadata.inviteOnLorrenia.toString());
        discovers.add(tempMyActivity);


        //----------------------------------------------------------------------------------------------------------------
        tempMyActivity = new MyActivity();
        tempMyActivity.setText("Get to know Lorrenia");
        tempMyActivity.setIsVisible("1");
        tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.explurge));
        tempMyActivity.setSerialID(ExPublicEnumVar.dashboardMetadata.getToKnowLorrenia.toString());
        tempMyActivity.setScreenID(ExPublicEnumVar.dashboardMetadata.getToKnowLorrenia.toString());
        tempMyActivity.setCategory(ExPublicEnumVar.dashboardMetadata.getToKnowLorrenia.toString());
        discovers.add(tempMyActivity);

        //----------------------------------------------------------------------------------------------------------------
        tempMyActivity = new MyActivity();
        tempMyActivity.setText("Settings");
        tempMyActivity.setIsVisible("1");
        tempMyActivity.setIconRes(context.getResources().getDrawable(R.drawable.ic_ex_dash_setting));
        tempMyActivity.setSerialID(ExPublicEnumVar.dashboardMetadata.settings.toString());
        tempMyActivity.setScreenID(ExPublicEnumVar.dashboardMetadata.settings.toString());
        tempMyActivity.setCategory(ExPublicEnumVar.dashboardMetadata.settings.toString());
        discovers.add(tempMyActivity);

        return discovers;
    }

    /**
     * Parses a user search page into a UserApiModel: paging fields, follow counts and one
     * UserModel per entry. Each user gets decrypted ids and places, optional ad data, a bold,
     * size-14 name span with badge, and a city-and-country string. A missing data array is logged
     * and returns the model with its header fields but no user list.
     */
    public static UserApiModel parseAccountSearchUserResponse(Context context, String response) {
        JSONArray jsonArray;
        UserApiModel userApiModel = new UserApiModel();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            userApiModel.setStatus(jsonObject.optBoolean("status"));
            userApiModel.setCode(jsonObject.optInt("code"));
            userApiModel.setPageNo(jsonObject.optString("page_no"));
            userApiModel.setTotal(jsonObject.optString("total_count"));
            userApiModel.setMessage(jsonObject.optString("message"));

            userApiModel.setFollowings_count(jsonObject.optString("followings_count"));
            userApiModel.setFollowers_count(jsonObject.optString("followers_count"));
            userApiModel.setBlocked_followers_count(jsonObject.optString("blocked_followers_count"));

            jsonArray = jsonObject.getJSONArray("data");
            List<UserModel> auserList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                UserModel userModel = new UserModel();
                try {
                    // All field reads share one try, so the first failure leaves the fields after
                    // it unset, yet the user is still added to the list below.
                    userModel.setFellowUserID(ExTermLayoutUtil.decryptionUM(jsonArray.optJSONObject(i).optString("Fellow_UserID")));

                    userModel.setMilesExplurged(jsonArray.optJSONObject(i).optString("Miles_Explurged"));

                    userModel.setUserFriendsTokenKey(ExTermLayoutUtil.decryptionUM(jsonArray.optJSONObject(i).optString("User_Friends_TokenKey")));

                    userModel.setUserFirstName(jsonArray.optJSONObject(i).optString("User_FirstName"));

                    userModel.setUserMiddleName(jsonArray.optJSONObject(i).optString("User_MiddleName"));

                    userModel.setUserLastName(jsonArray.optJSONObject(i).optString("User_LastName"));
                    userModel.setUserCountry(ExTermLayoutUtil.decryptionUM(jsonArray.optJSONObject(i).optString("User_Country")));

                    userModel.setUserCity(ExTermLayoutUtil.decryptionUM(jsonArray.optJSONObject(i).optString("User_City")));

                    userModel.setUserPictMediaPath(jsonArray.optJSONObject(i).optString("User_Pict_MediaPath"));
                    userModel.setFellowStatus(jsonArray.optJSONObject(i).optString("Fellow_Status"));

                    userModel.setPrivacy_Status(jsonArray.optJSONObject(i).optString("Privacy_Status"));

                    userModel.setPrivacy_Msg(jsonArray.optJSONObject(i).optString("Privacy_Msg"));

                    userModel.setStatus_Msg1(jsonArray.optJSONObject(i).optString("Status_Msg1"));

                    userModel.setExplurgeIns(jsonArray.optJSONObject(i).optString("Explurge_Ins"));

                    userModel.setUserCountryFlag(jsonArray.optJSONObject(i).optString("Flag"));
                    userModel.setUserThumbProfilePic(jsonArray.optJSONObject(i).optString("User_Thumb_ProfilePic"));
                    userModel.setFlagPath(jsonArray.optJSONObject(i).optString("Flag_Path"));


                    userModel.setFollowers(jsonArray.optJSONObject(i).optString("Followers"));

                    userModel.setBadgeStatus(jsonArray.optJSONObject(i).optString("Badge_Status"));
                    userModel.setProfileBadge(jsonArray.optJSONObject(i).optString("Profile_Badge"));

                    userModel.setUserHandle(ExTermLayoutUtil.decryptionUM(jsonArray.optJSONObject(i).optString("User_Handle")));

                    userModel.setProfileType(jsonArray.optJSONObject(i).optString("Profile_Type"));

                    userModel.setIntAdStatus(jsonArray.optJSONObject(i).optString("Int_Ad_Status"));

                } catch (Exception ignore) {
                }

                try {
                    // Ad data is parsed only when Int_Ad_Status is exactly "1". A null status or a
                    // missing Int_Ad_Data array throws, and the catch leaves the user without ad
                    // data.
                    if (userModel.getIntAdStatus().equals("1")) {
                        JSONArray jsonArray1 = jsonArray.optJSONObject(i).optJSONArray("Int_Ad_Data");
                        List<IntAdDataResponse> intAdDataResponses = new ArrayList<IntAdDataResponse>();
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            IntAdDataResponse intAdDataResponse = new IntAdDataResponse();
                            intAdDataResponse.setAdID(jsonArray1.optJSONObject(j).optString("Ad_ID"));
                            intAdDataResponse.setAdScreen(jsonArray1.optJSONObject(j).optString("Ad_Screen"));
                            intAdDataResponse.setAdSource(jsonArray1.optJSONObject(j).optString("Ad_Source"));
                            intAdDataResponse.setAdSourceCategory(jsonArray1.optJSONObject(j).optString("Ad_Source_Category"));
                            intAdDataResponse.setAdSourceType(jsonArray1.optJSONObject(j).optString("Ad_Source_Type"));
                            intAdDataResponse.setAdSourceUnitIdAndroid(jsonArray1.optJSONObject(j).optString("Ad_Source_Unit_Id_Android"));
                            intAdDataResponse.setAdStatus(jsonArray1.optJSONObject(j).optString("Ad_Status"));
                            intAdDataResponse.setAd_Source_BackFill_Unit_Id(jsonArray1.optJSONObject(j).optString("Ad_Source_BackFill_Unit_Id"));
                            intAdDataResponses.add(intAdDataResponse);
                        }
                        userModel.setIntAdData(intAdDataResponses);
                    }
                } catch (Exception ignore) {

                }

                try {
                    // A name that fails decoding falls back to the raw value, and a null decode
                    // result becomes "". The span covers the whole name, with the foreground
                    // colour from DarkModeOnOffUtils, bold style and a size of 14 dip.
                    SpannableStringBuilder ssProfileName = new SpannableStringBuilder();
                    if (userModel.getUserFirstName() != null) {
                        String strProfileName = userModel.getUserFirstName();
                        try {
                            strProfileName = com.lorrenia.resources.utils.EncodeUtils.decodeString(strProfileName);
                        } catch (Exception ignore) {
                            strProfileName = userModel.getUserFirstName();
                        }
                        if (strProfileName == null) {
                            strProfileName = "";
                        }
                        SpannableString ssbFirstName = new SpannableString(strProfileName);
                        ssbFirstName.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(context), 0, ssbFirstName.length(), 0);
                        ssbFirstName.setSpan(new StyleSpan(Typeface.BOLD), 0, ssbFirstName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        ssbFirstName.setSpan(new AbsoluteSizeSpan(14, true), 0, ssbFirstName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssProfileName.append(ssbFirstName);
                    }
                    ProfileBadgeModel profileBadgeModel = new ProfileBadgeModel();
                    // The badge model receives the name as plain text, because toString drops the
                    // spans set above; the styled name comes only from makeUserNameWithBadge.
                    profileBadgeModel.setUserName(ssProfileName.toString());
                    profileBadgeModel.setBaseStatus(userModel.getBadgeStatus());
                    profileBadgeModel.setProfileBadge(userModel.getProfileBadge());
                    profileBadgeModel.setProfileType(userModel.getProfileType());
                    profileBadgeModel.setBadgeIconSize(ExSpanUtils.BADGE_ICON_SMALL);

                    //update username with badge
                    userModel.setSpannableProfileNamString(ExSpanUtils.makeUserNameWithBadge(context, profileBadgeModel));

                    //****** SHOW CITY & COUNTRY FOR USERS ----------------------------------
                    if (userModel.getUserCity() != null && userModel.getUserCountry() != null) {
                        userModel.setCityCountryStr(userModel.getUserCity() + ", " + userModel.getUserCountry());
                    } else if (userModel.getUserCity() != null) {
                        userModel.setCityCountryStr(userModel.getUserCity());
                    } else if (userModel.getUserCountry() != null) {
                        userModel.setCityCountryStr(userModel.getUserCountry());
                    }

                } catch (Exception e) {
                    userModel.setCityCountryStr("");
                }


                auserList.add(userModel);
            }
            userApiModel.setUserModelsList(auserList);


        } catch (Exception e) {
            ExLog.ShowELog("parseAccountSearchUserResponse", "parseAccountSearchUserResponse ERROR : " + e.getMessage());
        }

        return userApiModel;
    }

    /**
     * Always returns null and reads nothing from its context; callers must handle a null list.
     */
    @Deprecated
    public static List<Wall> showcaseParse(Context mContext) {
        return null;
    }

}
