/*
 * Static helpers shared by the app's screens. They read location values from the session store
 * with profile fallbacks, format file sizes and ids, and build REST path strings for nearby-place
 * lookups. They also send analytics event names to Firebase and AppsFlyer, size AdMob banners,
 * style the system bars and insets, and fill the extras that open a one-to-one chat from a
 * profile. Many methods catch their own exceptions and return a default or do nothing, so a
 * failure shows up only as a missing result. Shared state is held in public static fields: two
 * LinkedHashMaps for banner caching and usage, plus many event-name strings and enums whose
 * getAction values are passed to logFirebaseCustomEvent.
 */
package com.lorrenia.resources.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.appsflyer.AppsFlyerLib;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.models_module.profile.ProfileDetailsBaseModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is useful to provide Utilities methods
 */

public abstract class ExResUtils {

    /**
     * Event identifier strings grouped by flow: session counts, logins, account removal,
     * notifications, app open, post creation, signup steps and chat actions. They are plain public
     * static fields, not final constants, so code anywhere in the process reads their current
     * values and could reassign them at run time.
     */
    public static String ADJUST_EVENT_Exp_Dashboard_Sessions = "e10ivl";
    public static String ADJUST_EVENT_Exp_Wall_Sessions = "y9r7om";

    /**
     * Login identifiers, one per sign-in method: email, Facebook, Apple id, Google, Twitter and
     * phone number.
     */
    public static String ADJUST_EVENT_Exp_Login_Email = "ptoyzg";
    public static String ADJUST_EVENT_Exp_Login_FB = "z2pfm4";
    public static String ADJUST_EVENT_Exp_Login_Apple_id = "j0sj0g";
    public static String ADJUST_EVENT_Exp_Login_Google = "g2bm2g";
    public static String ADJUST_EVENT_Exp_Login_Twitter = "qu4g3e";
    public static String ADJUST_EVENT_Exp_Login_PhNo = "cgsdur";

    /**
     * Identifiers for the two ways an account can be removed: deactivate and delete.
     */
    public static String ADJUST_EVENT_Exp_Deactivate_Account = "fgjfe8";
    public static String ADJUST_EVENT_Exp_Delete_Account = "5s43mf";

    /**
     * Session counters for the notification screen and the gamification screen.
     */
    public static String ADJUST_EVENT_Exp_Notification_Sessions = "w48yka";
    public static String ADJUST_EVENT_Exp_gamification_sessions = "i3m3ud";

    /**
     * App open and total login counters. The total is kept apart from the per-method login
     * identifiers above.
     */
    public static String ADJUST_EVENT_EXP_APP_OPEN = "j87s4a";
    public static String ADJUST_EVENT_Exp_Total_Login = "96txw4";


    /**
     * One identifier per kind of post created. The suffixes line up with most of the
     * FIREBASE_EVENT_Create_* names further down.
     */
    public static String ADJUST_EVENT_Exp_Create_Explurge = "12j1ds";
    public static String ADJUST_EVENT_Exp_Create_Spread_And_Say_Explurge = "4zn403";
    public static String ADJUST_EVENT_Exp_Create_Kudo_Summary_Explurge = "18ya8i";
    public static String ADJUST_EVENT_Exp_Create_Level_Summary_Explurge = "u4kbpd";
    public static String ADJUST_EVENT_Exp_Create_Profile_Summary_Explurge = "osmxh3";
    public static String ADJUST_EVENT_Exp_Create_Travelling_To_Explurge = "2iedtm";
    public static String ADJUST_EVENT_Exp_Create_Will_Explurge_To_Explurge = "15bc1v";
    public static String ADJUST_EVENT_Exp_Create_City_Summary_Explurge = "rbnq3w";
    public static String ADJUST_EVENT_Exp_Create_Country_Summary_Explurge = "xhqz4a";
    public static String ADJUST_EVENT_Exp_Create_Continent_Summary_Explurge = "8gwnxy";
    public static String ADJUST_EVENT_Exp_Create_Miles_Summary_Explurge = "le0olw";
    public static String ADJUST_EVENT_Exp_Create_Explurge_In_Explurge = "bsgut8";
    public static String ADJUST_EVENT_Exp_Create_Say_Explurge = "xumxoq";
    public static String ADJUST_EVENT_Exp_Create_Explurge_Preview = "9sz77i";
    public static String ADJUST_EVENT_Exp_Create_Media_Explurge = "bogm6v";
    public static String ADJUST_EVENT_Exp_Create_Link_Explurge = "wdmkxl";
    public static String ADJUST_EVENT_Exp_Create_Spread_Explurge = "6gxs22";

    /**
     * Social signup identifiers: the first social step and one per provider.
     */
    public static String ADJUST_EVENT_SIGNUP_STEP1_SOCIAL = "evi2d9";
    public static String ADJUST_EVENT_EXP_SIGNUP_FACEBOOK = "dq7z3e";
    public static String ADJUST_EVENT_EXP_SIGNUP_APPLE_STORE = "ntnnta";
    public static String ADJUST_EVENT_EXP_SIGNUP_GOOGLE = "k64bag";
    public static String ADJUST_EVENT_EXP_SIGNUP_TWITTER = "k7f4py";

    /**
     * Email and phone signup steps, numbered from the first entry screen to the OTP step.
     */
    public static String ADJUST_EVENT_EXP_SIGNUP_STEP1_EMAIL = "ih2sw4";
    public static String ADJUST_EVENT_EXP_SIGNUP_STEP1_PHONE = "yvycql";
    public static String ADJUST_EVENT_EXP_SIGNUP_STEP2_NAME = "tufeh4";
    public static String ADJUST_EVENT_EXP_SIGNUP_STEP3_PASSWORD = "ymbzr3";
    public static String ADJUST_EVENT_EXP_SIGNUP_STEP4_DOB = "gwobvq";
    public static String ADJUST_EVENT_EXP_SIGNUP_STEP5_OTP = "9lnak5";

    /**
     * Resend-OTP identifiers split by email and phone, and the signup completion counters split by
     * channel plus a total.
     */
    public static String ADJUST_EVENT_EXP_SIGNUP_STEP5_RESEND_OTP_SIGNUP_EMAIL = "ftdpt3";
    public static String ADJUST_EVENT_EXP_SIGNUP_STEP5_RESEND_OTP_SIGNUP_PHONE = "6ee1qe";
    public static String ADJUST_EVENT_EXP_SIGNUP_COMPLETE_PHONE = "p4joah";
    public static String ADJUST_EVENT_EXP_SIGNUP_COMPLETE_EMAIL = "xarspa";
    public static String ADJUST_EVENT_EXP_SIGNUP_COMPLETE_TOTAL = "f7gzcv";

    /**
     * Chat identifiers for the icon tap, starting messaging, adding a conversation, and sending
     * text or an image.
     */
    public static String ADJUST_EVENT_Exp_Chat_Icon = "1p3iz5";
    public static String ADJUST_EVENT_Exp_Chat_Start_Messaging = "vuj919";
    public static String ADJUST_EVENT_Exp_Chat_Add_New_Conversation_Text = "2kltjv";
    public static String ADJUST_EVENT_Exp_Chat_Send_Button = "mn0wh1";
    public static String ADJUST_EVENT_Exp_Chat_Send_Message_Image = "73f05t";

    public static String CREATE_EXPLURGE_POST_TYPE = "";


    /**
     * This method is used to get country name from current / manual location or else from profile
     **/
    public static String getCountryNameFromCurrentOrProfile() {
        // getting country name from current location or else from profile
        String cur_country_name = "";

        // The session value for the current or manually chosen location wins. The profile's
        // country name is read only when that value is empty. For example, a current value of ''
        // and a profile value of 'Italy' gives 'Italy', while a current value of 'Spain' returns
        // at once without reading the profile key.
        cur_country_name = ExSession.getInstance(ResourceLibrary.myResource.getApplicationContextForResource()).
                getString(ExSessionKeys.USER_CURRENT_COUNTRY_NAME);

        // TextUtils.isEmpty treats both null and '' as missing, so either one sends the lookup to
        // the profile key.
        if (TextUtils.isEmpty(cur_country_name)) {
            // if effective country name is empty
            if (!TextUtils.isEmpty(ExSession.getInstance(ResourceLibrary.myResource.getApplicationContextForResource()).
                    getString(ExSessionKeys.User_City_Country))) {
                // if user city country name in profile is not empty then get current city country name from profile
                cur_country_name = ExSession.getInstance(ResourceLibrary.myResource.getApplicationContextForResource()).
                        getString(ExSessionKeys.User_City_Country);
            }
        }

        // When both keys are empty, the value from the first lookup is returned as read. Callers
        // should test the result with TextUtils.isEmpty, not compare it with one fixed empty
        // value.
        return cur_country_name;
    }

    /**
     * This method is used to get country code from current / manual location or else from profile
     **/
    public static String getCountryCodeFromCurrentOrProfile() {
        // getting country code from current location or else from profile
        String cur_country_code = "";

        // Same precedence as the country name: the current location's country code first, then
        // USER_PROFILE_COUNTRY_CODE from the profile.
        cur_country_code = ExSession.getInstance(ResourceLibrary.myResource.getApplicationContextForResource()).
                getString(ExSessionKeys.USER_CURRENT_COUNTRY);

        // The profile code is read twice, once to test it and once to assign it. Both reads go to
        // the same session key.
        if (TextUtils.isEmpty(cur_country_code)) {
            // if effective country code is empty
            if (!TextUtils.isEmpty(ExSession.getInstance(ResourceLibrary.myResource.getApplicationContextForResource()).
                    getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE))) {
                // if user profile country_code in profile is not empty then get current city country code from profile
                cur_country_code = ExSession.getInstance(ResourceLibrary.myResource.getApplicationContextForResource()).
                        getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
            }
        }

