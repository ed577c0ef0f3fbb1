/*
 * Shared helper methods for the app's screens, kept in one eagerly created instance whose few
 * non-static methods are reached through getInstance. They convert units, check and mask emails
 * and phone numbers, build media URLs, compose styled clickable post captions, save views as
 * images, look up country dial codes from the SIM or a location, and route the user after login.
 * Deep links flow from callDeepLinkFromScreen into makeDeepLinkAnalytics, which reports them on a
 * background executor or falls back to deeplinkDataFromInstallReferrer; all three read and reset
 * the same two ExSession keys. Most helpers catch exceptions and return a default rather than
 * throw.
 */
package com.lordador.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.palette.graphics.Palette;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.lorrenia.contactsmod.activities.ExContactsActivity;
import com.lorrenia.contactsmod.util.ExConUtils;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.placedetailsmod.PlaceDetailsActivity;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.CustomTypefaceSpan;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Logs.MyLog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.AfterSocialSignupActivity;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.BottomSheetLorreniaReportFragment;
import com.lordador.activitys.FriendsActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SetPasswordActivity;
import com.lordador.activitys.SplashActivity;
import com.lordador.activitys.WallBottomSheetLorreniaReportFragment;
import com.lordador.activitys.home.BSWallInfoFragment;
import com.lordador.activitys.login.views.LoginActivity;
import com.lordador.activitys.login.views.OTPVerifyActivity;
import com.lordador.activitys.profile.ProfileSummeryActivity;
import com.lordador.activitys.profile.views.BSProfileSummerySpreadPrintScreen;
import com.lordador.activitys.setting.TermServiceActivity;
import com.lordador.notification.views.BSheetKudosSpreadFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionsEditable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both static helpers and a handful of instance methods. The constructor is private, so the
 * only instance is the one created in the static field below, and instance methods must be reached
 * through getInstance.
 */
public class CommonMethods {
    /**
     * Created when the class is first loaded, so getInstance never returns null and needs no
     * locking.
     */
    static CommonMethods commonMethods = new CommonMethods();
    /**
     * Working builder for makeClickablePostString, which replaces it with a new one on every call
     * and appends all caption parts into it. Because it is static, calls must stay on one thread
     * at a time or the parts of two captions would mix.
     */
    static SpannableStringBuilder spanStringBuilder = null;
    /**
     * Three drawable ids per time-of-day slot (morning, afternoon, evening, night, early morning),
     * matching the five slots that getTimeSlot tells apart.
     */
    int[] arrMorning = {R.drawable.morning1, R.drawable.morning2, R.drawable.morning3};
    int[] arrAfterNoon = {R.drawable.afternoon1, R.drawable.afternoon2, R.drawable.afternoon3};
    int[] arrEvening = {R.drawable.evening1, R.drawable.evening2, R.drawable.evening3};
    int[] arrNight = {R.drawable.night1, R.drawable.night2, R.drawable.night3};
    int[] arrEarlyMorning = {R.drawable.earlymorning1, R.drawable.earlymorning2, R.drawable.earlymorning3};

    private CommonMethods() {
    }

