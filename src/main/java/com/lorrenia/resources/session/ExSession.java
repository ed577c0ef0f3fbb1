/*
 * Keeps the user's login, profile, location, theme and post data in one Android SharedPreferences
 * file named "ExSession" through a single wrapper object. The constructor opens the file from a
 * context, and every method after that works through pref. Save methods take a fresh editor, write
 * one key and commit synchronously. Read methods return a fixed default when the key is absent,
 * and most of them swallow exceptions, so a failed write is silent and a failed read gives the
 * default. Keyed maps are stored as JSON text, saved post ids as a string set, and post templates
 * fall back to a raw JSON resource when no map is cached.
 */
package com.lorrenia.resources.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExSession {
    /**
     * Backing preferences file; stays null when the constructor got a null context, and then only
     * the getters that check pref for null (getString, getInt, getLong, getWallBackgroudColor,
     * getSessionMapData) return their defaults instead of reaching the catch or throwing.
     */
    SharedPreferences pref;
    /**
     * Holds the editor from the most recent save call; each save method replaces it with
     * pref.edit() before writing, so no state carries over between calls.
     */
    SharedPreferences.Editor editor;
    /**
     * Returned by getInstance when non-null.
     */
    static ExSession instance;
    Context mContext;
    long value = 0;
    public static String APP_WALL_BACKGROUND_COLOR;
    public static String APP_VERSION_NAME="appVersionName";
    public static String APP_VERSION_CODE="appVersionCode";


    /**
     * Returns instance when it is set; otherwise returns a new ExSession opened on the given
     * context.
     */
    public static ExSession getInstance( Context context) {
        if (instance == null){
            return new ExSession(context);
        }
        return instance;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app; the context is
     * kept in mContext for theme checks and resource loading.
     */
    public ExSession( Context context) {
        try {
            if (context != null) {
                this.mContext = context;
                pref = this.mContext.getSharedPreferences("ExSession", 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * commit() writes to disk before returning, so a value saved here is visible to any getter
     * called right after; an exception, such as a null pref, is dropped and nothing is saved.
     */
    public void SaveStringPref(String key, String value) {
        try {
            editor = pref.edit();
            editor.putString(key, value);
            editor.commit();

        } catch (Exception e) {
        }
    }

    public void SaveIntPref(String key, int value) {
        try {
            editor = pref.edit();
            editor.putInt(key, value);
            editor.commit();

        } catch (Exception e) {
        }
    }

    public void SaveLongPref(String key, long value) {
        try {
            editor = pref.edit();
            editor.putLong(key, value);
            editor.commit();

        } catch (Exception e) {
        }
    }

    public void SaveBooleanPref(String key, boolean value) {
        try {
            editor = pref.edit();
            editor.putBoolean(key, value);
            editor.commit();

        } catch (Exception e) {
        }
    }

    /**
     * Stored under the key that getUserCityCountryStr reads back.
     */
    public void saveUserCityCountryStr(String City_Country_str) {
        try {
            editor = pref.edit();
            editor.putString(ExApiKeys.User_City_Country_Str, City_Country_str);
            editor.commit();

        } catch (Exception e) {
        }
    }

    public void saveUserOtherCityCountryStr(String City_Country_str) {
        try {
            editor = pref.edit();
            editor.putString(ExApiKeys.User_Other_City_Country_Str, City_Country_str);
            editor.commit();

        } catch (Exception e) {
        }
    }

    /**
     * Coordinates are saved as strings; getUserOtherLatitude parses them back to Double.
     */
    public void saveUserOtherLocationLatitude(String lat) {
        try {
            editor = pref.edit();
            editor.putString(ExSessionKeys.USER_OTHER_LOCATION_LATITUDE, lat);
            editor.commit();

        } catch (Exception e) {
        }
    }public void saveUserOtherLocationLongitude(String lng) {
        try {
            editor = pref.edit();
            editor.putString(ExSessionKeys.USER_OTHER_LOCATION_LONGITUDE, lng);
            editor.commit();

        } catch (Exception e) {
        }
    }



    public void saveUserOTPVerifyStatus(String Status) {
        try {
            editor = pref.edit();
            editor.putString(ExApiKeys.OPT_Verify_Status, Status);
            editor.commit();

        } catch (Exception e) {
        }
    }



    /**
     * Removes every key in the file, including saved post ids, theme choice and tokens, so each
     * getter falls back to its default afterwards.
     */
    public void clearAll() {
        try {
            editor = pref.edit().clear();
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" for a missing key, the same result as getString(key) when pref is set.
     */
    public String readPrefParameter(String key) {
        return pref.getString(key, "");
    }

    /**
     * Gives -1 both when the key is missing and when it holds a non-int value, because getInt then
     * throws ClassCastException, which is caught here.
     */
    public int readPrefParameterByIntV1(String key) {
        try {
            return  pref.getInt(key, -1);
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * The latitude is stored as a string; "0.0" is the default when it is missing, and text that
     * cannot be parsed also leaves 0.0, e.g. "12.97" gives 12.97 but "abc" gives 0.0.
     */
    public Double getUserLatitude(){
        Double lat  = 0.0;
        try {
            lat = Double.parseDouble(pref.getString(ExSessionKeys.USER_LATITUDE, "0.0"));
        }catch (Exception e){

        }
        return lat;
    }

    public Double getUserLongitude(){
        Double lng  = 0.0;
        try {
            lng = Double.parseDouble(pref.getString(ExSessionKeys.USER_LONGITUDE, "0.0"));
        }catch (Exception e){

        }
        return lng;
    }

    public Double getUserOtherLatitude(){
        Double lat  = 0.0;
        try {
            lat = Double.parseDouble(pref.getString(ExSessionKeys.USER_OTHER_LOCATION_LATITUDE, "0.0"));
        }catch (Exception e){

        }
        return lat;
    }

    /**
     * False both for a missing key and for a key holding a non-boolean value.
     */
    public boolean readPrefBooleanParameter(String key){
        try {
            return pref.getBoolean(key, false);
        } catch (Exception e) {

        }
        return false;
    }

    public String getUserId() {
        String userId = "";
        try {
            userId = pref.getString(ExApiKeys.User_ID, "");
        } catch (Exception e) {
        }
        return userId;
    }

    public String getName() {
        String name = "";
        try {
            name = pref.getString(ExApiKeys.User_FirstName, "");
        } catch (Exception e) {
        }
        return name;
    }

    public String getProfileUserName() {
        String profileUserName = pref.getString(ExSessionKeys.ProfileHandle, "");
        return profileUserName;
    }

    public String getTokenId() {
        String tokenId = "";
        try {
            tokenId = pref.getString(ExApiKeys.User_TokenKey, "");
        } catch (Exception e) {
        }
        return tokenId;
    }

    /**
     * The login account type (ExCommonVar.LOGIN_ACCOUNT_TYPE_*), as MySession reads it.
     */
    public String getUserAccountType() {
        return pref.getString(ExApiKeys.User_Account_Type, "");
    }

    public String getPrivateKey() {
        String privateKey = "";
        try {
            privateKey = pref.getString(ExApiKeys.User_Private_Key, "");
        } catch (Exception e) {
        }
        return privateKey;
    }

    public String getPostID() {
        String postID = "";
        try {
            postID = pref.getString(ExSessionKeys.PostIdSaveInDraft, "");
        } catch (Exception e) {
        }
        return postID;
    }

    /**
     * Defaults to "0", unlike the "" default of most string getters here.
     */
    public String getExplurgedLevel() {
        String explurgedLevel = "";
        try {
            explurgedLevel = pref.getString(ExApiKeys.Explurged_Level, "0");
        } catch (Exception e) {
        }
        return explurgedLevel;
    }

    public String getFCMToken() {
        String fcmToken = "";
        try {
            fcmToken = pref.getString(ExApiKeys.FCM_Device_Key, "");
        } catch (Exception e) {
        }
        return fcmToken;
    }

    public String getUserCity() {
        String city = "";
        try {
            city = pref.getString(ExApiKeys.User_City, "");
        } catch (Exception e) {
        }
        return city;
    }

    public String getUserCountry() {
        String country = "";
        try {
            country = pref.getString(ExApiKeys.User_City_Country, "");
        } catch (Exception e) {
        }
        return country;
    }

    public String getUserDob() {
        String dob = "";
        try {
            dob = pref.getString(ExApiKeys.User_Dob, "");
        } catch (Exception e) {
        }
        return dob;
    }

    /**
     * Defaults to "0" when no gender has been saved.
     */
    public String getUserGender() {
        String gen = "";
        try {
            gen = pref.getString(ExApiKeys.User_Gender, "0");
        } catch (Exception e) {
        }
        return gen;
    }

    public String getUserCityCountryStr() {
        String City_Country_Str = "";
        try {
            City_Country_Str = pref.getString(ExApiKeys.User_City_Country_Str, "");
        } catch (Exception e) {
        }
        return City_Country_Str;
    }


    public String getUserOtherCityCountryStr() {
        String City_Country_Str = "";
        try {
            City_Country_Str = pref.getString(ExApiKeys.User_Other_City_Country_Str, "");
        } catch (Exception e) {
        }
        return City_Country_Str;
    }

    public String getUserAddress() {
        String address = "";
        try {
            address = pref.getString(ExSessionKeys.USER_CURRENT_ADDRESS, "");
        } catch (Exception e) {
        }
        return address;
    }

    public void savePlaceId(String placeId) {
        try {
            editor = pref.edit();
            editor.putString(ExApiKeys.Place_ID, placeId);
            editor.commit();

        } catch (Exception e) {
        }
    }

    public void saveAppVersionName(String name) {
        try {
            editor = pref.edit();
            editor.putString(APP_VERSION_NAME, name);
            editor.commit();

        } catch (Exception e) {
        }
    }

    public void saveAppVersionCode(String code) {
        try {
            editor = pref.edit();
            editor.putString(APP_VERSION_CODE, code);
            editor.commit();

        } catch (Exception e) {
        }
    }

    public void saveWallBackgroudColor(String bg_color) {
        try {
            editor = pref.edit();
            editor.putString(APP_WALL_BACKGROUND_COLOR, bg_color);
            editor.commit();

        } catch (Exception e) {
        }
    }

    /**
     * Falls back to "#DFDDE1" both when pref is null and when no color is saved under
     * APP_WALL_BACKGROUND_COLOR.
     */
    public String getWallBackgroudColor() {
        String bg_color="#DFDDE1";
        try {
            if (pref!=null) {
                bg_color = pref.getString(APP_WALL_BACKGROUND_COLOR, "#DFDDE1");
            }
        } catch (NullPointerException ex) {
        }
        return bg_color;
    }

    /**
     * The base for getScreenThemeVal and isScreenDarkMode; yields "" for a null pref, a missing
     * key, or the caught NullPointerException.
     */
    public String getString(String key) {

        try {
            if (pref!=null) {
                return pref.getString(key, "");
            }
        } catch (NullPointerException ex) {      }
        return "";
    }

    /**
     * Defaults to 0, where readPrefParameterByIntV1 defaults to -1, so callers must know which of
     * the two they use.
     */
    public int getInt(String key) {

        try {
            if (pref!=null) {
                return pref.getInt(key, 0);
            }
        } catch (Exception e) {

        }
        return 0;
    }

    public long getLong(String key) {

        long value = 0;
        try {
            if (pref!=null) {
                value = pref.getLong(key, 0);
            }
        } catch (Exception e) {

        }
        return value;
    }

    public String getPrivacySettingForSay() {
        String setting = pref.getString(ExSessionKeys.User_Privacy_Spread_Status, "1");
        return setting;
    }

    public String getPrivacySettingForSpread() {
        String setting = pref.getString(ExSessionKeys.User_Privacy_Spread_Status, "1");
        return setting;
    }

    /**
     * Strips surrounding whitespace, so a bio saved as "  hi  " reads back as "hi".
     */
    public String getUserBio() {
        String Bio = pref.getString(ExSessionKeys.USER_Bio, "");
        if (Bio.length() > 0) {
            Bio = Bio.trim();
        }
        return Bio;
    }

    /**
     * Maps the stored dark_mode_on_off value to "1" or "0": "1" and "0" pass through, while "2"
     * and any other value, including "" when unset, ask ExResUtils about the system theme, e.g.
     * unset with a dark system theme gives "1"; a failing system check gives "0".
     */
    public String getScreenThemeVal(){
        String darkMode     = "0";
        if(getString(ExSessionKeys.dark_mode_on_off).equals("1")) {
            darkMode = "1";
        }else if(getString(ExSessionKeys.dark_mode_on_off).equals("0")) {
            darkMode =  "0";
        }else if(getString(ExSessionKeys.dark_mode_on_off).equals("2")) {
            // "2" follows the system theme
            try {
                if (ExResUtils.isSystemThemeDarkMode(mContext)) {
                    darkMode = "1";
                } else {
                    darkMode = "0";
                }
            }catch (Exception ex){
                darkMode =  "0";
            }
        }else{
            // unset value also follows the system theme
            try {
                if (ExResUtils.isSystemThemeDarkMode(mContext)) {
                    darkMode = "1";
                } else {
                    darkMode = "0";
                }
            }catch (Exception ex){
                darkMode =  "0";
            }
        }
return  darkMode;
    }

    /**
     * False until setFirstTimeOpenMonetizationScreen stores true.
     */
    public Boolean isFirstTimeOpenMonetizationScreen(){
        return readPrefBooleanParameter(ExSessionKeys.FirstOpenMonetizationScreen);
    }

    public void setFirstTimeOpenMonetizationScreen(boolean val){
        SaveBooleanPref(ExSessionKeys.FirstOpenMonetizationScreen,val);
    }

    /**
     * Same mapping as getScreenThemeVal but as a boolean, so both must change together to keep
     * theme checks in agreement.
     */
    public boolean isScreenDarkMode(){
        boolean darkMode     = false;
        if(getString(ExSessionKeys.dark_mode_on_off).equals("1")) {
            darkMode = true;
        }else if(getString(ExSessionKeys.dark_mode_on_off).equals("0")) {
            darkMode =  false;
        }else if(getString(ExSessionKeys.dark_mode_on_off).equals("2")) {
            // "2" follows the system theme
            try {
                if (ExResUtils.isSystemThemeDarkMode(mContext)) {
                    darkMode = true;
                } else {
                    darkMode = false;
                }
            }catch (Exception ex){
                darkMode =  false;
            }
        }else{
            // unset value also follows the system theme
            try {
                if (ExResUtils.isSystemThemeDarkMode(mContext)) {
                    darkMode = true;
                } else {
                    darkMode = false;
                }
            }catch (Exception ex){
                darkMode =  false;
            }

        }
        return  darkMode;
    }

    public String getUserVerifyBadgeStatus() {
        String userId = pref.getString(ExSessionKeys.User_Verify_Badge_Status, "0");
        return userId;
    }
    public String getProfileBadge() {
        String profileBadge = pref.getString(ExSessionKeys.Profile_Badge, "0");
        return profileBadge;
    }

    public boolean isBusinessProfile() {
        boolean isBusinessProfile = false;
        try {
            // With no saved type the normal action is used, which never matches business; the
            // match ignores case.
            String profileType      = pref.getString(ExSessionKeys.PROFILE_TYPE, ExCommonVar.ProfileType.normal.getAction());
            if(profileType.equalsIgnoreCase(ExCommonVar.ProfileType.business.getAction())){
                isBusinessProfile = true;
            }
        } catch (Exception e) {
        }
        return isBusinessProfile;
    }

    public boolean isCreatorProfile() {
        boolean isCreatorProfile = false;
        try {
            String profileType      = pref.getString(ExSessionKeys.PROFILE_TYPE, ExCommonVar.ProfileType.normal.getAction());
            if(profileType.equalsIgnoreCase(ExCommonVar.ProfileType.creator.getAction())){
                isCreatorProfile = true;
            }
        } catch (Exception e) { }
        return isCreatorProfile;
    }

    public String getUserProfileType() {
        // Defaults to "0" rather than the normal action string used by isBusinessProfile and
        // isCreatorProfile.
        String profileType      = pref.getString(ExSessionKeys.PROFILE_TYPE, "0");
        return profileType;
    }

    //*****************************************************************
    //*************key=> ExSessionKeys.SAVED_POST_ID

    public Set<String> getSavedPostId() {
        // Returns null when no set was ever saved, so callers must check for null before use.
        return pref.getStringSet(ExSessionKeys.SAVED_POST_ID, null);
    }

    /**
     * Does nothing when no set exists or postId is absent, and commits only when an id is actually
     * removed.
     */
    public void removeSavedPostId(String postId) {
        try {
            editor = pref.edit();
            ExLog.ShowELog("removeSavedPostId","Session postId : " + postId);
            Set<String> savePostList = getSavedPostId();
            if (savePostList != null) {
                if(savePostList.contains(postId)){
                    // copy, the set returned by the preferences must not be modified
                    savePostList = new HashSet<>(savePostList);
                    ExLog.ShowELog("removeSavedPostId","Session savePostList before : "   + savePostList);
                    savePostList.remove(postId);
                    ExLog.ShowELog("removeSavedPostId","Session savePostList after: "   + savePostList);
                    editor.putStringSet(ExSessionKeys.SAVED_POST_ID, savePostList);
                    editor.commit();
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Starts a new set when none is stored; adding an id already present leaves the set unchanged,
     * e.g. {"a"} plus "b" gives {"a","b"}, plus "a" again stays {"a"}.
     */
    public void setSavedPostId(String postId) {
        try {
            editor = pref.edit();
            Set<String> savePostList = getSavedPostId();
            if (savePostList == null) {
                savePostList = new HashSet<>();
            } else {
                // copy, the set returned by the preferences must not be modified
                savePostList = new HashSet<>(savePostList);
            }
            savePostList.add(postId);
            ExLog.ShowELog("setSavedPostId","Session savePostList : "   + savePostList);
            editor.putStringSet(ExSessionKeys.SAVED_POST_ID, savePostList);
            editor.commit();

        } catch (Exception e) {
        }
    }

    /**
     * Stores an empty set rather than removing the key, so getSavedPostId returns an empty set,
     * not null, afterwards.
     */
    public void flushSavedAllPostId() {
        try {
            editor = pref.edit();
            Set<String> savePostList = new HashSet<>();
            editor.putStringSet(ExSessionKeys.SAVED_POST_ID, savePostList);
            editor.commit();

        } catch (Exception e) {
        }
    }

    public String userCurrentCityCountry(){
        String userCurrentCityCountry = "";
        try {
            String country = "";
            String city = "";
            country  = pref.getString(ExSessionKeys.USER_CURRENT_COUNTRY_NAME, "");
            city  = pref.getString(ExSessionKeys.USER_CURRENT_CITY, "");
            // Both parts must be non-empty, e.g. city "Lyon" and country "France" give "Lyon,
            // France"; if either is missing the result is "".
            if(!TextUtils.isEmpty(country) && !TextUtils.isEmpty(city)) {
                userCurrentCityCountry = city + ", "+country;
            }
        }catch (Exception ex){

        }
        return userCurrentCityCountry;
    }

    public String isNewUserStatus(){
        String newUserStatus = "0";
        // Defaults to "0" when saveNewUserStatus has never run.
        newUserStatus  = pref.getString(ExSessionKeys.isNewUser, newUserStatus);
        return newUserStatus;
    }

    public void saveNewUserStatus(String newUserStatus) {
        try {
            editor = pref.edit();
            editor.putString(ExSessionKeys.isNewUser, newUserStatus);
            editor.commit();

        } catch (Exception e) {
        }
    }

    public String getMockLocationStatus() {
        String address = "0";
        // The flag is stored as a boolean but returned as "1" or "0".
        if(pref.getBoolean(ExSessionKeys.MockLocationStatus, false)){
            address = "1";
        }
        return address;
    }

    public Boolean getSocialSpreadAllowedFb() {
        try {
            String actionAllowed = pref.getString(ExSessionKeys.social_Spread_allowed_fb, "0");
            // Only the exact string "1" counts as allowed; a missing key reads as "0" and gives
            // false.
            if (actionAllowed.equals("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores the map as JSON object text under key; unlike the other save methods it has no
     * try/catch, so exceptions reach the caller.
     */
    public void saveSessionMapData(String key, Map<String, String> keyValMap) {
        editor = pref.edit();
        if (editor != null) {
            JSONObject  jsonObject = new JSONObject(keyValMap);
            String jsonString = jsonObject.toString();
            // The old entry is removed and committed first, then the new JSON string is put and
            // committed with the same editor, so key ends up holding only the new text.
            editor.remove(key).commit();
            editor.putString(key, jsonString);
            editor.commit();
        }
    }

    //get from cache data from Map
    public Map<String, String> getSessionMapData(String key) {
        Map<String, String> outputMap = new HashMap<>();
        try {
            if (pref != null) {
                // A missing key reads as "{}", which gives an empty map.
                String jsonString = pref.getString(key, (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);

                Iterator<String> keysItr = jsonObject.keys();
                while(keysItr.hasNext()) {
                    String key1 = keysItr.next();
                    // A value that is not a string throws ClassCastException, caught below, so the
                    // map keeps only the entries read before that key.
                    String value1 = (String) jsonObject.get(key1);
                    outputMap.put(key1, value1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }

    /**
     * Looks up postType and spreadType joined by "_", e.g. "photo" and "public" give
     * "photo_public"; a non-empty cached map returns that entry or null, and only an empty map
     * falls back to the local resource.
     */
    public String getPostStringTemplateFromMap(Activity context, String MapKey, String postType, String spreadType) {
        Map<String, String> dataMap = getSessionMapData(MapKey); //get data from preference MapDataSaveInLocalpref
        ExLog.ShowELog("getDataFromMap","getDataFromMap " + dataMap.toString());
        if (dataMap.size()>0) {
            return dataMap.get(postType + "_" + spreadType);
        }else{
            //get hardcoded post string from string resource json file post_string_template.json on particular postType and spreadType.
            return getPostStringTemplateFromLocal(context,postType,spreadType); // hardcoded post String Template
        }
    }

    /**
     * Returns the JSON text of the first array element whose Post_Type and Spread_Type equal the
     * arguments; optString gives "" for a missing field, so such elements match only empty
     * arguments; no match or any error (logged) gives "".
     */
    public String getPostStringTemplateFromLocal(Activity context, String PostType, String SpreadType) {
        String string = "";
        try {
            String data = this.loadJSONFromAsset(context);
            JSONArray jsonArray = new JSONArray(data); //get all posttype array of json object from string data
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject contentObject = jsonArray.optJSONObject(i);
                String postType = contentObject.optString("Post_Type");
                String spreadType = contentObject.optString("Spread_Type");
                if (postType.equals(PostType) && spreadType.equals(SpreadType)) {
                    string = contentObject.toString();
                    break;
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog("loadJSONFromAsset","loadJSONFromAsset getPostStringTemplateFromLocal "+e.toString());
        }
        return string;
    }

    //get hardcoded post string from string resource json file post_string_template.json on particular postType and spreadType.
    public String loadJSONFromAsset(Activity context) throws IOException {
        String json = null;
        try {
            InputStream is = mContext.getResources().openRawResource(R.raw.post_string_template);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Both I/O errors are rethrown unchecked, and getPostStringTemplateFromLocal catches
            // them and returns "".
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return json;
    }

}