        // If neither key is set, the caller gets back the empty current-location value.
        return cur_country_code;
    }

    /**
     * This method is used to get city name from current / manual location or else from profile
     **/
    public static String getCityNameFromCurrentOrProfile() {
        // getting city name from current location or else from profile
        String cur_city_name = "";

        // Same precedence again for the city: USER_CURRENT_CITY first, then the profile's
        // User_City when the current one is empty.
        cur_city_name = ExSession.getInstance(ResourceLibrary.myResource.getApplicationContextForResource()).
                getString(ExSessionKeys.USER_CURRENT_CITY);

        // For example, a current city of '' and a profile city of 'Lyon' gives 'Lyon'. Any
        // non-empty current city is returned as it is.
        if (TextUtils.isEmpty(cur_city_name)) {
            // if effective city name is empty
            if (!TextUtils.isEmpty(ExSession.getInstance(ResourceLibrary.myResource.getApplicationContextForResource()).
                    getString(ExSessionKeys.User_City))) {
                // if user city name in profile is not empty then get current city name from profile
                cur_city_name = ExSession.getInstance(ResourceLibrary.myResource.getApplicationContextForResource()).
                        getString(ExSessionKeys.User_City);
            }
        }

        return cur_city_name;
    }

    /**
     * This method is used to get readable file size
     **/
    public static String readableFileSize(long size) {
        // Zero and negative sizes skip the logarithm, which is undefined there, and come back with
        // the raw number. For example, 0 gives '0 B' and -5 gives '-5 B'.
        if (size <= 0) return size + " B";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups counts whole powers of 1024. For 1536 it is log10(1536)/log10(1024), about
        // 1.06, truncated to 1, so the unit is KB. For 1023 it is 0 and the unit is B.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The size is divided by 1024 to the power digitGroups and printed with at most two
        // decimals and thousands grouping in the default locale. For example, 1536 becomes '1.5
        // KB' and 5,242,880 becomes '5 MB'.
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * This method is used to make screen type id from the given string, current time in millis and a random number
     **/
    public static String makeScreenTypeId(String needed_string) {

        String String_To_Return = "";

        StringBuilder sb = new StringBuilder();

        // Joins the given prefix, the current epoch milliseconds and a random integer from 100 to
        // 99999 inclusive with underscores, so 'wall' gives something like 'wall_<millis>_4821'.
        // Two calls in the same millisecond differ only if their random parts differ. A null
        // prefix shows up as the text 'null' through string concatenation.
        sb.append(needed_string + "_" + System.currentTimeMillis() +
                "_" + ThreadLocalRandom.current().nextInt(100, 99999 + 1));

        String_To_Return = sb.toString();

        return String_To_Return;
    }


    /**
     * This method is used to validate password length while changing password after forgot password / change password
     **/
    public static boolean isValidPassword(String str_raw_password) {

        // Only the length is checked: 6 to 15 characters inclusive passes. 'abcdef' is valid, and
        // a 5- or 16-character string is not. Letters, digits and symbols are not examined. A null
        // argument throws NullPointerException to the caller.
        boolean bIsPasswordValidated = false;
        // check valid password is 6 to 15 characters long
        if ((str_raw_password.length() >= 6) && (str_raw_password.length() <= 15))
            bIsPasswordValidated = true;

        return bIsPasswordValidated;
    }

    /**
     * Adds the 'Exp_' prefix to the event name and logs it locally. It then forwards the name to
     * Firebase Analytics and AppsFlyer only when the API base URL contains a fixed production host
     * string and the app version name does not contain 'dev'. Each stage sits in its own try, so a
     * failure in one, such as a null action, does not reach the caller as an exception.
     */
    public static void logFirebaseCustomEvent(Context context, String action) {

        try {
            // The prefix is skipped for names that already start with 'Exp_'. So
            // 'Exp_App_Session_2' stays as it is, while 'Wall_Sessions' becomes
            // 'Exp_Wall_Sessions'.
            if (!action.startsWith("Exp_")) {
                action = "Exp_" + action;
            }
        } catch (Exception e) {
        }

        try {
            // The prefixed name and its character count are logged on every call, whether or not
            // the production gate below lets the event through.
            ExLog.ShowELog(ExResUtils.class.getSimpleName(), "logCustomEvent_DebugMode_Firebase "
                    + action + " , " + action.length());
        } catch (Exception e) {
        }

        // Logging events only on production
        try {
            // Both conditions must hold. A base URL pointing anywhere else, or a version name
            // containing 'dev', stops both Firebase and AppsFlyer.
            if (ExApiUrls.BaseUrl.contains("travelapi.example") &&
                    !ResourceLibrary.myResource.getAppVersionNameForFirebaseEvents().contains("dev")) {
                ExLog.ShowELog(ExResUtils.class.getSimpleName(), "logFirebaseCustomEvent " + action);
                FirebaseAnalytics mFirebaseAnalytics = ResourceLibrary.myResource.getAppFirebaseAnalyticsInstance();
                // Each event gets a new bundle with a single platform parameter set to 'Android'.
                Bundle bundle = new Bundle();
                bundle.putString("Lorrenia_Platform", "Android");
                mFirebaseAnalytics.logEvent(action, bundle);
                // Here AppsFlyer receives the same prefixed name that was just sent to Firebase.
                AppsFlyerCustomEvent(context, action);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the name to AppsFlyer with no event values. This method has no production check of its
     * own, so a direct caller sends from any build. Any exception from the SDK call is caught and
     * dropped.
     */
    public static void AppsFlyerCustomEvent(Context mContext, String action) {

        try {

            ExLog.ShowELog(ExResUtils.class.getSimpleName(), "AppsFlyerCustomEvent AppsFlyer " + action);
            AppsFlyerLib.getInstance().logEvent(mContext, action, null);

        } catch (Exception e) {
        }

    }

    @Deprecated
    public static void logAdjustCustomEvent(Context context, String eventID) {
    }

    /**
     * Variant that lets the caller add event parameters. The 'Exp_' prefix is added for Firebase
     * without the starts-with check of the two-argument form, and AppsFlyer is given the name
     * without the prefix. For example, 'Post_Kudos' reaches Firebase as 'Exp_Post_Kudos' and
     * AppsFlyer as 'Post_Kudos'.
     */
    public static void logFirebaseCustomEvent(Context context, String action, Bundle bundle) {

        // Logging events only on production
        try {
            ExLog.ShowELog(ExResUtils.class.getSimpleName(), "logFirebaseCustomEvent Exp_" + action);
            // Same production gate as the two-argument overload: a fixed host string in the base
            // URL and no 'dev' in the version name.
            if (ExApiUrls.BaseUrl.contains("travelapi.example") &&
                    !ResourceLibrary.myResource.getAppVersionNameForFirebaseEvents().contains("dev")) {
                FirebaseAnalytics mFirebaseAnalytics = ResourceLibrary.myResource.getAppFirebaseAnalyticsInstance();
                // The platform key is written into the caller's own bundle, so it is still there
                // after the call. A null bundle throws here, the catch drops it, and nothing is
                // sent.
                bundle.putString("Lorrenia_Platform", "Android");
                mFirebaseAnalytics.logEvent("Exp_" + action, bundle);
                AppsFlyerCustomEvent(context, action);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Process-wide maps keyed by the admobMapKey names below: one holds AdView instances, the
     * other one string per slot. LinkedHashMap keeps insertion order, and printAdaptiveBannerUsage
     * lists keys in that order. The maps have no synchronization of their own.
     */
    public static Map<String, AdView> admobAdaptiveBannerMap = new LinkedHashMap<>();
    /**
     * The usage map is what clearAdaptiveBannerUsageForChat edits. Removing a slot from it does
     * not touch the AdView cached under the same key in the other map.
     */
    public static Map<String, String> admobAdaptiveBannerUsageMap = new LinkedHashMap<>();

    /**
     * Slot names for the two maps, in numbered pairs per screen.
     */
    public static String admobMapKeyNotification1 = "Notification1";
    public static String admobMapKeyNotification2 = "Notification2";

    public static String admobMapKeyAccountList1 = "AccountList1";
    public static String admobMapKeyAccountList2 = "AccountList2";

    public static String admobMapKeyMediaStory1 = "MediaStory1";
    public static String admobMapKeyMediaStory2 = "MediaStory2";

    /**
     * clearAdaptiveBannerUsageForChat removes this conversation-list pair from the usage map.
     */
    public static String admobMapKeyConversationList1 = "ConversationList1";
    public static String admobMapKeyConversationList2 = "ConversationList2";

    public static String admobMapKeyConversationReqList1 = "ConversationReqList1";
    public static String admobMapKeyConversationReqList2 = "ConversationReqList2";

    public static String admobMapKeyCreateExplurge = "CreateExplurge";

    /**
     * Shows a short Snackbar with the one-line no-internet message over the activity's content.
     * The duration -1 is Snackbar.LENGTH_SHORT. The bar has a grey background and white,
     * left-aligned text of up to three lines. A null activity does nothing.
     */
    public static void internetConnectionErrorSnackbar(Activity myContext) {
        // we are showing a one line internet connection error snackbar
        if (null != myContext) {
            // The message is read before the try, so a resources failure here reaches the caller
            // instead of being caught.
            String msg_not_connected_to_internet = myContext.getResources().getString(R.string.internet_error_text_in_one_line);
            try {

                // android.R.id.content is the frame that holds the activity's content layout.
                // Anchoring there gives Snackbar a parent view to attach to.
                View parentLayout = myContext.getWindow().getDecorView().findViewById(android.R.id.content);

                parentLayout.getRootView();

                // Snackbar.make throws if the view is null, and the catch below then drops the bar
                // silently.
                Snackbar snackbar = Snackbar.make(parentLayout, msg_not_connected_to_internet, -1);

                View view = snackbar.getView();
                int backgroundColor = myContext.getResources().getColor(R.color.grey_x);
                view.setBackgroundColor(backgroundColor);
                // Looks up the Material library's own snackbar_text view to restyle the message.
                // If that id is not found, the next call throws and the bar is not shown.
                TextView snackbar_text_view = view.findViewById(com.google.android.material.R.id.snackbar_text);
                snackbar_text_view.setMaxLines(3);
                snackbar_text_view.setGravity(Gravity.LEFT);
            snackbar_text_view.setTextColor(myContext.getResources().getColor(R.color.white));
            // show comes last, after all the styling, so the bar first appears already styled.
            snackbar.show();

            } catch (Exception e) {
            }
        }
    }

    /**
     * Disable paste in edit text
     */
    public static InputFilter[] setInputFiltersForNameEditText(final EditText etxtName, final int mNameMaxCharCount) {

        // The length filter comes first in the returned array, so inserted text is cut to
        // mNameMaxCharCount before the space rules see it. The array is only returned; the caller
        // must pass it to setFilters for either rule to take effect.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(mNameMaxCharCount);

        //Filter to block space as first character and also two or more consecuitve spaces.
        InputFilter filter = new InputFilter() {
            // Following the InputFilter contract, returning '' drops the inserted text and
            // returning null keeps it unchanged.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Every edit is logged with its source text and ranges, including ordinary typing.
                ExLog.ShowELog(ExResUtils.class.getSimpleName(), "source " + source + " start " + start + " , end " + end + " dest " +
                        dest.toString() + " dstart " + dstart + " dend " + dend);
                // The blocked insertion is exactly one space character.
                String blockCharacterSet = (" ");

                for (int i = start; i < end; i++) {
                    // The whole inserted text is compared with a single space. So only an
                    // insertion that is exactly one space is judged. Any other source, including a
                    // multi-character paste that contains spaces, is accepted unchanged.
                    if (source.toString().equals(blockCharacterSet)) {

                        //if condition to check if length of dest is empty then it will reutrn "" i.e. will not entertain space.
                        if (dest.toString().length() == 0) {
                            // A space typed into an empty field is refused, so a lone space cannot
                            // begin the name.
                            return "";
                        } else if (dest.toString().length() >= 1 && (
                                (dstart > 0 && etxtName.getText().toString().charAt(dstart - 1) == (' ')) ||
                                        (etxtName.getText().toString().length() > dstart && etxtName.getText().toString().charAt(dstart) == (' ')) ||
                                        dstart == 0)
                        ) {
                            // Refused when the character before the cursor is a space, when the
                            // character at the cursor is a space, or when inserting at position 0.
                            // In 'Ann ', a space typed at dstart 4 sees ' ' at index 3 and is
                            // dropped. In 'Ann', a space at dstart 3 sees 'n' before it and
                            // nothing at index 3, so it is accepted. These checks read etxtName's
                            // current text, not dest.
                            return "";
                        }
                    }
                }
                // Anything that is not a single space gets here and is accepted as typed.
                return null;
            }
        };

        InputFilter[] filters = new InputFilter[]{lengthFilter, filter};

        // disable longClick
        try {
            // Turning off long click and emptying the selection action-mode menu removes the copy
            // and paste toolbar. This leaves mostly typed characters for the filter to handle.
            etxtName.setLongClickable(false);
            etxtName.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                // The menu is cleared each time the action mode is prepared, so cut, copy and
                // paste are not offered even if a selection mode starts.
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    menu.clear();
                    return false;
                }

                // No item can be clicked, since the menu is empty, so this reports nothing
                // handled.
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                // Returning true lets the mode start. It is the emptied menu from
                // onPrepareActionMode that hides the options.
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                // Nothing to release when the empty action mode ends.
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        } catch (Exception e) {
        }
        // Any failure while disabling long click is caught, and the filters are still returned.
        return filters;
    }


    /**
     * This method is used to build the nearby places list url for the given location and filters
     **/
    public static String makeNearByPlacesListV1BasedOnLocationV1(String selected_location_type_name,
                                                                 Double selected_location_latitude, Double selected_location_longitude,
                                                                 String selected_country_id, String selected_state_name_id,
                                                                 String selected_city_id, String selected_category_id, String page_number, String page_size) {

        // The path has the shape
        // nearByPlacesListv1/type/lat/lng/country/region/category/page/size. Region is the state
        // id, the city id, or 'state_city' when both are given. For example, type 'city', lat
        // 12.5, lng 77.1, country '4', state '9', city '31', category '', page '' and size '20'
        // give '.../city/12.5/77.1/4/9_31/0/1/20'.
        StringBuilder sb_nearby_places_v1_url = new StringBuilder();
        // Latitude and longitude are printed with Double's toString, and a null Double becomes the
        // text 'null'. No segment is URL-encoded.
        sb_nearby_places_v1_url.append(ExApiUrls.nearByPlacesListv1 + "/" + selected_location_type_name + "/" +
                selected_location_latitude + "/" + selected_location_longitude + "/");

        // creating according to list
        String place_category_id = "";
        String place_state_name_id = "";
        String place_city_id = "";
        String place_country_id = "";

        try {
            // The literal string 'null' is treated as empty. A real null argument makes equals
            // throw, stays null after the catch, and TextUtils.isEmpty below treats it as empty
            // too, so both cases end up sent as 0.
            if (selected_country_id.equals("null")) {
                selected_country_id = "";
            }
        } catch (Exception e) {
        }
        // assigning country id to be send to API
        place_country_id = selected_country_id;

        try {
            // Same 'null' clean-up for the state id.
            if (selected_state_name_id.equals("null")) {
                selected_state_name_id = "";
            }
        } catch (Exception e) {
        }
        // assigning state name id to be send to API
        place_state_name_id = selected_state_name_id;

        try {
            // Same clean-up for the city id. The city id decides which region form is used below.
            if (selected_city_id.equals("null")) {
                selected_city_id = "";
            }
        } catch (Exception e) {
        }
        // assigning city id to be send to API
        place_city_id = selected_city_id;

        try {
            // Same clean-up for the category id.
            if (selected_category_id.equals("null")) {
                selected_category_id = "";
            }
        } catch (Exception e) {
        }
        // assigning category id to be send to API
        place_category_id = selected_category_id;

        // An empty country becomes the placeholder 0, so the path keeps its fixed number of
        // segments.
        if (TextUtils.isEmpty(place_country_id)) {
            // if country id is empty then we will be sending 0 as country id
            sb_nearby_places_v1_url.append("0" + "/");
        } else {
            sb_nearby_places_v1_url.append(place_country_id + "/");
        }
        // The region segment is chosen here: no city and no state gives 0, state only gives the
        // state id, city only gives the city id, and both give 'state_city', for example '9_31'.
        if (TextUtils.isEmpty(place_city_id)) {
            // if city id is empty, then state id is sent
            if (TextUtils.isEmpty(place_state_name_id)) {
                // if state id (according to show list) is empty then we will be sending 0 as state id
                sb_nearby_places_v1_url.append("0" + "/");
            } else {
                sb_nearby_places_v1_url.append(place_state_name_id + "/");
            }
        } else {
            // if city id ((according to show list)) is not empty (i.e. show list will be Cid List), now state name id check
            if (TextUtils.isEmpty(place_state_name_id)) {
                sb_nearby_places_v1_url.append(place_city_id + "/");
            } else {
                // The state comes first in the combined form, joined to the city with an
                // underscore, not a slash, so it still takes up one segment.
                sb_nearby_places_v1_url.append(place_state_name_id +
                        "_" + place_city_id + "/");
            }
        }
        // The category ends with no slash; the page and size steps below add their own leading
        // slash.
        if (TextUtils.isEmpty(place_category_id)) {
            // if place category id (according to show list) is empty then we will be sending 0 as place_category_id
            sb_nearby_places_v1_url.append("0");
        } else {
            sb_nearby_places_v1_url.append(place_category_id);
        }

        // An empty or null page number defaults to 1.
        if (TextUtils.isEmpty(page_number)) {
            // if page number is empty then we will be sending 1 as page number
            sb_nearby_places_v1_url.append("/" + "1");
        } else {
            sb_nearby_places_v1_url.append("/" + page_number);
        }

        // An empty or null page size also defaults to 1, so with both empty the path ends in
        // '/1/1'.
        if (TextUtils.isEmpty(page_size)) {
            // if page size is empty then we will be sending 1 as page size
            sb_nearby_places_v1_url.append("/" + "1");
        } else {
            sb_nearby_places_v1_url.append("/" + page_size);
        }

        return sb_nearby_places_v1_url.toString();
    }

    /**
     * This method is used to build the nearby keyword places list url
     **/
    public static String makeNearByKeywordPlacesListV2Based(String keyword_txt,
                                                            Double selected_location_latitude, Double selected_location_longitude) {

        // The path is nearByKeywordPlacesList/keyword/lat/lng/ with a trailing slash. The keyword
        // is inserted as given, without URL encoding, so spaces or slashes in it change the path.
        // A null keyword or coordinate appears as 'null'.
        StringBuilder sb_nearby_places_v2_url = new StringBuilder();
        sb_nearby_places_v2_url.append(ExApiUrls.nearByKeywordPlacesList + "/" + keyword_txt + "/" +
                selected_location_latitude + "/" + selected_location_longitude + "/");

        // Concatenating with '' turns the builder into its string contents.
        return "" + sb_nearby_places_v2_url;
    }

    /**
     * Matches one or more ASCII letters, digits or underscores, and any other character ends the
     * tag. So '#café' matches only 'caf' and '#new-york' only 'new'.
     */
    public static String REGEX_HASH_WORD = "[a-zA-Z0-9_]+";

    //This method uses get hash tags
    public static String makeEncodedhashListWithPostTextForApi(Set<String> hashSet, String postText) {
        // Each '#word' match in postText has its '#' removed, goes through
        // EncodeUtils.encodeString, and is added to the caller's set, which is changed in place.
        // Repeated tags collapse into one entry because it is a Set, so 'Sun #beach and #beach_2
        // #beach' adds two entries. A null postText throws from matcher to the caller.
        Pattern MY_PATTERN = Pattern.compile("#" + REGEX_HASH_WORD);
        Matcher mat = MY_PATTERN.matcher(postText);
        while (mat.find()) {
            hashSet.add(EncodeUtils.encodeString(mat.group().replace("#", "")));
        }
        // The result is built from Set.toString: '[a, b]' with the brackets removed becomes 'a,
        // b'. Tags are therefore separated by a comma and a space, in the set's iteration order,
        // and earlier contents of the set are included.
        String hashTag = hashSet.toString();
        // An empty set prints as '[]', which still enters this branch and is stripped to '' before
        // it is returned.
        if (null != hashTag && hashTag.length() > 0) {
            hashTag = hashTag.replace("[", "").replace("]", "");
            hashTag.replaceAll("\\s", "");
            hashTag.replaceAll(", ", "");
            ExLog.ShowDebuggerLog("token", " hashTag " + hashTag);
            return hashTag;
        }
        return "";
    }

    /**
     * Builds the device description object: Device_ID from getDeviceID, App_Version from the
     * package's versionName, OS_Version as the device model plus the Android release, and
     * Device_Type set to '2'.
     */
    public static JSONObject getDeviceInfo(Context context) {
        String version = "";

        JSONObject jsonMObj = new JSONObject();

        try {
            // The package lookup runs first. If it throws, the catch returns an object with none
            // of the four keys.
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            jsonMObj.put("Device_ID", getDeviceID(context));
            jsonMObj.put("App_Version", "" + version);
            jsonMObj.put("OS_Version",
                    android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE);
            // Device_Type is written as the string '2', not as a number.
            jsonMObj.put("Device_Type", "2");
        } catch (Exception e) {
        }
        return jsonMObj;
    }

    /**
     * Concatenates several android.os.Build fields and the Settings.Secure ANDROID_ID, with no
     * separators and no hashing. Release, incremental, SDK and fingerprint are part of the value,
     * so it changes after an OS update. If the content resolver lookup fails, the Build fields
     * already added are still returned.
     */
    public static String getDeviceID(Context context) {
        String devIDShort = "";
        StringBuffer devIDShortBuffer = new StringBuffer();
        try {
            devIDShortBuffer.append(android.os.Build.VERSION.RELEASE);
            devIDShortBuffer.append(android.os.Build.VERSION.INCREMENTAL);
            devIDShortBuffer.append(android.os.Build.VERSION.SDK);
            devIDShortBuffer.append(android.os.Build.BOARD);
            devIDShortBuffer.append(android.os.Build.BRAND);
            devIDShortBuffer.append(android.os.Build.DEVICE);
            devIDShortBuffer.append(android.os.Build.FINGERPRINT);
            devIDShortBuffer.append(android.os.Build.HOST);
            devIDShortBuffer.append(android.os.Build.ID);
            // A null ANDROID_ID is appended as the text 'null' by StringBuffer.
            devIDShortBuffer.append(Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
        }
        devIDShort = devIDShortBuffer.toString();

        return devIDShort;

    }

    /**
     * Reads night mode from the given context's resources configuration by masking uiMode with
     * UI_MODE_NIGHT_MASK; UI_MODE_NIGHT_UNDEFINED counts as not dark. This is separate from the
     * app's own ExSession.isScreenDarkMode flag, which setStatusBarColor and applyAndroid35 use.
     */
    public static boolean isSystemThemeDarkMode(Context context) {
        return ((context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
    }

    /**
     * The int overload passes the value on to the float version, so both share the truncation and
     * fallback rules.
     */
    public static int dpToPx(Context context, int dps) {
        return dpToPx(context, (float) dps);
    }

    public static int dpToPx (Context context, float dps) {
        try {
            // Multiplies by the display density and truncates toward zero. 10 dp at density 2.625
            // is 26.25, returned as 26.
            final float scale = context.getResources().getDisplayMetrics().density;
            int px = (int) (dps * scale);
            return px;
        } catch (Exception e) {
            // If the given context fails, for example when it is null, the application context
            // from ResourceLibrary supplies the density.
            try {
                final float scale = ResourceLibrary.myResource.getApplicationContextForResource().getResources().getDisplayMetrics().density;
                int px = (int) (dps * scale);
                return px;
            } catch (Exception ex) {
                // When both contexts fail, the result is 0, not an exception.
                return 0;
            }
        }
    }

    public static int pxToDp (Context context, int px) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Divides by the density and truncates, so 100 px at density 2.625 gives 38. A round trip
        // through dpToPx can lose a unit. There is no fallback context here, so a null context
        // throws.
        int dp = (int)(px / displayMetrics.density);
        return dp;
    }

    /**
     * Caps the font scale at 1.0 for the given context. A larger system font setting is reset, and
     * scaledDensity is recomputed to equal density, so 1.3 becomes 1.0 and sp values then map one
     * to one to dp. Scales of 1.0 or below are left alone. The passed Configuration is changed in
     * place.
     */
    public static void adjustFontandDensityScale(Context context, Configuration configuration, WindowManager windowManager) {

        try {
            if (configuration.fontScale > 1.0) {
                ExLog.ShowELog(context.getClass().getSimpleName(), "fontScale=" + configuration.fontScale);
                configuration.fontScale = 1.0f;
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // The metrics object is the resources' own instance, refilled from the default
                // display before scaledDensity is overwritten.
                wm.getDefaultDisplay().getMetrics(metrics);
                metrics.scaledDensity = configuration.fontScale * metrics.density;
                ExLog.ShowELog(context.getClass().getSimpleName(), "densityDpi=" + configuration.densityDpi + " / " + (int) metrics.xdpi);
                ExLog.ShowELog(context.getClass().getSimpleName(), "densityDpi=" + configuration.densityDpi + " / " + (int) metrics.xdpi);
                // Resources.updateConfiguration applies the capped scale to this context's
                // resources. Views inflated before this call keep their old text sizes.
                context.getResources().updateConfiguration(configuration, metrics);
            }
        }catch (Exception e) {}
    }

    /**
     * Opens the messaging screen for a one-to-one chat with the profile in model. It logs an
     * analytics event and builds a create-conversation JSON with two members. It then finds the
     * signed-in user's join status in the existing conversation and fills extras on an intent for
     * ExMsgUserListActivity. Those extras are copied into the intent for ExMessagingTestActivity,
     * which is the one started. self_conversation_status is used as the conversation id, and empty
     * means a new conversation.
     */
    public static void makeProfileChatScreenOpenIntent (Activity activity, ProfileDetailsBaseModel model,
                                                        String self_conversation_status,
                                                        JSONObject jsonObjConvID, JSONObject jsonObjAddConvData){
        // Firebase Event
        try {
            // The event name goes through the two-argument logFirebaseCustomEvent, which adds the
            // 'Exp_' prefix before sending.
            logFirebaseCustomEvent(activity, FIREBASE_EVENT_Chat_Profile_Message_Button);
        } catch (Exception e) { }

        try{
            JSONObject add_conversation_obj = null;
            JSONArray members_array = null;

            String user_profile_pic = "";
            String user_thumb_profile_pic = "";
            String user_city_country ="";
            // Read outside the inner try, so a null model or null model data throws to the
            // outermost catch and no screen opens.
            String username_first_name =model.getData().getUserFirstName();

            try{
                try {
                    user_profile_pic = ExSession.getInstance(activity).getString(ExSessionKeys.UserProfilePic);
                    // Keeps the path from the first 'media/' onward, so 'abc/media/u/1.jpg'
                    // becomes 'media/u/1.jpg'. A value without 'media/' splits into one element,
                    // index 1 throws, and the catch stores the full session value instead.
                    user_profile_pic = user_profile_pic.split("media/")[1];
                    user_profile_pic = "media/" + user_profile_pic;
                }catch (Exception e){
                    user_profile_pic = ExSession.getInstance(activity).getString(ExSessionKeys.UserProfilePic);
                }

                // The same trimming is applied to the viewed profile's thumbnail, with the
                // untrimmed model value as the fallback.
                try {
                    user_thumb_profile_pic = model.getData().getUserThumbProfilePic();
                    user_thumb_profile_pic = user_thumb_profile_pic.split("media/")[1];
                    user_thumb_profile_pic = "media/" + user_thumb_profile_pic;
                }catch (Exception e){
                    user_thumb_profile_pic = model.getData().getUserThumbProfilePic();
                }

                // The city and country text prefers the model's combined string. Otherwise it is
                // 'City, Country' when both parts are non-empty, so 'Pune' and 'India' give 'Pune,
                // India'. Otherwise it is ''.
                if (model.getData().getCountryCityStr() != null && model.getData().getCountryCityStr().length() > 0) {
                    user_city_country = model.getData().getCountryCityStr();
                } else if (model.getData().getUserCity() != null && model.getData().getUserCity().length() > 0
                        && model.getData().getUserCountry() != null && model.getData().getUserCountry().length() > 0) {
                    user_city_country = model.getData().getUserCity() + ", " + model.getData().getUserCountry();
                } else {
                    user_city_country = "";
                }

                add_conversation_obj = new JSONObject();

                members_array = new JSONArray();
                JSONObject jsonObjMember = null;

                // push ourselves in member list
                try {
                    // The first member is the signed-in user, read from the session, marked as
                    // admin with join status 1 and using the trimmed session profile picture.
                    jsonObjMember = new JSONObject();
                    jsonObjMember.put("User_ID", ExSession.getInstance(activity).getString(ExApiKeys.User_ID));
                    jsonObjMember.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey));
                    jsonObjMember.put("User_Converstaion_Admin", true);
                    jsonObjMember.put("User_Join_Status", 1);
                    jsonObjMember.put("User_Notification_Mute_Status", false);
                    jsonObjMember.put("User_Thumb_ProfilePic", user_profile_pic);
                    jsonObjMember.put("User_FirstName", ExSession.getInstance(activity).getString(ExApiKeys.User_FirstName));
                    jsonObjMember.put("City_Country", ExSession.getInstance(activity).getString(ExApiKeys.User_City_Country_Str));
                    jsonObjMember.put("Fellow_Status", "");
                    jsonObjMember.put("Fellow_Status_Msg", "");
                    jsonObjMember.put("Badge_Status", ExSession.getInstance(activity).getString(ExSessionKeys.User_Verify_Badge_Status));
                    jsonObjMember.put("Profile_Type", ExSession.getInstance(activity).getString(ExSessionKeys.PROFILE_TYPE));

                    members_array.put(jsonObjMember);

                } catch (Exception e) {
                }

                // push our follower in member list
                try {
                    // The second member is the viewed profile, not admin, with join status 2. Each
                    // member is built in its own try, so a failure leaves that member out of
                    // members_array without stopping the rest.
                    jsonObjMember = new JSONObject();
                    jsonObjMember.put("User_ID", model.getData().getUser_ID());
                    jsonObjMember.put(ExApiKeys.User_TokenKey, model.getData().getUserTokenkey());
                    jsonObjMember.put("User_Converstaion_Admin", false);
                    jsonObjMember.put("User_Join_Status", 2);
                    jsonObjMember.put("User_Notification_Mute_Status", false);
                    jsonObjMember.put("User_Thumb_ProfilePic", user_thumb_profile_pic);
                    jsonObjMember.put("User_FirstName", model.getData().getUserFirstName());
                    jsonObjMember.put("City_Country", user_city_country);
                    jsonObjMember.put("Fellow_Status", model.getData().getFellowStatus());
                    jsonObjMember.put("Fellow_Status_Msg", model.getData().getStatusMsg1());
                    jsonObjMember.put("Badge_Status", model.getData().getBadgeStatus());
                    jsonObjMember.put("Profile_Type", model.getData().getProfileType());

                    members_array.put(jsonObjMember);

                } catch (Exception e) {
                }

                // setting data in conversation object
                // creating JSON Object with according to parameters required in create/ edit conv API
                add_conversation_obj.put("Conversation_Group", false);
                // The creator's id and token key come from the session, and Fellow_UserID is the
                // viewed profile's id. An empty conversation name and picture go with
                // Conversation_Group set to false.
                add_conversation_obj.put("User_ID", ExSession.getInstance(activity).getString(ExApiKeys.User_ID));
                add_conversation_obj.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey));
                add_conversation_obj.put("Fellow_UserID", model.getData().getUser_ID());
                add_conversation_obj.put("Conversation_Name", "");
                add_conversation_obj.put("Conversation_Profile_Pic", "");
                // The members array is attached by reference, so the same array is later written
                // out as the conversation_members extra.
                add_conversation_obj.put("Members", members_array);
                ExLog.ShowELog(ExResUtils.class.getSimpleName(),"makeProfileChatScreenOpenIntent convObj "+add_conversation_obj.toString());
            }catch (Exception e){

            }

            try {

                // own join status in the existing conversation, defaults to "1"
                String join_status = "1";

                // Scans the existing conversation's Members for the signed-in user. Each User_ID
                // and User_Join_Status is passed through getMsgDecryptedStringForProfile before it
                // is used. The first match supplies join_status and ends the loop. A null
                // jsonObjConvID or a malformed Members value throws, the catch drops it, and
                // join_status keeps its default of '1'.
                try {

                    JSONObject jsonObject;
                    JSONArray jsonArray = new JSONArray(jsonObjConvID.optString("Members"));

                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            String decrpU_id = ResourceLibrary.myResource.getMsgDecryptedStringForProfile(jsonObject.optString("User_ID"));
                            if (decrpU_id.equals(ExSession.getInstance(activity).getString(ExApiKeys.User_ID))) {

                                join_status = ResourceLibrary.myResource.getMsgDecryptedStringForProfile(jsonObject.optString("User_Join_Status"));

                                break;
                            }

                        }

                    }

                } catch (Exception ex) {

                }

                // This intent is never started. It only collects extras, and its bundle is copied
                // into mesgingIntent below.
                Intent i = new Intent(activity, ExMsgUserListActivity.class);
                try {
                    // Both request_from keys start as 'ExUserProfileActivity'. The copied bundle
                    // later overwrites request_from, but request_from1 is left as it is.
                    i.putExtra("request_from", "ExUserProfileActivity");
                    i.putExtra("request_from1", "ExUserProfileActivity");
                    // A null add_conversation_obj throws here. That skips this and every later
                    // putExtra in the block, while the screen still opens with the earlier extras.
                    i.putExtra("add_conversation_obj", add_conversation_obj.toString());
                    // A null jsonObjConvID makes toString throw, and the catch sends '' instead.
                    try {
                        i.putExtra("conv_dataObj", jsonObjConvID.toString());
                    } catch (Exception e) {
                        i.putExtra("conv_dataObj", "");
                    }
                    // empty conversation id is sent as ""
                    i.putExtra("conversation_id", TextUtils.isEmpty(self_conversation_status) ? "" : self_conversation_status);
                    // Either the join status found in the existing members or the default '1'.
                    i.putExtra("self_join_status", join_status);
                    i.putExtra("conversation_names", username_first_name);
                    i.putExtra("is_conversation_group", false);
                    i.putExtra("conversation_user_profile_ic", model.getData().getUserThumbProfilePic());
                    i.putExtra("conversation_token_key", ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey));

                    // Appending '' turns a null value into the text 'null' instead of leaving the
                    // extra out.
                    i.putExtra("conversation_members", members_array + "");
                    i.putExtra("conversation_user_city_country", user_city_country + "");
                    i.putExtra("conversation_user_follow_status", model.getData().getFellowStatus() + "");
                    i.putExtra("conversation_user_friend_token_key", model.getData().getUserTokenkey() + "");
                    i.putExtra("conv_mem_User_ID", model.getData().getUser_ID() + "");
                    i.putExtra("UserVerifyBadgeStatus", model.getData().getBadgeStatus() + "");
                    i.putExtra(ExApiKeys.Profile_Badge, model.getData().getProfileBadge() + "");
                    i.putExtra("Profile_Type", model.getData().getProfileType() + "");
                    i.putExtra("conv_mem_fellow_status_message", model.getData().getStatusMsg1() + "");
                    // With a null jsonObjConvID this throws; since it is the last extra, only this
                    // key is lost.
                    i.putExtra("conversation_delete_user_ids", jsonObjConvID.optString("Conversation_Delete_User_IDs"));
                } catch (Exception e) {
                }

                Map<String, Boolean> sendMediaMsgObject = ExMessagingTestActivity.uploadedMediaMap;
                // The messaging screen is the target that is actually started.
                Intent mesgingIntent = new Intent(activity, ExMessagingTestActivity.class);

                // An empty or null status means no conversation exists yet.
                boolean is_conversation_new = TextUtils.isEmpty(self_conversation_status);

                // The list-screen extras become the base for the messaging screen, and the branch
                // below overrides keys in that bundle before it is attached.
                Bundle resultbndl = i.getExtras();
                // existing conversation opens directly, a new one opens as suggested
                if (!is_conversation_new) {
                    // For an existing conversation, the id and join status are set again, and
                    // request_from switches to 'ExMsgUserListFragment'.
                    resultbndl.putString("conversation_id", self_conversation_status);
                    resultbndl.putString("self_join_status", join_status);
                    resultbndl.putString("request_from", "ExMsgUserListFragment");
                    // add extra send media msg data...
                    if (jsonObjAddConvData != null) {
                        try {
                            // Extra data is forwarded as a JSON string under extra_request_from
                            // only for existing conversations, and only when jsonObjAddConvData is
                            // non-null.
                            resultbndl.putString("extra_request_from", jsonObjAddConvData.toString());
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // For a new conversation only request_from changes, to
                    // 'ExMessageSuggestedActivity', and conversation_id stays ''.
                    resultbndl.putString("request_from", "ExMessageSuggestedActivity");
                }
                mesgingIntent.putExtras(resultbndl);
                // A failure to start the activity, such as ActivityNotFoundException, is caught by
                // the surrounding try and dropped.
                activity.startActivity(mesgingIntent);
            } catch (Exception ex) {

            }

        } catch (Exception e) { }

    }

    /**
     * Copies inputPath to outputPath, overwriting any existing output. The method is synchronized
     * on the class, so concurrent calls run one at a time even for unrelated files. Any error,
     * such as a missing source, is logged and dropped, so callers cannot tell a failed copy from a
     * good one.
     */
    public static synchronized void copyFileForLorrenia(String inputPath, String outputPath) {
        try {
            // Below API 26 the bytes are streamed by hand. From API 26 on, Commons IO
            // FileUtils.copyFile does the copy.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                ExLog.ShowELog(ExResUtils.class.getSimpleName(), "copyFileForLorrenia begin------");
                // try-with-resources closes both streams even when a read or write throws. Opening
                // the output stream truncates the target before any byte is copied.
                try (FileInputStream in = new FileInputStream(new File(inputPath));
                     FileOutputStream out = new FileOutputStream(new File(outputPath))) {

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of file. The > 0 test also stops on a zero-length
                    // read, so each pass writes only the bytes actually read into the 1 KB buffer.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                }

                ExLog.ShowELog(ExResUtils.class.getSimpleName(), "copyFileForLorrenia end-------");
            } else {
                FileUtils.copyFile(new File(inputPath), new File(outputPath));
            }
        } catch (Exception e) {
            // Only the exception text is logged. A partly written output file may remain.
            ExLog.ShowELog(ExResUtils.class.getSimpleName(), "copyFileForLorrenia " + e.toString());
        }
    }

    public static String getUrlDomainName(String url) {
        String domainName = new String(url);

        // Without '://' the whole string is treated as starting at the host.
        int index = domainName.indexOf("://");

        if (index != -1) {
            // keep everything after the "://"
            domainName = domainName.substring(index + 3);
        }

        // Without any '/', the rest of the string is kept as the host.
        index = domainName.indexOf('/');

        if (index != -1) {
            // keep everything before the '/'
            domainName = domainName.substring(0, index);
        }

        // remove leading www
        domainName = domainName.replaceFirst("^(?i)www.*?\\.", "");
        try {
            // Only the exact host 'youtu.be' is renamed, to 'YouTube'. Every other host comes back
            // as computed above.
            if (domainName.equals("youtu.be")) {
                domainName = "YouTube";
            }
        } catch (Exception e) {
        }
        return domainName;
    }

    /**
     * Gives the splash window an opaque status bar in status_bar_color_splash. Translucency is
     * cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, because setStatusBarColor only takes
     * effect with that flag set and without the translucent flag. Exceptions, for example from a
     * null window, are dropped.
     */
    public static void setStatusBarSplashColor(Context mContext, Window mWindow) {
        try {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            mWindow.setStatusBarColor(mContext.getResources().getColor(R.color.status_bar_color_splash));

            // Setting system UI visibility to 0 clears every flag, including
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and any fullscreen or layout flags set earlier, so
            // the status icons draw in their default light style.
            mWindow.getDecorView().setSystemUiVisibility(0);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the usage entries for both conversation-list banner slots and leaves the cached
     * AdView map untouched. It then logs the remaining usage keys in debuggable builds. Removing a
     * key that is not present changes nothing.
     */
    public static void clearAdaptiveBannerUsageForChat() {
        try {
            admobAdaptiveBannerUsageMap.remove(admobMapKeyConversationList1);
        } catch (Exception e) {
        }
        try {
            admobAdaptiveBannerUsageMap.remove(admobMapKeyConversationList2);
        } catch (Exception e) {
        }
        printAdaptiveBannerUsage();
    }

    /**
     * Lists the usage-map keys in insertion order, and only when the app reports itself as
     * debuggable. The log tag is AdmobBannerUtils, not this class.
     */
    public static void printAdaptiveBannerUsage() {
        // debug only
        if (ResourceLibrary.myResource.getAppDebuggable()) {
            try {
                for (Map.Entry<String, String> entry: admobAdaptiveBannerUsageMap.entrySet()) {
                    ExLog.ShowELog(AdmobBannerUtils.class.getSimpleName(), "makeAdmobBannerAd ADS printAdaptiveBannerUsage " + entry.getKey());
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation from a width in dp. Any
     * exception returns the fixed AdSize.BANNER, 320 by 50 dp.
     */
    public static AdSize getAdSize(Context context, WindowManager windowManager, FrameLayout adContainerView, int default_width) {
        try {
            // Determine the screen width (less decorations) to use for the ad width.
            DisplayMetrics displayMetrics = new DisplayMetrics();

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            // Width source: a non-null container's laid-out width always wins, even if
            // default_width is set. Without a container, default_width is used, and -1 means none
            // and gives 0.
            float widthPixels = (adContainerView == null) ? (default_width == -1) ?
                    0 : default_width : adContainerView.getWidth();

            // If the ad hasn't been laid out, default to the full screen width.
            if (widthPixels == 0) {
                // A width of 0, either unset or a container not yet laid out, falls back to the
                // full screen width.
                widthPixels = displayMetrics.widthPixels;
            }
            float density = context.getResources().getDisplayMetrics().density;
            // Pixels are converted to dp and truncated. For example, 1080 px at density 2.75 gives
            // 392.7, returned as 392.
            int adWidth = (int) (widthPixels / density);

            // anchored adaptive banner ad size for the current orientation
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context, adWidth);

        } catch (Exception e) {
            return AdSize.BANNER;
        }
    }

    /**
     * Same width selection as getAdSize, then 20 percent is taken off before converting to dp,
     * which gives a narrower banner.
     */
    public static AdSize getAdSizeForDashboard(Context context, WindowManager windowManager, FrameLayout adContainerView, int default_width) {
        try {
            // Determine the screen width (less decorations) to use for the ad width.
            DisplayMetrics displayMetrics = new DisplayMetrics();

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            float widthPixels = (adContainerView == null) ? (default_width == -1) ?
                    0 : default_width : adContainerView.getWidth();

            // If the ad hasn't been laid out, default to the full screen width.
            if (widthPixels == 0) {
                widthPixels = displayMetrics.widthPixels;
            }
            // reduce the width by 20%
            try {
                // The 20 percent is worked out in whole hundredths. 1080 px gives 10 times 20 =
                // 200, leaving 880 px. 1099 px also loses exactly 200, because 1099/100 truncates
                // to 10. Widths under 100 px lose nothing.
                int new_width = (int) widthPixels / 100;
                new_width = new_width * 20;
                widthPixels = widthPixels - new_width;
            } catch (Exception e) {
            }
            float density = context.getResources().getDisplayMetrics().density;
            // At density 2.75 the reduced 880 px becomes 320 dp.
            int adWidth = (int) (widthPixels / density);

            // anchored adaptive banner ad size for the current orientation
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context, adWidth);

        } catch (Exception e) {
            // On any failure the dashboard gets the same fixed 320 by 50 banner as getAdSize.
            return AdSize.BANNER;
        }
    }

    /**
     * Parses profileObj as JSON and shares its 'Link' field through openLinkViewIntent. A missing
     * field shares '', and unparsable JSON opens nothing.
     */
    public static void openLinkView (Activity activity, String message, String profileObj, String title) {

        try{
            JSONObject jsonObj = new JSONObject(profileObj);
            openLinkViewIntent (activity, message, jsonObj.optString("Link"), title);
        } catch (Exception e){ }
    }

    /**
     * Opens the system share chooser, titled title, with a plain-text ACTION_SEND intent. For the
     * 'DashboardInvite' message, the subject and body come from session templates. Any other
     * message shares url alone with no subject. A null message throws at the equals check, and
     * nothing is shown.
     */
    public static void openLinkViewIntent (Activity activity, String message, String url, String title) {

        String shareBody = url;
        String shareSubject = "";
        try {
            Intent s = new Intent();
            s.setAction(Intent.ACTION_SEND);
            if (message.equals("DashboardInvite")) {

                shareSubject = ExSession.getInstance(activity).readPrefParameter(ExSessionKeys.Share_Heading);
                // '%Invite_Link%' in the body template is replaced by url before the name step.
                // For example, 'Join %NAME%: %Invite_Link%' with first name 'Ana' and link u ends
                // up as 'Join Ana: u'.
                shareBody = ExSession.getInstance(activity).readPrefParameter(ExSessionKeys.Share_Text).replace("%Invite_Link%", url);

                try {
                    // Each '%NAME%' replacement has its own try, so a null first name leaves that
                    // template's placeholder in place and the share still goes ahead.
                    shareSubject = shareSubject.replace("%NAME%", ExSession.getInstance(activity).getString(ExApiKeys.User_FirstName));
                    ExLog.ShowELog(ExResUtils.class.getSimpleName(), "openLinkView Share_Heading " + shareSubject);
                } catch (Exception e) {
                }

                try {
                    shareBody = shareBody.replace("%NAME%", ExSession.getInstance(activity).getString(ExApiKeys.User_FirstName));
                    ExLog.ShowELog(ExResUtils.class.getSimpleName(), "openLinkView Share_Text " + shareBody);
                } catch (Exception e) {
                }

                s.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                s.putExtra(Intent.EXTRA_TEXT, shareBody);
            } else {
                // Outside the invite case, url is the only extra, and no subject is set.
                s.putExtra(Intent.EXTRA_TEXT, url);
            }
            // The text/plain type limits the chooser to apps that accept plain-text shares.
            s.setType("text/plain");
            // createChooser always shows the picker, titled with title, instead of a saved default
            // app.
            activity.startActivity(Intent.createChooser(s, title));
        } catch (Exception e) {
        }
    }

    /**
     * Colours both system bars from the app's own dark-mode flag in ExSession, not from the system
     * night mode. Dark uses dark_mode_toolbar_background_color with light icons; otherwise the
     * bars are white with dark icons.
     */
    public static void setStatusBarColor(Context context, Window mWindow) {
        boolean isDarkMode = ExSession.getInstance(context).isScreenDarkMode();
        // API 30 and above set the icon style through WindowInsetsControllerCompat. Older versions
        // change SYSTEM_UI_FLAG_LIGHT_* bits on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (isDarkMode) {
                mWindow.setStatusBarColor(ContextCompat.getColor(context, R.color.dark_mode_toolbar_background_color));
                mWindow.setNavigationBarColor(ContextCompat.getColor(context,R.color.dark_mode_toolbar_background_color));
                // A null controller skips only the icon styling, and the bar colours set just
                // above stay in place.
                WindowInsetsControllerCompat controllerCompat = WindowCompat.getInsetsController(mWindow, mWindow.getDecorView());
                if (controllerCompat != null) {
                    controllerCompat.setAppearanceLightStatusBars(false);
                    controllerCompat.setAppearanceLightNavigationBars(false);
                }
            } else {
                mWindow.setStatusBarColor(ContextCompat.getColor(context, R.color.white));
                mWindow.setNavigationBarColor(ContextCompat.getColor(context, R.color.white));
                WindowInsetsControllerCompat controllerCompat = WindowCompat.getInsetsController(mWindow, mWindow.getDecorView());
                if (controllerCompat != null) {
                    controllerCompat.setAppearanceLightStatusBars(true);
                    controllerCompat.setAppearanceLightNavigationBars(true);
                }
            }
        } else {
            if (isDarkMode) {
                mWindow.setStatusBarColor(ContextCompat.getColor(context, R.color.dark_mode_toolbar_background_color));
                mWindow.setNavigationBarColor(ContextCompat.getColor(context, R.color.dark_mode_toolbar_background_color));
                // The current flags are read first, so only the light-bar bits change and every
                // other visibility flag is kept.
                int flags = mWindow.getDecorView().getSystemUiVisibility();
                // Below API 26 only the status-bar bit is touched, because
                // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR was added in API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // We want to change tint color to white again.
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                mWindow.getDecorView().setSystemUiVisibility(flags);
            } else {
                mWindow.setStatusBarColor(ContextCompat.getColor(context, R.color.white));
                mWindow.setNavigationBarColor(ContextCompat.getColor(context, R.color.white));
                // Same read-modify-write for the light case, with the bits set instead of cleared,
                // so the icons draw dark on the white bars.
                int flags = mWindow.getDecorView().getSystemUiVisibility();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // We want dark tint color on the light bars.
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                mWindow.getDecorView().setSystemUiVisibility(flags);
            }
        }
    }

    /**
     * On API 35 and above, lays the window out edge to edge and pads view by the system-bar insets
     * so its content stays clear of the bars. Below API 35 nothing happens.
     */
    public static void applyAndroid35(Context context, Window window, View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WindowCompat.setDecorFitsSystemWindows(window, false);
                // The listener runs on every insets dispatch, so the padding and the icon style
                // are applied again after rotation or any other change.
                ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                    // The insets replace view's existing padding instead of adding to it. A 24 px
                    // status bar and a 48 px gesture bar give top padding 24 and bottom padding
                    // 48.
                    v.setPadding(
                            systemBars.left,
                            systemBars.top,
                            systemBars.right,
                            systemBars.bottom
                    );
                    WindowInsetsControllerCompat instWindowInsetsControllerCompat =
                            WindowCompat.getInsetsController(window, window.getDecorView());
                    // The icon style follows the session's dark-mode flag, the same one
                    // setStatusBarColor reads.
                    if (ExSession.getInstance(context).isScreenDarkMode()) {
                        instWindowInsetsControllerCompat.setAppearanceLightStatusBars(false);
                        instWindowInsetsControllerCompat.setAppearanceLightNavigationBars(false);
                    } else {
                        instWindowInsetsControllerCompat.setAppearanceLightStatusBars(true);
                        instWindowInsetsControllerCompat.setAppearanceLightNavigationBars(true);
                    }

                    // Returning CONSUMED stops the insets from reaching view's children, so they
                    // do not pad themselves a second time.
                    return WindowInsetsCompat.CONSUMED;
                });
            }
        } catch (Exception e) {}
    }

    /**
     * Uses margins instead of padding to keep view off the system bars, with no API-level check.
     * The left and right margins always follow the insets. The view's layout params must be
     * MarginLayoutParams; the cast runs later, when insets arrive, outside the surrounding try.
     */
    public static void applyAndroid35InsetsSettings(View view, boolean adjustForBottom) {

        try {
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                layoutParams.leftMargin = systemBars.left;
                // With adjustForBottom true, only the bottom margin is set on the vertical axis
                // and the top margin keeps its old value. With false, both top and bottom follow
                // the insets.
                if (adjustForBottom) {
                    layoutParams.bottomMargin = systemBars.bottom;
                } else {
                    layoutParams.topMargin = systemBars.top;
                    layoutParams.bottomMargin = systemBars.bottom;
                }
                layoutParams.rightMargin = systemBars.right;
                // The margins are changed on the existing params object, and setting it again
                // triggers a new layout with the new margins.
                v.setLayoutParams(layoutParams);

                // Consumed insets are not passed on to the view's children.
                return WindowInsetsCompat.CONSUMED;
            });

            // Asks for an insets dispatch right away, so the margins are applied without waiting
            // for one.
            ViewCompat.requestApplyInsets(view);
        } catch (Exception e) {}
    }

    /**
     * A top-to-bottom rectangle from the level blue at the top to white at the bottom. Each call
     * builds a new drawable, so changing one does not affect another.
     */
    public static GradientDrawable createBlueWhiteGradient(Context context) {
        int[] colors = {
                ContextCompat.getColor(context, R.color.ex_level_top_gradient_blue),
                ContextCompat.getColor(context, R.color.white)
        };
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradient.setShape(GradientDrawable.RECTANGLE);
        return gradient;
    }

    /**
     * Same blue at the top, fading to black instead of white.
     */
    public static GradientDrawable createBlueBlackGradient(Context context) {
        int[] colors = {
                ContextCompat.getColor(context, R.color.ex_level_top_gradient_blue),
                ContextCompat.getColor(context, R.color.black)
        };
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradient.setShape(GradientDrawable.RECTANGLE);
        return gradient;
    }

    /**
     * A movement method that passes URL taps to onLinkClick instead of letting LinkMovementMethod
     * open them. A subclass implements onLinkClick and is attached with TextView.setMovementMethod
     * to text that contains URLSpans.
     */
    public static abstract class TextViewLinkHandler extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
            int action = event.getAction();

            // On finger up, the touch point is turned into a character offset: subtract the total
            // padding, add the scroll, then find the line and the offset within it.
            if (action == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // For example, a touch at x 60 with 16 px of left padding and no scroll gives x 44
                // in layout coordinates.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                // getLayout is null before the TextView has been measured, so this path assumes
                // the view is already laid out.
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Looks up URL spans covering that offset; when several overlap, the first one
                // returned is used.
                URLSpan[] link = text.getSpans(off, off, URLSpan.class);

                if (link.length != 0) {
                    onLinkClick(link[0].getURL());
                }

                // The up event is consumed whether or not a link was hit, so LinkMovementMethod's
                // own click handling does not run for it.
                return true;
            } else {
                // Down, move and cancel events go to the parent, which keeps link highlighting and
                // scrolling working.
                return super.onTouchEvent(widget, text, event);
            }
        }
        /**
         * Called only with the URL of the tapped span; a tap outside any link does not call it.
         */
        public abstract void onLinkClick(String url);
    }

    /**
     * Lowers a bitrate in steps. 5,000,000 or more becomes 2,000,000. From 2,000,000 up to
     * 4,999,999 it becomes 1,500,000, and from 1,500,000 to 1,999,999 it also ends at 1,500,000.
     * Anything lower, including zero and negative values, is returned unchanged.
     */
    public static int getBitrate(int bitrate) {
        int resultBitrate = bitrate;
        // For example, 8,000,000 gives 2,000,000, 3,000,000 gives 1,500,000, 1,800,000 gives
        // 1,500,000, and 1,000,000 stays 1,000,000.
        if (bitrate >= 5000000)
             resultBitrate = 2000000;
        else if (bitrate >= 2000000)
            resultBitrate = 1500000;
        else if (bitrate >= 1500000)
            resultBitrate = 1500000;
        return resultBitrate;
    }

    /*Firebase Event Variable Started*/
    public static String FIREBASE_EXP_CREATE_PRIVACY_SAVESETTINGS_BUTTON = "Create_Privacy_SaveSettings_Button";
    public static String FIREBASE_EXP_CREATE_PRIVACY_MEDIA_BUTTON = "Create_Privacy_SaveSettings_Button";
    /**
     * Create-screen button names are passed without 'Exp_'. The two-argument
     * logFirebaseCustomEvent adds it, so FIREBASE_EXP_CREATE_SAY_BUTTON reaches Firebase as
     * 'Exp_Create_Say_Button'.
     */
    public static String FIREBASE_EXP_CREATE_PRIVACY_SPREAD_BUTTON = "Create_Privacy_Spread_Button";
    public static String FIREBASE_EXP_CREATE_PRIVACY_SAY_BUTTON = "Create_Privacy_Say_Button";
    public static String FIREBASE_EXP_CREATE_UPLOADPICTURES_VIDEOS_BUTTON = "Create_UploadPictures_Videos_Button";
    public static String FIREBASE_EXP_CREATE_ALSOSPREADON_FACEBOOK_BUTTON = "Create_AlsoSpreadOn_Facebook_Button";
    public static String FIREBASE_EXP_CREATE_ALSOSPREADON_TWITTER_BUTTON = "Create_AlsoSpreadOn_Twitter_Button";
    public static String FIREBASE_EXP_CREATE_ALONGWITH_BUTTON = "Create_AlongWith_Button";
    public static String FIREBASE_EXP_CREATE_TRAVELLINGTO_BUTTON = "Create_TravellingTo_Button";
    public static String FIREBASE_EXP_CREATE_WILL_EXPLURGE_BUTTON = "Create_Will_Explurge_Button";
    public static String FIREBASE_EXP_CREATE_EXPLURGE_IN_BUTTON = "Create_Explurge_In_Button";
    public static String FIREBASE_EXP_CREATE_SAY_BUTTON = "Create_Say_Button";
    public static String FIREBASE_EXP_DASHBOARD_BUTTON_DISCOVER_SETTINGS = "Dashboard_Button_Discover_Settings";
    public static String FIREBASE_EXP_YOUR_LORRENIA_HANDLE_BUTTON = "Your_Lorrenia_Handle_Button";
    public static String FIREBASE_EXP_TOOLBAR_NOTIFICATION_BUTTON = "Toolbar_Notification_Button";

    /**
     * Tab bar names, one per bottom tab; for example, FIREBASE_EXP_TAB_BAR_HOME_BUTTON is logged
     * as 'Exp_Tab_Bar_Home_Button'.
     */
    public static String FIREBASE_EXP_TAB_BAR_CREATE_BUTTON = "Tab_Bar_Create_Button";
    public static String FIREBASE_EXP_TAB_BAR_HOME_BUTTON = "Tab_Bar_Home_Button";
    public static String FIREBASE_EXP_TAB_BAR_REWARDS_BUTTON = "Tab_Bar_Rewards_Button";
    public static String FIREBASE_EXP_TAB_BAR_TRENDING_BUTTON = "Tab_Bar_Trending_Button";
    public static String FIREBASE_EXP_TAB_BAR_TRAVELGOUE_BUTTON = "Tab_Bar_Travelgoue_Button";

    public static String FIREBASE_EXP_YOUR_LORRENIA_HANDLE_UPDATE = "Your_Lorrenia_Handle_Update";
    /**
     * Signup steps in order, from the first screen to OTP, then completion split by channel plus a
     * total.
     */
    public static String FIREBASE_EVENT_Signup_Step1_Social = "Signup_Step1_Social";
    public static String FIREBASE_EVENT_Signup_Step1_PhEmail = "Signup_Step1_PhEmail";
    public static String FIREBASE_EVENT_Signup_Step2_Name = "Signup_Step2_Name";
    public static String FIREBASE_EVENT_Signup_Step3_Password = "Signup_Step3_Password";
    public static String FIREBASE_EVENT_Signup_Step4_DOB = "Signup_Step4_DOB";
    public static String FIREBASE_EVENT_Signup_Step5_Otp = "Signup_Step5_Otp";
    public static String FIREBASE_EVENT_Signup_Complete_Social = "Signup_Complete_Social";
    public static String FIREBASE_EVENT_Signup_Complete_EmailPhone = "Signup_Complete_EmailPhone";
    public static String FIREBASE_EVENT_Signup_Complete_Total = "Signup_Complete_Total";
    public static String FIREBASE_EVENT_Login_Success = "Login_Success";

    /**
     * Screen session counters, passed in by name. FIREBASE_EVENT_Wall_Sessions reaches Firebase as
     * 'Exp_Wall_Sessions'.
     */
    public static String FIREBASE_EVENT_Dashboard_Sessions = "Dashboard_Sessions";
    public static String FIREBASE_EVENT_Wall_Sessions = "Wall_Sessions";
    public static String FIREBASE_EVENT_Wall_Paginations = "Wall_Paginations";
    public static String FIREBASE_EVENT_Profile_self_Sessions = "Profile_self_Sessions";
    public static String FIREBASE_EVENT_Profile_Fellow_Sessions = "Profile_Fellow_Sessions";
    public static String FIREBASE_EVENT_FollowFollowing_List_Sessions = "FollowFollowing_List_Sessions";
    public static String FIREBASE_EVENT_Counts_Summary = "Counts_Summary";
    public static String FIREBASE_EVENT_Countries_Screen_Sessions = "Countries_Screen_Sessions";
    public static String FIREBASE_EVENT_Cities_Screen_Sessions = "Cities_Screen_Sessions";
    public static String FIREBASE_EVENT_Continents_Screen_Sessions = "Continents_Screen_Sessions";
    public static String FIREBASE_EVENT_Main_Search_Sessions = "Main_Search_Sessions";
    public static String FIREBASE_EVENT_Popular_Places_Sessions = "Popular_Places_Sessions";
    public static String FIREBASE_EVENT_Explurgeins_Screen_Sessions = "Explurgeins_Screen_Sessions";
    public static String FIREBASE_EVENT_Miles_Screen_Sessions = "Miles_Screen_Sessions";
    public static String FIREBASE_EVENT_Kudos_Summary_Screen_Sessions = "Kudos_Summary_Screen_Sessions";
    public static String FIREBASE_EVENT_Video_Views_Summary_Screen_Sessions = "Video_Views_Summary_Screen_Sessions";
    public static String FIREBASE_EVENT_Postlist_Screen_Sessions = "Postlist_Screen_Sessions";
    public static String FIREBASE_EVENT_Logout_Success = "Logout_Success";
    public static String FIREBASE_EVENT_SIGNUP_STEP5_RESEND_OTP_SIGNUP_EMAIL = "Signup_Step5_Resend_OTP_Signup_Email";
    public static String FIREBASE_EVENT_SIGNUP_STEP5_RESEND_OTP_SIGNUP_PHONE = "Signup_Step5_Resend_OTP_Signup_Phone";

    /**
     * Chat names for the messaging screen's buttons. FIREBASE_EVENT_Chat_Profile_Message_Button is
     * the one makeProfileChatScreenOpenIntent logs.
     */
    public static String FIREBASE_EVENT_Chat_Icon = "Chat_Icon";
    public static String FIREBASE_EVENT_Chat_Start_Messaging = "Chat_Start_Messaging";
    public static String FIREBASE_EVENT_Chat_Add_New_Conversation_Text = "Chat_Add_New_Conversation_Text";
    public static String FIREBASE_EVENT_Chat_Send_button = "Chat_Send_Button";
    public static String FIREBASE_EVENT_Chat_Send_Message_Image = "Chat_Send_Message_Image";
    public static String FIREBASE_EVENT_Chat_Camera_Button = "Chat_Camera_Button";
    public static String FIREBASE_EVENT_Chat_Phone_Gallery_Button = "Chat_Phone_Gallery_Button";
    public static String FIREBASE_EVENT_Chat_My_Lorrenia_Posts_Button = "Chat_My_Lorrenia_Posts_Button";
    public static String FIREBASE_EVENT_Chat_See_All_Media_Button = "Chat_See_All_Media_Button";
    public static String FIREBASE_EVENT_Chat_Audio_Send_Button = "Chat_Audio_Send_Button";
    public static String FIREBASE_EVENT_Chat_Profile_Message_Button = "Chat_Profile_Message_Button";

    /**
     * Signup entry names by channel and provider, logged alongside the ADJUST_EVENT signup
     * identifiers at the top.
     */
    public static String FIREBASE_EVENT_SIGNUP_STEP1_EMAIL = "Signup_Step1_Email";
    public static String FIREBASE_EVENT_SIGNUP_STEP4_CONGRATULATIONS = "Signup_Step4_Congratulations";
    public static String FIREBASE_EVENT_GUPSHUP_OTP_REQUEST="Gupshup_OTP_Request";
    public static String FIREBASE_EVENT_SIGNUP_STEP1_PHONE = "Signup_Step1_Phone";
    public static String FIREBASE_EVENT_SIGNUP_FACEBOOK = "Signup_Facebook";
    public static String FIREBASE_EVENT_SIGNUP_GOOGLE = "Signup_Google";
    public static String FIREBASE_EVENT_SIGNUP_TWITTER = "Signup_Twitter";
    public static String FIREBASE_EVENT_SIGNUP_APPLE_STORE = "Signup_Apple_Store";

    public static String FIREBASE_EVENT_EXP_REWARD_SWIPE="Reward_Swipe";
    public static String FIREBASE_EVENT_EXP_REWARD_COPY="Reward_Copy";

    public static String FIREBASE_EVENT_EXPLORE_BUTTON_DASHBOARD="Explore_Button_Dashboard";
    public static String FIREBASE_EVENT_HD_BUTTON_DASHBOARD = "Explore_HD_Button_Dashboard";

    public static String FIREBASE_EVENT_EXP_PRIVACY_POLICY="Privacy_Policy";

    public static String FIREBASE_EVENT_EXP_SIGNUP_COMPLETE_PHONE = "Signup_Complete_Phone";
    public static String FIREBASE_EVENT_EXP_SIGNUP_COMPLETE_EMAIL = "Signup_Complete_Email";

    public static String FIREBASE_EVENT_TRENDING_SP_SAVE_BUTTON = "Trending_SP_Save_Button";
    public static String FIREBASE_EVENT_TRENDING_SP_UNSAVE_BUTTON = "Trending_SP_UnSave_Button";
    public static String FIREBASE_EVENT_TRENDING_SP_MYFAVOURITE_CLICK = "Trending_SP_MyFavourite_Click";
    public static String FIREBASE_EVENT_TRENDING_SP_RADIO_BUTTON = "Trending_SP_Radio_Button";
    public static String FIREBASE_EVENT_TRENDING_SP_SAVETO_NC_BUTTON = "Trending_SP_SaveTo_NC_Button";
    public static String FIREBASE_EVENT_TRENDING_SP_NC_SAVE_BUTTON = "Trending_SP_NC_Save_Button";

    /**
     * Names for the SSA buttons. Constant names and values differ in places; for example,
     * FIREBASE_EVENT_Exp_SSA_Wall_Done_Btn logs 'SSA_Wall_UA_Done_Btn', so match dashboard data by
     * value, not by constant name.
     */
    public static String FIREBASE_EVENT_Exp_SSA_AE_Alert_Ok_Btn = "SSA_AE_Alert_Ok_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Alert_Exit_Btn = "SSA_Alert_Exit_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Alert_Continue_Btn = "SSA_Alert_Continue_Btn";

    public static String FIREBASE_EVENT_Exp_SSA_Wall_Continue_Btn = "SSA_Wall_Continue_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Wall_OTP_Verify_Btn = "SSA_Wall_OTP_Verify_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Wall_Done_Btn = "SSA_Wall_UA_Done_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Wall_Skip_Btn = "SSA_Wall_Skip_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Wall_UA_Next_Btn = "SSA_Wall_UA_Next_Btn";

    public static String FIREBASE_EVENT_Exp_SSA_Recover_Account_Btn = "SSA_Recover_Account_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Recover_Account_UA_Verify_Btn = "SSA_Recover_Account_UA_Verify_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Recover_Account_UA_Next_Btn = "SSA_Recover_Account_UA_Next_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Recover_Account_UA_Done_Btn = "SSA_Recover_Account_UA_Done_Btn";

    public static String FIREBASE_EVENT_Exp_SSA_Notification_UA_Next_Btn = "SSA_Notification_UA_Next_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Notification_Done_Btn = "SSA_Notification_UA_Done_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Notification_OTP_Verify_Btn = "SSA_Notification_OTP_Verify_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_Notification_Update_Button = "SSA_Notification_Update_Button";

    public static String FIREBASE_EVENT_Exp_SSA_Feature_Unavailable_Back_Btn = "SSA_Feature_Unavailable_Back_Btn";

    public static String FIREBASE_EVENT_Exp_SSA_Recover_Account_Next_Btn = "SSA_Recover_Account_Next_Btn";
    public static String FIREBASE_EVENT_Exp_SSA_UA_Back_Btn = "SSA_UA_Back_Btn";

    public static String FIREBASE_EVENT_TOTAL_LOGIN = "Total_Login";

    /**
     * These SP_ values match the Trending_SP_ values above without the 'Trending_' part, plus
     * collection editing and listing events.
     */
    public static String FIREBASE_EVENT_SP_Save_Button = "SP_Save_Button";
    public static String FIREBASE_EVENT_SP_UnSave_Button = "SP_UnSave_Button";
    public static String FIREBASE_EVENT_SP_MyFavourite_Click = "SP_MyFavourite_Click";
    public static String FIREBASE_EVENT_SP_Radio_Button = "SP_Radio_Button";
    public static String FIREBASE_EVENT_SP_SaveTo_NC_Button = "SP_SaveTo_NC_Button";
    public static String FIREBASE_EVENT_SP_NC_Save_Button = "SP_NC_Save_Button";
    public static String FIREBASE_EVENT_SP_Collection_PostList = "SP_Collection_PostList";
    public static String FIREBASE_EVENT_SP_COLLECTION_DELETE = "SP_Collection_Delete";
    public static String FIREBASE_EVENT_SP_COLLECTION_MEDIA_TAB = "SP_Collection_Media_Tab";
    public static String FIREBASE_EVENT_SP_COLLECTIONTITLE_EDIT = "SP_CollectionTitle_Edit";
    public static String FIREBASE_EVENT_SP_COLLECTIONTITLE_UPDATE_BUTTON = "SP_CollectionTitle_Update_Button";
    public static String FIREBASE_EVENT_SP_Dashboard_Saved_Button = "SP_Dashboard_Saved_Button";
    public static String FIREBASE_EVENT_SP_Saved_NC_Button = "SP_Saved_NC_Button";
    public static String FIREBASE_EVENT_SP_COLLECTIONLIST_THREEDOT = "SP_CollectionList_ThreeDot";

    /**
     * Session, pagination and swipe counters for the memory lane and trending screens, plus kudos
     * and privacy change events.
     */
    public static String FIREBASE_EVENT_Memory_Lane_Sessions = "Memory_Lane_Sessions";
    public static String FIREBASE_EVENT_Trending_Sessions = "Trending_Sessions";
    public static String FIREBASE_EVENT_Trending_Paginations = "Trending_Paginations";
    public static String FIREBASE_EVENT_Trending_Swipes = "Trending_Swipes";
    public static String FIREBASE_EVENT_Total_App_Inside_Open = "Total_App_Inside_Open";
    public static String FIREBASE_EVENT_Privacy_Settings_Change = "Privacy_Settings_Change";
    public static String FIREBASE_EVENT_Says_Kudos = "Says_Kudos";
    public static String FIREBASE_EVENT_Post_Kudos = "Post_Kudos";

    public static String FIREBASE_EVENT_USE_SHOWCASE_DONE = "Use_ShowCase_Done";
    public static String FIREBASE_EVENT_USE_SHOWCASE_SKIP = "Use_ShowCase_Skip";
    public static String FIREBASE_EVENT_USE_SHOWCASE_NEXT = "Use_ShowCase_Next";

    public static String FIREBASE_EVENT_POST_SAYS = "Post_Says";
    public static String FIREBASE_EVENT_POST_SAY_REPLY = "Post_Say_Reply";
    public static String FIREBASE_EVENT_Theme_Default_Request = "Theme_Default_Request";
    public static String FIREBASE_EVENT_Theme_Dark_Request = "Theme_Dark_Request";
    public static String FIREBASE_EVENT_Theme_Light_Request = "Theme_Light_Request";

    public static String FIREBASE_EVENT_Learn_About_Lorrenia = "Learn_About_Lorrenia";
    public static String FIREBASE_EVENT_Feedback_Request = "Feedback_Request";

    public static String FIREBASE_EVENT_CREATE_EXPLURGE_PREVIEW = "Create_Explurge_Preview";

    public static String FIREBASE_EVENT_Post_Report_Request = "Post_Report_Request";
    public static String FIREBASE_EVENT_Post_Hide_Request = "Post_Hide_Request";
    public static String FIREBASE_EVENT_Post_Info_Request = "Post_Info_Request";

    public static String FIREBASE_EVENT_Exp_CB_Spread_Click = "CB_Spread_Click";
    public static String FIREBASE_EVENT_Exp_CB_Post_Spread_Click = "CB_Post_Spread_Click";
    public static String FIREBASE_EVENT_Exp_CB_Post_Spread_Success = "CB_Post_Spread_Success";

    public static String FIREBASE_EVENT_Verify_Account_Request = "Verify_Account_Request";
    public static String FIREBASE_EVENT_VERIFY_ACCOUNT_BA_SUBMIT_BUTTON = "Verify_Account_BA_Submit_Button";
    public static String FIREBASE_EVENT_VERIFY_ACCOUNT_IA_SUBMIT_BUTTON = "Verify_Account_IA_Submit_Button";

    public static String FIREBASE_EVENT_FORGOT_PASSWORD = "Forgot_Password";
    public static String FIREBASE_EVENT_FORGOT_PASSWORD_EMAIL = "Forgot_Password_Email";
    public static String FIREBASE_EVENT_FORGOT_PASSWORD_PHONE = "Forgot_Password_Phone";
    public static String FIREBASE_EVENT_I_KNOW_MY_PASSWORD = "I_know_my_password";
    public static String FIREBASE_EVENT_FORGOT_PASSWORD_RESEND_LOGIN_OTP = "Forgot_Password_Resend_Login_OTP";


    /**
     * Copy-link and share names, split by where the action happened: wall, trending or an ad.
     */
    public static String FIREBASE_EVENT_POST_COPY_LINK_WALL = "Post_Copy_Link_Wall";
    public static String FIREBASE_EVENT_POST_COPY_LINK_TRENDING = "Post_Copy_Link_Trending";
    public static String FIREBASE_EVENT_WALL_AD_LINK_SHARE = "Wall_AD_Link_Share";

    public static String FIREBASE_EVENT_Spread_Facebook = "Spread_Facebook";
    public static String FIREBASE_EVENT_Spread_Twitter = "Spread_Twitter";
    public static String FIREBASE_EVENT_Spread_On_Chat_Wall = "Spread_On_Chat_Wall";
    public static String FIREBASE_EVENT_Spread_On_Chat_Trending = "Spread_On_Chat_Trending";

    public static String FIREBASE_EVENT_Link_PIP_Click = "Link_PIP_Click";
    public static String FIREBASE_EVENT_Link_Url_Click = "Link_Url_Click";

    /**
     * Post creation names. Most match an ADJUST_EVENT_Exp_Create_* identifier with the same
     * suffix, and the two are logged through different paths.
     */
    public static String FIREBASE_EVENT_Create_Explurge = "Create_Explurge";
    public static String FIREBASE_EVENT_Create_Spread_And_Say_Explurge = "Create_Spread_And_Say_Explurge";
    public static String FIREBASE_EVENT_Create_Kudo_Summary_Explurge = "Create_Kudo_Summary_Explurge";
    public static String FIREBASE_EVENT_Create_Level_Summary_Explurge = "Create_Level_Summary_Explurge";
    public static String FIREBASE_EVENT_Create_Profile_Summary_Explurge = "Create_Profile_Summary_Explurge";
    public static String FIREBASE_EVENT_Create_Travelling_To_Explurge = "Create_Travelling_To_Explurge";
    public static String FIREBASE_EVENT_Create_Will_Explurge_To_Explurge = "Create_Will_Explurge_To_Explurge";
    public static String FIREBASE_EVENT_Create_City_Summary_Explurge = "Create_City_Summary_Explurge";
    public static String FIREBASE_EVENT_Create_Country_Summary_Explurge = "Create_Country_Summary_Explurge";
    public static String FIREBASE_EVENT_Create_Continent_Summary_Explurge = "Create_Continent_Summary_Explurge";
    public static String FIREBASE_EVENT_Create_Miles_Summary_Explurge = "Create_Miles_Summary_Explurge";
    public static String FIREBASE_EVENT_Create_Explurge_In_Explurge = "Create_Explurge_In_Explurge";
    public static String FIREBASE_EVENT_Create_Say_Explurge = "Create_Say_Explurge";
    public static String FIREBASE_EVENT_Create_Media_Explurge = "Create_Media_Explurge";
    public static String FIREBASE_EVENT_Create_Link_Explurge = "Create_Link_Explurge";
    public static String FIREBASE_EVENT_Post_Media_Share = "Post_Media_Share";
    public static String FIREBASE_EVENT_Post_Media_Save = "Post_Media_Save";
    public static String FIREBASE_EVENT_Create_Spread_Explurge = "Create_Spread_Explurge";
    public static String FIREBASE_EVENT_Update_Explurge = "Update_Explurge";

    /**
     * Logged as 'Exp_App_Open' once the prefix is added.
     */
    public static String FIREBASE_EVENT_Lorrenia_App_Open = "App_Open";

    public static String FIREBASE_EVENT_Exp_Video_Compress_FFMPEG = "Video_Compress_FFMPEG";

    /**
     * Bucket list screen names; FirebaseBucketListEvents below carries a wider set, including the
     * same 'Bucketlist_Screen_Sessions' value.
     */
    public static String FIREBASE_EVENT_Bucketlist_Screen_Sessions = "Bucketlist_Screen_Sessions";
    public static String FIREBASE_EVENT_BucketList_Add = "BucketList_Add";
    public static String FIREBASE_EVENT_BucketList_Remove = "BucketList_Remove";
    public static String FIREBASE_EVENT_Explore_Button = "Explore_Button";
    public static String FIREBASE_EVENT_Explore_Current_Location_Button = "Explore_Current_Location_Button";
    public static String FIREBASE_EVENT_Explore_Search_City_Button = "Explore_Search_City_Button";

    /**
     * Admin notification, contact sync and follow or block action names.
     */
    public static String FIREBASE_EVENT_ADMIN_NOTIFY_LIST = "Admin_Notify_List";
    public static String FIREBASE_EVENT_ADMIN_PUSH_NOTIFY = "Admin_Push_Notify";
    public static String FIREBASE_EVENT_Contact_Sync = "Contact_Sync";
    public static String FIREBASE_EVENT_Contact_Sync_InviteAll = "Contact_Sync_InviteAll";
    public static String FIREBASE_EVENT_Follow_Users = "Follow_Users";
    public static String FIREBASE_EVENT_Unfollow_Users= "Unfollow_Users";
    public static String FIREBASE_EVENT_BLOCK_USERS = "Block_Users";
    public static String FIREBASE_EVENT_Unblock_Users = "Unblock_Users";

    /**
     * Notification session and click counters, with in-app and push clicks kept apart.
     */
    public static String FIREBASE_EVENT_Notification_Sessions = "Notification_Sessions";
    public static String FIREBASE_EVENT_Internal_Ad_Click = "Internal_Ad_Click";
    public static String FIREBASE_EVENT_Notification_Clicks = "Notification_Clicks";
    public static String FIREBASE_EVENT_Push_Notification_Clicks = "Push_Notification_Clicks";
    public static String FIREBASE_EVENT_External_Media_Shared_On_App = "External_Media_Shared_On_App";

    /**
     * Chat conversation management names: clear, pin, mute, block, report, forward and request
     * handling.
     */
    public static String FIREBASE_EVENT_Chat_ClearChat = "Chat_ClearChat";
    public static String FIREBASE_EVENT_Chat_New_Conversation_Icon = "Chat_New_Conversation_Icon";
    public static String FIREBASE_EVENT_Chat_New_Search = "Chat_New_Search";

    public static String FIREBASE_EVENT_Chat_UnPin_Conversation = "Chat_UnPin_Conversation";
    public static String FIREBASE_EVENT_Chat_Pin_Conversation = "Chat_Pin_Conversation";
    public static String FIREBASE_EVENT_Chat_Add_New_Conversation = "Chat_Add_New_Conversation";
    public static String FIREBASE_EVENT_Chat_Add_New_Conversation_Posts = "Chat_Add_New_Conversation_Posts";
    public static String FIREBASE_EVENT_Chat_Add_New_Conversation_Image = "Chat_Add_New_Conversation_Image";
    public static String FIREBASE_EVENT_Chat_Add_New_Conversation_Audio = "Chat_Add_New_Conversation_Audio";
    public static String FIREBASE_EVENT_Chat_Add_New_Conversation_Video = "Chat_Add_New_Conversation_Video";
    public static String FIREBASE_EVENT_Chat_Add_New_Conversation_Link = "Chat_Add_New_Conversation_Link";
    public static String FIREBASE_EVENT_Chat_Forward_Icon_Conversation = "Chat_Forward_Icon_Conversation";
    public static String FIREBASE_EVENT_Chat_Plus_Icon = "Chat_Plus_Icon";

    public static String FIREBASE_EVENT_Chat_UnMute_Conversation = "Chat_UnMute_Conversation";
    public static String FIREBASE_EVENT_Chat_Mute_Conversation = "Chat_Mute_Conversation";
    public static String FIREBASE_EVENT_Chat_Report_Conversation = "Chat_Report_Conversation";
    public static String FIREBASE_EVENT_Chat_Unblock_Conversation = "Chat_Unblock_Conversation";
    public static String FIREBASE_EVENT_Chat_Block_Conversation = "Chat_Block_Conversation";
    public static String FIREBASE_EVENT_Chat_Conversation_Start_Button = "Chat_Conversation_Start_Button";

    public static String FIREBASE_EVENT_Chat_Delete_Conversation = "Chat_Delete_Conversation";
    public static String FIREBASE_EVENT_Chat_Conversation_Request_Accept = "Chat_Conversation_Request_Accept";
    public static String FIREBASE_EVENT_Chat_Conversation_Request_Unblock = "Chat_Conversation_Request_Unblock";
    public static String FIREBASE_EVENT_Chat_Conversation_Request_Delete = "Chat_Conversation_Request_Delete";
    public static String FIREBASE_EVENT_Chat_Conversation_Request_Block = "Chat_Conversation_Request_Block";
    public static String FIREBASE_EVENT_Chat_Conversation_Request_Report = "Chat_Conversation_Request_Report";
    public static String FIREBASE_EVENT_Chat_Forward_Icon_Conversation_Send = "Chat_Forward_Icon_Conversation_Send";
    public static String FIREBASE_EVENT_Chat_Conversation_Search = "Chat_Conversation_Search";
    public static String FIREBASE_EVENT_Chat_UserFollow = "Chat_UserFollow";
    public static String FIREBASE_EVENT_Chat_UserUnfollow = "Chat_UserUnFollow";

    /**
     * Send names come in attempt and _Success pairs per message type, so attempts and completed
     * sends can be counted apart.
     */
    public static String FIREBASE_EVENT_Chat_Send_Message_Text = "Chat_Send_Message_Text";
    public static String FIREBASE_EVENT_Chat_Send_Message_Audio = "Chat_Send_Message_Audio";
    public static String FIREBASE_EVENT_Chat_Send_Message_Video = "Chat_Send_Message_Video";
    public static String FIREBASE_EVENT_Chat_Send_Message_Link = "Chat_Send_Message_Link";
    public static String FIREBASE_EVENT_Chat_Send_Message_Posts = "Chat_Send_Message_Posts";
    public static String FIREBASE_EVENT_Chat_Send_Message_Text_Success = "Chat_Send_Message_Text_Success";
    public static String FIREBASE_EVENT_Chat_Send_Message_Image_Success = "Chat_Send_Message_Image_Success";
    public static String FIREBASE_EVENT_Chat_Send_Message_Audio_Success = "Chat_Send_Message_Audio_Success";
    public static String FIREBASE_EVENT_Chat_Send_Message_Video_Success = "Chat_Send_Message_Video_Success";
    public static String FIREBASE_EVENT_Chat_Send_Message_Link_Success = "Chat_Send_Message_Link_Success";
    public static String FIREBASE_EVENT_Chat_Send_Message_Posts_Success = "Chat_Send_Message_Posts_Success";

    /**
     * Login names, one per sign-in method, matching the ADJUST_EVENT_Exp_Login_* identifiers.
     */
    public static String FIREBASE_EVENT_LOGIN_EMAIL = "Login_Email";
    public static String FIREBASE_EVENT_LOGIN_FB = "Login_FB";
    public static String FIREBASE_EVENT_LOGIN_APPLY_ID = "Login_Apple_id";
    public static String FIREBASE_EVENT_LOGIN_GOOGLE = "Login_Google";
    public static String FIREBASE_EVENT_LOGIN_TWITTER = "Login_Twitter";
    public static String FIREBASE_EVENT_LOGIN_PHNO = "Login_PhNo";

    public static String FIREBASE_EVENT_Delete_Account = "Delete_Account";
    public static String FIREBASE_EVENT_Deactivate_Account = "Deactivate_Account";

    public static String FIREBASE_EVENT_TERMS_OF_SERVICES = "Terms_of_Services";
    public static String FIREBASE_EVENT_TRAVELOGUE_CLUSTER_POSTS_LIST_SESSIONS = "Travelogue_Cluster_PL_Sessions";
    public static String FIREBASE_EVENT_PROFILE_TRAVELOGUE_MAP_CLICK = "Profile_Travelogue_Map_Click";

    /**
     * Backfill ad request and loaded names, so loads can be compared with requests.
     */
    public static String FIREBASE_EVENT_Exp_Admanager_backfill_AdLoaded = "Admanager_backfill_AdLoaded";
    public static String FIREBASE_EVENT_Exp_Admanager_backfill_Request = "Admanager_backfill_Request";

    public static String FIREBASE_EVENT_Exp_Birthday_Notification_Label_Click = "Birthday_Notification_Label_Click";
    public static String FIREBASE_EVENT_Exp_Birthday_Notification_Greetings = "Birthday_Notification_Greetings";
    public static String FIREBASE_EVENT_Exp_Level_Notification_Greetings = "Level_Notification_Greetings";
    public static String FIREBASE_EVENT_Exp_Push_Notification_Greetings = "Push_Notification_Greetings";

    public static String FIREBASE_EVENT_Exp_Upload_Post_GC_Image = "Upload_Post_GC_Image";
    public static String FIREBASE_EVENT_Exp_Upload_Post_GC_Image_Success = "Upload_Post_GC_Image_Success";
    public static String FIREBASE_EVENT_Exp_Upload_Post_GC_Image_Fail = "Upload_Post_GC_Image_Fail";

    public static String FIREBASE_EVENT_Exp_Upload_Post_GC_Video = "Upload_Post_GC_Video";
    public static String FIREBASE_EVENT_Exp_Upload_Post_GC_Video_Success = "Upload_Post_GC_Video_Success";
    public static String FIREBASE_EVENT_Exp_Upload_Post_GC_Video_Fail = "Upload_Post_GC_Video_Fail";

    /**
     * Milestone names for the first post and the first three explurge-ins.
     */
    public static String FIREBASE_EVENT_Exp_First_Create_Post = "First_Create_Post";
    public static String FIREBASE_EVENT_Exp_Second_Create_Explurged_in = "Second_Create_Explurged_in";
    public static String FIREBASE_EVENT_Exp_Third_Create_Explurged_in = "Third_Create_Explurged_in";

    public static String FIREBASE_EVENT_Exp_First_Create_Explurged_in =  "First_Create_Explurged_in";
    /**
     * These values already start with 'Exp_', so the two-argument logFirebaseCustomEvent sends
     * them unchanged, for example 'Exp_App_Session_10'.
     */
    public static String FIREBASE_EVENT_Exp_App_Session_2 = "Exp_App_Session_2";
    public static String FIREBASE_EVENT_Exp_App_Session_3 = "Exp_App_Session_3";
    public static String FIREBASE_EVENT_Exp_App_Session_5 = "Exp_App_Session_5";
    public static String FIREBASE_EVENT_Exp_App_Session_10 = "Exp_App_Session_10";
    public static String FIREBASE_EVENT_Exp_App_Session_15 = "Exp_App_Session_15";
    public static String FIREBASE_EVENT_Exp_App_Session_100 = "Exp_App_Session_100";
    public static String FIREBASE_EVENT_Exp_App_Session_200 = "Exp_App_Session_200";
    public static String FIREBASE_EVENT_Exp_AudioUnavailable_btn = "AudioUnavailable_btn";

    public static String FIREBASE_EVENT_Exp_Profile_Image_Update = "Profile_Image_Update";
    public static String FIREBASE_EVENT_Exp_My_Lorrenia_Images_Button = "My_Lorrenia_Images_Button";

    /*Camera*/
    public static String FIREBASE_EVENT_Exp_Camera_Menu_Button = "Camera_Menu_Button";
    /**
     * Camera screen button names, covering photo and video tabs, capture, switching and the
     * gallery thumbnail.
     */
    public static String FIREBASE_EVENT_Exp_Camera_Next_Button = "Camera_Next_Button";
    public static String FIREBASE_EVENT_Exp_Camera_Photo_Capture_Button = "Camera_Photo_Capture_Button";
    public static String FIREBASE_EVENT_Exp_Camera_Photo_Tab_Button = "Camera_Photo_Tab_Button";
    public static String FIREBASE_EVENT_Exp_Camera_Switch_Button = "Camera_Switch_Button";
    public static String FIREBASE_EVENT_Exp_Camera_Thumb_FromGallery_Button = "Camera_Thumb_FromGallery_Button";
    public static String FIREBASE_EVENT_Exp_Camera_Video_Start_Button = "Camera_Video_Start_Button";
    public static String FIREBASE_EVENT_Exp_Camera_Video_Stop_Button = "Camera_Video_Stop_Button";
    public static String FIREBASE_EVENT_Exp_Camera_Video_Tab_Button = "Camera_Video_Tab_Button";

    /*Content Blocked*/
    public static String FIREBASE_EVENT_Exp_ContentBlocked_SeeDetails_Btn = "ContentBlocked_SeeDetails_Btn";
    /**
     * Content-blocked screen links and buttons.
     */
    public static String FIREBASE_EVENT_Exp_ContentBlocked_LearnMore_Click = "ContentBlocked_LearnMore_Click";
    public static String FIREBASE_EVENT_Exp_ContentBlocked_TermServices_Click = "ContentBlocked_TermServices_Click";
    /**
     * These place values are the same as several PlaceDetailsEvent values, so the string field or
     * the enum constant logs the same event.
     */
    public static String FIREBASE_EVENT_Place_Detail_Sessions = "Place_Detail_Sessions";
    public static String FIREBASE_EVENT_Place_Directions = "Place_Directions";
    public static String FIREBASE_EVENT_Place_Rating = "Place_Rating";
    public static String FIREBASE_EVENT_Place_Link_Share = "Place_Link_Share";

    /*Nivu*/
    public static String FIREBASE_EVENT_Exp_Nivu_Conversation_Click = "Nivu_Conversation_Click";

    /*Rewards*/
    public static String FIREBASE_EVENT_unique_reward_session = "unique_reward_session";
    /**
     * Reward and gamification names; these values mix lower-case and capitalised words.
     */
    public static String FIREBASE_EVENT_Info_Gamification = "Info_Gamification";
    public static String FIREBASE_EVENT_gamification_sessions = "gamification_sessions";
    public static String FIREBASE_EVENT_Info_Trending = "Info_Trending";
    public static String FIREBASE_EVENT_Info_Rewards = "Info_Rewards";
    public static String FIREBASE_EVENT_Exp_Rewards_Unlock_CTA = "Rewards_Unlock_CTA";
    public static String FIREBASE_EVENT_all_rewards_sessions = "all_rewards_sessions";

    /**
     * Wall and Nivu conversation actions, each logged with the 'Exp_' prefix added by the logger.
     */
    public static String FIREBASE_EVENT_Exp_Wall_VP_TrendingClick = "Wall_VP_TrendingClick";
    public static String FIREBASE_EVENT_Exp_Wall_VP_TrendingClick_BackButton = "Wall_VP_TrendingClick_BackButton";
    public static String FIREBASE_EVENT_Exp_Nivu_Like_Click = "Nivu_Like_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_ReportConv_Click = "Nivu_ReportConv_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_ReportThreeDots_Click = "Nivu_ReportThreeDots_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_Delete_Click = "Nivu_Delete_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_Disclaimer_Click = "Nivu_Disclaimer_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_NewConversation_Click = "Nivu_NewConversation_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_SendMsg_Btn_Click = "Nivu_SendMsg_Btn_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_AudioIcon_Click = "Nivu_AudioIcon_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_ReportMsg_Click = "Nivu_ReportMsg_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_Search_Click = "Nivu_Search_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_Rename_Click = "Nivu_Rename_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_ConvHistory_Click = "Nivu_ConvHistory_Click";
    public static String FIREBASE_EVENT_Exp_Nivu_Dislike_Click = "Nivu_Dislike_Click";

    /*Explore Feature*/
    public static String FIREBASE_EVENT_Exp_Explore_Search_City_Name_Recent_City_Click = "Explore_S_C_RecentCityClick";
    /**
     * Explore names use shortened values. The constant name is the readable form, and for example
     * the recent-city click is logged as 'Explore_S_C_RecentCityClick'.
     */
    public static String FIREBASE_EVENT_Exp_Explore_Search_City_Name_Recent_City_Clear = "Explore_S_C_RecentCityClear";
    public static String FIREBASE_EVENT_Exp_Explore_Search_City_Name_Options_Click = "Explore_S_C_OptionsClick";
    public static String FIREBASE_EVENT_Exp_Explore_Search_City_Name_Near_By_Cities_Click = "Explore_S_C_NearByCitiesClick";

    public static String FIREBASE_EVENT_Exp_Explore_Local_User_Near_By_See_All_Follow_Button = "Explore_L_U_SeeAllFollowButton";
    /**
     * This value already carries 'Exp_', so unlike its neighbours it is not prefixed again by the
     * two-argument logger.
     */
    public static String FIREBASE_EVENT_Exp_Explore_Local_User_Near_By_See_All_Following_Button = "Exp_Explore_L_U_SeeAllFollowingButton";
    public static String FIREBASE_EVENT_Exp_Explore_Local_Users_Near_By_See_All_Button = "Explore_L_U_SeeAllButton";
    public static String FIREBASE_EVENT_Exp_Explore_Local_Users_Near_By_Follow_Button = "Explore_L_U_FollowButton";
    public static String FIREBASE_EVENT_Exp_Explore_Local_Users_Near_By_Following_Button = "Explore_L_U_FollowingButton";
    public static String FIREBASE_EVENT_Exp_Explore_Local_Users_Near_By_Profile_Click = "Explore_L_U_ProfileClick";

    public static String FIREBASE_EVENT_Exp_Explore_Users_I_Follow_Near_By_See_All_Button = "Explore_U_I_F_SeeAllButton";
    public static String FIREBASE_EVENT_Exp_Explore_Users_I_Follow_Near_By_Profile_Click = "Explore_U_I_F_Profile_Click";

    public static String FIREBASE_EVENT_Explore_Users_Travelling_Near_By_See_All_Button = "Explore_U_T_SeeAllButton";
    public static String FIREBASE_EVENT_Explore_Users_Travelling_Near_By_See_All_User_Follow_Button = "Explore_U_T_SeeAllFollowButton";
    public static String FIREBASE_EVENT_Exp_Explore_Users_Travelling_Near_By_See_All_User_Following_Button = "Explore_U_T_SeeAllFollowingButton";
    public static String FIREBASE_EVENT_Explore_Users_Travelling_Near_By_Profile_Click = "Explore_U_T_ProfileClick";
    public static String FIREBASE_EVENT_Exp_Explore_Trending_Videos_Click = "Explore_Trending_Videos_Click";

    /**
     * Explore HD actions: currency, show list, tab, price check and the back buttons.
     */
    public static String FIREBASE_EVENT_Exp_Explore_HD_Currency = "Explore_HD_Currency";
    public static String FIREBASE_EVENT_Exp_Explore_HD_Showlist = "Explore_HD_Showlist";
    public static String FIREBASE_EVENT_Exp_Explore_HD_Tab = "Explore_HD_Tab";
    public static String FIREBASE_EVENT_Exp_Explore_HD_CheckPrices = "Explore_HD_CheckPrices";
    public static String FIREBASE_EVENT_Exp_Explore_HD_list_BackButton = "Explore_HD_list_BackButton";

    public static String FIREBASE_EVENT_Exp_Explore_HD_BackButton = "Explore_HD_BackButton";

    public static String FIREBASE_EVENT_Exp_HD_Dashboard_Showlist= "HD_Dashboard_Showlist";
    public static String FIREBASE_EVENT_Exp_HD_Dashboard_Back = "HD_Dashboard_Back";
    public static String FIREBASE_EVENT_Exp_Explore_HD_Dashboard_AD_Click = "Explore_HD_Dashboard_AD_Click";

    /**
     * Wall toolbar logo and Nivu icon taps.
     */
    public static String FIREBASE_EVENT_Exp_Wall_ToolBar_Logo_Click = "Wall_ToolBar_Logo_Click";
    public static String FIREBASE_EVENT_Exp_Wall_NivuIcon_Click = "Wall_NivuIcon_Click";

    /*Mention*/
    public static String FIREBASE_EVENT_Mention_AtTheRate_Click = "Mention_AtTheRate_Click";
    /**
     * Mention taps for '@' and '#' in post text.
     */
    public static String FIREBASE_EVENT_Mention_HashTag_Click = "Mention_HashTag_Click";
    /*Firebase Event Variable Ended*/

    public enum FirebaseBucketListEvents {
        /**
         * Each constant carries the exact event name returned by getAction, ready to pass to
         * logFirebaseCustomEvent. The same shape repeats in every enum below.
         */
        bucketlistScreenSessions("Bucketlist_Screen_Sessions"),
        bucketlistSwipeToRemoveClick("Bucketlist_SwipeTo_Remove_Click"),
        bucketlistAddtoBucketRemoveClick("Bucketlist_AddtoBucket_Remove_Click"),
        bucketlistAwaitingClick("Bucketlist_Awaiting_Click"),
        bucketlistCompletedClick("Bucketlist_Completed_Click"),
        bucketlistAddClick("Bucketlist_Add_Click"),
        bucketlistFilterClick("Bucketlist_Filter_Click"),
        bucketlistCategoryClick("Bucketlist_Category_Click"),
        bucketlistMilemeterClick("Bucketlist_Milemeter_Click"),
        bucketlistPlaceClick("Bucketlist_Place_Click"),
        bucketlistSearchClick("Bucketlist_Search_Click"),
        bucketlistAddtoBucketClick("Bucketlist_AddtoBucket_Click");

        private String action;

        /**
         * These values do not have the 'Exp_' prefix, which the two-argument logger adds.
         */
        public String getAction() {
            return action;
        }

        FirebaseBucketListEvents(String action) {
            this.action = action;
        }
    }

    /**
     * Two events for the essentials menu item: the tap and the success.
     */
    public enum FirebaseDashboardMenuEvent {
        lorreniaEssentialsClick("Lorrenia_Essentials_Click"),
        lorreniaEssentialsSuccess("Lorrenia_Essentials_Success");

        private String action;

        public String getAction() {
            return action;
        }

        FirebaseDashboardMenuEvent(String action) {
            this.action = action;
        }
    }

    /**
     * Travelogue names use an 'AT_' prefix and cover screen, tab, filter and post-list events; for
     * example, atMyJourneyPost logs 'AT_MyJourney_Post'.
     */
    public enum FirebaseTravelogueEvents {
        atMyJourneyPost("AT_MyJourney_Post"),
        travelogueSessions("Travelogue_Sessions"),
        atMyJourneySC("AT_MyJourney_SC"),
        atContinentsSC("AT_Continents_SC"),
        atCountrySC("AT_Country_SC"),
        atCitiesSC("AT_Cities_SC"),
        atExplurgeInsSC("AT_Explurge_Ins_SC"),
        atMilesSC("AT_Miles_SC"),
        atMyJourneyTab("AT_MyJourney_Tab"),
        atContinentsTab("AT_Continents_Tab"),
        atCountryTab("AT_Country_Tab"),
        atCitiesTab("AT_Cities_Tab"),
        atExplurgeInsTab("AT_Explurge_Ins_Tab"),
        atMilesTab("AT_Miles_Tab"),
        atCitiesFilter("AT_Cities_Filter"),
        atExplurgeInsFilter("AT_Explurge_Ins_Filter"),
        atContinentsPostList("AT_Continents_PostList"),
        atCountryPostList("AT_Country_PostList"),
        atCitiesPostList("AT_Cities_PostList"),
        atExplurgeInsPostList("AT_Explurge_Ins_PostList"),
        atMilesPostList("AT_Miles_PostList");

        private String action;

        public String getAction() {
            return action;
        }

        FirebaseTravelogueEvents(String action) {
            this.action = action;
        }
    }

    /**
     * The first nine constant names match their values exactly. The remaining camelCase constants
     * log different strings; for example, createSayClick logs 'Create_Say_Click'.
     */
    public enum FirebaseCreateExplurgeEvents {
        Create_Future_Travel_Button("Create_Future_Travel_Button"),
        Create_Tag_People_Button("Create_Tag_People_Button"),
        Create_Comment_FS_Button("Create_Comment_FS_Button"),
        Create_ShareWith_FS_Button("Create_ShareWith_FS_Button"),
        Create_Media_Save_FS_Button("Create_Media_Save_FS_Button"),
        Create_Cross_Button("Create_Cross_Button"),
        Create_Discard_Yes_Button("Create_Discard_Yes_Button"),
        Create_Discard_No_Button("Create_Discard_No_Button"),
        Create_Comment_Done_Button("Create_Comment_Done_Button"),
        createSayClick("Create_Say_Click"),
        createPrivacyCommentButton("Create_Privacy_Comment_Button"),
        createPrivacyShareWithButton("Create_Privacy_ShareWith_Button"),
        createPrivacyMediaSaveButton("Create_Privacy_Media_Save_Button"),
        createCommentDoneButton("Create_Comment_Done_Button"),
        createShareWithDoneButton("Create_ShareWith_Done_Button"),
        createMediaSaveDoneButton("Create_Media_Save_Done_Button"),
        createPrivacyCrossButton("Create_Privacy_Cross_Button");

        private String action;

        public String getAction() {
            return action;
        }

        FirebaseCreateExplurgeEvents(String action) {
            this.action = action;
        }
    }

    /**
     * Two events, one for the explurge-in flow and one for post creation.
     */
    public enum FirebaseMockLocationEvents {
        mockLocationExplurgeIn("Mock_Location_ExplurgeIn"),
        mockLocationCreate("Mock_Location_Create");

        private String action;

        public String getAction() {
            return action;
        }

        FirebaseMockLocationEvents(String action) {
            this.action = action;
        }
    }

    /**
     * Referral events from the counts summary screen.
     */
    public enum CountsSummaryReferralsEvents {
        CountsSummary_ReferralsI_Click("CountsSummary_ReferralsI_Click"),
        CountsSummary_InviteOnLorrenia_Btn("CountsSummary_InviteOnLorrenia_Btn");

        private String action;

        public String getAction() {
            return action;
        }

        CountsSummaryReferralsEvents(String action) {
            this.action = action;
        }
    }

    /**
     * Exp_MT_Submit_Click_Step already starts with 'Exp_' and is left unchanged by the
     * two-argument logger. The other values get the prefix added.
     */
    public enum MonetizationEvents {
        dashboardMonetizationBtn("Dashboard_Monetization_Btn"),
        MT_Check_Eligibility_Btn_Click("MT_Check_Eligibility_Btn_Click"),
        MT_Apply_MT_Btn_Click("MT_Apply_MT_Btn_Click"),
        MT_Application_Status_Btn_Click("MT_Application_Status_Btn_Click"),
        MT_Policy_Url_Click("MT_Policy_Url_Click"),
        MT_Eligibilty_Country_Click("MT_Eligibilty_Country_Click"),
        MT_Eligibilty_Level_Click("MT_Eligibilty_Level_Click"),
        MT_Eligibilty_Howitworks_Url_Click("MT_Eligibilty_Howitworks_Url_Click"),
        MT_Eligibilty_Apply_For_MT_Click("MT_Eligibilty_Apply_For_MT_Click"),
        MT_Start_Click_Step("MT_Start_Click_Step"),
        MT_Step1_Accept_Click("MT_Step1_Accept_Click"),
        MT_Step2_ProfileImage_Click("MT_Step2_ProfileImage_Click"),
        MT_Step2_CoverImage_Click("MT_Step2_CoverImage_Click"),
        MT_Step2_EditName_Click("MT_Step2_EditName_Click"),
        MT_Step2_ConfirmName_Click("MT_Step2_ConfirmName_Click"),
        MT_Step2_EditHandle_Click("MT_Step2_EditHandle_Click"),
        MT_Step2_ConfirmHandle_Click("MT_Step2_ConfirmHandle_Click"),
        MT_Step2_AccountType_Click("MT_Step2_AccountType_Click"),
        Exp_MT_Submit_Click_Step("Exp_MT_Submit_Click_Step"),
        MT_Step3_Name_Click("MT_Step3_Name_Click"),
        MT_Step3_Email_Click("MT_Step3_Email_Click"),
        MT_Step3_Mobile_Click("MT_Step3_Mobile_Click"),
        MT_Step3_Selfie_Click("MT_Step3_Selfie_Click"),
        MT_Step3_Attachment_Click("MT_Step3_Attachment_Click"),
        MT_Step3_Link_Click("MT_Step3_Link_Click"),
        MT_Step4_Endo_Input_Click("MT_Step4_Endo_Input_Click"),
        MT_Step4_Profile_Click("MT_Step4_Profile_Click"),
        MT_Step5_Continue_Click("MT_Step5_Continue_Click"),
        Monetization_GetNotified_Btn("Monetization_GetNotified_Btn"),
        Wall_Monetization_GNotified_Btn("Wall_Monetization_GNotified_Btn"),
        Monetization_GetNotified_Back("Monetization_GetNotified_Back"),
        Monetization_Okay_Button("Monetization_Okay_Button"),
        Monetization_StarToEarn_Back("Monetization_StarToEarn_Back"),
        Wall_Monetization_cross_Btn("Wall_Monetization_cross_Btn");

        private String action;

        public String getAction() {
            return action;
        }

        MonetizationEvents(String action) {
            this.action = action;
        }
    }

    /**
     * Profile edit and bio update events.
     */
    public enum EditProfileEvent {
        editProfile("Edit_Profile"),
        userBioUpdate("User_Bio_Update");

        private String action;

        public String getAction() {
            return action;
        }

        EditProfileEvent(String action) {
            this.action = action;
        }
    }

    /**
     * Bucket list events that start from a post or from a notification.
     */
    public enum PostBucketListEvents {
        PostInfo_BucketAddList_Click("PostInfo_BucketAddList_Click"),
        Bucket_PlaceAdd_PushNotify("Bucket_PlaceAdd_PushNotify"),
        Bucket_PlaceAdd_AppNotify("Bucket_PlaceAdd_AppNotify"),
        Explurge_Details_User_Click("Explurge_Details_User_Click");

        private String action;

        public String getAction() {
            return action;
        }

        PostBucketListEvents(String action) {
            this.action = action;
        }
    }

    /**
     * Values that already start with 'Exp_', such as Exp_Edit_Profile_SA_Button and the three
     * Exp_*_SA_Continue_Button constants, pass through the two-argument logger without a second
     * prefix.
     */
    public enum SwitchAccountEvents {
        Exp_Edit_Profile_SA_Button("Exp_Edit_Profile_SA_Button"),
        BA_Verify_Account_Button("BA_Verify_Account_Button"),
        IA_Verify_Account_Button("IA_Verify_Account_Button"),
        CA_Verify_Account_Button("CA_Verify_Account_Button"),
        Edit_Profile_SA_Category("Edit_Profile_SA_Category"),
        CA_SA_Continue_Button("CA_SA_Continue_Button"),
        CA_Category_Type_Continue_Button("CA_Category_Type_Continue_Button"),
        CA_Category_Type_Search_Button("CA_Category_Type_Search_Button"),
        BA_Category_Type_Search_Button("BA_Category_Type_Search_Button"),
        BA_Category_Type_Continue_Button("BA_Category_Type_Continue_Button"),
        CA_Get_Started_Success("CA_Get_Started_Success"),
        BA_Get_Started_Success("BA_Get_Started_Success"),
        Settings_SA_Button("Settings_SA_Button"),
        Exp_IA_SA_Continue_Button("Exp_IA_SA_Continue_Button"),
        Exp_BA_SA_Continue_Button("Exp_BA_SA_Continue_Button"),
        Exp_CA_SA_Continue_Button("Exp_CA_SA_Continue_Button"),
        Wall_Search_Search_Click("Wall_Search_Search_Click"),
        Toolbar_Search_Button("Toolbar_Search_Button"),
        Disable_SA_Support_Btn("Disable_SA_Support_Btn"),
        Disable_SA_Skip_Btn("Disable_SA_Skip_Btn");

        private String action;

        public String getAction() {
            return action;
        }

        SwitchAccountEvents(String action) {
            this.action = action;
        }
    }

    /**
     * Captain badge screen events for rewards, invites, referrals and profile links.
     */
    public enum CaptainBadgeEvens {
        CB_LevelRewards_Click("CB_LevelRewards_Click"),
        CB_InviteOnExp_Click("CB_InviteOnExp_Click"),
        CB_ReferralUser_Click("CB_ReferralUser_Click"),
        CB_UserProfile_Click("CB_UserProfile_Click"),
        CB_Profile_CTA_Click("CB_Profile_CTA_Click");

        private String action;

        public String getAction() {
            return action;
        }

        CaptainBadgeEvens(String action) {
            this.action = action;
        }
    }

    /**
     * One event per wall search tab.
     */
    public enum WallSearchEvens {
        Wall_Search_User_Tab("Wall_Search_User_Tab"),
        Wall_Search_Wall_Tab("Wall_Search_Wall_Tab"),
        Wall_Search_Tags_Tab("Wall_Search_Tags_Tab"),
        Wall_Search_Place_Tab("Wall_Search_Place_Tab");

        private String action;

        public String getAction() {
            return action;
        }

        WallSearchEvens(String action) {
            this.action = action;
        }
    }

    /**
     * Notification list menu events: the three-dot menu, read all and clear all.
     */
    public enum NotificationEvens {
        Notify_ThreeDot_click("Notify_ThreeDot_click"),
        Notify_ReadAll("Notify_ReadAll"),
        Notify_ClearAll("Notify_ClearAll");

        private String action;

        public String getAction() {
            return action;
        }

        NotificationEvens(String action) {
            this.action = action;
        }
    }

    /**
     * PM_String_Click logs 'Exp_PM_String_Click'. The constants whose names start with 'Exp_' also
     * keep that prefix, so the two-argument logger adds nothing to them.
     */
    public enum PinMessageEvent {
        Exp_PM_ProgressBar_Cross_Click("Exp_PM_ProgressBar_Cross_Click"),
        Exp_PM_Create_Discard_Yes("Exp_PM_Create_Discard_Yes"),
        Exp_PM_Create_Discard_No("Exp_PM_Create_Discard_No"),
        PM_String_Click("Exp_PM_String_Click"),
        Exp_Chat_Tab_Click("Exp_Chat_Tab_Click"),
        Exp_Tab_Bar_Message_Button("Exp_Tab_Bar_Message_Button"),
        Exp_Toolbar_Reward_Button("Exp_Toolbar_Reward_Button"),
        PM_Tab_Click("PM_Tab_Click"),
        PM_Player_Reply("PM_Player_Reply"),
        PM_Player_Cross("PM_Player_Cross"),
        PM_Player_ThreeDot("PM_Player_ThreeDot"),
        PM_Create_PM_Click("PM_Create_PM_Click"),
        PM_Received_Tab_Click("PM_Received_Tab_Click"),
        PM_Sent_Tab_Click("PM_Sent_Tab_Click"),
        PM_NewPmCTA_Click("PM_NewPmCTA_Click"),
        PM_CYM_Click("PM_CYM_Click"),
        PM_Search_Click("PM_Search_Click"),
        PM_Filter_Click("PM_Filter_Click"),
        PM_Category_Click("PM_Category_Click"),
        PM_Favourite_Click("PM_Favourite_Click"),
        PM_UnFavourite_Click("PM_UnFavourite_Click"),
        PM_PinOnTop_Click("PM_PinOnTop_Click"),
        PM_Unpin_Click("PM_Unpin_Click"),
        PM_Delete_Click("PM_Delete_Click"),
        PM_DeleteM_Click("PM_DeleteM_Click"),
        PM_DeleteE_Click("PM_DeleteE_Click"),
        PM_ThreeDot_Click("PM_ThreeDot_Click"),
        PM_Report_Click("PM_Report_Click"),
        PM_ShareLink("PM_ShareLink"),
        PM_Expiry_Click("PM_Expiry_Click"),
        PM_Caption_Click("PM_Caption_Click"),
        PM_Preview_SendTo_Click("PM_Preview_SendTo_Click"),
        PM_Send("PM_Send"),
        PM_SendOutside("PM_SendOutside"),
        PM_SendOutside_Yes("PM_SendOutside_Yes"),
        PM_SendOutside_No("PM_SendOutside_No"),
        PM_SendTo_SelectAll("PM_SendTo_SelectAll"),
        PM_Reply("PM_Reply"),
        PM_OpenedBy_Click("PM_OpenedBy_Click"),
        PM_LockedBy_Click("PM_LockedBy_Click"),
        PM_Pin_Click("PM_Pin_Click"),
        PM_OpenPm_Click("PM_OpenPm_Click"),
        PM_GetDirections_Click("PM_GetDirections_Click"),
        PM_PlayPM_Click("PM_PlayPM_Click"),
        PM_UnlockPM_Click("PM_UnlockPM_Click");

        private final String action;

        public String getAction() {
            return action;
        }

        PinMessageEvent(String action) {
            this.action = action;
        }
    }

    /**
     * Every value here already starts with 'Exp_', so the two-argument logger sends them
     * unchanged.
     */
    public enum ShareProfileQREvent {
        Exp_Profile_Share_Profile_Btn("Exp_Profile_Share_Profile_Btn"),
        Exp_Dashboard_Share_Profile_Btn("Exp_Dashboard_Share_Profile_Btn"),
        Exp_Share_Profile_Cross_Btn("Exp_Share_Profile_Cross_Btn"),
        Exp_Share_Profile_Scanner_Click("Exp_Share_Profile_Scanner_Click"),
        Exp_Share_Profile_Style_Click("Exp_Share_Profile_Style_Click"),
        Exp_Share_Profile_Invite_Click("Exp_Share_Profile_Invite_Click"),
        Exp_Share_Profile_Download_Click("Exp_Share_Profile_Download_Click"),
        Exp_Share_Profile_Copylink_Click("Exp_Share_Profile_Copylink_Click"),
        Exp_Share_Profile_Background_Click("Exp_Share_Profile_Background_Click"),
        Exp_Share_Profile_Add_Image_Btn("Exp_Share_Profile_Add_Image_Btn"),
        Exp_Share_Profile_View_Profile_Btn("Exp_Share_Profile_View_Profile_Btn"),
        Exp_Share_Profile_Follow_Btn("Exp_Share_Profile_Follow_Btn");

        private final String action;

        public String getAction() {
            return action;
        }

        ShareProfileQREvent(String action) {
            this.action = action;
        }
    }

    /**
     * Analytics screen events; the AI_ values cover the metric, filter, post-type and content
     * taps.
     */
    public enum AnalyticsEvents {
        Profile_Analytics_Btn("Profile_Analytics_Btn"),
        Dashboard_Analytics_Btn("Dashboard_Analytics_Btn"),
        AI_Impression_Click("AI_Impression_Click"),
        AI_Engagements_Click("AI_Engagements_Click"),
        AI_Followers_Click("AI_Followers_Click"),
        AI_Profile_Views_Click("AI_Profile_Views_Click"),
        AI_Explurges_Click("AI_Explurges_Click"),
        AI_Date_Filter_Click("AI_Date_Filter_Click"),
        AI_DateFilter_Custom_Click("AI_DateFilter_Custom_Click"),
        AI_PostType_All_Click("AI_PostType_All_Click"),
        AI_PostType_Follower_Click("AI_PostType_Follower_Click"),
        AI_PostType_NFollower_Click("AI_PostType_NFollower_Click"),
        AI_PostType_Info_Click("AI_PostType_Info_Click"),
        AI_SeeMore_Click("AI_SeeMore_Click"),
        AI_SeeLess_Click("AI_SeeLess_Click"),
        AI_Content_Click("AI_Content_Click"),
        AI_InteractionType_Info_Click("AI_InteractionType_Info_Click");

        private String action;

        public String getAction() {
            return action;
        }

        AnalyticsEvents(String action) {
            this.action = action;
        }
    }

    /**
     * Dashboard tile taps, each logged with the 'Exp_' prefix added by the logger.
     */
    public enum DashboardEvent {
        Dashboard_Travelgoue_Click("Dashboard_Travelgoue_Click"),
        Dashboard_LevelRewards_Click("Dashboard_LevelRewards_Click"),
        Dashboard_Button_ViewProfile("Dashboard_Button_ViewProfile"),
        Dashboard_Button_Following("Dashboard_Button_Following"),
        Dashboard_Kudos_Click("Dashboard_Kudos_Click"),
        Dashboard_Button_Followers("Dashboard_Button_Followers"),
        Dashboard_VideoViews_Click("Dashboard_VideoViews_Click"),
        Dashboard_BucketList_Click("Dashboard_BucketList_Click"),
        Dashboard_PopularPlaces_Click("Dashboard_PopularPlaces_Click"),
        Dashboard_ConnectContacts_Click("Dashboard_ConnectContacts_Click"),
        Dashboard_InviteOnLorrenia_Click("Dashboard_InviteOnLorrenia_Click");

        private final String action;

        public String getAction() {
            return action;
        }

        DashboardEvent(String action) {
            this.action = action;
        }
    }

    /**
     * The first three values carry 'Exp_' even though their constant names do not. The last two
     * get the prefix from the logger instead.
     */
    public enum SettingEvent {
        Settings_Privacy_Click("Exp_Settings_Privacy_Click"),
        Settings_ChangePassword_Click("Exp_Settings_ChangePassword_Click"),
        Settings_DD_Click("Exp_Settings_DD_Click"),
        Settings_FS_Click("Settings_FS_Click"),
        Settings_BU_Click("Settings_BU_Click");

        private final String action;

        public String getAction() {
            return action;
        }

        SettingEvent(String action) {
            this.action = action;
        }
    }

    /**
     * Place_Detail_Sessions, Place_Directions, Place_Rating and Place_Link_Share have the same
     * values as the FIREBASE_EVENT_Place_* string fields above.
     */
    public enum PlaceDetailsEvent {
        Place_Detail_Sessions("Place_Detail_Sessions"),
        Place_Detail_ExplurgeIns_List("Place_Detail_ExplurgeIns_List"),
        /**
         * This value has a hyphen, 'Place_Detail_Explurge-In_Click', which its constant name does
         * not.
         */
        Place_Detail_ExplurgeIn_Click("Place_Detail_Explurge-In_Click"),
        Place_Directions("Place_Directions"),
        Place_Rating("Place_Rating"),
        Place_Detail_Post("Place_Detail_Post"),
        PD_Tab_Click_Overview("PD_Tab_Click_Overview"),
        PD_Tab_Click_Media("PD_Tab_Click_Media"),
        PD_Tab_Click_Nivu("PD_Tab_Click_Nivu"),
        PD_Ask_Me_More_Nivu_Click("PD_Ask_Me_More_Nivu_Click"),
        PD_Media_View_All_Click("PD_Media_View_All_Click"),
        Place_Detail_TrendingView_Click("Place_Detail_TrendingView_Click"),
        Place_Detail_Three_Dot_Click("Place_Detail_Three_Dot_Click"),
        Place_Detail_AddToBucket_Click("Place_Detail_AddToBucket_Click"),
        Place_Detail_RemoveToBucket_Click("Place_Detail_RemoveToBucket_Click"),
        Place_Link_Share("Place_Link_Share"),
        Place_Detail_SuggestEdit_Click("Place_Detail_SuggestEdit_Click"),
        Place_Detail_Report_Click("Place_Detail_Report_Click"),
        Place_Detail_Inappropriate_Click("Place_Detail_Inappropriate_Click"),
        Place_Detail_NotPublicPlace_Click("Place_Detail_NotPublicPlace_Click"),
        Place_Detail_SpreadLink_Click("Place_Detail_SpreadLink_Click");

        private final String action;

        public String getAction() {
            return action;
        }

        PlaceDetailsEvent(String action) {
            this.action = action;
        }
    }
}