    /**
     * Converts density-independent pixels to pixels for this context's display, adding 0.5 before
     * the int cast so the result rounds to nearest: 3 dp at density 2.625 gives 7.875 + 0.5 =
     * 8.375, cast to 8, where plain truncation would give 7.
     */
    public static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }

    /**
     * Same rounding as dp2px but with scaledDensity, which also follows the user's font size
     * setting: 14 sp at a scaledDensity of 3.45 gives 48.3 + 0.5, cast to 48.
     */
    public static int sp2px(final Context context, final int sp) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        int pixels = (int) (sp * fontScale + 0.5f);
        return pixels;
    }

    /**
     * Entry point for the instance methods, such as getColorCodeFromDrawable, setTabLayoutDevider,
     * the distance checks and the tag string builders.
     */
    public static CommonMethods getInstance() {
        return commonMethods;
    }

    /**
     * Shows the signed-in user's profile picture (the one the session keeps) in imageView.
     */
    public void setLoginUserProfilePic(Activity activity, ImageView imageView) {
        String pic = ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic);
        // An empty stored picture is passed on as is; anything else goes through
        // makeUserProfilePic, which prefixes the base URL only when the path is not already under
        // the media URL.
        GlideUtil.loadBitmapFromDataHexagon(activity, pic.isEmpty() ? pic : makeUserProfilePic(pic), imageView);
    }


    /**
     * Wipes the local database tables for memories, home feed, images, uploads, posts,
     * notifications and the bucket list, then blanks BaseActivity's static picture and key fields.
     * All steps share one try block, so if any delete throws, the later deletes and the field
     * resets are skipped without notice.
     */
    public static void clearData() {
        try {
            BaseActivity.db.deleteMemoryData();
            BaseActivity.db.deleteHomeData();
            BaseActivity.db.deleteAllImage();
            BaseActivity.db.deleteAllUploadImage();
            BaseActivity.db.deletePostData();
            BaseActivity.db.deleteNotifications();
            BaseActivity.db.deleteBucketList();
            // Reset only after every table delete has succeeded; these statics hold the signed-in
            // user's picture, cover and keys for other screens.
            BaseActivity.PIC = "";
            BaseActivity.COVER_PIC = "";
            BaseActivity.PRIVATEKEY = "";
            BaseActivity.TOKENKEY = "";

        } catch (Exception e) {

        }
    }

    /**
     * Routes the user onward after sign-in. When the session's Contact_Sync flag is "0" it opens
     * HomeSlideActivity and then ExContactsActivity with the session credentials; otherwise it
     * opens HomeSlideActivity alone, marked with the login screen flow. In both cases the calling
     * activity is finished. Every value used comes from ApplicationClass.getSession() or
     * ExSession.
     */
    public static void intentForContactsOrWall(final MySession mySession, Activity context) {
        try{
            // Marks the user as not new ("0") when called from LoginActivity and as new ("1") from
            // any other screen; a failure here is ignored so the routing below still happens.
            if (context instanceof LoginActivity) {
                ExSession.getInstance(context).saveNewUserStatus("0");
            } else {
                ExSession.getInstance(context).saveNewUserStatus("1");
            }
        }catch (Exception e){

        }

        // "0" selects the contact-sync path; any other value goes straight to the home screen with
        // the login flow extra.
        if (ApplicationClass.getSession().getString(SessionKeys.Contact_Sync).equals("0")) {

            Intent signInActivity = new Intent(context, HomeSlideActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the sign-in screens from the back stack,
            // so Back from home does not return to them.
            signInActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(signInActivity);

            // Login totals are counted only for LoginActivity callers, and the two login events
            // are sent on the app executor so the UI thread does not wait on them.
            if(context instanceof LoginActivity){
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        ExResUtils.logFirebaseCustomEvent(context,ExResUtils.FIREBASE_EVENT_TOTAL_LOGIN);
                        ExResUtils.logAdjustCustomEvent(context,ExResUtils.ADJUST_EVENT_Exp_Total_Login);
                    }
                });
            }

            // Started right after the home screen so it opens over it. The contacts module
            // receives the token, private key, device id, first name and base URL as extras, with
            // CONTACT_FLOW_FROM_LOGIN telling it which flow started it.
            Intent contactsIntent = new Intent(context, ExContactsActivity.class);
            contactsIntent.putExtra(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
            contactsIntent.putExtra(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
            contactsIntent.putExtra(ExConUtils.CONTACT_FLOW, ExConUtils.CONTACT_FLOW_FROM_LOGIN);
            contactsIntent.putExtra(ExConUtils.DEVICE_ID, ApplicationClass.getSession().getString(ExApiKeys.Device_ID));
            contactsIntent.putExtra(ExConUtils.User_FirstName, ApplicationClass.getSession().getString(ExApiKeys.User_FirstName));
            contactsIntent.putExtra(ExConUtils.BASE_URL, ExApiUrls.BaseUrl);
            context.startActivity(contactsIntent);

            // Only the OTP screen replays a saved deep link here; other callers skip
            // callDeepLinkFromScreen on this path.
            if(context instanceof OTPVerifyActivity) {
                callDeepLinkFromScreen(context, ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL);
            }

            // finishAfterTransition closes the caller once any activity transition has run, and on
            // older platforms simply finishes it.
            ActivityCompat.finishAfterTransition(context);

        } else {

            Intent signInActivity = new Intent(context, HomeSlideActivity.class);
            // Only this path sets INTENT_SCREEN_FLOW to the login screen type; the contact-sync
            // path leaves it unset.
            signInActivity.putExtra(ExIntentKeys.INTENT_SCREEN_FLOW, ExPublicEnumVar.ScreenType.login.name());
            signInActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(signInActivity);
            ActivityCompat.finishAfterTransition(context);

        }
    }

    /**
     * Passing a null dialog throws a NullPointerException, so callers must hold a created dialog.
     */
    public static void DialogDismis(AlertDialog loaderDialog) {
        loaderDialog.dismiss();
    }



    /**
     * Accepts 8 to 15 characters that Double.parseDouble can read, so "12345678" passes and
     * "1234567" is too short. A null never reaches length(), because the number check fails first
     * and the && short-circuits.
     */
    public static boolean isValidMobile(String phone) {
        return   validationIsDigit(phone)  && phone.length() >= 8
                && phone.length() <= 15;
    }

    /**
     * Checks a number against libphonenumber's rules for the region of a dial code written as "ISO
     * +code", the form getCountryDialCodeByCountryCode returns. For "IN +91" and "9876543210" the
     * second token parses to 91, which maps to region "IN", and the parsed number is then
     * validated. Empty input, a number containing whitespace, or a dial code without a second
     * token gives false.
     */
    public static boolean validateUsingGoogleLibPhoneNumber(String contryDialCode, String phoneNumber) {


        // The \S+ pattern rejects any whitespace inside the number, so "98765 43210" fails here.
        if (contryDialCode == null || contryDialCode.length() == 0
                || phoneNumber == null || phoneNumber.length() == 0
                || !phoneNumber.matches("\\S+")) {
            return false;
        }

        try {
            // Splitting on whitespace means the ISO letters and "+code" must be separated by
            // spaces; "+91" alone yields one token and the method returns false.
            String[] splitvale = contryDialCode.split("\\s+");

            if (splitvale != null && splitvale.length >= 2) {

                // Integer.parseInt accepts the leading plus sign, so "+91" gives 91. A token that
                // is not an integer throws NumberFormatException, which the catch below does not
                // cover.
                int countryDialCode = Integer.parseInt(splitvale[1]);

                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                // An unknown calling code gives libphonenumber's unknown-region value, for which
                // parse fails unless the number itself starts with a plus sign.
                String isoCode = phoneUtil.getRegionCodeForCountryCode(countryDialCode);
                Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(phoneNumber, isoCode);
                boolean isValid = phoneUtil.isValidNumber(phoneNumberProto);

                if (isValid) {
                    String internationalFormat = phoneUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    return true;
                } else {
                    return false;
                }
            }

        } catch (NumberParseException e) {
            // A NumberParseException means the text could not be read as a number for that region;
            // it is printed and the method falls through to false.
            System.err.println(e);
        }
        return false;
    }

    /**
     * True for anything Double.parseDouble accepts, which includes decimals, signs, exponents such
     * as "1e5" and surrounding spaces, not only digit strings. A null becomes the text "null" and
     * yields false.
     */
    public static boolean validationIsDigit(CharSequence s) {
        try {
            Double.parseDouble(String.valueOf(s));
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    public static boolean isValidationEmailID(String testEmail) {
        return ExAppValidationUtil.isValidationEmailID(testEmail);
    }

    /**
     * Only the length is checked: 6 to 15 characters, so "abcdef" passes and "abcde" fails; a null
     * argument throws.
     */
    public static boolean isValidPassword(String testpaswd) {
        return testpaswd.length() >= 6 && (testpaswd.length() <= 15);
    }



    /**
     * Opens the wall report sheet; the engageType argument travels under the Post_ID key and the
     * feed item as a Serializable under "feedsModel".
     */
    public static void bottomSheetFragmentWallReport(Activity activity, FragmentManager fragmentManager, FeedsModel feedsModel, String engageType) {
        BottomSheetLorreniaReportFragment bottomSheetLorreniaReportFragment = new BottomSheetLorreniaReportFragment();
        Bundle args = new Bundle();
        args.putString(ExApiKeys.Post_ID, engageType);
        args.putSerializable("feedsModel", feedsModel);
        bottomSheetLorreniaReportFragment.setArguments(args);
        bottomSheetLorreniaReportFragment.show(fragmentManager, bottomSheetLorreniaReportFragment.getTag());
    }

    /**
     * Same as bottomSheetFragmentWallReport but for the wall module's own FeedsModel type and its
     * own report fragment.
     */
    public static void bottomSheetFragmentWallReportV1(Activity activity, FragmentManager fragmentManager, com.lorrenia.wallmod.models.FeedsModel feedsModel, String engageType) {
        WallBottomSheetLorreniaReportFragment bottomSheetLorreniaReportFragment = new WallBottomSheetLorreniaReportFragment();
        Bundle args = new Bundle();
        args.putString(ExApiKeys.Post_ID, engageType);
        args.putSerializable("feedsModel", feedsModel);
        bottomSheetLorreniaReportFragment.setArguments(args);
        bottomSheetLorreniaReportFragment.show(fragmentManager, bottomSheetLorreniaReportFragment.getTag());
    }

    /**
     * The four values go to fixed keys: the profile API type, the user's token key, the profile
     * model as a Parcelable under INTENT_DATA3, and the last value under INTENT_DATA5.
     */
    public static void bottomSheetFragmentProfileSummerySpread(Activity activity, FragmentManager fragmentManager, String intentData1,
                                                               String intentData2, ProfileDetailsResponseModel intentData3
            , String intentData4) {
        BSProfileSummerySpreadPrintScreen mBottomSheetProfileDPDialogFragment = new BSProfileSummerySpreadPrintScreen();
        Bundle args = new Bundle();
        args.putString(ExApiKeys.profileAPI, intentData1);
        args.putString(ExApiKeys.User_TokenKey, intentData2);
        args.putParcelable(ExIntentKeys.INTENT_DATA3, intentData3);
        args.putString(ExIntentKeys.INTENT_DATA5, intentData4);
        mBottomSheetProfileDPDialogFragment.setArguments(args);
        mBottomSheetProfileDPDialogFragment.show(fragmentManager, mBottomSheetProfileDPDialogFragment.getTag());
    }

    public static void bottomSheetFragmentWallInfo(Activity activity, FragmentManager fragmentManager, FeedsModel feedsModel, String intentData3) {
        BSWallInfoFragment mBottomSheetCreateListDialogFragment = new BSWallInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("feedsModel", feedsModel);
        // feedsModel must be non-null, since its post id is read here before the sheet is shown.
        args.putString(ExIntentKeys.INTENT_DATA2, feedsModel.getPostId());
        args.putString(ExIntentKeys.INTENT_DATA3, intentData3);
        mBottomSheetCreateListDialogFragment.setArguments(args);
        mBottomSheetCreateListDialogFragment.show(fragmentManager, mBottomSheetCreateListDialogFragment.getTag());
    }

    /**
     * engageType is carried under Post_ID and intentFor under "requestFor".
     */
    public static void bottomSheetKudosSpreadFragment(Activity activity, FragmentManager fragmentManager, String engageType, String intentFor) {
        BSheetKudosSpreadFragment bottomSheetKudosSpreadFragment = new BSheetKudosSpreadFragment();
        Bundle args = new Bundle();
        args.putString(ExApiKeys.Post_ID, engageType);
        args.putString("requestFor", intentFor);
        bottomSheetKudosSpreadFragment.setArguments(args);
        bottomSheetKudosSpreadFragment.show(fragmentManager, bottomSheetKudosSpreadFragment.getTag());

    }

    /**
     * Adds the origin screen and the analytics payload to the same keys as
     * bottomSheetKudosSpreadFragment; a null payload reaches the sheet as the text "null" because
     * of String.valueOf.
     */
    public static void bottomSheetKudosSpreadFragmentForAnalytics(FragmentManager fragmentManager, JsonObject intentObjectForAnalytis, String engageType, String intentFor, String from) {
        BSheetKudosSpreadFragment bottomSheetKudosSpreadFragment = new BSheetKudosSpreadFragment();
        Bundle args = new Bundle();
        args.putString(ExApiKeys.Post_ID, engageType);
        args.putString("requestFor", intentFor);
        args.putString(ExIntentKeys.INTENT_DATA1, from);
        args.putString(ExApiKeys.Analytics_Info, String.valueOf(intentObjectForAnalytis));
        bottomSheetKudosSpreadFragment.setArguments(args);
        bottomSheetKudosSpreadFragment.show(fragmentManager, bottomSheetKudosSpreadFragment.getTag());

    }




    /**
     * Creates an empty, uniquely named PDF file in the app's external pictures directory.
     * createTempFile appends random digits to the minute-level timestamp prefix, so two calls in
     * the same minute still get different files. If getExternalFilesDir returns null, the file
     * goes to the system temp directory instead.
     */
    public static File createPdfFileName(Activity activity) throws IOException {
        String pdfFileName = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());

        File newPdfFile = File.createTempFile(
                pdfFileName,  /* prefix */
                ".pdf",         /* suffix */
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        return newPdfFile;
    }


    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
     * showing hides it.
     */
    public static void showKeyboard(Activity com) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) com
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Needs a focused view for its window token; with nothing focused, getCurrentFocus returns
     * null and the resulting exception is swallowed, leaving the keyboard as it is.
     */
    public static void hideKeyboard(Activity com) {
        try {
            InputMethodManager input = (InputMethodManager) com
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(com.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the system display metrics rather than a context's, and truncates instead of rounding:
     * 3 dp at density 2.625 gives 7.875, returned as 7, where dp2px returns 8.
     */
    public static int convertDpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The result is an int, truncated as in convertDpToPx from the system display metrics: 1.5 dp
     * at density 3 gives 4.
     */
    public static int convertDpToPxInFloat(float dp, Context context) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Chooses a masking style by format: valid emails keep the ends of the local part, strings
     * Double.parseDouble can read keep two leading and two trailing digits, and anything else is
     * treated as "code-number" and must contain a hyphen, or the split in
     * mobileWithDialCodeMasking fails.
     */
    public static String maskingEmailOrMobile(String emailPhone) {
        if (isValidationEmailID(emailPhone)) {
            return maskEmailAddress(emailPhone);
        } else if (validationIsDigit(emailPhone)) {
            return mobileMasking(emailPhone);
        } else {
            return mobileWithDialCodeMasking(emailPhone);
        }
    }

    public static String maskEmailAddress(String emailLogin) { // masking
        StringBuilder sb = new StringBuilder(emailLogin);
        String name = emailLogin.substring(0, emailLogin.indexOf("@"));
        if (name.length() > 6) {
            for (int i = 2; i < name.length() - 2; i++) {
                sb.setCharAt(i, 'x');
            }
        } else {
            for (int i = 1; i < name.length() - 1; i++) {
                sb.setCharAt(i, 'x');
            }
        }
        return sb.toString();
    }

    /**
     * Walks the string from the end, counting digits, and builds the output in reverse before
     * flipping it. The last two digits and the first two positions stay visible and other digits
     * become X, so "9876543210" turns into "98XXXXXX10". Non-digit characters in the middle are
     * kept as they are.
     */
    private static String mobileMasking(String emailLogin) {
        StringBuilder sb = new StringBuilder();
        int digitPos = 0;
        for (int i = emailLogin.length() - 1; i >= 0; i--) {
            if (Character.isDigit(emailLogin.charAt(i))) {
                digitPos++;
            }
            // digitPos counts digits seen from the right, so this branch keeps the final two
            // digits.
            if (digitPos <= 2) {
                sb.append((emailLogin.charAt(i)));
            } else if (digitPos >= emailLogin.length() - 1) {
                sb.append(emailLogin.charAt(i));
            } else {
                sb.append(Character.isDigit(emailLogin.charAt(i)) ? "X" : emailLogin.charAt(i));
            }
        }
        return sb.reverse().toString();
    }

    /**
     * Keeps the first and last characters and replaces every one between with X: "secret" becomes
     * "sXXXXt", "ab" stays "ab", and a one-character password is returned unchanged.
     */
    public static String passwordMasking(String password) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < password.length(); i++) {
            if (i == 0) {
                sb.append(password.charAt(i));
            } else if (i == password.length() - 1) {
                sb.append(password.charAt(i));
            } else {
                sb.append("X");
            }
        }
        return sb.toString();
    }


    /**
     * Masks a "+code-number" string: the part before the first hyphen is kept whole and the part
     * after it is masked as in mobileMasking, so "+91-9876543210" becomes "+91-98XXXXXX10". Text
     * after a second hyphen is dropped, and a string with no hyphen throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String mobileWithDialCodeMasking(String emailLogin) {
        StringBuilder sb = new StringBuilder();

        String[] splitedvValue = emailLogin.split("-");
        String countryDialCode = splitedvValue[0];
        String remStr = splitedvValue[1];

        int digitPos = 0;
        for (int i = remStr.length() - 1; i >= 0; i--) {
            if (Character.isDigit(remStr.charAt(i))) {
                digitPos++;
            }
            if (digitPos <= 2) {
                sb.append((remStr.charAt(i)));
            } else if (digitPos >= remStr.length() - 1) {
                sb.append(remStr.charAt(i));
            } else {
                sb.append(Character.isDigit(remStr.charAt(i)) ? "X" : remStr.charAt(i));
            }
        }
        StringBuilder dialCodeStr = new StringBuilder();

        dialCodeStr.append(countryDialCode);
        dialCodeStr.append("-");
        dialCodeStr.append(sb.reverse().toString());

        return dialCodeStr.toString();
    }

    /**
     * Returns wallImage unchanged when it already starts with the media base URL; otherwise it is
     * treated as a file name in the user's media folder under the API base URL. A null wallImage
     * throws at startsWith, outside the try.
     */
    public static String getWallImageURL(String toUserToken, String wallImage) {

        if (wallImage.startsWith(ExApiUrls.BaseMediaUrl)) {
            return wallImage;
        } else {
            try {

                String path = ExApiUrls.BaseUrl
                        + "media/users/" + toUserToken + "/"
                        + wallImage;

                return path;

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }



    /**
     * Keeps only the last path segment: "a/b/photo.jpg" gives "photo.jpg". Because split drops
     * trailing empty strings, "a/b/" gives "b" and "/" gives an empty array and thus ""; a null
     * input is caught and also gives "".
     */
    public static String  removePrefixFromUploadedmageURL(String wallImage) {

        try {

            String[] fileURLStrings = wallImage.split("/");
            if (fileURLStrings.length > 0)
                return fileURLStrings[fileURLStrings.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Builds the place map image URL in the place id folder unless the value is already a full
     * media URL. Every "posts/" in the built URL is then removed, so a stored value
     * "posts/map.png" for place 42 ends as the base URL followed by "media/places_map/42/map.png".
     */
    public static String getPlaceMapUrl(String prefParameter, String placeId) {

        if (prefParameter.startsWith(ExApiUrls.BaseMediaUrl)) {
            return prefParameter;
        } else {

            String baseUrl = "";
            baseUrl = ExApiUrls.BaseUrl + "media/places_map/" + placeId + "/"
                    + prefParameter;

            MyLog.ShowELog("", baseUrl);
            baseUrl = baseUrl.replaceAll("posts/", "");
            return baseUrl;

        }
    }

    /**
     * Same scheme as getPlaceMapUrl but under the places_photo folder and without logging; only
     * placeLogo and placeId shape the result.
     */
    public static String getPlaceLogoUrl(String placeMap,String placeLogo, String placeId) {

        if (placeLogo.startsWith(ExApiUrls.BaseMediaUrl)) {
            return placeLogo;
        } else {

            String baseUrl = "";
            baseUrl = ExApiUrls.BaseUrl + "media/places_photo/" + placeId + "/"
                    + placeLogo;

            baseUrl = baseUrl.replaceAll("posts/", "");
            return baseUrl;

        }
    }


    /**
     * Relative paths get the API base URL prepended; values already under the media URL are
     * returned unchanged. A null input throws at startsWith.
     */
    public static String makeUserProfilePic(String prefParameter) {

        if (prefParameter.startsWith(ExApiUrls.BaseMediaUrl)) {
            MyLog.ShowELog("makeUserProfilePic", " makeUserProfilePic " + prefParameter);
            return prefParameter;
        } else {
            MyLog.ShowELog("makeUserProfilePic", " makeUserProfilePicB " + ExApiUrls.BaseUrl + prefParameter);
            return ExApiUrls.BaseUrl + prefParameter;
        }

    }


    /**
     * Builds the "Spread by <name> (<miles> Miles <icon>)" caption for a spread post. The name,
     * the miles text and the closing bracket are each bold and clickable, and each opens the
     * spreader's profile in ExUserProfileActivity. The parts are appended in order and pass
     * through removeDoubleSpaceFromSpannable, which collapses the space pairs left where parts
     * meet.
     */
    public static SpannableStringBuilder makeClickablePostSpreadString(final Context mContext, String familyName,
                                                                       final FeedsModel spreadserDetailsModel) {
        SpannableStringBuilder postStringWithClickable = new SpannableStringBuilder();

        // String "Spread by "
        SpannableString strip_strSpreadPersion = new SpannableString("Spread by ");
        postStringWithClickable.append(strip_strSpreadPersion);

        // Spreader name in bold
        SpannableString strip_strSpreadPersionName = new SpannableString(spreadserDetailsModel.getSharedName());
        strip_strSpreadPersionName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackClickableSpan)), 0, strip_strSpreadPersionName.length(),
                0);
        strip_strSpreadPersionName.setSpan(new StyleSpan(Typeface.BOLD), 0, strip_strSpreadPersionName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The profile screen receives a FrndListModel built from just the spreader's token and
        // image, with request status "0"; SINGLE_TOP avoids stacking a second copy when that
        // screen is already on top.
        strip_strSpreadPersionName.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                FrndListModel mShowFrndListModel = new FrndListModel();
                mShowFrndListModel.setTokenId(spreadserDetailsModel.getSharedToken());
                mShowFrndListModel.setImage(spreadserDetailsModel.getSharedImage());
                mShowFrndListModel.setReqStatus("0");

                Intent clickable_strIntent = new Intent(mContext, ExUserProfileActivity.class);
                clickable_strIntent.putExtra("profileData", mShowFrndListModel);
                clickable_strIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(clickable_strIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding updateDrawState keeps the name in its own colour and without the
                // default link underline.
                ds.setColor(mContext.getResources().getColor(R.color.blackClickableSpan));
                ds.setUnderlineText(false);
            }
        }, 0, strip_strSpreadPersionName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        postStringWithClickable.append(strip_strSpreadPersionName);

        // String " (<miles> Miles "
        SpannableString spreadMileStr = new SpannableString(" (" + spreadserDetailsModel.getSharedMiles() + " Miles ");
        spreadMileStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blueClickableSpan)), 0, spreadMileStr.length(),
                0);
        spreadMileStr.setSpan(new StyleSpan(Typeface.BOLD), 0, spreadMileStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spreadMileStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                FrndListModel mShowFrndListModel = new FrndListModel();
                mShowFrndListModel.setTokenId(spreadserDetailsModel.getSharedToken());
                mShowFrndListModel.setImage(spreadserDetailsModel.getSharedImage());
                mShowFrndListModel.setReqStatus("0");

                Intent clickable_strIntent = new Intent(mContext, ExUserProfileActivity.class);
                clickable_strIntent.putExtra("profileData", mShowFrndListModel);
                clickable_strIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(clickable_strIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.blueClickableSpan));
                ds.setUnderlineText(false);
            }
        }, 0, spreadMileStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        postStringWithClickable.append(spreadMileStr);

        // Image in " ) "
        SpannableString image_closePostMileBracketStr = new SpannableString(" ) ");
        image_closePostMileBracketStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blueClickableSpan)), 0, image_closePostMileBracketStr.length(),
                0);
        image_closePostMileBracketStr.setSpan(new StyleSpan(Typeface.BOLD), 0, image_closePostMileBracketStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span from getMileSpannableDrawable covers only the first character, the leading
        // space of " ) ", so the bracket text itself stays visible.
        image_closePostMileBracketStr.setSpan(ExSpanUtils.getMileSpannableDrawable(mContext), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        image_closePostMileBracketStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                FrndListModel mShowFrndListModel = new FrndListModel();
                mShowFrndListModel.setTokenId(spreadserDetailsModel.getSharedToken());
                mShowFrndListModel.setImage(spreadserDetailsModel.getSharedImage());
                mShowFrndListModel.setReqStatus("0");

                Intent clickable_strIntent = new Intent(mContext, ExUserProfileActivity.class);
                clickable_strIntent.putExtra("profileData", mShowFrndListModel);
                clickable_strIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(clickable_strIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.blueClickableSpan));
                ds.setUnderlineText(false);
            }
        }, 0, image_closePostMileBracketStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        postStringWithClickable.append(image_closePostMileBracketStr);

        // Joining "Miles " and " ) " leaves two spaces; removing the first of them keeps the
        // character that carries the mile span.
        return removeDoubleSpaceFromSpannable(postStringWithClickable);

    }

    /**
     * Composes the full caption of a wall post: creator name, miles and icon, text chosen by post
     * type, then destination and origin places, a planned date, tagged friends and the travel mode
     * when present. Linked parts open matching screens, some after recording an engagement.
     * strClickable is a comma-separated list of phrases inside postText to turn into profile
     * summary links. getPostType and getCreatedBy must be non-null, as they are used outside any
     * try block.
     */
    public static SpannableStringBuilder makeClickablePostString(final Context mContext, String postText, String strClickable, final FeedsModel postDataModel) {

        // A fresh builder replaces the static one, so text from an earlier call is never carried
        // over.
        spanStringBuilder = new SpannableStringBuilder();

        //        post string variables
        SpannableString clickable_strUserName = new SpannableString(postDataModel.getCreatedBy());
        clickable_strUserName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackClickableSpan)), 0, clickable_strUserName.length(),
                0);
        clickable_strUserName.setSpan(new StyleSpan(Typeface.BOLD), 0, clickable_strUserName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Clicking the creator name records a user-name engagement for the post before opening the
        // creator's profile.
        clickable_strUserName.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {

                ActivityUtills.startPostEngagementCallAPIService(mContext, postDataModel.getPostId(), ExCommonVar.EngageType_UserName_Click,"");

                FrndListModel mShowFrndListModel = new FrndListModel();
                mShowFrndListModel.setTokenId(postDataModel.getPostCreatedToken());
                mShowFrndListModel.setImage(postDataModel.getPostCreatedImage());
                mShowFrndListModel.setReqStatus("0");

                Intent clickable_strIntent = new Intent(mContext, ExUserProfileActivity.class);
                clickable_strIntent.putExtra("profileData", mShowFrndListModel);
                clickable_strIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(clickable_strIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.blackClickableSpan));
                ds.setUnderlineText(false);
            }
        }, 0, clickable_strUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringBuilder.append(clickable_strUserName);

        //        post string variables
        SpannableString clickable_strUserNamePostMileStr = new SpannableString(" (" + postDataModel.getMiles() + " Miles ");
        clickable_strUserNamePostMileStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blueClickableSpan)), 0, clickable_strUserNamePostMileStr.length(),
                0);
        clickable_strUserNamePostMileStr.setSpan(new StyleSpan(Typeface.BOLD), 0, clickable_strUserNamePostMileStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The miles part opens the same profile but records a miles engagement instead.
        clickable_strUserNamePostMileStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {

                ActivityUtills.startPostEngagementCallAPIService(mContext, postDataModel.getPostId(), ExCommonVar.EngageType_User_Miles_Click,"");

                FrndListModel mShowFrndListModel = new FrndListModel();
                mShowFrndListModel.setTokenId(postDataModel.getPostCreatedToken());
                mShowFrndListModel.setImage(postDataModel.getPostCreatedImage());
                mShowFrndListModel.setReqStatus("0");

                Intent clickable_strIntent = new Intent(mContext, ExUserProfileActivity.class);
                clickable_strIntent.putExtra("profileData", mShowFrndListModel);
                clickable_strIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(clickable_strIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.blueClickableSpan));
                ds.setUnderlineText(false);
            }
        }, 0, clickable_strUserNamePostMileStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringBuilder.append(clickable_strUserNamePostMileStr);

        //        post string variables
        SpannableString clickable_strUserNamePostMileStrBracketWithImageText = new SpannableString(" ) ");
        clickable_strUserNamePostMileStrBracketWithImageText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blueClickableSpan)), 0, clickable_strUserNamePostMileStrBracketWithImageText.length(),
                0);
        clickable_strUserNamePostMileStrBracketWithImageText.setSpan(new StyleSpan(Typeface.BOLD), 0, clickable_strUserNamePostMileStrBracketWithImageText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // As in the spread caption, the mile span sits on the leading space; this bracket part
        // opens the profile without recording any engagement.
        clickable_strUserNamePostMileStrBracketWithImageText.setSpan(ExSpanUtils.getMileSpannableDrawable(mContext), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        clickable_strUserNamePostMileStrBracketWithImageText.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                FrndListModel mShowFrndListModel = new FrndListModel();
                mShowFrndListModel.setTokenId(postDataModel.getPostCreatedToken());
                mShowFrndListModel.setImage(postDataModel.getPostCreatedImage());
                mShowFrndListModel.setReqStatus("0");

                Intent clickable_strIntent = new Intent(mContext, ExUserProfileActivity.class);
                clickable_strIntent.putExtra("profileData", mShowFrndListModel);
                clickable_strIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(clickable_strIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.blueClickableSpan));
                ds.setUnderlineText(false);
            }
        }, 0, clickable_strUserNamePostMileStrBracketWithImageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringBuilder.append(clickable_strUserNamePostMileStrBracketWithImageText);

