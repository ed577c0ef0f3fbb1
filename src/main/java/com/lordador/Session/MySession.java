/*
 * Wraps the private SharedPreferences file "MyPref" and keeps the ExSession store in step with it.
 * Each save method writes the value locally, commits synchronously, then repeats the same write on
 * the ExSession singleton obtained from ApplicationClass. Getters read only the local file and
 * return fixed defaults when a key is absent. clearAll wipes both stores but carries the app open
 * count over in ExSession. ClearAllAfterSaveImportantData reads selected values first, clears, and
 * writes them back. All save methods share the single editor field, which is replaced on every
 * call.
 */
package com.lordador.Session;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lordador.activitys.ApplicationClass;

/**
 * Marked deprecated, yet every save still reaches ExSession, so callers of this class keep both
 * stores populated.
 */
@Deprecated
public class MySession {

    
	/**
	 * Backing file opened once in the constructor; every getter and save reads or writes through
	 * it.
	 */
	SharedPreferences pref;
	/**
	 * Reassigned by each save method before use, so it never carries edits from an earlier call.
	 */
	SharedPreferences.Editor editor;
	Context mContext;
	long value=0;
	
	 public static String APP_VERSION_CODE = "appVersionCode";
	 public static String APP_VERSION_NAME = "appVersionName";
	 public static String APP_WALL_BACKGROUND_COLOR;
	 
	public MySession(Context context){
		this.mContext= context;
		// The file name "MyPref" fixes which store this class reads; another name would start from
		// an empty file.
		pref = mContext.getSharedPreferences("MyPref",mContext.MODE_PRIVATE);
	}
	
	 /**
	  * When the tag is User_FirstName the value is passed through EncodeUtils.decodeString first;
	  * if that throws, the value is stored as given. The stored form is also the one mirrored to
	  * ExSession.
	  */
	 public void SaveStringPref(String TagName, String Value) {
		 try {
			 if (TagName.equals(ExApiKeys.User_FirstName)) {
				 Value = EncodeUtils.decodeString(Value);
			 }
		 }catch (Exception ex){

		 }

		editor = pref.edit();
		editor.putString(TagName, Value);
		// commit writes synchronously, so the local file is updated before the ExSession mirror
		// runs.
		editor.commit();

      // The mirror uses the application instance rather than mContext, so it is independent of the
      // caller's context.
      ExSession.getInstance(ApplicationClass.getInstance()).SaveStringPref(TagName,Value);
	  }

	  public void SaveIntPref(String TagName, int Value) {
		editor = pref.edit();
		editor.putInt(TagName, Value);
		editor.commit();

      ExSession.getInstance(ApplicationClass.getInstance()).SaveIntPref(TagName,Value);
	  }

	  public void SaveLongPref(String TagName, long Value) {
		editor = pref.edit();
		editor.putLong(TagName, Value);
		editor.commit();

      ExSession.getInstance(ApplicationClass.getInstance()).SaveLongPref(TagName,Value);
	  }

       public void SaveBooleanPref(String TagName,boolean Value) {
		editor = pref.edit();
		editor.putBoolean(TagName, Value);
		editor.commit();

      ExSession.getInstance(ApplicationClass.getInstance()).SaveBooleanPref(TagName,Value);
		}

	 public void saveUserCityCountryStr(String strUserCityCountry) {
		editor = pref.edit();
		editor.putString(ExApiKeys.User_City_Country_Str,strUserCityCountry);
		editor.commit();

      ExSession.getInstance(ApplicationClass.getInstance()).saveUserCityCountryStr(strUserCityCountry);
	  }

	   public void saveUserOtherCityCountryStr(String strUserCityCountry) {
		editor = pref.edit();
		editor.putString(ExApiKeys.User_Other_City_Country_Str,strUserCityCountry);
		editor.commit();

      ExSession.getInstance(ApplicationClass.getInstance()).saveUserOtherCityCountryStr(strUserCityCountry);
	  }

	 public void saveUserOTPVerifyStatus(String strStatus) {
		editor = pref.edit();
		editor.putString(ExApiKeys.OPT_Verify_Status,strStatus);
		editor.commit();

      ExSession.getInstance(ApplicationClass.getInstance()).saveUserOTPVerifyStatus(strStatus);
	  }


