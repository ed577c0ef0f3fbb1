/*
 * Gathers stateless Android helpers used across screens: unit conversion, level icons and labels
 * looked up from resource arrays, short vibrations, color and string cleanup, tab dividers, a list
 * parser for an API response, and builders of the device-info payload sent with API requests.
 * Static methods are called directly, while the instance methods run on the single eagerly built
 * object returned by getInstance. The device-info builders read session values from ExSession,
 * take fields from Build, system services and the package manager, and call getDeviceID,
 * getVersTheme and the installer helpers as they go. Most helpers swallow exceptions and fall back
 * to a default such as an empty string, a default drawable or the raw input.
 */
package com.lorrenia.resources.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExCommonMethods {

    /**
     * Built once when the class loads; the private constructor keeps it the only instance, and
     * getInstance hands it out for the non-static helpers.
     */
    static ExCommonMethods commonMethods = new ExCommonMethods();

    private ExCommonMethods() {

    }

    /**
     * Creates an empty .pdf file in the app's external Pictures folder and returns it.
     * createTempFile appends random digits to the minute-precision timestamp prefix, so two calls
     * in the same minute still get distinct files. Throws IOException if the file can't be
     * created.
     */
    public static File createPdfFileName(Activity activity) throws IOException {
        // The pattern yields a 13-character prefix, above the three-character minimum that
        // createTempFile requires.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp;
        // getExternalFilesDir can return null when external storage is unavailable; createTempFile
        // then falls back to the default temporary directory.
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".pdf",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Closes the screen with the fade transition used when backing out of a flow.
     */
    public static void finishDoubleBackAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.ex_fade_in, R.anim.ex_fade_out);
    }

    /**
     * Opens the monetization home screen (AppClassFactoryUtil's monetization class) on top of
     * this one.
     */
    public static void openMonetizeModAppHomeActivity(Activity activity) {
        try {
            // The target class name is resolved by reflection at runtime, so a missing class only
            // logs below and nothing is started.
            Class<?> monetizeHome = Class.forName(AppClassFactoryUtil.Companion.getAPP_MONETIZATION_CLASS_NAME());
            activity.startActivity(new android.content.Intent(activity, monetizeHome));
        } catch (ClassNotFoundException e) {
            ExLog.ShowELog(ExCommonMethods.class.getSimpleName(), "openMonetizeModAppHomeActivity " + e.getMessage());
        }
    }

    /**
     * Finishes the current activity even when the monetization class could not be found and
     * nothing was started.
     */
    public static void openMonetizeModAppHomeActivityAndFinish(Activity activity) {
        openMonetizeModAppHomeActivity(activity);
        activity.finish();
    }

    /**
     * Does nothing when no view has focus: getCurrentFocus returns null and the resulting
     * exception is swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
     */
    public static int dpTopx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }

    /**
     * Uses scaledDensity, which includes the user's font-size setting, and rounds the same way
     * dpTopx does.
     */
    public static int sp2px(Context context, int sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Uses the system display metrics rather than a Context, and truncates: 28 px at density 2.75
     * gives 10.18, returned as 10 dp.
     */
    public static int pxToDp (int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static ExCommonMethods getInstance() {
        return commonMethods;
    }
    /**
     * Unlike dpTopx this truncates instead of rounding: 10 dp at density 2.75 gives 27 px, not 28.
     */
    public static int convertDpToPx (int dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Sets the icon from getUserLevelIcon and the label from getUserLevelText; both lookups
     * already fall back on bad input, so the catch only covers failures while setting the views.
     */
    public void setLevelIcon(Context context, ImageView iv, TextView tv, String userLevel) {
        try {
            iv.setBackgroundResource(getUserLevelIcon(context, userLevel));
            tv.setText(getUserLevelText(context, userLevel));
        } catch (Exception e) {
        }
    }

    /**
     * The level string is an index into the user_level_icon array, so "2" selects the third entry.
     * A non-numeric level or a failing lookup returns R.drawable.cobalt; an entry that holds no
     * resource returns -1. The TypedArray is recycled only on the success path.
     */
    public int getUserLevelIcon (Context context, String level) {
        try {
            int levelicon = Integer.parseInt(level);
            TypedArray typed_array = context.getResources().obtainTypedArray(R.array.user_level_icon);
            int resId = typed_array.getResourceId(levelicon, -1);
            typed_array.recycle();
            return resId;
        } catch (Exception e) {
            return R.drawable.cobalt;
        }
    }

    /**
     * Same index lookup and cobalt fallback as getUserLevelIcon, against the user_level_icon_tran
     * array.
     */
    public int getUserLevelIconTraBg (Context context, String level) {
        try {
            int levelicon = Integer.parseInt(level);
            TypedArray typed_array = context.getResources().obtainTypedArray(R.array.user_level_icon_tran);
            int resId = typed_array.getResourceId(levelicon, -1);
            typed_array.recycle();
            return resId;
        } catch (Exception e) {
            return R.drawable.cobalt;
        }
    }

    /**
     * Same index lookup and cobalt fallback as getUserLevelIcon, against the user_level_icon_3d
     * array.
     */
    public int getUserLevelIcon3d (Context context, String level) {
        try {
            int levelicon = Integer.parseInt(level);
            TypedArray typed_array = context.getResources().obtainTypedArray(R.array.user_level_icon_3d);
            int resId = typed_array.getResourceId(levelicon, -1);
            typed_array.recycle();
            return resId;
        } catch (Exception e) {
            return R.drawable.cobalt;
        }
    }

    /**
     * Same index lookup and cobalt fallback as getUserLevelIcon, against the
     * user_level_icon_circle array.
     */
    public int getUserLevelIconCircle (Context context, String level) {
        try {
            int levelicon = Integer.parseInt(level);
            TypedArray typed_array = context.getResources().obtainTypedArray(R.array.user_level_icon_circle);
            int resId = typed_array.getResourceId(levelicon, -1);
            typed_array.recycle();
            return resId;
        } catch (Exception e) {
            return R.drawable.cobalt;
        }
    }

    /**
     * Uses the level as an index into user_level_text; a non-numeric or out-of-range level returns
     * the input unchanged, so "abc" gives "abc".
     */
    public String getUserLevelText (Context context, String level) {
        try {
            int level1 = Integer.parseInt(level);
            String[] string_array = context.getResources().getStringArray(R.array.user_level_text);
            return string_array[level1];
        } catch (Exception e) {
            return level;
        }
    }

    /**
     * One 30 ms vibration at default amplitude. API 26 and above use VibrationEffect, older
     * versions use the long overload. Failures such as a missing vibrator permission are
     * swallowed.
     */
    public static void setVibrateSort (Context context) {
        try {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(30);
            }
        } catch (Exception e) {
        }

    }

    /**
     * The duration is in milliseconds. On API 26 and above createOneShot rejects zero or negative
     * durations with an exception, which is swallowed, so no vibration happens.
     */
    public static void setVibrateSort (Context context, long star) {
        try {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(star, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(star);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as setVibrateSort but with a 20 ms pulse.
     */
    public static void setVibratePullDown (Context context) {
        try {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(20);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Scales R, G and B by 0.7 and keeps alpha. For 0xFF806040, R 128 becomes 89, G 96 becomes 67
     * and B 64 becomes 44, giving 0xFF59432C. The int cast truncates, so a channel never rounds
     * up.
     */
    public int convertColorInDarken (int color) {
        double factor = 0.7;
        int A = (color >> 24) & 0xff;
        int R = (color >> 16) & 0xff;
        int G = (color >>  8) & 0xff;
        int B =  color        & 0xff;

        R = (int)(R * factor);
        G = (int)(G * factor);
        B = (int)(B * factor);

        // With a factor of 0.7 the scaled channels already lie in 0..255. Alpha 255 shifted into
        // the top byte makes a negative int, which is the normal packed ARGB form.
        return A << 24 | crimp(R) << 16 | crimp(G) << 8 | crimp(B);
    }

    /**
     * Clamps to 0..255: -5 becomes 0 and 300 becomes 255.
     */
    public int crimp(int value) {
        return Math.min(Math.max(value, 0), 0xff);
    }

    /**
     * Delegates to Color.parseColor: "#FF0000" and "#80FF0000" pass, "FF0000" without the hash
     * fails, and null fails through the caught exception.
     */
    public boolean isValidColorCode (String color) {
        try {
            Color.parseColor(color);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads only the image header (inJustDecodeBounds) to get width and height without loading
     * pixels, then returns a JSON string. Sizes are stored as strings and media_type is always
     * "0". Because the outer object is filled last, any exception leaves the result as "{}".
     */
    public String getMediaInfo (String filePath) {
        JSONObject mediaJsonObject = new JSONObject();
        try {
            Uri selectedImageUri = Uri.fromFile(new File(filePath));
            //Getting picture path from Uri
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(selectedImageUri.getPath()).getAbsolutePath(),
                    options);

            //Getting width & height of the given image.
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            int ratio = imageWidth/imageHeight;

            ExLog.ShowELog("media11 getMediaInfo1 ", "getMediaInfo1 " + imageWidth + " , " + imageHeight);

            JSONObject mediaObj = new JSONObject();
            mediaObj.put("media_width", "" + imageWidth);
            mediaObj.put("media_height", "" + imageHeight);
            // File.length gives the size in bytes, or 0 when the file does not exist.
            mediaObj.put("media_size", "" + new File(filePath).length());
            mediaObj.put("media_type", "0");

            mediaJsonObject.put("original_media_info", mediaObj);
            // Both keys share one JSONObject, so the compressed values always equal the original
            // values.
            mediaJsonObject.put("compressed_media_info", mediaObj);
        } catch (Exception e) {
        }
        ExLog.ShowELog("Profile getMediaInfo2 ", "getMediaInfo2 " + mediaJsonObject.toString());
        return mediaJsonObject.toString();
    }
    /**
     * Turns a list's toString form into a comma list without spaces: "[1, 2, 3]" becomes "1,2,3".
     * Null, empty or "[]" input returns "0". Every whitespace character is removed, including
     * spaces inside items, so "[a b]" becomes "ab".
     */
    public String convertArrayToStringWithCommaSeparated(String str){
        String csvGenreList = "0";
        try {
            if (str != null && str.length() > 0) {
                str = str.replace("[", "");
                str = str.replace("]", "");
                str = str.replaceAll(", ", ",");
                csvGenreList = str.replaceAll("\\s", "");
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(csvGenreList)) {
            return csvGenreList;
        } else return "0";

    }

    /**
     * Collapses each run of two or more line breaks into one, so blank lines vanish: "a\n\n\nb"
     * becomes "a\nb". $1 keeps the last matched break, either "\r\n" or "\n". Null input returns
     * "".
     */
    public String removeExtraLineFromString (String str) {
        String finalStr = "";
        try {
            finalStr = str.replaceAll("(\r?\n){2,}", "$1");
        } catch (Exception e) {
        }
        return finalStr;
    }
    /**
     * First turns non-alphanumerics into spaces with removeSpecialCharFromString, then keeps the
     * first occurrence of each word in order, joined by single spaces: "Hi, hi hi!" becomes "Hi
     * hi". Matching is case-sensitive. Null input comes back as null, because the split's
     * exception is swallowed.
     */
    public String removeDuplicateWordsString (String srcStr) {
        try {
            srcStr = removeSpecialCharFromString(srcStr);
        } catch (Exception e) {

        }
        try {
            ExLog.ShowELog("removeDuplicateWordsString","Original String: " + srcStr);

            // split drops trailing empty strings but keeps a leading one, so input starting with a
            // replaced symbol, such as "!a", becomes " a".
            String[] words = srcStr.split("\\s+"); // Split the string into words using whitespace as the delimiter
            LinkedHashSet<String> uniqueWords = new LinkedHashSet<>(Arrays.asList(words)); // Use a LinkedHashSet to maintain the order of words

            StringBuilder uniqueString = new StringBuilder();
            int count = 0;
            for (String word : uniqueWords) {
                if (count > 0) {
                    uniqueString.append(" "); // Add space before each word (except the first one)
                }
                uniqueString.append(word);
                count++;
            }
            srcStr = uniqueString.toString();
            ExLog.ShowELog("removeDuplicateWordsString","String after removing duplicate words: "+ " "+srcStr);
        }catch (Exception e){

        }

        return srcStr;
    }
    /**
     * Trims first, then replaces every character outside ASCII letters and digits with a space, so
     * "a-b!" becomes "a b " and accented letters become spaces. Null or empty input is returned
     * unchanged.
     */
    public static String removeSpecialCharFromString (String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // Trim white spaces from both ends
                str = str.trim();
                str = str.replaceAll("[^a-zA-Z0-9]", " ");
            }
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * Picks the divider color from the session's dark-mode flag.
     */
    public void setTabLayoutDevider (Context context, TabLayout tabLayout) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            setTabLayoutDividerDarkMode (context, tabLayout);
        } else {
            setTabLayoutDividerNormalMode (context, tabLayout);
        }
    }


    /**
     * The tab strip is the TabLayout's first child. When it is a LinearLayout, a 2×20 px divider
     * with 20 px padding is drawn between tabs. The ripple is cleared in either case.
     */
    public void setTabLayoutDividerNormalMode (Context context, TabLayout tabLayout) {
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(context.getResources().getColor(R.color.grey_line_x));
            drawable.setSize(2, 20);
            ((LinearLayout) root).setDividerPadding(20);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
        tabLayout.setTabRippleColorResource(android.R.color.transparent);
    }
    /**
     * Same layout as the normal mode, with the dark-mode divider color.
     */
    public void setTabLayoutDividerDarkMode (Context context, TabLayout tabLayout) {
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(context.getResources().getColor(R.color.dark_mode_divider_line_color));
            drawable.setSize(2, 20);
            ((LinearLayout) root).setDividerPadding(20);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
        tabLayout.setTabRippleColorResource(android.R.color.transparent);
    }

    /**
     * A new Random is made on each call. Alpha is always 255 and each channel falls in 0..255.
     */
    public static int getRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    /**
     * For the wall and suggestedFriend screens the showcase shows until the Showcase preference is
     * "1". The preview screen uses the ShowcaseCongratsOnFirstPost preference instead. Every other
     * screen returns false. Screens are compared against the enum constants' toString names.
     */
    public static boolean isShowcaseVisibleForUser (Context context, String screen) {
        if (screen.equals(ExPublicEnumVar.ShowcaseScreen.wall.toString()) || screen.equals(ExPublicEnumVar.ShowcaseScreen.suggestedFriend.toString())) {
            if (ExSession.getInstance(context).readPrefParameter(ExSessionKeys.Showcase).equals("1")) {
                return false;
            } else {
                return true;
            }
        } else if (screen.equals(ExPublicEnumVar.ShowcaseScreen.preview.toString())) {
            if (ExSession.getInstance(context).readPrefParameter(ExSessionKeys.ShowcaseCongratsOnFirstPost).equals("1")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns an empty list unless the response's status is true. The data value is read as a
     * string and parsed again as a JSON array. Category_Type maps to the lookup code, Text to the
     * value, Image to the icon and Color_Code to the count.
     */
    public static List<MasterDataModel> passApiPlaceFilterResponse(String response) {
        List<MasterDataModel> filterPlacelist = new ArrayList<MasterDataModel>();
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                JSONArray jArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                if (jArray.length() != 0) {
                    // The loop walks backward and the list is reversed afterward, so the final
                    // order matches the array. If an element fails mid-loop, the exception skips
                    // the reverse, and the returned list holds only the later elements in backward
                    // order.
                    for (int i = jArray.length() - 1; i >= 0; i--) {
                        MasterDataModel mModel = new MasterDataModel();
                        jsonObject = jArray.optJSONObject(i);
                        mModel.setLookupCode(jsonObject.optString("Category_Type"));
                        mModel.setLookupValue(jsonObject.optString("Text"));
                        mModel.setLookupIcon(jsonObject.optString("Image"));
                        mModel.setLookupCount(jsonObject.optString("Color_Code"));
                        filterPlacelist.add(mModel);
                    }
                    if (filterPlacelist.size() > 0) {
                        Collections.reverse(filterPlacelist);
                    }
                }
            }
        } catch (Exception e) {

        }
        return filterPlacelist;
    }

    /**
     * Concatenates build fields with no separators, followed by ANDROID_ID, with no hashing. The
     * result changes when RELEASE, INCREMENTAL or FINGERPRINT change with an OS update. If the
     * ANDROID_ID lookup fails, the build part is still returned.
     */
    public static String getDeviceID (Context context) {
        StringBuffer m_szDevIDShort = new StringBuffer();
        try {
            m_szDevIDShort.append(Build.VERSION.RELEASE);
            m_szDevIDShort.append(Build.VERSION.INCREMENTAL);
            m_szDevIDShort.append(Build.VERSION.SDK);
            m_szDevIDShort.append(Build.BOARD);
            m_szDevIDShort.append(Build.BRAND);
            m_szDevIDShort.append(Build.DEVICE);
            m_szDevIDShort.append(Build.FINGERPRINT);
            m_szDevIDShort.append(Build.HOST);
            m_szDevIDShort.append(Build.ID);

            try {
                String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                m_szDevIDShort.append(ANDROID_ID);
                ExLog.ShowELog("Device Id", "android_id Id " + ANDROID_ID);
            } catch (Exception e) {
            }
            ExLog.ShowELog("Device Id", "Device Id " + m_szDevIDShort.toString());
        } catch (Exception e) {
        }
        return m_szDevIDShort.toString();
    }

    /**
     * Uses screen type "0" and the default request screen, and includes latitude and longitude.
     */
    public static String getDeviceInfoForAPI(Context context) {
        return getDeviceInfoForAPI(context, "0", ExApiKeys.RequestScreen.defaultScreen.getAction());
    }

    public static String getDeviceInfoForAPI(Context context, String screenType, String requestScreen) {
        return getDeviceInfoForAPIV1(context, screenType, requestScreen, true);
    }

    /**
     * Builds a JSON string of device, app, location and session data. The package info comes from
     * a fixed package name, not context.getPackageName(). If that lookup, or any put below that
     * has no try of its own, throws, the whole method returns "". Fields inside their own try
     * blocks are simply left out on failure.
     */
    public static String getDeviceInfoForAPIV1(Context context, String screenType, String requestScreen, Boolean shouldSendLatLong) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.lordador", PackageManager.GET_ACTIVITIES);
            String DeviceName = "";
            try {
                DeviceName = android.os.Build.MANUFACTURER + android.os.Build.MODEL;
            } catch (Exception e) {
            }
            String addressStr = "";
            try {
                addressStr = ExSession.getInstance(context).getUserAddress();
            } catch (Exception e) {
            }
            JSONObject devInfoObj = new JSONObject();

            try {
                devInfoObj.put("Profile_City", ExSession.getInstance(context).getUserCity());
                devInfoObj.put("Profile_CityCode", ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_PROFILE_CITY_CODE));

                devInfoObj.put("Profile_Country", ExSession.getInstance(context).getUserCountry());
                devInfoObj.put("Profile_CountryCode", ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_PROFILE_COUNTRY_CODE));
            } catch (Exception e) {
            }

            devInfoObj.put(ExApiKeys.Device_ID, getDeviceID(context));
            devInfoObj.put(ExApiKeys.App_Version, "" + packageInfo.versionName);
            devInfoObj.put(ExApiKeys.App_Version_Code, "" + packageInfo.versionCode);
            devInfoObj.put(ExApiKeys.OS_Version, Build.VERSION.RELEASE);
            devInfoObj.put(ExApiKeys.Device_Type, "2");
            try {
                devInfoObj.put(ExApiKeys.Brand_Name, Build.MANUFACTURER);
                devInfoObj.put(ExApiKeys.Brand_Model, Build.MODEL);

                devInfoObj.put(ExApiKeys.Network_Carrier, "");

                // Each connected WIFI or MOBILE network overwrites Network_Connection, so the last
                // connected one in the list wins. With none connected the key is absent.
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo [] netInfoList= cm.getAllNetworkInfo();
                for (NetworkInfo netInfo : netInfoList) {
                    if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                        if (netInfo.isConnected())
                            devInfoObj.put(ExApiKeys.Network_Connection, "WIFI");

                    if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (netInfo.isConnected())
                            devInfoObj.put(ExApiKeys.Network_Connection, "MOBILE");

                }
            } catch (Exception e) {
            }
            try {
                String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                devInfoObj.put("System_Unique_ID", ANDROID_ID);
            } catch (Exception e) {
            }
            try {
                devInfoObj.put("APPS", getVersTheme(context));
            } catch (Exception e) {
            }
            try {
                // A null or empty GAID from ResourceLibrary.myResource is sent as "".
                if (TextUtils.isEmpty(ResourceLibrary.myResource.getGAID())) {
                    devInfoObj.put("Advertising_ID", "");
                } else {
                    devInfoObj.put("Advertising_ID", ResourceLibrary.myResource.getGAID());
                }
            } catch (Exception e) {
            }
            devInfoObj.put(ExApiKeys.Device_Name, DeviceName);
            devInfoObj.put(ExApiKeys.Device_Access_Location, addressStr);
            devInfoObj.put(ExApiKeys.Device_Access_IP, ExDeviceUtil.getNetworkIP(context));
            try {
                devInfoObj.put(ExApiKeys.Country_Code, ExResUtils.getCountryCodeFromCurrentOrProfile());
                devInfoObj.put(ExApiKeys.Phone_Code, ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_COUNTRY_DIAL_CODE));
            } catch (Exception e) {
                // On failure both keys are reset to "", replacing any value put before the throw.
                devInfoObj.put(ExApiKeys.Phone_Code, "");
                devInfoObj.put(ExApiKeys.Country_Code, "");
            }

            try {
                devInfoObj.put(ExApiKeys.Country_Name, ExResUtils.getCountryNameFromCurrentOrProfile());
                devInfoObj.put(ExApiKeys.City_Name, ExResUtils.getCityNameFromCurrentOrProfile());
            } catch (Exception e) {
                devInfoObj.put(ExApiKeys.Country_Name, "");
                devInfoObj.put(ExApiKeys.City_Name, "");
            }

            try {
                if (shouldSendLatLong) {
                    String latitude = ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_LATITUDE);
                    String longitude = ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_LONGITUDE);
                    // This is put first and then overwritten when either coordinate is empty. With
                    // latitude "12.5" and longitude "", the payload carries "0.0,0.0" and "0.0"
                    // for both Current_Lat and Current_Long.
                    devInfoObj.put(ExApiKeys.Device_Access_LatLong, latitude + "," + longitude);
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        devInfoObj.put(ExApiKeys.Current_Lat, latitude);
                        devInfoObj.put(ExApiKeys.Current_Long, longitude);
                    } else {
                        devInfoObj.put(ExApiKeys.Device_Access_LatLong, "0.0,0.0");
                        devInfoObj.put(ExApiKeys.Current_Lat, "0.0");
                        devInfoObj.put(ExApiKeys.Current_Long, "0.0");
                    }
                } else {
                    // With shouldSendLatLong false, zeros are sent whatever the session holds.
                    devInfoObj.put(ExApiKeys.Device_Access_LatLong, "0.0,0.0");
                    devInfoObj.put(ExApiKeys.Current_Lat, "0.0");
                    devInfoObj.put(ExApiKeys.Current_Long, "0.0");
                }
            } catch (Exception e) {
                try {
                    devInfoObj.put(ExApiKeys.Device_Access_LatLong, "0.0,0.0");
                    devInfoObj.put(ExApiKeys.Current_Lat, "0.0");
                    devInfoObj.put(ExApiKeys.Current_Long, "0.0");
                } catch (Exception ex) {
                }

            }
            // A null or empty screenType is sent as "0".
            if (!TextUtils.isEmpty(screenType)) {
                devInfoObj.put(ExApiKeys.Screen_Type, screenType);
            } else {
                devInfoObj.put(ExApiKeys.Screen_Type, "0");
            }
            try {
                devInfoObj.put(ExApiKeys.BuildType, String.valueOf(ExApiUrls.buildType));
            } catch (Exception e) {
            }
            try {
                devInfoObj.put(ExApiKeys.NewUser, ExSession.getInstance(context).isNewUserStatus());
            } catch (Exception e) {
            }
            try {
                devInfoObj.put(ExApiKeys.isMockLocation, ExSession.getInstance(context).getMockLocationStatus());
            } catch (Exception e) {
            }
            try {
                // A null or empty requestScreen falls back to the default request screen.
                if (requestScreen != null && requestScreen.length() > 0) {
                    devInfoObj.put(ExApiKeys.Request_Screen, requestScreen);
                } else {
                    devInfoObj.put(ExApiKeys.Request_Screen, ExApiKeys.RequestScreen.defaultScreen.getAction());
                }
            } catch (Exception e) {
            }

            try {
                devInfoObj.put(ExApiKeys.AppInstallSource, getInstallerSource(context));
                devInfoObj.put(ExApiKeys.AppInstallSourceDisplayName, getInstallerSourceDisplayName(context));
            } catch (Exception e) {
            }
            try {
                devInfoObj.put("timestamp", ExDateTimeUtils.getDeviceTimeInfo(context));
            } catch (Exception e) {
            }
            return devInfoObj.toString();

        } catch (Exception e) {

        }

        return "";
    }
    /**
     * Uses screen type "0", like the single-argument getDeviceInfoForAPI.
     */
    public static JsonObject getDeviceInfoForAPIMedia(Context context) {
        return getDeviceInfoForAPIMedia(context, "0");
    }

    /**
     * A Gson variant of getDeviceInfoForAPIV1 with no Request_Screen key and no lat/long switch. A
     * failure in the main block is caught before the BuildType, NewUser, mock-location, installer
     * and timestamp fields, which are still added, so the object is never empty. When latitude or
     * longitude is empty, Device_Access_LatLong is left out and only Current_Lat and Current_Long
     * get "0.0".
     */
    public static JsonObject getDeviceInfoForAPIMedia(Context context, String screenType) {
        JsonObject devInfoObj = new JsonObject();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lordador", PackageManager.GET_ACTIVITIES);
            String DeviceName = "";
            try {
                DeviceName = android.os.Build.MANUFACTURER + android.os.Build.MODEL;
            } catch (Exception e) {
            }
            String addressStr = "";
            try {
                addressStr = ExSession.getInstance(context).getUserAddress();
            } catch (Exception e) {
            }
            try {
                devInfoObj.addProperty("Profile_City", ExSession.getInstance(context).getUserCity());
                devInfoObj.addProperty("Profile_CityCode", ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_PROFILE_CITY_CODE));

                devInfoObj.addProperty("Profile_Country", ExSession.getInstance(context).getUserCountry());
                devInfoObj.addProperty("Profile_CountryCode", ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_PROFILE_COUNTRY_CODE));
            } catch (Exception e) {

            }

            try {
                String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                devInfoObj.addProperty("System_Unique_ID", ANDROID_ID);
            } catch (Exception e) {
            }
            try {
                devInfoObj.addProperty("APPS", getVersTheme(context));
            } catch (Exception e) {
            }
            try {
                if (TextUtils.isEmpty(ResourceLibrary.myResource.getGAID())) {
                    devInfoObj.addProperty("Advertising_ID", "");
                } else {
                    devInfoObj.addProperty("Advertising_ID", ResourceLibrary.myResource.getGAID());
                }
            } catch (Exception e) {
            }

            devInfoObj.addProperty(ExApiKeys.Device_ID, getDeviceID(context));
            devInfoObj.addProperty(ExApiKeys.App_Version, "" + packageInfo.versionName);
            devInfoObj.addProperty(ExApiKeys.App_Version_Code, "" + packageInfo.versionCode);
            devInfoObj.addProperty(ExApiKeys.OS_Version, Build.VERSION.RELEASE);
            devInfoObj.addProperty(ExApiKeys.Device_Type, "2");
            try {
                devInfoObj.addProperty(ExApiKeys.Brand_Name, Build.MANUFACTURER);
                devInfoObj.addProperty(ExApiKeys.Brand_Model, Build.MODEL);

                devInfoObj.addProperty(ExApiKeys.Network_Carrier, "");

                ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo [] netInfoList= cm.getAllNetworkInfo();
                for (NetworkInfo netInfo : netInfoList) {
                    if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                        if (netInfo.isConnected())
                            devInfoObj.addProperty(ExApiKeys.Network_Connection, "WIFI");

                    if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (netInfo.isConnected())
                            devInfoObj.addProperty(ExApiKeys.Network_Connection, "MOBILE");

                }
            } catch (Exception e) {
            }

            devInfoObj.addProperty(ExApiKeys.Device_Name, DeviceName);
            devInfoObj.addProperty(ExApiKeys.Device_Access_Location, addressStr);
            devInfoObj.addProperty(ExApiKeys.Device_Access_IP, ExDeviceUtil.getNetworkIP (context));
            try {
                devInfoObj.addProperty(ExApiKeys.Country_Code, ExResUtils.getCountryCodeFromCurrentOrProfile());
                devInfoObj.addProperty(ExApiKeys.Phone_Code, ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_COUNTRY_DIAL_CODE));
            } catch (Exception e) {
                devInfoObj.addProperty(ExApiKeys.Phone_Code, "");
                devInfoObj.addProperty(ExApiKeys.Country_Code, "");
            }

            try {
                devInfoObj.addProperty(ExApiKeys.Country_Name, ExResUtils.getCountryNameFromCurrentOrProfile());
                devInfoObj.addProperty(ExApiKeys.City_Name, ExResUtils.getCityNameFromCurrentOrProfile());
            } catch (Exception e) {
                devInfoObj.addProperty(ExApiKeys.Country_Name, "");
                devInfoObj.addProperty(ExApiKeys.City_Name, "");
            }
            if (!TextUtils.isEmpty(screenType)) {
                devInfoObj.addProperty(ExApiKeys.Screen_Type, screenType);
            } else {
                devInfoObj.addProperty(ExApiKeys.Screen_Type, "0");
            }
            // Latitude and longitude are always read here; there is no flag to suppress them.
            String latitude = ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_LATITUDE);
            String longitude = ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_LONGITUDE);
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                devInfoObj.addProperty(ExApiKeys.Device_Access_LatLong, latitude + "," + longitude);
                devInfoObj.addProperty(ExApiKeys.Current_Lat, latitude);
                devInfoObj.addProperty(ExApiKeys.Current_Long, longitude);
            } else {
                devInfoObj.addProperty(ExApiKeys.Current_Lat, "0.0");
                devInfoObj.addProperty(ExApiKeys.Current_Long, "0.0");
            }
        } catch (Exception e) {
        }
        try {
            devInfoObj.addProperty(ExApiKeys.BuildType, String.valueOf(ExApiUrls.buildType));
        } catch (Exception e) {
        }
        try {
            devInfoObj.addProperty(ExApiKeys.NewUser, ExSession.getInstance(context).isNewUserStatus());
        } catch (Exception e) {
        }
        try {
            devInfoObj.addProperty(ExApiKeys.isMockLocation, ExSession.getInstance(context).getMockLocationStatus());
        } catch (Exception e) {
        }

        try {
            devInfoObj.addProperty(ExApiKeys.AppInstallSource, getInstallerSource(context));
            devInfoObj.addProperty(ExApiKeys.AppInstallSourceDisplayName, getInstallerSourceDisplayName(context));
        } catch (Exception e) {
        }
        try {
            // This uses add rather than addProperty, so the value from getDeviceTimeInfo goes in
            // as a Gson element.
            devInfoObj.add("timestamp", ExDateTimeUtils.getDeviceTimeInfo(context));
        } catch (Exception e) {
        }
        ExLog.ShowELog(ExCommonMethods.class.getSimpleName(), "getDeviceInfoForAPIMedia devInfoObj " + devInfoObj);
        return devInfoObj;
    }

    /**
     * Returns this app's installer package name, or "" when the platform reports none or the
     * lookup fails.
     */
    private static String getInstallerSource(Context context) {
        String installer = "";
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            try {
                ExLog.ShowELog(ExCommonMethods.class.getSimpleName(), "getInstallerSource " + installer);
            } catch (Exception e) {

            }
            if (installer == null) {
                installer = "";
            }
        } catch (Exception e) {
        }
        return installer;
    }
    /**
     * Maps known installer package names to readable labels. Unknown names are returned unchanged,
     * and null becomes "".
     */
    private static String getInstallerSourceDisplayName(Context context) {
        String installer = "";
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            try {
                ExLog.ShowELog(ExCommonMethods.class.getSimpleName(), "getInstallerSource " + installer);
            } catch (Exception e) {

            }
            // A switch on a null String would throw, so null is handled before the switch.
            if (installer != null) {
                switch (installer) {
                    case "com.android.vending":
                        installer = "Google Play Store";
                        break;
                    case "com.sec.android.app.samsungapps":
                        installer = "Samsung Galaxy Store";
                        break;
                    case "com.xiaomi.market":
                        installer = "Xiaomi GetApps";
                        break;
                    case "com.huawei.appmarket":
                        installer = "Huawei AppGallery";
                        break;
                    case "com.oppo.market":
                        installer = "OPPO App Market";
                        break;
                    case "com.heytap.market":
                        installer = "HeyTap Market (OPPO/Realme)";
                        break;
                    case "com.bbk.appstore":
                    case "com.vivo.appstore":
                        installer = "Vivo App Store";
                        break;
                    case "com.oneplus.store":
                        installer = "OnePlus Store";
                        break;
                    case "com.amazon.venezia":
                        installer = "Amazon Appstore";
                        break;
                    case "com.lenovo.leos.appstore":
                        installer = "Lenovo App Store";
                        break;
                    case "com.lge.appstore":
                        installer = "LG SmartWorld";
                        break;
                    case "com.transsion.appstore":
                        installer = "Palm Store (Transsion)";
                        break;
                    case "cm.aptoide.pt":
                        installer = "Aptoide";
                        break;
                    case "com.apkpure.aegon":
                        installer = "APKPure";
                        break;
                    case "com.apkmirror.helper.prod":
                        installer = "APKMirror Installer";
                        break;
                    case "org.fdroid.fdroid":
                        installer = "F-Droid";
                        break;
                    case "com.slideme.sam.manager":
                        installer = "SlideME";
                        break;
                    case "com.mobogenie":
                        installer = "Mobogenie";
                        break;
                    case "com.uc9.ups":
                        installer = "9Apps";
                        break;
                    case "com.farsitel.bazaar":
                        installer = "Cafe Bazaar";
                        break;
                    case "ir.mservices.market":
                        installer = "Myket";
                        break;
                    case "com.yandex.store":
                        installer = "Yandex Store";
                        break;
                    case "com.reto.market":
                        installer = "Reto Market";
                        break;
                    case "com.getjar.retro":
                        installer = "GetJar";
                        break;
                    case "com.taptap.global":
                        installer = "TapTap Global";
                        break;
                    case "com.taptap":
                        installer = "TapTap China";
                        break;
                    case "com.aurora.store":
                        installer = "Aurora Store";
                        break;
                }
            } else {
                installer = "";
            }
        } catch (Exception e) {
        }
        return installer;
    }

    /**
     * Hashes the first signing certificate with the "SHA" digest through doVTheme, Base64-encodes
     * the colon-hex text with Base64.DEFAULT (which wraps lines and ends with a newline), then
     * passes it through ExTermLayoutUtil.encryptionDeviceKeyM. Only signatures[0] is used. Any
     * failure returns "".
     */
    private static String getVersTheme(Context context) {
        String vers = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            vers = doVTheme(info.signatures[0].toByteArray(), "SHA");
            vers = Base64.encodeToString(vers.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            vers = ExTermLayoutUtil.encryptionDeviceKeyM(vers);
        } catch (Exception e) {
            return "";
        }
        return vers;
    }

    /**
     * version is a MessageDigest algorithm name, and an unknown name throws to the caller. The
     * output is lowercase hex pairs joined by colons: bytes 0x0A and 0xFF give "0a:ff".
     */
    public static String doVTheme(byte[] data, String version) throws Exception {
        MessageDigest verMessageDigest ;
        verMessageDigest = MessageDigest.getInstance(version);

        //Updates the digest using the specified array of bytes
        verMessageDigest.update(data);
        byte[] key = verMessageDigest.digest();
        String vers = "";

        for (int i = 0; i < key.length; i++) {
            // Masking turns the signed byte into 0..255, so -1 becomes "ff" instead of "ffffffff".
            int j = (int) (key[i] & 0xFF);
            if (i != 0) {
                vers += ":";
            }


            String word = Integer.toHexString(j);
            // Pads single hex digits so each byte takes two characters: 10 gives "a", written as
            // "0a".
            if (word.length() == 1) {
                vers += "0";
            }


            vers += word;
        }

        return vers;

    }
}