//        check the post type for add link in all post string
        if (postDataModel.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)){

            //if multiple links here
            if (strClickable != null && strClickable.length() > 0) {
                //        post add link in string variables
                String typeArr[] = strClickable.split(",");
                // For spread posts with clickable phrases, every " to" sequence is removed from
                // the text wherever it appears, and each phrase from the list is styled where it
                // first occurs. Phrases not found in the text are skipped.
                SpannableString clickable_str = new SpannableString(postText.replaceAll(" to", ""));

                for (final String link_str : typeArr) {
                    // indexOf finds only the first match, so a phrase appearing twice is linked
                    // once; the span ends at the start plus the phrase length.
                    int startingPoint = clickable_str.toString().indexOf(link_str);
                    if (startingPoint != -1) {
                        clickable_str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackClickableSpan)), startingPoint, link_str.length() + startingPoint,
                                0);
                        clickable_str.setSpan(new StyleSpan(Typeface.BOLD), startingPoint, link_str.length() + startingPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        clickable_str.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                // The summary screen opens 180 ms after the tap, through a Handler
                                // on the thread handling the click.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        // Phrases containing "Spread" get link styling but open
                                        // nothing.
                                        if (!link_str.contains("Spread") && !link_str.contains("Spreads")) {
                                            ProfileDetailsResponseModel mProfileDetailsResponseModel = new ProfileDetailsResponseModel();

                                            Intent clickable_strIntent = new Intent(mContext, ProfileSummeryActivity.class);
                                            // Keywords are tested in this order and the first hit
                                            // wins, so "12 Countries" selects the country summary
                                            // while a phrase naming both miles and countries
                                            // selects miles. A phrase matching none of them still
                                            // opens ProfileSummeryActivity, without a profileAPI
                                            // extra.
                                            if (link_str.contains("Mile") || link_str.contains("Miles")) {
                                                clickable_strIntent.putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_MILES_SUMMERY);
                                            } else if (link_str.contains("Continent") || link_str.contains("Continents")) {
                                                clickable_strIntent.putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_CONTINENTS_SUMMERY);
                                            } else if (link_str.contains("Countries") || link_str.contains("Country")) {
                                                clickable_strIntent.putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_COUNTRY_SUMMERY);
                                            } else if (link_str.contains("City") || link_str.contains("Cities")) {
                                                clickable_strIntent.putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_CITY_SUMMERY);
                                            } else if (link_str.contains("Explurge-Ins") || link_str.contains("Place")) {
                                                clickable_strIntent.putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_PLACE_SUMMERY);
                                            } else if (link_str.contains("Kudos") || link_str.contains("Kudo")) {
                                                clickable_strIntent.putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_KUDOS_SUMMERY);
                                            } else if (link_str.contains("Fellow") || link_str.contains("Fellows")) {
                                                clickable_strIntent.putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_FELLOW_SUMMERY);
                                            }

                                            // The summary screen gets the creator's token, an
                                            // empty profile model, the profile screen type and the
                                            // phrase itself as INTENT_DATA5.
                                            clickable_strIntent.putExtra(ExApiKeys.User_TokenKey, postDataModel.getPostCreatedToken());
                                            clickable_strIntent.putExtra(ExIntentKeys.INTENT_DATA3, mProfileDetailsResponseModel);
                                            clickable_strIntent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.profile.toString());
                                            clickable_strIntent.putExtra(ExIntentKeys.INTENT_DATA5, link_str);

                                            mContext.startActivity(clickable_strIntent);

                                        }
                                    }
                                }, 180);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(mContext.getResources().getColor(R.color.blackClickableSpan));
                                ds.setUnderlineText(false);
                            }
                        }, startingPoint, link_str.length() + startingPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }
                // The body text is appended once, after all phrase spans are set.
                spanStringBuilder.append(clickable_str);
            } else if (postText.contains(mContext.getResources().getString(R.string.post_string_for_spread))) {
                // Without a phrase list, a text containing the spread resource string gets one
                // link on its last N characters, N being the length of the clickable resource
                // string, which assumes postText ends with that string. A spread post with neither
                // phrases nor that string adds no body text at all.
                String str = mContext.getResources().getString(R.string.post_string_for_spread_clickable);
                //if single link here
                SpannableString profileSpreadStr = new SpannableString(postText.replaceAll(" to", ""));
                profileSpreadStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackClickableSpan)), 0, profileSpreadStr.length(),
                        0);
                // The colour span covers the whole text, but bold and the click cover only the
                // tail.
                profileSpreadStr.setSpan(new StyleSpan(Typeface.BOLD), profileSpreadStr.length() - str.length(), profileSpreadStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                profileSpreadStr.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                FrndListModel mShowFrndListModel = new FrndListModel();
                                mShowFrndListModel.setTokenId(ApplicationClass.getSession().getTokenId());
                                mShowFrndListModel.setImage(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));
                                mShowFrndListModel.setReqStatus("0");
                                mShowFrndListModel.setType(ExCommonVar.PROFILE_All_SUMMERY);

                                // The own-profile summary opens with the signed-in user's token
                                // and large picture from the session; the cast requires mContext
                                // to be a BaseActivity, otherwise the click throws
                                // ClassCastException.
                                ActivityUtills.intentProfileWithModel((BaseActivity) mContext,mShowFrndListModel);

                            }
                        }, 180);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mContext.getResources().getColor(R.color.blackClickableSpan));
                        ds.setUnderlineText(false);
                    }
                }, profileSpreadStr.length() - str.length(), profileSpreadStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStringBuilder.append(profileSpreadStr);
            }

        } else{
            // Non-spread posts show their text plain, after the same " to" removal, with no links.
            SpannableString clickable_str = new SpannableString(postText.replaceAll(" to", ""));
            clickable_str.setSpan(new StyleSpan(Typeface.NORMAL), 0, clickable_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(clickable_str);
        }

//       code for travelling or willGO screen respective string add here
        if (postDataModel.getPostType().equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
            //        post string variables
            SpannableString clickable_strUserToStr = new SpannableString(" ");
            // Explurge-in posts put only a space before the destination, whereas travelling and
            // will-go posts put " to ".
            spanStringBuilder.append(clickable_strUserToStr);


            // to place

            //        post string variables
            SpannableString clickable_strToPlace = new SpannableString(postDataModel.getToPlace());
            clickable_strToPlace.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackClickableSpan)), 0, postDataModel.getToPlace().length(),
                    0);
            clickable_strToPlace.setSpan(new StyleSpan(Typeface.BOLD), 0, postDataModel.getToPlace().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            clickable_strToPlace.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // The destination click records a map engagement, then opens
                    // PlaceDetailsActivity with both coordinates joined by "<->" and a
                    // PlaceResponseModel built from the post's place fields.
                    ActivityUtills.startPostEngagementCallAPIService(mContext, postDataModel.getPostId(), ExCommonVar.EngageType_Post_Map_Click,"");

                    Intent placeDetailsIntent = new Intent(mContext, PlaceDetailsActivity.class);

                    placeDetailsIntent.putExtra("from", postDataModel.getFromLatLong() + "<->" + postDataModel.getToLatLong());
                    placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA1, postDataModel.getFromPlace());
                    placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA2, postDataModel.getToPlace());

                    PlaceResponseModel mPlaceResponse = new PlaceResponseModel();
                    mPlaceResponse.setPlaceName(postDataModel.getToPlace());
                    mPlaceResponse.setPlaceAddress("");
                    mPlaceResponse.setMapUrl(postDataModel.getWallPlaceMap());
                    mPlaceResponse.setPlaceImage(postDataModel.get_mPostPlaceLogo());
                    mPlaceResponse.setPlaceID(postDataModel.getToPlaceId());
                    try {
                        if (postDataModel.getToLatLong() != null) {
                            // toLatLong is read as "lat,long": "12.97,77.59" gives latitude
                            // "12.97" and longitude "77.59". A null value, or one without a comma,
                            // falls back to "0.0" for both.
                            String[] splitlatLong = postDataModel.getToLatLong().split(",");
                            mPlaceResponse.setPlaceLat(splitlatLong[0]);
                            mPlaceResponse.setPlaceLong(splitlatLong[1]);
                        } else {
                            mPlaceResponse.setPlaceLat("0.0");
                            mPlaceResponse.setPlaceLong("0.0");
                        }
                    } catch (Exception e2) {
                        mPlaceResponse.setPlaceLat("0.0");
                        mPlaceResponse.setPlaceLong("0.0");
                    }
                    mPlaceResponse.setDistance("0");


                    placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA3,
                            mPlaceResponse);
                    placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA4,
                            ExPublicEnumVar.ScreenType.wall.toString());
                    placeDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(placeDetailsIntent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.blackClickableSpan));
                    ds.setUnderlineText(false);
                }
            }, 0, postDataModel.getToPlace().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(clickable_strToPlace);
        } else if (postDataModel.getPostType().equals(ExCommonVar.POST_TYPE_TRAVELLING_STR) ||
                postDataModel.getPostType().equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {


            //        post string variables
            SpannableString clickable_strUserToStr = new SpannableString(" to ");
            // Travelling and will-go posts share this destination link; unlike the explurge-in
            // one, it records no engagement before opening place details.
            clickable_strUserToStr.setSpan(new StyleSpan(Typeface.NORMAL), 0, clickable_strUserToStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(clickable_strUserToStr);


            // to place

            //        post string variables
            SpannableString clickable_strToPlace = new SpannableString(postDataModel.getToPlace());
            clickable_strToPlace.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackClickableSpan)), 0, postDataModel.getToPlace().length(),
                    0);
            clickable_strToPlace.setSpan(new StyleSpan(Typeface.BOLD), 0, postDataModel.getToPlace().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            clickable_strToPlace.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    Intent placeDetailsIntent = new Intent(mContext, PlaceDetailsActivity.class);

                    placeDetailsIntent.putExtra("from", postDataModel.getFromLatLong() + "<->" + postDataModel.getToLatLong());
                    placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA1, postDataModel.getFromPlace());
                    placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA2, postDataModel.getToPlace());

                    PlaceResponseModel mPlaceResponse = new PlaceResponseModel();
                    mPlaceResponse.setPlaceName(postDataModel.getToPlace());
                    mPlaceResponse.setPlaceAddress("");
                    mPlaceResponse.setMapUrl(postDataModel.getWallPlaceMap());
                    mPlaceResponse.setPlaceImage(postDataModel.get_mPostPlaceLogo());
                    mPlaceResponse.setPlaceID(postDataModel.getToPlaceId());
                    mPlaceResponse.setDistance("0");
                    try {
                        if (postDataModel.getToLatLong() != null) {
                            String[] splitlatLong = postDataModel.getToLatLong().split(",");
                            mPlaceResponse.setPlaceLat(splitlatLong[0]);
                            mPlaceResponse.setPlaceLong(splitlatLong[1]);
                        } else {
                            mPlaceResponse.setPlaceLat("0.0");
                            mPlaceResponse.setPlaceLong("0.0");
                        }
                    } catch (Exception e2) {
                        mPlaceResponse.setPlaceLat("0.0");
                        mPlaceResponse.setPlaceLong("0.0");
                    }


                    placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA3,
                            mPlaceResponse);
                    placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA4,
                            ExPublicEnumVar.ScreenType.wall.toString());
                    placeDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(placeDetailsIntent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.blackClickableSpan));
                    ds.setUnderlineText(false);
                }
            }, 0, postDataModel.getToPlace().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(clickable_strToPlace);

            // Only travelling posts add an origin, and only when fromPlace is non-empty.
            if (postDataModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {

                if (postDataModel.getFromPlace() != null && postDataModel.getFromPlace().length() > 0) {
                    SpannableString clickable_strUserFromStr = new SpannableString(" from ");
                    clickable_strUserFromStr.setSpan(new StyleSpan(Typeface.NORMAL), 0, clickable_strUserFromStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStringBuilder.append(clickable_strUserFromStr);

                    //        post string variables
                    SpannableString clickable_strFromPlace = new SpannableString(postDataModel.getFromPlace());
                    clickable_strFromPlace.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackClickableSpan)), 0, postDataModel.getFromPlace().length(),
                            0);
                    clickable_strFromPlace.setSpan(new StyleSpan(Typeface.BOLD), 0, postDataModel.getFromPlace().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    clickable_strFromPlace.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            try {
                                Intent placeDetailsIntent = new Intent(mContext, PlaceDetailsActivity.class);

                                placeDetailsIntent.putExtra("from", postDataModel.getFromLatLong() + "<->" + postDataModel.getToLatLong());
                                placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA1, postDataModel.getFromPlace());
                                placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA2, postDataModel.getToPlace());


                                PlaceResponseModel mPlaceResponse = new PlaceResponseModel();
                                // The origin click builds the place model from the from-fields
                                // with no place image; its whole body sits in a try, so any
                                // failure leaves the tap without effect.
                                mPlaceResponse.setPlaceName(postDataModel.getFromPlace());
                                mPlaceResponse.setPlaceAddress("");
                                mPlaceResponse.setMapUrl(postDataModel.getWallPlaceMap());
                                mPlaceResponse.setPlaceImage("");
                                mPlaceResponse.setPlaceID(postDataModel.getFromPlaceId());
                                try {
                                    if (postDataModel.getFromLatLong() != null) {
                                        String[] splitlatLong = postDataModel.getFromLatLong().split(",");
                                        mPlaceResponse.setPlaceLat(splitlatLong[0]);
                                        mPlaceResponse.setPlaceLong(splitlatLong[1]);
                                    } else {
                                        mPlaceResponse.setPlaceLat("0.0");
                                        mPlaceResponse.setPlaceLong("0.0");
                                    }
                                } catch (Exception e2) {
                                    mPlaceResponse.setPlaceLat("0.0");
                                    mPlaceResponse.setPlaceLong("0.0");
                                }
                                mPlaceResponse.setDistance("0");


                                placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA3,
                                        mPlaceResponse);
                                placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA4,
                                        ExPublicEnumVar.ScreenType.wall.toString());
                                placeDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(placeDetailsIntent);

                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(mContext.getResources().getColor(R.color.blackClickableSpan));
                            ds.setUnderlineText(false);
                        }
                    }, 0, postDataModel.getFromPlace().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStringBuilder.append(clickable_strFromPlace);
                }
            }

        }

