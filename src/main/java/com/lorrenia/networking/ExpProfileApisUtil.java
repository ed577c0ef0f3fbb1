/*
 * Fills a caller-supplied map with the parameters for a paged profile-post list call. These are
 * the caller's tokens and page, fixed screen and device markers, an account type that depends on
 * the environment, country and city, version details, the advertising id and device info. The map
 * is changed in place and nothing is returned, so the caller owns it and sends it afterwards.
 * Lookups that can throw are wrapped individually, so a failure leaves only the affected keys
 * unset or empty while the rest are still filled.
 */
package com.lorrenia.networking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ResourceLibrary;

import java.util.HashMap;

public class ExpProfileApisUtil {
   private static ExpProfileApisUtil instance = new ExpProfileApisUtil();

   private ExpProfileApisUtil() {
   }

   public static void makeProfilePostListData(Context context, HashMap<String, String> map, String userTokenKey, String privateKey, String requestTokenKey, int pageNo, String requestType) {
      map.put(ExApiKeys.User_TokenKey, userTokenKey);
      map.put(ExApiKeys.User_Private_Key, privateKey);
      map.put(ExApiKeys.User_Request_TokenKey, requestTokenKey);
      map.put(ExApiKeys.Page_No, pageNo + "");
      map.put(ExApiKeys.Request_Type, requestType);
      // account type is "1" only against the production base URL
      String accountType;
      if (ExApiUrls.BaseUrl.equalsIgnoreCase("https://prod-api.example/")) {
         accountType = "1";
      } else {
         accountType = "0";
      }

      // Country and city are written even if these helpers return null, because HashMap accepts
      // null values.
      String countryCode = ExResUtils.getCountryCodeFromCurrentOrProfile();
      map.put(ExApiKeys.Screen_Type, "2");
      map.put(ExApiKeys.Device_Type, "2");
      map.put(ExApiKeys.Account_Type, accountType);
      map.put(ExApiKeys.Country_Code, countryCode);
      PackageManager packageManager = context.getPackageManager();

      try {
         // Version data is read for a fixed package name, not context.getPackageName(). If that
         // package is absent the exception is swallowed and no version keys are added here.
         PackageInfo packageInfo = packageManager.getPackageInfo("com.lordador", 1);
         map.put(ExApiKeys.App_Version, packageInfo.versionName + "");
         map.put(ExApiKeys.App_Version_Code, packageInfo.versionCode + "");
      } catch (Exception e) {
      }

      // Repeats the same lookup and stores name and code again under literal key strings. A null
      // versionName becomes the text "null" through String.valueOf, just as the concatenation
      // above does.
      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lordador", 1);
         String versionCode = String.valueOf(packageInfo.versionCode);
         String versionName = String.valueOf(packageInfo.versionName);
         map.put("App_Version_Name", versionName);
         map.put("App_Version_Code", versionCode);
      } catch (Exception e) {
      }

      // Starts empty so that Advertising_ID is put in every case, even when the stored id is empty
      // or its lookup throws.
      String advertisingId = "";

      try {
         if (!TextUtils.isEmpty(ResourceLibrary.myResource.getGAID())) {
            advertisingId = ResourceLibrary.myResource.getGAID();
         }
      } catch (Exception e) {
      }

      map.put("Advertising_ID", advertisingId);
      String cityName = ExResUtils.getCityNameFromCurrentOrProfile();
      map.put(ExApiKeys.City_Name, cityName);

      // Device info is added last, so if it throws, every earlier key is already in the map.
      try {
         map.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(context));
      } catch (Exception e) {
      }
   }
}