	/**
	 * Each store is cleared in its own try, so a failure clearing the local file does not stop the
	 * ExSession clear.
	 */
	public void clearAll(){
		try{
			editor = pref.edit().clear();
			editor.commit();
		}catch (Exception e){

		}
		try {
			// The open count must be read before ExSession is cleared. For example, a count of 7
			// is written back as 7 afterwards. If this read throws, the ExSession clear is skipped
			// entirely.
			int openAppCount = ExSession.getInstance(ApplicationClass.getInstance()).getInt(ExSessionKeys.Exp_App_Open_count);
			try {
				// The log call has its own try so that a logging failure cannot skip the clear
				// below.
				ExLog.ShowELog(MySession.class.getSimpleName(),"ClearAllAfterSaveImportantData clearAll() Exp_App_Open_count "+openAppCount);
			} catch (Exception e) {

			}
			ExSession.getInstance(ApplicationClass.getInstance()).clearAll();
			// same openApp count
			ExSession.getInstance(ApplicationClass.getInstance()).SaveIntPref(ExSessionKeys.Exp_App_Open_count, openAppCount);
			ExLog.ShowELog(MySession.class.getSimpleName(),"ClearAllAfterSaveImportantData clearAll() Exp_App_Open_count "+openAppCount);
		}catch (Exception ex){

		}
	}