//        add willGo future date here
        if (postDataModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
            // Will-go posts append " on <date>" when the future date converts to a non-empty
            // string; a conversion failure is swallowed and the date is left out.
            if (postDataModel.getPostFutureDate() != null) {
                try {
                    String strDate = MyDateTimeUtils.convertFromDateTimeToDate(postDataModel.getPostFutureDate());
                    if (strDate != null && !strDate.equalsIgnoreCase("")) {

//        post string variables
                        SpannableString clickable_strOnLabel = new SpannableString(" on ");
                        clickable_strOnLabel.setSpan(new StyleSpan(Typeface.NORMAL), 0, clickable_strOnLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanStringBuilder.append(clickable_strOnLabel);

                        //        post string variables
                        SpannableString clickable_strDate = new SpannableString(strDate);
                        // The date is bold and in the link colour but carries no click span.
                        clickable_strDate.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackClickableSpan)), 0, strDate.length(),
                                0);
                        clickable_strDate.setSpan(new StyleSpan(Typeface.BOLD), 0, strDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spanStringBuilder.append(clickable_strDate);
                    }

                } catch (Exception e) {

                }
            }


        }

//        add tag frnds if avialable
            try {

                // Tagged friends are appended for any post type when the text is non-empty; the
                // connector comes from a resource, with a leading space and the capitalised form
                // for "with say" posts. An exception in this block leaves the tags out but keeps
                // the rest of the caption.
                if (postDataModel.getTagFrnds() != null &&  postDataModel.getTagFrnds().length() > 0) {
                    String tagNamesStr_ = postDataModel.getTagFrnds().trim();

                    if (postDataModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
                        //        post string variables
                        SpannableString clickable_strAlongwith = new SpannableString(" " + mContext.getResources().getString(R.string.post_string_for_alongwith_capital));
                        clickable_strAlongwith.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackNonClickableSpan)), 0, clickable_strAlongwith.length(),
                                0);
                        clickable_strAlongwith.setSpan(new StyleSpan(Typeface.NORMAL), 0, clickable_strAlongwith.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spanStringBuilder.append(clickable_strAlongwith);
                    } else {
                        //        post string variables
                        SpannableString clickable_strAlongwith = new SpannableString(mContext.getResources().getString(R.string.post_string_for_alongwith));
                        clickable_strAlongwith.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackNonClickableSpan)), 0, clickable_strAlongwith.length(),
                                0);
                        clickable_strAlongwith.setSpan(new StyleSpan(Typeface.NORMAL), 0, clickable_strAlongwith.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spanStringBuilder.append(clickable_strAlongwith);
                    }
                    //        post string variables
                    SpannableString clickable_strtagnames = new SpannableString(tagNamesStr_);
                    clickable_strtagnames.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackClickableSpan)), 0, tagNamesStr_.length(),
                            0);
                    clickable_strtagnames.setSpan(new StyleSpan(Typeface.BOLD), 0, tagNamesStr_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Tapping the names opens FriendsActivity in its "Tagged" mode for this post.
                    clickable_strtagnames.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            Intent mIntent = new Intent(mContext, FriendsActivity.class);
                            mIntent.putExtra(ExApiKeys.Post_ID, postDataModel.getPostId());
                            mIntent.putExtra("Activity", "Tagged");
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(mIntent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(mContext.getResources().getColor(R.color.blackClickableSpan));
                            ds.setUnderlineText(false);
                        }
                    }, 0, tagNamesStr_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStringBuilder.append(clickable_strtagnames);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


//        add travel by if available

        try {

            // A non-empty travel mode is appended after " by ", bold and in the link colour.
            if (postDataModel.getTravelBy() != null && postDataModel.getTravelBy().length() > 0) {


                //        post string variables
                SpannableString clickable_strByLabel = new SpannableString(" by ");
                clickable_strByLabel.setSpan(new StyleSpan(Typeface.NORMAL), 0, clickable_strByLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStringBuilder.append(clickable_strByLabel);

                String travelBy = postDataModel.getTravelBy();

                //        post string variables
                SpannableString clickable_strTravelBY = new SpannableString(travelBy);
                clickable_strTravelBY.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackClickableSpan)), 0, travelBy.length(),
                        0);
                clickable_strTravelBY.setSpan(new StyleSpan(Typeface.BOLD), 0, travelBy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The span gives the mode the same link styling as the other parts of the caption.
                clickable_strTravelBY.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mContext.getResources().getColor(R.color.blackClickableSpan));
                        ds.setUnderlineText(false);
                    }
                }, 0, travelBy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStringBuilder.append(clickable_strTravelBY);
            }
        } catch (Exception e) {
        }

        // The builder is cleaned in place and returned, so the static field and the result are the
        // same object.
        return removeDoubleSpaceFromSpannable(spanStringBuilder);
    }


    /**
     * Fetches the Google place photo of the photo reference in the background and saves it as the
     * post's place picture; returns the file path it is saved to, which the upload recognises by
     * FileUtil.makePlacePhotoFileName.
     */
    public static String getPlaceLogoFromGoogle(final Activity activity, String postId, String photoReference) {
        // The file name is built from the post id alone, so each call for the same post targets
        // the same name.
        final String fileName = FileUtil.makePlacePhotoFileName(postId);
        // The photo is requested at a maximum width of 400 pixels with the key the app supplies
        // for place photo requests.
        String photoUrl = "https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference=" + photoReference
                + "&key=" + ApplicationClass.getGoogleMapApiKeyPlacePhotoServer();
        // Glide loads asynchronously, and saveWallMapImage runs only once the bitmap is ready; if
        // the load fails, nothing is saved.
        com.bumptech.glide.Glide.with(activity).asBitmap().load(photoUrl).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                ImageUtil.saveWallMapImage(activity, resource, fileName);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        // The path is returned at once, before the download completes, so callers cannot assume
        // the file exists yet; it is built from the same directory helper and name, with a .png
        // extension.
        return new File(ImageUtil.getWallFileDirectory(activity, fileName), fileName + ".png").getAbsolutePath();
    }

    /**
     * Picks the time-of-day drawable for a "yyyy-MM-dd HH:mm:ss" timestamp read as GMT. The
     * Calendar uses the device time zone, so a GMT time of 03:30 on a device at GMT+5:30 falls at
     * hour 9 and returns the morning image. Each slot returns its first drawable. An unparseable
     * string leaves dateObj null, and setTime then throws.
     */
    public static Drawable getTimeSlot(Context mContext, String strTimeSlot) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat times = new SimpleDateFormat("hh:mm:ss - dd MMM yyyy");
        // Parsing as GMT fixes the input's zone; the Calendar below converts it to the device zone
        // before the hour is read.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date dateObj = null;
        try {
            dateObj = formatter.parse(strTimeSlot);
            Log.d("", "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

//        if time slot changes then also change the slot here

        int morningIcon[], afternoonIcon[], eveningIcon[], nightIcon[], early_morningIcon[];

        morningIcon = mContext.getResources().getIntArray(R.array.time_slot_morning_icon);



        Calendar cal = Calendar.getInstance();
        cal.setTime(dateObj);
        int time = cal.get(Calendar.HOUR_OF_DAY);


        final Random random = new Random();
        final int index = random.nextInt(3); //Returns a pseudo-random number between 0 and 2.

        if (time >= 6 && time < 12) {
//            06:00 - 11:59 morning
            morningIcon = mContext.getResources().getIntArray(R.array.time_slot_morning_icon);
            return mContext.getResources().getDrawable(R.drawable.morning1);
        } else if (time >= 12 && time < 16) {
//            12:00 - 15:59 afternoon
            afternoonIcon = mContext.getResources().getIntArray(R.array.time_slot_afternoon_icon);
            return mContext.getResources().getDrawable(R.drawable.afternoon1);
        } else if (time >= 16 && time < 21) {
//            16:00 - 20:59 evening
            eveningIcon = mContext.getResources().getIntArray(R.array.time_slot_evening_icon);
            return mContext.getResources().getDrawable(R.drawable.evening1);
        }
        else if (time >= 4 && time < 6) {
//            04:00 - 05:59 early morning
            early_morningIcon = mContext.getResources().getIntArray(R.array.time_slot_early_morning_icon);
            return mContext.getResources().getDrawable(R.drawable.earlymorning1);
        }
        else {

//            21:00 - 03:59 night
            nightIcon = mContext.getResources().getIntArray(R.array.time_slot_night_icon);
            return mContext.getResources().getDrawable(R.drawable.night1);
        }
    }

    /**
     * "Email" yields "Email can't be blank".
     */
    public static String getTextForBlankRecord(Context mContext, String param) {
        return param + " " + "can't be blank";
    }

    /**
     * Returns twelve month entries in calendar order starting with "Jan", each with the same short
     * name as lookup code and value, all marked selected.
     */
    public static List<MasterDataModel> getMonthOfYear() {
         String[] fromYear ={"Jan","Feb","Mar","Apr","May","Jun","July","Aug","Sep","Oct","Nov","Dec"};
        List<MasterDataModel> monthofDobModel=new ArrayList<>();
        for (int i=0;i<fromYear.length;i++){
            String lookupValue=fromYear[i];
            MasterDataModel monthofYearList=new MasterDataModel();
            monthofYearList.setLookupValue(lookupValue);
            monthofYearList.setLookupCode(lookupValue);
            monthofYearList.setSelected(true);
            monthofDobModel.add(monthofYearList);
        }

        return monthofDobModel;
    }

    /**
     * Reads the version name from the resource library; if that throws, null is logged and
     * returned.
     */
    public static String getAppVersionName(Context mContext) {
        String version = null;
        try {
            version = ResourceLibrary.myResource.getAppVersionNameForFirebaseEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }


        MyLog.ShowDebuggerLog("getAppVersion"," getAppVersionName "+version);

        return version;
    }

    /**
     * Returns the fixed string set below rather than reading the installed package.
     */
    public static String getAppVersionCode(Context mContext) {
        String version = null;
        try {
            version = "232";
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyLog.ShowDebuggerLog("getAppVersion"," getAppVersionCode "+version);

        return version;
    }


    /**
     * Renders the view into an image file inside the app's spread media folder and asks the media
     * scanner to index it. Returns null when the folder cannot be created or the view cannot be
     * drawn, for example at zero size. An IOException while writing is only logged, and the file
     * is still scanned and returned.
     */
    public static File saveBitmapSpreadPost(Context mContext, View view) {
        File myDir = null;
        myDir = FileUtil.getExplurgeMediaFileDirectory(mContext, ImageUtil.ExpMediaSpreadDir);

        if (!myDir.exists()) {
            // create the directory
            if (!myDir.mkdirs()) {
                Log.i("ATG", "Can't create directory to save the image");
                return null;
            }
        }

        // The current time in milliseconds names the file, so saves in different milliseconds
        // never collide.
        String fname = myDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(fname);
        Bitmap bitmap = getBitmapFromSpreadView(view);

        MyLog.ShowELog("bitmap", "bitmap " + bitmap);
        if (bitmap == null) {
            return null;
        }

        try {
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            try {
                // The bitmap is written as PNG at quality 100; PNG is lossless, so the quality
                // value has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);

                ostream.flush();
            } finally {
                // The stream is closed in finally, so it is released even when compress or flush
                // throws.
                ostream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.ShowELog("TAG", "There was an issue saving the image.");
        }

        scanGallery(mContext, file.getAbsolutePath());

        return file;
    }

    /**
     * Same flow as saveBitmapSpreadPost, but the image is the square, screen-wide rendering from
     * getBitmapFromSpreadView1IsTo1, and an Activity is needed for the window metrics.
     */
    public static File saveBitmapSpreadPost1isTo1(Activity mContext, View view) {
        File myDir = null;
        myDir = FileUtil.getExplurgeMediaFileDirectory(mContext, ImageUtil.ExpMediaSpreadDir);

        if (!myDir.exists()) {
            // create the directory
            if (!myDir.mkdirs()) {
                Log.i("ATG", "Can't create directory to save the image");
                return null;
            }
        }

        String fname = myDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(fname);
        Bitmap bitmap = getBitmapFromSpreadView1IsTo1(mContext, view);

        MyLog.ShowELog("bitmap", "bitmap " + bitmap);

        try {
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);

                ostream.flush();
            } finally {
                ostream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.ShowELog("TAG", "There was an issue saving the image.");
        }

        scanGallery(mContext, file.getAbsolutePath());

        return file;
    }

    /**
     * Draws the view at its current size onto an ARGB bitmap. The white fill goes first, so
     * transparent areas come out white, then the background drawable, then the view itself. A view
     * not yet laid out has zero size, createBitmap throws, and the caught exception leaves the
     * result null.
     */
    public static Bitmap getBitmapFromSpreadView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = null;
        try {
            MyLog.ShowELog("Spread View", "Bitmap Size  w = " + view.getWidth() + " H = " + view.getHeight());

            int width = view.getWidth(); //width;
            int height = view.getHeight(); //height;
            returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            MyLog.ShowELog("Spread View", "Image Size w = " + width + " H = " + height);
            MyLog.ShowELog("Spread View", "Bitmap Size  w = " + returnedBitmap.getWidth() + " H = " + returnedBitmap.getHeight());
            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            //Get the view's background
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null)
                //has background drawable, then draw it on the canvas
            {
                canvas.drawColor(Color.WHITE);
                bgDrawable.draw(canvas);
            } else
                //does not have background drawable, then draw white background on the canvas
            {
                canvas.drawColor(Color.WHITE);
            }
            // draw the view on the canvas
            view.draw(canvas);

        } catch (Exception e) {

        }
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Makes a square bitmap whose side is the screen width, for example 1080 × 1080 on a
     * 1080-pixel-wide screen, and draws the view into it from the top-left. Parts of the view
     * beyond the square are cut off, and any area the view does not cover stays white.
     */
    public static Bitmap getBitmapFromSpreadView1IsTo1(Activity mContext, View view) {
        //Define a square bitmap as wide as the screen
        Bitmap returnedBitmap = null;
        try {
            MyLog.ShowELog("Spread View", "Bitmap Size  w = " + view.getWidth() + " H = " + view.getHeight());

            DisplayMetrics displayMetrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;

            int height = width;

            returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            MyLog.ShowELog("Spread View", "Image Size w = " + width + " H = " + height);
            MyLog.ShowELog("Spread View", "Bitmap Size  w = " + returnedBitmap.getWidth() + " H = " + returnedBitmap.getHeight());
            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            //Get the view's background
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null)
                //has background drawable, then draw it on the canvas
            {
                canvas.drawColor(Color.WHITE);
                bgDrawable.draw(canvas);
            } else
                //does not have background drawable, then draw white background on the canvas
            {
                canvas.drawColor(Color.WHITE);
            }
            // draw the view on the canvas
            view.draw(canvas);

        } catch (Exception e) {

        }
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Tells the media scanner about the new file so gallery apps can list it; the completion
     * callback does nothing.
     */
    public static void scanGallery(Context cntx, String path) {
        try {
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibrates once for 100 ms: from API 26 through a VibrationEffect at default amplitude, before
     * that through the older duration call. The VIBRATE permission is needed, which the lint
     * suppression assumes is declared.
     */
    @SuppressLint("MissingPermission")
    public static void setVibrate(Context context) {
        final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            vibrator.vibrate(100);
        }
    }

    /**
     * A shorter 30 ms pulse, with the same API split as setVibrate.
     */
    @SuppressLint("MissingPermission")
    public static void setVibrateSort(Context context) {
        final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            vibrator.vibrate(30);
        }
    }

    /**
     * Sets the page background: dark mode always uses the dark colour; otherwise the session's
     * wall colour when one is stored, else the default border colour. The stored colour must be in
     * a form Color.parseColor accepts, such as "#RRGGBB"; an invalid one throws, and the caught
     * exception leaves the background unchanged. A null view is ignored.
     */
    public static void setPageUiSetting(Context mContext, View parentView) {
        try {
            if (parentView != null) {
                if (ApplicationClass.getSession().getWallBackgroudColor() != null) {
                    if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                        parentView.setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_screen_background_color));
                    } else {
                        parentView.setBackgroundColor(Color.parseColor(ApplicationClass.getSession().getWallBackgroudColor()));
                    }
                } else {
                    if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                        parentView.setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_screen_background_color));
                    } else {
                        parentView.setBackgroundColor(mContext.getResources().getColor(R.color.wall_recyclerview_border));
                    }
                }

            }

        } catch (Exception e) {

        }
    }


    /**
     * Removes the first character of each pair of adjacent whitespace characters directly in the
     * given builder, so spans on the remaining text shift with it and stay attached. The loop
     * moves on after each deletion, so a run of three spaces ends as two. The builder passed in is
     * the one returned.
     */
    public static SpannableStringBuilder removeDoubleSpaceFromSpannable(SpannableStringBuilder spanStringBuilder) {
        String newString = spanStringBuilder.toString().replaceAll("\\s{2}", " ");
        Spanned mainString = new SpannableString(newString);
        SpannableStringBuilder finalStringBuilder = new SpannableStringBuilder(mainString);
        for (int i = 0; i + 1 < spanStringBuilder.length(); i++) {
            if (Character.isWhitespace(spanStringBuilder.charAt(i)) && Character.isWhitespace(spanStringBuilder.charAt(i + 1))) {
                spanStringBuilder.delete(i, i + 1);
            }
        }
        return spanStringBuilder;
    }


    /**
     * Finds the dial code for the SIM's country as "ISO +code", the format
     * validateUsingGoogleLibPhoneNumber splits. Each DialingCountryCode entry is "code,ISO", so
     * for a SIM country "IN" the entry "91,IN" yields "IN +91". Falls back to the
     * default_contrydialcode resource when there is no SIM country, no matching entry, or any
     * exception.
     */
    public static String getCountryDialCodeByCountryCode(Context context) {

        String contryDialCode = context.getResources().getString(R.string.default_contrydialcode);

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {

            // getSimCountryIso returns a lower-case code, so it is upper-cased to match the array
            // entries.
            String countryIso = manager.getSimCountryIso().toUpperCase(Locale.ROOT);
            String[] rl = context.getResources().getStringArray(R.array.DialingCountryCode);

            if (countryIso != null && countryIso.length() > 0) {
                for (int i = 0; i < rl.length; i++) {
                    // Each entry needs at least two comma-separated fields; a malformed one throws
                    // and the default is kept.
                    String[] g = rl[i].split(",");
                    if (g[1].trim().equals(countryIso.trim())) {
                        contryDialCode = g[1] + " +" + g[0];
                        return contryDialCode;
                    }
                }
            }
        } catch (Exception e) {

        }
        return contryDialCode;
    }

    /**
     * Like getCountryDialCodeByCountryCode, but returns "" instead of the default resource when
     * nothing matches, and builds the result from the SIM code itself rather than the array's
     * spelling.
     */
    public static String getCountryCodeDialCode(Context context) {

        String contryDialCode = "";

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {

            String countryIso = manager.getSimCountryIso().toUpperCase(Locale.ROOT);
            String[] rl = context.getResources().getStringArray(R.array.DialingCountryCode);


            if (rl.length > 0) {
                for (int i = 0; i < rl.length; i++) {
                    String[] g = rl[i].split(",");
                    if (g[1].trim().equals(countryIso.trim())) {
                        contryDialCode = countryIso + " +" + g[0];
                        return contryDialCode;
                    }
                }
            }
        } catch (Exception e) {

        }
        return contryDialCode;
    }

    /**
     * Maps a calling code such as "+91" back to "IN +91" by comparing its digits with the first
     * field of each entry. Codes shared by several countries resolve to whichever entry comes
     * first in the array. A null or empty code falls back to the SIM-based lookup, and an
     * unmatched code returns "".
     */
    public static String getCountryWithDialCodeByCountryCode(Context context, String callingCode) {

        String contryDialCode = "";

        try {

            String countryIso;
            if (callingCode != null && callingCode.length() > 0) {

                // Every plus sign is removed, so "+91" and "91" match the same entry.
                countryIso = callingCode.replaceAll("\\+", "");

                String[] rl = context.getResources().getStringArray(R.array.DialingCountryCode);


                if (rl.length > 0) {
                    for (int i = 0; i < rl.length; i++) {
                        String[] g = rl[i].split(",");
                        if (g[0].trim().equals(countryIso.trim())) {
                            contryDialCode = g[1] + " +" + g[0];
                            return contryDialCode;
                        }
                    }
                }
            } else {
                contryDialCode = getCountryCodeDialCode(context);
            }
        } catch (Exception e) {

        }
        return contryDialCode;
    }

    /**
     * Resolves the dial code from a location through the Geocoder, returning "ISO +code". With no
     * address found, it falls back to the SIM lookup. The default resource remains when the
     * Geocoder throws, for example without network, or when the address has no country code.
     */
    public static String getCountryCodeDialCode(Context context, double latitude, double longitude) {

        String contryDialCode = context.getResources().getString(R.string.default_contrydialcode);
        String countryIso;
        try {

            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                countryIso = addresses.get(0).getCountryCode();

                String[] rl = context.getResources().getStringArray(R.array.DialingCountryCode);

                if (rl.length > 0) {
                    for (int i = 0; i < rl.length; i++) {
                        String[] g = rl[i].split(",");
                        if (g[1].trim().equals(countryIso.trim())) {
                            contryDialCode = countryIso + " +" + g[0];
                            // break rather than return, so the result is still logged below.
                            break;
                        }
                    }
                }

            } else {
                contryDialCode = getCountryDialCodeByCountryCode(context);
            }
        } catch (Exception e) {

        }
        MyLog.ShowDebuggerLog("contryDialCode", contryDialCode);

        return contryDialCode;
    }


    /**
     * Get the token of a device
     *
     * @param activity context used to read the session
     * @return String Token_Id
     */

    public static String getFCMToken(Context activity) {
        // Returns the FCM token cached in the session; Firebase is asked only when that is empty.
        // The task is checked at once without waiting, so a token not yet fetched leaves the
        // cached, empty value as the result.
        String tokenID = ExSession.getInstance(activity).getString(ExApiKeys.FCM_Device_Key);
        if(TextUtils.isEmpty(tokenID)) {
            com.google.android.gms.tasks.Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
            if (tokenTask.isSuccessful())
                tokenID = tokenTask.getResult();
        }
        return tokenID;
    }


    /**
     * Builds the consent text from the accept_privacy_term_services string and links its "Privacy
     * Policy" and "Terms of Service" phrases to TermServiceActivity, with INTENT_DATA1 "1" or "2"
     * choosing the page. Both phrases must appear verbatim in the resource: otherwise indexOf
     * gives -1, and setting the click span at a negative index throws.
     */
    public static SpannableStringBuilder termsAndServicesSpannableString(final Context context) {
        String strContent = context.getResources().getString(R.string.accept_privacy_term_services);
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();

        SpannableString strTB = new SpannableString(strContent);
        // Text size is 14 dp for every character except the last.
        strTB.setSpan(new AbsoluteSizeSpan(14, true), 0, strTB.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 14 is the length of "Privacy Policy", so the spans below cover exactly that phrase.
        int privacy_and_pociicy_Position = strContent.indexOf("Privacy Policy");
        try {
            CustomTypefaceSpan customTypefaceSpan = ExTextFontUtil.getCustomTextMediumTypeface(context);
            if (customTypefaceSpan != null) {
                strTB.setSpan(customTypefaceSpan
                        , privacy_and_pociicy_Position, (privacy_and_pociicy_Position + 14), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {

        }

        ClickableSpan privacy_and_pociicy_ClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent mIntent = new Intent(context, TermServiceActivity.class);
                mIntent.putExtra(ExIntentKeys.INTENT_DATA1, "1");
                context.startActivity(mIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setColor(context.getResources().getColor(R.color.blueClickableSpan)); // set text color
                ds.setUnderlineText(false);
            }
        };
        strTB.setSpan(privacy_and_pociicy_ClickableSpan, privacy_and_pociicy_Position, (privacy_and_pociicy_Position + 14), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 16 is the length of "Terms of Service".
        int term_ofUse_Position = strContent.indexOf("Terms of Service");
        try {
            if (ExTextFontUtil.getCustomTextMediumTypeface(context) != null) {
                strTB.setSpan(ExTextFontUtil.getCustomTextMediumTypeface(context)
                        , term_ofUse_Position, (term_ofUse_Position + 16), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {

        }

        ClickableSpan term_ofUse_ClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent mIntent = new Intent(context, TermServiceActivity.class);
                mIntent.putExtra(ExIntentKeys.INTENT_DATA1, "2");
                context.startActivity(mIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setColor(context.getResources().getColor(R.color.blueClickableSpan)); // set text color
                ds.setUnderlineText(false);
            }
        };
        strTB.setSpan(term_ofUse_ClickableSpan, term_ofUse_Position, (term_ofUse_Position + 16), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStringBuilder.append(strTB);
        return spanStringBuilder;
    }

    /**
     * Turns a dial code such as "IN +91" and a valid number into "+91-9876543210", dropping
     * leading zeros from the number, so "09876543210" gives the same result. A dial code without a
     * plus sign leaves the number as typed, trimmed. An invalid number is returned trimmed, and a
     * null number throws at that trim.
     */
    public static String concatUserCountryPhoneNo(String countryCode, String enterUserPhoneNo, String firebaseToken) {
        if(enterUserPhoneNo!=null && isValidMobile(enterUserPhoneNo)){
        String newMobileStr = enterUserPhoneNo;
        String newCountryCode = countryCode;
            if(newCountryCode.contains("+")){
                // Takes the text after the first plus sign, so "IN +91" yields "91", which is then
                // re-prefixed with "+".
                String f = countryCode.split("\\+")[1].trim();
                newCountryCode = "+"+f;
                newMobileStr = newCountryCode + "-" + removeStartingZeroFromPhoneNo(enterUserPhoneNo);
            }
        return newMobileStr.trim();
        }
        return enterUserPhoneNo.trim();
    }

    /**
     * Strips all leading zeros: "0098" becomes "98" and "000" becomes "".
     */
    private static String removeStartingZeroFromPhoneNo(String enterUserPhoneNo) {
        int m = 0;
        for (int k = 0; k < enterUserPhoneNo.length(); k++) {
            if (enterUserPhoneNo.charAt(k) != '0') {
                break;
            } else {
                m++;
            }
        }
        StringBuffer rsb = new StringBuffer(enterUserPhoneNo);
        rsb.replace(0, m, "");
        enterUserPhoneNo = rsb.toString();
        return enterUserPhoneNo;
    }

    /**
     * Joins the dial code and the number of a "+code-number" string for the Firebase OTP request.
     *
     * @return <String>
     */
    public static String deConcatUserCountryPhoneNoForFirebasOTP(String phoneNo) {

        // A value that is already a plain number is returned trimmed. A "+code-number" value such
        // as "+91-09876543210" fails isValidMobile because Double.parseDouble cannot read it, and
        // becomes "+919876543210".
        String phoneNoStr = phoneNo;
        if(!isValidMobile(phoneNoStr)){
            if ((phoneNoStr.contains("+")) && (phoneNoStr.contains("-"))) {
                String[] contryPhone = phoneNoStr.split("-");
                phoneNoStr = contryPhone[0] + removeStartingZeroFromPhoneNo(contryPhone[1]);
            }
            return phoneNoStr.trim();
        }

        return phoneNoStr.trim();
    }


        /**
         * Reverses concatUserCountryPhoneNo for display: "+91-09876543210" yields "9876543210".
         * Plain numbers, and text without both a plus and a hyphen, come back trimmed.
         */
        public static String deConcatGetCountryPhoneNo(String profileNumber) {
            String mobileNo = profileNumber;
            if(!isValidMobile(profileNumber)){
                if ((mobileNo.contains("+")) && (mobileNo.contains("-"))) {
                    String[] splt = mobileNo.split("-");
                    mobileNo = removeStartingZeroFromPhoneNo(splt[1]);
                }
                return mobileNo.trim();
            }
            return mobileNo.trim();
    }


    /**
     * Shows "result found for <count>", with the count in bold, only when totalResultCount is
     * non-empty; otherwise the view is hidden. searchstr only takes part in the first null check
     * and never appears in the text.
     */
    public static void recyclerViewSearchResult(TextView txt_search_result, String searchstr, String totalResultCount) {
        txt_search_result.setText("");
        if (totalResultCount != null || searchstr != null) {
            if (totalResultCount != null) {
                if (totalResultCount.length() > 0) {
                    txt_search_result.setVisibility(View.VISIBLE);
                    txt_search_result.setText(Html.fromHtml("result found for <b>" + totalResultCount + "</b>"));
                } else {
                    txt_search_result.setText("");
                    txt_search_result.setVisibility(View.GONE);
                }
            } else {
                txt_search_result.setVisibility(View.GONE);
            }
        } else {
            txt_search_result.setVisibility(View.GONE);
        }
    }

    /**
     * Concatenates build fields and the ANDROID_ID, with no separator, into one identifier. It
     * stays the same for one device and OS build, but INCREMENTAL and FINGERPRINT change with
     * system updates and ANDROID_ID can differ per app signing key, so the value can change over
     * time.
     */
    public static String getDeviceID() {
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
                String android_id = Settings.Secure.getString(ApplicationClass.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
                m_szDevIDShort.append(android_id);
                MyLog.ShowELog("Device Id", "android_id Id " + android_id);
            } catch (Exception e) {

            }

            MyLog.ShowELog("Device Id", "Device Id " + m_szDevIDShort.toString());


        } catch (Exception e) {

        }
        return m_szDevIDShort.toString();
    }

    /**
     * Returns the ISO country code of the first Geocoder result, or "" when there is none or the
     * lookup fails with an IOException.
     */
    public static String getCountryFromLatLong(Context mContext, double latitude, double longitude) {
        String countrycode = "";
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                countrycode = addresses.get(0).getCountryCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return countrycode;
    }


    /**
     * Asks for up to ten addresses and returns the first non-empty locality among them, so a
     * coordinate whose nearest result lacks a city can still get one from a later result; "" when
     * none has one.
     */
    public static String getCityFromLatLong(Context mContext, double latitude, double longitude) {
        String location = "";
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 10);
            if (addresses != null) {
                if (addresses.size() > 0) {
                    for (Address address : addresses) {
                        if (address.getLocality() != null && address.getLocality().length() > 0) {
                            location = address.getLocality();
                            return location;
                        }
                    }
                }
            } else {
                return location;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Packs a post's place details into a JSON object under fixed lower-case keys. JSONObject.put
     * with a null value removes the key, so null arguments are simply absent from the result.
     */
    public static JSONObject makeLorreniaIntentJSON(String toPlaceName, String toLatLong, String postId, String toPlaceId,
                                                     String postType, String placeMapData, String placeIconData) {
        JSONObject intentJson = new JSONObject();
        try {
            intentJson.put("toplacename", toPlaceName);
            intentJson.put("tolatlong", toLatLong);
            intentJson.put("postid", postId);
            intentJson.put("toplaceid", toPlaceId);
            intentJson.put("posttype", postType);
            intentJson.put("placemapdata", placeMapData);
            intentJson.put("placeicondata", placeIconData);
        } catch (Exception e) {

        }
        return intentJson;
    }

    /**
     * Samples the drawable's colours with Palette and returns the colour getSwatchColor picks, or
     * 0; generate runs synchronously on the calling thread. The log shows the colour in hex with
     * and without alpha: 0xFF336699 is logged as "FF336699" and "336699".
     */
    public int getColorCodeFromDrawable(Drawable drawable) {
        int swatchColor = getSwatchColor(Palette.from(drawableToBitmap(drawable)).generate());
        MyLog.ShowELog("Palette", " color " + Integer.toHexString(swatchColor).toUpperCase() + " without alpha "
                + String.format("%08X", swatchColor).substring(2));
        return swatchColor;
    }

    /**
     * Passes the path straight to ExUtils and returns its result unchanged.
     */
    public String getHexColorCodeFromFilePath(String filePath) {
        return ExUtils.getHexColorCodeFromFilePath(filePath);
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable holding one, without copying,
     * so changes to the result affect the drawable. Other drawables are rendered at their
     * intrinsic size, and setBounds changes the bounds of the drawable passed in.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // drawables without a size (e.g. solid colors) are drawn on a single pixel
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // falls back from dark muted to muted, light muted and dominant swatch, 0 when none exists
    private static int getSwatchColor(Palette palette) {
        // Each swatch getter returns null when Palette found no such swatch, and calling getRgb on
        // null throws; that exception is what moves the search to the next swatch.
        try {
            return palette.getDarkMutedSwatch().getRgb();
        } catch (Exception e) {
            int rgb;
            try {
                rgb = palette.getMutedSwatch().getRgb();
            } catch (Exception e1) {
                try {
                    rgb = palette.getLightMutedSwatch().getRgb();
                } catch (Exception e2) {
                    try {
                        rgb = palette.getDominantSwatch().getRgb();
                    } catch (Exception e3) {
                        rgb = 0;
                    }
                }
            }
            return rgb;
        }
    }

    /**
     * Adds thin dividers between tabs by styling the TabLayout's first child, the LinearLayout
     * strip holding the tab views. Each divider is a 2 × 15 pixel grey rectangle with 20 pixels of
     * padding. If the first child is not a LinearLayout, only the ripple change applies.
     */
    public void setTabLayoutDevider(Context context, TabLayout tabLayout) {
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            LinearLayout tabStrip = (LinearLayout) root;
            tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(context.getResources().getColor(R.color.grey_line_x));
            divider.setSize(2, 15);
            tabStrip.setDividerPadding(20);
            tabStrip.setDividerDrawable(divider);
        }
        // A transparent ripple colour removes the touch highlight on tabs.
        tabLayout.setTabRippleColorResource(android.R.color.transparent);
    }

    /**
     * True when two points are within 50 miles. Location.distanceTo gives metres, divided by 1000
     * for kilometres and multiplied by 0.6214 for miles, then rounded to two decimals: 80 km gives
     * 49.712, rounded to 49.71, so true; 100 km gives 62.14, so false. If anything throws,
     * distance stays 0 and the result is true.
     */
    public boolean distanceBetweenTwoLatLong(double sourceLat, double sourceLong, double destLat, double destLong) {
        float distance = 0;
        try {
            Location startPoint = new Location("");
            Location endPoint = new Location("");
            startPoint.setLatitude(sourceLat);
            startPoint.setLongitude(sourceLong);
            endPoint.setLatitude(destLat);
            endPoint.setLongitude(destLong);

            // The variable holds kilometres after the division, despite its name.
            float distanceInMeters = startPoint.distanceTo(endPoint) / 1000; //distance in km

            distance = getRoundValue(distanceInMeters * 0.6214);

            MyLog.ShowELog("distance ", "distance " + sourceLat + " " + sourceLong + " " + destLat + " " + destLong +
                    " distM " + distance + " distKM " + distanceInMeters);

        } catch (Exception e) {

        }

        if (distance <= 50) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same computation as distanceBetweenTwoLatLong, returning the rounded miles, or 0 when
     * anything throws.
     */
    public float getdistanceBetweenTwoLatLong(double sourceLat, double sourceLong, double destLat, double destLong) {
        float distance = 0;
        try {
            Location startPoint = new Location("");
            Location endPoint = new Location("");
            startPoint.setLatitude(sourceLat);
            startPoint.setLongitude(sourceLong);
            endPoint.setLatitude(destLat);
            endPoint.setLongitude(destLong);

            float distanceInMeters = startPoint.distanceTo(endPoint) / 1000; //distance in km

            distance = getRoundValue(distanceInMeters * 0.6214);

            MyLog.ShowELog("distance ", "distance " + sourceLat + " " + sourceLong + " " + destLat + " " + destLong +
                    " distM " + distance + " distKM " + distanceInMeters);

        } catch (Exception e) {

        }
        return distance;
    }

    /**
     * Rounds to two decimals by formatting and parsing back. Locale.US guarantees a '.' separator,
     * which Float.valueOf requires; a comma locale would make the parse fail. 49.712 becomes
     * 49.71.
     */
    public static float getRoundValue(double distance) {
        try {
            return Float.valueOf(String.format(Locale.US, "%.2f", distance));

        } catch (Exception e) {

        }
        return 0;
    }

    public static boolean isShowcaseVisibleForUser(Context mContext, String type) {
        return ExCommonMethods.isShowcaseVisibleForUser(mContext,type);
    }

    /**
     * True when both points resolve to the same third address line, which this code treats as the
     * country. The starting values "1" and "2" differ, so any failure before both lines are read
     * gives false; a missing third line is null and also gives false.
     */
    public boolean isSameCountryCode(Context context, double lat_source, double log_source, double lat_dest, double log_dest) {
        String countryCode_s = "1", countryCode_d = "2";
        try {
            Geocoder geocoder;
            List<Address> addresses_s;
            List<Address> addresses_d;
            geocoder = new Geocoder(context, Locale.getDefault());

            addresses_s = geocoder.getFromLocation(lat_source, log_source, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5
            String address_s = addresses_s.get(0).getAddressLine(0); // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
            String city_s = addresses_s.get(0).getAddressLine(1);
            String country_s = addresses_s.get(0).getAddressLine(2);

            countryCode_s = country_s;

            addresses_d = geocoder.getFromLocation(lat_dest, log_dest, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5
            String country_d = addresses_d.get(0).getAddressLine(2);

            countryCode_d = country_d;

        } catch (Exception e) {
        }

        if (countryCode_s != null && countryCode_s.equals(countryCode_d)) {
            return true;
        }
        return false;
    }

    /**
     * An opaque colour with random red, green and blue values, each from 0 to 255.
     */
    public static int getRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    /**
     * Makes sure a draft post exists and loads it. When the session has no post id, or the id is
     * not in the draft table, a new draft is created with the current time in milliseconds as its
     * id, the "with say" post type and the default says text. Either way, the draft for the
     * session's post id is then loaded into MySingltonClass.
     */
    public static void checkPostDataAvailableInDraft(Context context) {
        if (ApplicationClass.getSession().getPostID().equalsIgnoreCase("") || !(MySingltonClass.getDatabaseInstance().checkPostIdAvailInDraft(ApplicationClass.getSession().getPostID()))) {
            String PostTempId = "" + System.currentTimeMillis();
            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, PostTempId);
            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostTypeSaveInDraft, "" + ExCommonVar.POST_TYPE_WITH_SAY);
            ApplicationClass.getSession().SaveStringPref(ExApiKeys.Post_Spread_Post_Text, context.getResources().getString(R.string.post_string_for_says));
            MySingltonClass.getDatabaseInstance().addPostData(PostTempId);
        }
        MySingltonClass.getInstance().setPostDataModel(MySingltonClass.getDatabaseInstance().getPostData(ApplicationClass.getSession().getPostID()));
    }

    /**
     * Builds the JSON list of mentions for the post API from the editable's mention spans. Each
     * entry takes the encoded keyword, the tag and fellow ids, and the span's start index and
     * length, so a mention spanning characters 10 to 16 gets position "10" and length "6". The
     * JSON is rebuilt after every entry, so if a later mention fails, the string still holds the
     * earlier ones.
     */
    public String createFinalTagStrFromArray(String postEditStr, MentionsEditable listTagFName1) {
        List<TagEntityModel> tagsModelList = new ArrayList<>();
        String mentionTagModelListStr = "";
        try {
            List<MentionSpan> mentionSpanList = new ArrayList<>();

            mentionSpanList.addAll(listTagFName1.getMentionSpans());

            KeywordTagResponseV1 recipient = null;
            int startIndex;
            int endIndex;
            int length;
            for (int i = 0; i < mentionSpanList.size(); i++) {
                // Every mention must be a KeywordTagResponseV1; another type throws here, and the
                // outer catch then returns the list built so far.
                recipient = (KeywordTagResponseV1) mentionSpanList.get(i).getMention();

                startIndex = listTagFName1.getSpanStart(mentionSpanList.get(i));
                endIndex = listTagFName1.getSpanEnd(mentionSpanList.get(i));
                length = endIndex - startIndex;
                ExLog.ShowELog("token", " after onMentionAdded1 " + startIndex + " / " + endIndex + " / " + length);


                try {

                    String updatedTagStr = recipient.getKeywordTags();
                    try {
                        // If encoding fails, the keyword is sent as typed.
                        updatedTagStr = com.lorrenia.resources.utils.EncodeUtils.encodeString(updatedTagStr);
                    } catch (Exception e) {

                    }

                    TagEntityModel mTagEntityModel = new TagEntityModel();

                    mTagEntityModel.setKeywordTags(updatedTagStr);
                    mTagEntityModel.setTagID(recipient.getTagID());
                    mTagEntityModel.setTagFellowId(recipient.getTagFellowId());
                    mTagEntityModel.setTagsLength(length + "");
                    mTagEntityModel.setTagsPosition(startIndex + "");
                    tagsModelList.add(mTagEntityModel);
                    try {
                        mentionTagModelListStr = JsonUtil.convertModelToJson(tagsModelList);
                        ExLog.ShowELog("token", " mentionTag " + mentionTagModelListStr);
                    } catch (Exception e) {
                        ExLog.ShowELog("token", " mentionTag " + mentionTagModelListStr + " Exception " + e.toString());
                    }

                } catch (Exception e) {

                }

            }

        } catch (Exception e) {

        }

        return mentionTagModelListStr;
    }


    /**
     * Passes the hashtag set and the text to ExResUtils; any exception yields "".
     */
    public String createFinalHashTagStrFromArray(String postEditStr, Set<String> hashList) {
        String createHashtagFinalStr = "";
        try {
            createHashtagFinalStr = ExResUtils.makeEncodedhashListWithPostTextForApi(hashList,postEditStr);
        } catch (Exception e) {

        }


        return createHashtagFinalStr;
    }


    /**
     * Collects the non-null fellow ids of the mentions into a comma-separated string: ids 7 and 9
     * give "7, 9", the form ArrayList.toString produces once its brackets are removed. No mentions
     * give "".
     */
    public String createFinalTagFellowIdStr(MentionsEditable listTagFName1) {
        String fellowId = "";
        ArrayList<Object> mentionTagFellowId = new ArrayList<>();
        try {
            List<MentionSpan> mentionSpanList = new ArrayList<>();

            mentionSpanList.addAll(listTagFName1.getMentionSpans());

            KeywordTagResponseV1 recipient = null;
            for (int i = 0; i < mentionSpanList.size(); i++) {
                recipient = (KeywordTagResponseV1) mentionSpanList.get(i).getMention();

                if (recipient.getTagFellowId() != null) {
                    mentionTagFellowId.add(recipient.getTagFellowId());
                }

            }

            String fellowIdArrayStr = mentionTagFellowId.toString();
            if(fellowIdArrayStr!=null && fellowIdArrayStr.length()>0){
                fellowIdArrayStr = fellowIdArrayStr.replace("[","");
                fellowIdArrayStr = fellowIdArrayStr.replace("]","");
                fellowIdArrayStr.replaceAll("\\s","");
                ExLog.ShowDebuggerLog("token", " mentionTagFellowId "+fellowIdArrayStr);
                fellowId = fellowIdArrayStr;
            }

        } catch (Exception e) {

        }



        return fellowId;
    }


    /**
     * Replays a deep link saved in ExSession before the user signed in. It wraps the saved URI in
     * an intent, passes that to makeDeepLinkAnalytics, clears the two saved keys, and opens
     * ExMsgUserListActivity when the link's Push_Type matches the pin-message action. Failures,
     * including a link without Push_Type, are logged and the current screen carries on.
     */
    public static void callDeepLinkFromScreen(Activity context, String account_type) {
        try {
            ExLog.ShowELog(context.getClass().getSimpleName(), "callDeepLinkFromScreen Event_Deep_Link_Uri " + ExSession.getInstance(context).
                    getString(ExSessionKeys.Event_Deep_Link_Uri));
            ExLog.ShowELog(context.getClass().getSimpleName(), "callDeepLinkFromScreen Event_Deep_Link_Uri_Is_From_Deep_Link_Click " + ExSession.getInstance(context).
                    getString(ExSessionKeys.Event_Deep_Link_Uri_Is_From_Deep_Link_Click));
        } catch (Exception e) {
        }

        try {
            if (!TextUtils.isEmpty(ExSession.getInstance(context).
                    getString(ExSessionKeys.Event_Deep_Link_Uri))) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(ExSession.getInstance(context).
                        getString(ExSessionKeys.Event_Deep_Link_Uri)));
                // This extra gives the intent non-null extras, which is the condition
                // makeDeepLinkAnalytics checks before reporting the link URL.
                intent.putExtra("com.google.android.finsky.analytics.LoggingContext.KEY_REASON",
                        "deep_link");

                CommonMethods.makeDeepLinkAnalytics(context, intent, context.getClass().getSimpleName(), account_type);

                // The keys are cleared right after the intent is handed over, so this method
                // replays the same link at most once.
                ExSession.getInstance(context).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri, "");
                ExSession.getInstance(context).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri_Is_From_Deep_Link_Click, "");

                // getQueryParameter returns null when Push_Type is absent, and equals then throws
                // into the outer catch, so such links only get the analytics call.
                if (Uri.parse(intent.getDataString()).getQueryParameter("Push_Type").equals(""+ExCommonVar.NotifyPushType.pinMessage.getAction())) {
                    ExLog.ShowELog(CommonMethods.class.getSimpleName()

                            , "callDeepLinkFromScreen Event_Deep_Link_Uri " + "pinMessage ");

                    // From the OTP screen the message list opens at once; from other screens it
                    // opens after 100 ms.
                    if (context instanceof OTPVerifyActivity) {

                        Intent loginIntent = new Intent(context, ExMsgUserListActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // Tab 1 is chosen when the link's User_TokenKey is the signed-in
                            // user's own token, tab 0 otherwise or when the parameter is missing.
                            if(Uri.parse(intent.getDataString()).getQueryParameter("User_TokenKey").equals(ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))){
                                loginIntent.putExtra("selectedTabPosition",1);
                            }else{
                                loginIntent.putExtra("selectedTabPosition",0);
                            }
                        }catch(Exception e){
                            loginIntent.putExtra("selectedTabPosition",0);
                        }
                        try {
                            // pinMessageId carries the link's Post_ID, or null when the link has
                            // none.
                            loginIntent.putExtra("pinMessageId",Uri.parse(intent.getDataString()).getQueryParameter("Post_ID"));
                        }catch (Exception e){}
                        // Started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is set on the intent.
                        ApplicationClass.getInstance().startActivity(loginIntent);



                    } else {
                        // new Handler() binds to the calling thread's Looper, so this path must
                        // run on a thread that has one, such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                Intent loginIntent = new Intent(context, ExMsgUserListActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    if(Uri.parse(intent.getDataString()).getQueryParameter("User_TokenKey").equals(ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))){
                                        loginIntent.putExtra("selectedTabPosition",1);
                                    }else{
                                        loginIntent.putExtra("selectedTabPosition",0);
                                    }
                                }catch(Exception e){
                                    loginIntent.putExtra("selectedTabPosition",0);
                                }
                                try {
                                    loginIntent.putExtra("pinMessageId",Uri.parse(intent.getDataString()).getQueryParameter("Post_ID"));
                                }catch (Exception e){}
                                ApplicationClass.getInstance().startActivity(loginIntent);

                            }


                        }, 100);
                    }
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog(CommonMethods.class.getSimpleName()

                    , "callDeepLinkFromScreen Event_Deep_Link_Uri " + e.toString());
        }
    }

    /**
     * Reports how the app was opened from a link. Intents with extras whose data URL contains one
     * of the three deep-link domains are saved to the session and reported on the app executor.
     * Intents with extras but another URL go to the install-referrer lookup, and intents without
     * extras go there only from the splash screen.
     */
    public static void makeDeepLinkAnalytics(Activity activity, Intent intent, String screenName, String loginAccountType) {

        try {
            ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics getIntent() extras() getExtras " + intent.getExtras());
            ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics getIntent() extras() getDataString " + intent.getDataString());
            ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics getIntent() extras() getAction " + intent.getAction());


            if (intent.getExtras() != null) {

                try {
                    ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics getIntent() extras() LoggingContext.KEY_REASON  " +
                            intent.getExtras().getString("com.google.android.finsky.analytics.LoggingContext.KEY_REASON"));
                    ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics getIntent() extras() LoggingContext.KEY_USE_DEFAULT_LOGGER  " +
                            intent.getExtras().getString("com.google.android.finsky.analytics.LoggingContext.KEY_USE_DEFAULT_LOGGER"));

                } catch (Exception e) {
                }

                String referrerUrl = intent.getDataString();

                // The data string must be non-empty and contain the dev, live or main deep-link
                // domain to count as a direct link click.
                if (!TextUtils.isEmpty(referrerUrl) && (referrerUrl.contains(ExApiUrls.devDeepLinkDomain) ||
                        referrerUrl.contains(ExApiUrls.liveDeepLinkDomain) || referrerUrl.contains(ExApiUrls.mainDeepLinkDomain))) {
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {

                            String type = "0";
                            // Saving the URI with flag "1" marks it as coming from a tapped link,
                            // so callDeepLinkFromScreen can replay it after sign-in.
                            ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri, intent.getDataString());
                            ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri_Is_From_Deep_Link_Click, "1");
                            String entry_type = "1";
                            String isAlreadyOpened = "0";

                            String app_logged_in = "";
                            try {
                                app_logged_in = ApplicationClass.getSession().readPrefParameter(ExSessionKeys.app_logged_in);
                            } catch (Exception e) {
                            }
                            try {
                                // throws when the login flag is missing, which skips the analytics call
                                app_logged_in.equals("1");

                                try {
                                    // entry_type and isAlreadyOpened come from the app open count
                                    // and the reporting screen: count 1 on splash gives "0"/"0"
                                    // and count above 1 on splash "3"/"1"; OTP or social sign-up
                                    // give "2" and set-password "4", with isAlreadyOpened "1"
                                    // whenever the count is above 1. Login keeps entry type "1",
                                    // and any other screen or count, such as 0, gives "0".
                                    int app_open_count = ExSession.getInstance(activity).getInt(ExSessionKeys.Exp_App_Open_count);
                                    if (app_open_count == 1 && screenName.equals(SplashActivity.class.getSimpleName())) {
                                        // new user and open it on splash
                                        entry_type = "0";
                                    } else if (app_open_count == 1 && screenName.equals(LoginActivity.class.getSimpleName())) {
                                        isAlreadyOpened = "0";
                                    } else if (app_open_count > 1 && screenName.equals(SplashActivity.class.getSimpleName())) {
                                        isAlreadyOpened = "1";
                                        entry_type = "3";
                                    } else if (app_open_count > 1 && screenName.equals(LoginActivity.class.getSimpleName())) {
                                        isAlreadyOpened = "1";
                                    } else if (app_open_count == 1 && screenName.equals(OTPVerifyActivity.class.getSimpleName())) {
                                        entry_type = "2";
                                    } else if (app_open_count > 1 && screenName.equals(OTPVerifyActivity.class.getSimpleName())) {
                                        isAlreadyOpened = "1";
                                        entry_type = "2";
                                    } else if (app_open_count == 1 && screenName.equals(SetPasswordActivity.class.getSimpleName())) {
                                        entry_type = "4";
                                    } else if (app_open_count > 1 && screenName.equals(SetPasswordActivity.class.getSimpleName())) {
                                        isAlreadyOpened = "1";
                                        entry_type = "4";
                                    } else if (app_open_count == 1 && screenName.equals(AfterSocialSignupActivity.class.getSimpleName())) {
                                        entry_type = "2";
                                    } else if (app_open_count > 1 && screenName.equals(AfterSocialSignupActivity.class.getSimpleName())) {
                                        isAlreadyOpened = "1";
                                        entry_type = "2";
                                    } else {
                                        entry_type = "0";
                                    }
                                } catch (Exception e) {
                                    entry_type = "0";
                                    isAlreadyOpened = "0";
                                }

                                String deepLinkUrl = "";
                                try {
                                    deepLinkUrl = ExSession.getInstance(activity).getString(ExSessionKeys.Event_Deep_Link_Uri);
                                    // A link that wraps another URL in its Deep_Link_URI parameter
                                    // is reported by that inner URL; otherwise the full saved link
                                    // is used.
                                    deepLinkUrl = Uri.parse(deepLinkUrl).getQueryParameter("Deep_Link_URI");
                                    if (TextUtils.isEmpty(deepLinkUrl)) {
                                        deepLinkUrl = ExSession.getInstance(activity).getString(ExSessionKeys.Event_Deep_Link_Uri);
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    // A link with no push type keeps type "0" and has its click
                                    // flag changed to "0"; if reading the parameter throws, type
                                    // becomes "".
                                    String pushType = intent.getData().getQueryParameter(ExApiUrls.DeepLinkPushType);
                                    if (TextUtils.isEmpty(pushType)) {
                                        try {
                                            ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri_Is_From_Deep_Link_Click, "0");
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        type = pushType;
                                    }
                                } catch (Exception e) {
                                    type = "";
                                }

                                ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics getIntent() extras() try { referrerUrl "
                                        + deepLinkUrl);

                                // The two timestamps are sent as "0", because a direct link has no
                                // install referrer times.
                                UserModuleApiRequest.requestExpDeepLinkAnalytics(activity,
                                        ExApiTags.TAG_POST_LINK_UPDATE,
                                        new ResponseListener() {
                                            @Override
                                            public void getResponse(String Response, String requestId) throws JSONException {

                                                ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics getIntent() extras() try { " +
                                                        "referrerUrl getResponse " + Response);

                                                try {
                                                    // The splash screen keeps the saved link after a
                                                    // successful report, so a later screen can still
                                                    // replay it; other screens clear it.
                                                    if (!screenName.equals(SplashActivity.class.getSimpleName())) {
                                                        ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri, "");
                                                        ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri_Is_From_Deep_Link_Click, "");
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void getResponseError(String error, String requestId) {
                                                ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics getIntent() extras() try { referrerUrl errorStr "
                                                        + error);
                                            }
                                        },
                                        ExSession.getInstance(activity).
                                                getString(ExApiKeys.User_ID),
                                        ExSession.getInstance(activity).
                                                getString(ExApiKeys.User_TokenKey),
                                        type,
                                        deepLinkUrl,
                                        "" + 0l,
                                        "" + 0l,
                                        entry_type,
                                        isAlreadyOpened,
                                        loginAccountType,
                                        "1"
                                );

                            } catch (Exception errorStr) {
                                ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics getIntent() errorStr 112 " + errorStr.toString());
                            }
                        }
                    });
                } else {
                    // A URL outside the deep-link domains is looked up in the install referrer
                    // instead.
                    CommonMethods.deeplinkDataFromInstallReferrer(activity, intent, screenName, loginAccountType);
                }
            } else {
                try {
                    // Intents without extras reach the referrer lookup only when reported from the
                    // splash screen.
                    if (screenName.equals(SplashActivity.class.getSimpleName())) {
                        CommonMethods.deeplinkDataFromInstallReferrer(activity, intent, screenName, loginAccountType);
                    }
                } catch (Exception e) {
                }
            }


        } catch (Exception errorStr) {
            ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics getIntent() errorStr 113 " + errorStr.toString());
        }
    }

    /**
     * Reads the Play install referrer and reports it as a deep link when it carries neither
     * utm_source nor utm_medium. The setup result is handled on the app executor rather than on
     * the callback thread. The client's connection is ended after every response code, including
     * the unsupported and unavailable cases.
     */
    public static void deeplinkDataFromInstallReferrer(Activity activity, Intent intent, String screenName, String loginAccountType) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(activity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(final int responseCode) {
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        switch (responseCode) {
                            case InstallReferrerClient.InstallReferrerResponse.OK:
                                ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics referrerClient extras() " +
                                        "onInstallReferrerSetupFinished OK " + responseCode);
                                // Connection established.
                                String referrerUrl = "";
                                long referrerClickTime = 0, appInstallTime = 0;
                                boolean instantExperienceLaunched = false;

                                try {
                                    // getInstallReferrer can throw a RemoteException; that and any
                                    // other failure in this block end the OK case silently.
                                    ReferrerDetails response = referrerClient.getInstallReferrer();
                                    referrerUrl = response.getInstallReferrer();
                                    referrerClickTime = response.getReferrerClickTimestampSeconds();
                                    appInstallTime = response.getInstallBeginTimestampSeconds();
                                    instantExperienceLaunched = response.getGooglePlayInstantParam();

                                    ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics referrerClient " +
                                            "extras() referrerUrl " + referrerUrl);
                                    ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics referrerClient " +
                                            "extras() referrerClickTime " + referrerClickTime);
                                    ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics referrerClient " +
                                            "extras() appInstallTime " + appInstallTime);
                                    ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics referrerClient " +
                                            "extras() instantExperienceLaunched " + instantExperienceLaunched);

                                    // Referrers containing utm_source or utm_medium are neither
                                    // stored nor reported.
                                    if (!referrerUrl.contains("utm_source") && !referrerUrl.contains("utm_medium")) {

                                        // Stored with click flag "0", so later code can tell an
                                        // install referrer from a tapped link.
                                        ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri, referrerUrl);
                                        ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri_Is_From_Deep_Link_Click, "0");
                                        String entry_type = "1";
                                        String isAlreadyOpened = "0";
                                        String app_logged_in = "";
                                        try {
                                            app_logged_in = ApplicationClass.getSession().readPrefParameter(ExSessionKeys.app_logged_in);
                                        } catch (Exception e) {
                                        }
                                        try {
                                            // throws when the login flag is missing, which skips the analytics call
                                            app_logged_in.equals("1");

                                            try {
                                                // The same screen and open-count table as
                                                // makeDeepLinkAnalytics decides entry_type and
                                                // isAlreadyOpened, but a failure here resets only
                                                // entry_type.
                                                int app_open_count = ExSession.getInstance(activity).getInt(ExSessionKeys.Exp_App_Open_count);
                                                if (app_open_count == 1 && screenName.equals(SplashActivity.class.getSimpleName())) {
                                                    // new user and open it on splash
                                                    entry_type = "0";
                                                } else if (app_open_count == 1 && screenName.equals(LoginActivity.class.getSimpleName())) {
                                                    isAlreadyOpened = "0";
                                                } else if (app_open_count > 1 && screenName.equals(SplashActivity.class.getSimpleName())) {
                                                    isAlreadyOpened = "1";
                                                    entry_type = "3";
                                                } else if (app_open_count > 1 && screenName.equals(LoginActivity.class.getSimpleName())) {
                                                    isAlreadyOpened = "1";
                                                } else if (app_open_count == 1 && screenName.equals(OTPVerifyActivity.class.getSimpleName())) {
                                                    entry_type = "2";
                                                } else if (app_open_count > 1 && screenName.equals(OTPVerifyActivity.class.getSimpleName())) {
                                                    isAlreadyOpened = "1";
                                                    entry_type = "2";
                                                } else if (app_open_count == 1 && screenName.equals(SetPasswordActivity.class.getSimpleName())) {
                                                    entry_type = "4";
                                                } else if (app_open_count > 1 && screenName.equals(SetPasswordActivity.class.getSimpleName())) {
                                                    isAlreadyOpened = "1";
                                                    entry_type = "4";
                                                } else if (app_open_count == 1 && screenName.equals(AfterSocialSignupActivity.class.getSimpleName())) {
                                                    entry_type = "2";
                                                } else if (app_open_count > 1 && screenName.equals(AfterSocialSignupActivity.class.getSimpleName())) {
                                                    isAlreadyOpened = "1";
                                                    entry_type = "2";
                                                } else {
                                                    entry_type = "0";
                                                }
                                            } catch (Exception e) {
                                                entry_type = "0";
                                            }

                                            // Reported with type "0" and with the install and
                                            // click timestamps, in seconds, from the referrer
                                            // response.
                                            UserModuleApiRequest.requestExpDeepLinkAnalytics(activity,
                                                    ExApiTags.TAG_POST_LINK_UPDATE,
                                                    new ResponseListener() {
                                                        @Override
                                                        public void getResponse(String Response, String requestId) throws JSONException {

                                                            ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics referrerClient " +
                                                                    "getResponse " + Response);
                                                            try {
                                                                // As in the direct-link report, only the splash
                                                                // screen keeps the saved referrer after a successful
                                                                // report.
                                                                if (!screenName.equals(SplashActivity.class.getSimpleName())) {
                                                                    ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri, "");
                                                                    ExSession.getInstance(activity).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri_Is_From_Deep_Link_Click, "");
                                                                }
                                                            } catch (Exception e) {
                                                            }
                                                        }

                                                        @Override
                                                        public void getResponseError(String error, String requestId) {
                                                            ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics referrerClient " +
                                                                    "errorStr " + error);
                                                        }
                                                    },
                                                    ExSession.getInstance(activity).
                                                            getString(ExApiKeys.User_ID),
                                                    ExSession.getInstance(activity).
                                                            getString(ExApiKeys.User_TokenKey),
                                                    "0",
                                                    referrerUrl,
                                                    "" + appInstallTime,
                                                    "" + referrerClickTime,
                                                    entry_type,
                                                    isAlreadyOpened,
                                                    loginAccountType,
                                                    "1"
                                            );
                                        } catch (Exception errorStr) {
                                            ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics referrerClient 114 " + errorStr.toString());
                                        }
                                    }


                                } catch (Exception error) {

                                }
                                break;

                            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                                // API not available on the current Play Store app.
                                ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics referrerClient extras() " +
                                        "onInstallReferrerSetupFinished FEATURE_NOT_SUPPORTED " + responseCode);
                                break;
                            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                                // Connection couldn't be established.
                                ExLog.ShowELog(activity.getClass().getSimpleName(), "makeDeepLinkAnalytics referrerClient extras() " +
                                        "onInstallReferrerSetupFinished SERVICE_UNAVAILABLE " + responseCode);
                                break;

                        }
                        // Don't forget to disconnect the client.
                        referrerClient.endConnection();
                    }
                });
            }

            // A disconnect is only logged; nothing reconnects, so a referrer missed here is not
            // retried within this call.
            @Override
            public void onInstallReferrerServiceDisconnected() {
                ExLog.ShowELog(SplashActivity.class.getSimpleName(), "getIntent() extras() onInstallReferrerServiceDisconnected ");
            }
        });
    }

}