	/**
	 * The first three values and the intro and FCM entries come from the local file. The
	 * monetization flag and the two deep-link values come from ExSession through the given
	 * context. All of these reads must happen before clearAll.
	 */
	public void ClearAllAfterSaveImportantData(Context context) {
		String app_version_check_json = getString(SessionKeys.appVersionCheckJson);
		String app_version_check_later = getString(SessionKeys.appVersionCheckLater);
		String app_version_code = getString(SessionKeys.appVersionCode);
		String app_intro_json = getString(ExSessionKeys.AppIntro);
		// getString returns "" for a missing key, so an absent token is written back after the
		// clear as an empty entry, not left absent.
		String fcmToken = getString(ExApiKeys.FCM_Device_Key);
		Boolean monatizationScreenOpen = ExSession.getInstance(context).isFirstTimeOpenMonetizationScreen();

		String event_deep_link_uri = ExSession.getInstance(context).getString(ExSessionKeys.Event_Deep_Link_Uri);
		String event_deep_link_uri_is_from_deep_link_click = ExSession.getInstance(context).getString(ExSessionKeys.Event_Deep_Link_Uri_Is_From_Deep_Link_Click);

		// clearAll() also clears the ExSession store, so the kept values are written back afterwards
		clearAll();
		// Saves the cover picture as "" in both stores rather than keeping its old value.
		SaveStringPref(SessionKeys.UserProfileCoverPic, "");
		SaveStringPref(ExApiKeys.FCM_Device_Key,fcmToken);
		SaveStringPref(SessionKeys.appVersionCheckJson, app_version_check_json);
		SaveStringPref(SessionKeys.appVersionCheckLater, app_version_check_later);
		SaveStringPref(SessionKeys.appVersionCode, app_version_code);
		SaveStringPref(ExSessionKeys.AppIntro, app_intro_json);
		// These three values are restored only in ExSession, while the SaveStringPref calls above
		// restore both stores.
		ExSession.getInstance(context).setFirstTimeOpenMonetizationScreen(monatizationScreenOpen);
		ExSession.getInstance(context).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri, event_deep_link_uri);
		ExSession.getInstance(context).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri_Is_From_Deep_Link_Click,event_deep_link_uri_is_from_deep_link_click);
	}

	/**
	 * The profile update status the session keeps; "" when none is saved.
	 */
	public String getProfileUpdateStatusPref() {
		return pref.getString(SessionKeys.ProfileUpdateStatus, "");
	}

	public String getUserOTPVerifyStatus() {
		return pref.getString(ExApiKeys.OPT_Verify_Status,"0");
	}

    public String readPrefParameter(String tagname){
        return pref.getString(tagname, "");
    }

    /**
     * Reads the value as a string and parses it. A missing key gives "-1", so the result is -1. A
     * non-numeric string such as "abc", or a key holding a non-string type, also returns -1; "42"
     * returns 42.
     */
    public int readPrefParameterByInt(String tagname){
        try {
            return Integer.parseInt(pref.getString(tagname, "-1"));
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Missing keys parse "0.0". Unparseable text, or a non-string stored value, also yields 0.0,
     * so callers cannot tell "no value" from zero.
     */
    public  Double readPrefLocationByDouble(String tagname){
        try {
            return Double.parseDouble(pref.getString(tagname, "0.0"));
        }catch (Exception e){
            return 0.0;
        }
    }

	/**
	 * Same parse-with-0.0-fallback as readPrefLocationByDouble, applied to the fixed latitude key.
	 */
	public  Double getUserLatitude(){
		try {
			return Double.parseDouble(pref.getString(SessionKeys.USER_LATITUDE, "0.0"));
		}catch (Exception e){
			return 0.0;
		}
	}

	public  Double getUserLongitude(){
		try {
			return Double.parseDouble(pref.getString(SessionKeys.USER_LONGITUDE, "0.0"));
		}catch (Exception e){
			return 0.0;
		}
	}

    /**
     * getBoolean throws if the key holds another type; that case returns false, the same as a
     * missing key.
     */
    public boolean readPrefBooleanParameter(String tagname){
        try {
            Boolean value = pref.getBoolean(tagname, false);
           return value;
        }catch (Exception e){
            return false;
        }
    }

	public String getUserId(){
		return pref.getString(SessionKeys.UserId, "");
	}
	public String getName(){
		return pref.getString(ExApiKeys.User_FirstName, "");
	}
	public String getTokenId(){
		return pref.getString(ExApiKeys.User_TokenKey, "");
	}
	public String getPrivateKey(){
		return pref.getString(ExApiKeys.User_Private_Key, "");
	}
	public String getPostID(){
		return pref.getString(SessionKeys.PostIdSaveInDraft, "");
	}
	public String getMiles(){
		return pref.getString(SessionKeys.UserMiles,"");
	}
	public String getUserAccountType(){
		return pref.getString(ExApiKeys.User_Account_Type,"");
	}
	/**
	 * Defaults to "0", not "", like the OTP status, gender, place id and badge getters.
	 */
	public String getExplurgedLevel(){
		return pref.getString(ExApiKeys.Explurged_Level,"0");
	}
	public String getAccountVerifyStatus(){
		return pref.getString(ExApiKeys.Account_Verify_Status,"");
	}
	public String getFCMToken(){
		return pref.getString(ExApiKeys.FCM_Device_Key,"");
	}
	public String getUserCity(){
		return pref.getString(ExApiKeys.User_City,"");
	}
	public String getUserCountry(){
		return pref.getString(ExApiKeys.User_City_Country,"");
	}

	public String getUserDob(){
		return pref.getString(ExApiKeys.User_Dob,"");
	}
	public String getUserGender(){
		return pref.getString(ExApiKeys.User_Gender,"0");
	}
	public String getPlaceId(){
		return pref.getString(ExApiKeys.Place_ID,"0");
	}
	public String getUserCityCountryStr(){
		return pref.getString(ExApiKeys.User_City_Country_Str,"");
	}

	public String getUserOtherCityCountryStr(){
		return pref.getString(ExApiKeys.User_Other_City_Country_Str,"");
	}

	public String getUserAddress(){
		return pref.getString(ExSessionKeys.USER_CURRENT_ADDRESS,"");
	}




    public void savePlaceId(String placeId) {
        editor = pref.edit();
        editor.putString(ExApiKeys.Place_ID, placeId);
        editor.commit();

        ExSession.getInstance(ApplicationClass.getInstance()).savePlaceId(placeId);
    }

   public void saveAppVersionName(String appVersionName){
		editor = pref.edit();
		editor.putString(APP_VERSION_NAME, appVersionName);
		editor.commit();

		ExSession.getInstance(ApplicationClass.getInstance()).saveAppVersionName(appVersionName);
	}

	/**
	 * APP_VERSION_CODE has the same text as SessionKeys.appVersionCode, so this save and the value
	 * kept by ClearAllAfterSaveImportantData share one entry.
	 */
	public void saveAppVersionCode(String appVersionCode){
		editor = pref.edit();
		editor.putString(APP_VERSION_CODE, appVersionCode);
		editor.commit();

		ExSession.getInstance(ApplicationClass.getInstance()).saveAppVersionCode(appVersionCode);
	}

	   public void saveWallBackgroudColor(String chosenColor) {
		editor = pref.edit();
		editor.putString(APP_WALL_BACKGROUND_COLOR,chosenColor);
		editor.commit();

      ExSession.getInstance(ApplicationClass.getInstance()).saveWallBackgroudColor(chosenColor);
	  }


	 /**
	  * Returns "#DFDDE1" when nothing is stored under the key.
	  */
	 public String getWallBackgroudColor(){
		return pref.getString(APP_WALL_BACKGROUND_COLOR,"#DFDDE1");
	}

	
	public String getString(String key) {
		return pref.getString(key, "");
	}

	/**
	 * Unlike readPrefBooleanParameter there is no catch here, so a key holding a non-int value
	 * throws.
	 */
	public int getInt(String key) {
		return pref.getInt(key, 0);
	}

   public long getLong(String key) {
	   return pref.getLong(key, 0);
   }
	
	public String getUserVerifyBadgeStatus(){
		return pref.getString(ExSessionKeys.User_Verify_Badge_Status,"0");
	}

	/**
	 * A non-empty bio is trimmed, so "  hi " becomes "hi"; an empty bio is returned as is.
	 */
	public String getUserBio(){
		String strBio = pref.getString(ExSessionKeys.USER_Bio,"");
		if(strBio.length()>0) return strBio.trim();
		else return strBio;
	}

}
