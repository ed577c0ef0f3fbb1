/*
 * Static helpers for the wall feed screens. They build the styled, clickable name, badge, miles
 * and post-text lines for feed rows. They turn server timestamps into labels such as "5 mins ago"
 * or a short date, build the paged posts request and fill chat-share intents. Span click handlers
 * route taps through the shared WallLibrary.myWall instance when it is set, and several of them
 * ignore taps made on the activity named by APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME.
 * Timestamps are strings of the form yyyy-MM-dd HH:mm:ss. getTimeInMillis and getDuration turn
 * them into a difference in seconds from the current GMT time, and the convertDateToDuration
 * family maps that difference onto labels. Most methods catch their own exceptions and return an
 * empty or partly built result rather than throwing.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrenia.captainbadge.CaptainBadgeUtils;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.PendingApiRequest;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.retrofit.ExApiClient;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.CustomTypefaceSpan;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSingletonClass;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.ExWallRequestBaseModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Holds only static members, and because it is abstract it cannot be instantiated. Every member is
 * used as ExWallUtils.name, with the caller's Context or Activity passed in.
 */
public abstract class ExWallUtils {

    /**
     * Fully qualified activity name that is looked up with Class.forName inside click handlers.
     * When the current activity is that class, the handler does nothing. When the class cannot be
     * loaded, Class.forName throws, and each handler's catch block decides whether the tap still
     * goes through.
     */
    static String APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME = "com.lorrenia.messagemod.activity.ExMsgMyExplurgesPostsActivity";


    /**
     * Copies the post fields that a chat share needs into intent extras under fixed key names. The
     * extras are written in order inside one outer try. A failure part way through, such as a null
     * postDataModel or a throwing getter, leaves only the extras written before it, and the error
     * is not reported.
     */
    public static void addWallDataInIntentForChatSpread(Intent intent, FeedsModel postDataModel) {
        try {
                intent.putExtra("postId", postDataModel.getPostId());
                intent.putExtra("postType", postDataModel.getPostType());
                intent.putExtra("postText", postDataModel.getPostText());
                intent.putExtra("Post_Owner_User_ID", postDataModel.get_mFellowUserId());
                intent.putExtra("Post_Owner_User_FirstName", postDataModel.getCreatedBy());
                intent.putExtra("Post_Owner_User_Thumb_ProfilePic", postDataModel.getPostCreatedImage());




            // Builds a one-line text summary of a travel post. The post string and destination
            // always appear, each followed by a space. The "from" and "by" parts are added only
            // when they are non-empty. For example, post string "Travelling to", destination "B",
            // origin "A" and travel mode "Train" give "Travelling to B from A by Train". With no
            // origin and no mode, the text ends in a trailing space.
            StringBuilder chatStringExp = new StringBuilder();
            chatStringExp.append(postDataModel.getPostString() + " ");
            chatStringExp.append(postDataModel.getToPlace() + " ");
            if (!TextUtils.isEmpty(postDataModel.getFromPlace())) {
                chatStringExp.append("from " + postDataModel.getFromPlace() + " ");
            }
            if (!TextUtils.isEmpty(postDataModel.getTravelBy())) {
                chatStringExp.append("by " + postDataModel.getTravelBy());
            }
            intent.putExtra("postExplurgeString",chatStringExp.toString());


            {
                try {
                    // The media list is copied into an ArrayList so it can be stored as a
                    // Serializable extra. The inner try means a null media list drops only this
                    // extra, and the map and logo extras below are still added.
                    ArrayList mediaFilePostObjList = new ArrayList<>();
                    mediaFilePostObjList.addAll(postDataModel.getMediaFile());
                    intent.putExtra("mediaFile", mediaFilePostObjList);
                } catch (Exception e) {
                }
            }


            {
                intent.putExtra("Link_path", postDataModel.getWallPlaceMap());
                intent.putExtra("Placeholder_Path",postDataModel.getWallPlaceLogo());
            }
        } catch (Exception e){

        }
    }

    /**
     * Returns a Retrofit call that has been built but not executed; the caller must enqueue or
     * execute it. The request carries the section, page number, token, app version, location,
     * advertising id and new-user flag.
     */
    public static Call<ResponseBody> getPostApiCall(Context mContext,String postCreatedToken, String whichSectionPosts, String pageNo,String mWebServiceApiToken,String userId, String postSummeryType) {
        Call<ResponseBody> xs;
        String finalAppProductionStatus = "";
        String appVersionCode = "";
        String appVersionName = "";
        // The production flag sent to the server is "1" only when the configured base URL equals
        // one fixed address, ignoring case. Any other base URL sends "0".
        if(ExApiUrls.BaseUrl.equalsIgnoreCase("https://api.wallfeed.example/")) {
            finalAppProductionStatus = "1";
        } else {
            finalAppProductionStatus = "0";
        }
        try {
            // The version code and name come from the package info of a fixed package name. If
            // that package is not found or the lookup fails, both stay as empty strings and the
            // request is still built.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.lordador", 1);
            appVersionCode = String.valueOf(packageInfo.versionCode);
            appVersionName = String.valueOf(packageInfo.versionName);
        } catch (Exception ignore) {
        }
        // Country and city are read just before the call is built, so each request carries
        // whatever ExResUtils returns at that moment.
        String finalCountryForApi = ExResUtils.getCountryCodeFromCurrentOrProfile();
        String finalCityNameForApi = ExResUtils.getCityNameFromCurrentOrProfile();

        String gaid = "";

        // The advertising id is sent only when the resource library holds a non-empty value. An
        // empty value, or an exception while reading it, leaves an empty string.
        try {
            if(TextUtils.isEmpty(ResourceLibrary.myResource.getGAID())){

            } else {
                gaid = ResourceLibrary.myResource.getGAID();
            }

        } catch (Exception ignore){ }

        // The arguments are positional and must follow the order of the getPosts declaration
        // exactly. The fixed "0" and "2" values, the post id string from the singleton and the
        // new-user flag from the session are passed through unchanged.
        xs = ExApiClient.getWallPostApi().getPosts(whichSectionPosts, pageNo, "" + mWebServiceApiToken, ExSingletonClass.getInstance().getWallPostIdStrFormat(), "0",
                "2", finalCountryForApi,
                finalAppProductionStatus,
                postSummeryType,
                appVersionName,
                appVersionCode,
                finalCityNameForApi,gaid,ExSession.getInstance(mContext).isNewUserStatus(), ExApiKeys.RequestScreen.wallFeed.getAction());
        // Logs the serialized request body. Calling request() only returns the OkHttp request the
        // call was built with; it does not start the network call.
        ExLog.ShowELog("API_CLIENT_TAG", "allPostsList1 API_REQ bodyToString " + ExpApiClient.bodyToString(xs.request().body()));
        return xs;
    }

    /**
     * Shows a short snackbar with the one-line connection error text over the activity's content
     * view. The string is read before the try, so a null activity throws to the caller. Failures
     * while finding the content view or the snackbar's text view are caught, and then no snackbar
     * appears.
     */
    public static void internetConnectionErrorSnackbar(Activity mContext) {
        String playerName = mContext.getResources().getString(R.string.internet_error_text_in_one_line);
        try {
            View rootView = mContext.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            rootView.getRootView();
            // Snackbar.make walks up from the view it is given to find a suitable parent, so the
            // content view works as the anchor whatever layout the activity uses.
            Snackbar snack = Snackbar.make(rootView, playerName, Snackbar.LENGTH_SHORT);
            View getSnackBarView = snack.getView();
            getSnackBarView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_x));
            // The text view is found by the Material library's snackbar_text id so that its line
            // count, alignment and colour can be overridden. Allowing up to three lines keeps a
            // longer message from being cut off. A missing view makes setMaxLines throw, and the
            // catch then skips the whole snackbar.
            TextView textSnackView = getSnackBarView.findViewById(com.google.android.material.R.id.snackbar_text);
            textSnackView.setMaxLines(3);
            textSnackView.setGravity(Gravity.LEFT);
            textSnackView.setTextColor(mContext.getResources().getColor(R.color.white));
            snack.show();
        } catch (Exception e) {

        }
    }

    /**
     * Gives feedback for a bucket list toggle. It vibrates first and then plays one of two raw
     * sounds from the wall module, chosen by isBucketListAdded. Both steps are fire-and-forget,
     * and neither reports a failure.
     */
    public static void playBucketListTune(Context mContext,boolean isBucketListAdded) {
        setVibrateSort(mContext);
        try {
            if(isBucketListAdded){
                appPlatListenerTune(mContext, com.lorrenia.wallmod.R.raw.filling_your_inbox);
            } else {
                appPlatListenerTune(mContext, com.lorrenia.wallmod.R.raw.negativeshort);
            }
        } catch (Exception e)
        {

        }
    }

    /**
     * Vibrates for 30 ms. From API 26 the VibrationEffect one-shot form is used with the default
     * amplitude; older versions use the plain duration call. A missing vibrator service, or a
     * SecurityException when the VIBRATE permission is not granted, is caught and nothing happens.
     */
    public static void setVibrateSort(Context context) {
        try {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(30);
            }
        } catch (Exception e)
        {

        }
    }
    /**
     * Hides the soft keyboard using the window token of the focused view. When nothing has focus,
     * getCurrentFocus returns null, the call throws inside the try, and the keyboard is left as it
     * was.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e){

        }
    }

    public static void showKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state. Calling this while the keyboard is already
            // visible hides it instead of keeping it shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e){

        }
    }

    /**
     * Splits the time until a target date into whole months and leftover days, returned as
     * two-digit strings under diffMonth and diffDays. A target that is in the past, today, or less
     * than a full day ahead gives "00" and "00". If the target cannot be parsed, the error is
     * caught before any value is put, so an empty JSON object is returned.
     */
    public static JSONObject getMonthAndDays(String dateWillGoTo) {
        JSONObject jsonObject = new JSONObject();
        try {


            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();


            // The target keeps its time of day, while today is cut to midnight below. The day
            // count is therefore measured from the start of today.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date date1 = dateFormat.parse(dateWillGoTo);
            cal1.setTime(date1);


            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");

            Date date5 = new Date();
            int diffInMonths = 0;
            try {


                // Formatting now as dd-MM-yyyy and parsing it back drops the time of day, which
                // leaves cal2 at midnight of today in the default zone.
                Date date4 = dateFormat1.parse(dateFormat1.format(date5));
                cal2.setTime(date4);

                cal2.add(Calendar.HOUR, 0);
                cal2.add(Calendar.MINUTE, 0);
                cal2.add(Calendar.SECOND, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // whole days between today and the target date
            int dd = (int) TimeUnit.MILLISECONDS.toDays(cal1.getTimeInMillis() - cal2.getTimeInMillis());

            int diffInDays;

            // toDays truncates toward zero, so anything short of 24 hours ahead gives 0 here. Both
            // results then stay zero.
            if (dd <= 0) {
                diffInDays = 0;
            } else {
                // d1 is the day count divided by 30.417. For example, 76 days gives about 2.50,
                // and 15 days gives about 0.49.
                double d1 = dd / 30.417;

                int diffInYears = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
                int monthDiff = cal1.get(Calendar.MONTH) - cal2.get(Calendar.MONTH);

                // The raw month subtraction ignores years. With a target month of January and a
                // current month of November it gives -10. Whenever the years differ, the truncated
                // d1 is used as the month count instead.
                if (diffInYears > 0) {
                    monthDiff = (int) d1;
                }
                // A negative day-of-month difference means the target's day falls earlier in its
                // month than today's day, so the last calendar month is not yet complete.
                diffInDays = cal1.get(Calendar.DAY_OF_MONTH) - cal2.get(Calendar.DAY_OF_MONTH);
                if (diffInDays < 0) {
                    // When the months are at most one apart, the days are the full day count and
                    // the months stay zero. Example: today is the 25th and the target is the 10th
                    // of the next month, after a 30-day month. dd is 15, monthDiff is 1 and the
                    // day difference is -15, so the result is "00" months and "15" days.
                    if (monthDiff <= 1) {
                        diffInDays = (int) TimeUnit.MILLISECONDS.toDays(cal1.getTimeInMillis() - cal2.getTimeInMillis());

                    } else if (monthDiff > d1) {
                        diffInMonths = monthDiff - 1;

                        diffInDays = dd % 30 == 0 ? (int) ((d1 - (int) d1) * 30.417) : dd % 30;

                    } else {
                        // Otherwise the fraction of d1 times 30.417, truncated, gives the days,
                        // and the calendar month count is kept as it is. With d1 about 2.50, the
                        // days come to 15.
                        diffInDays = (int) ((d1 - (int) d1) * 30.417);
                        diffInMonths = monthDiff;
                    }

                } else {
                    // When the target's day of month is not earlier than today's, the month count
                    // is used as it stands and the days keep the plain day-of-month difference.
                    // For example, today on the 5th and a target on the 20th two months later give
                    // "02" and "15".
                    diffInMonths = monthDiff;
                }
            }

            // %02d pads single digits, so 3 becomes "03". Values of 100 or more keep all their
            // digits and are not cut to two characters.
            jsonObject.put("diffMonth", String.format("%02d", diffInMonths));
            jsonObject.put("diffDays", String.format("%02d", diffInDays));


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Turns a server timestamp into a feed label. Under a minute gives "Just now"; minutes and
     * hours give labels such as "5 mins ago "; up to six days gives a label such as "3 days ago ";
     * seven days or more gives the date as dd MMM yy. The unit text from getDuration starts with a
     * space, which is why the count and the unit are joined directly.
     */
    public static String convertDateToDuration(String strDate) {
        String durationMsg = "";

        // Both values are in seconds, because getTimeInMillis divides by 1000. The input and the
        // current GMT string are parsed with the same default-zone format, so the difference
        // matches the real elapsed time when the input is itself a GMT time.
        String[] arrayList = getDuration(getTimeInMillis(strDate), getTimeInMillis(getCurrentTimeInGMT()));
        try {
            // The clock-time text is only a starting value. Every branch below either replaces it
            // or returns, and a parse failure inside convertDateToTime is caught here.
            durationMsg = convertDateToTime(strDate);
        } catch (Exception e) {
            String jsonSomeError = e.getMessage();
        }
        int dayInNo = 0;
        try {
            // The numeric count is needed only to choose between the relative and the date form
            // for the day unit. If parsing fails, it stays 0.
            dayInNo = Integer.parseInt(arrayList[0]);
        } catch (Exception ignore) {
        }

        // A timestamp in the future gives a negative difference. getDuration puts any negative
        // difference in its seconds band, so future times also show "Just now".
        if (arrayList[1].contains("second")) {
            return "Just now";
        }
        else if (arrayList[1].contains("min")) {
            durationMsg = arrayList[0] + arrayList[1] + " ago ";
        } else if (arrayList[1].contains("hour")) {
            durationMsg = arrayList[0] + arrayList[1] + " ago ";
        } else if (arrayList[1].contains("day")) {
            // Six is the last count shown as a relative label. A difference of 6.9 days truncates
            // to 6 and still shows "6 days ago ".
            if (dayInNo <= 6) {
                durationMsg = arrayList[0] + arrayList[1] + " ago ";
            } else {
                durationMsg = convertDateToLocalWithoutTime(strDate);
            }
        } else {
            durationMsg = convertDateToLocalWithoutTime(strDate);
        }

        return durationMsg;
    }

    /**
     * Builds the "Spread by" line of a spread post with the clickable sharer name, badge and miles.
     */
    public static SpannableStringBuilder makeClickablePostSpreadString(final Activity mContext, final Context mConActivity, String nameStr, FeedsModel postDataModel) {



        // Builds the spread line from pieces: a 12sp "Spread by " prefix, the sharer's name in
        // bold 14sp, an optional badge and captain badge, and, for non-business sharers, a miles
        // part followed by an icon. Every clickable piece calls WallLibrary.myWall with its last
        // argument true, while makeClickableNamePostString passes false to the same helpers.
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();



        SpannableString spannableStringSpreadBy = new SpannableString("Spread by ");
        spannableStringSpreadBy.setSpan(DarkModeOnOffUtils.getSpreadByForegroundColorSpan(mConActivity), 0, spannableStringSpreadBy.length(), 0);
        spannableStringSpreadBy.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableStringSpreadBy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringBuilder.append(spannableStringSpreadBy);


        new ImageSpan(mConActivity, R.drawable.hexagon_badge);

        // The name comes from getSharedName with a trailing space; the nameStr parameter is not
        // part of the text.
        SpannableString spannableStringUserNamePlain = new SpannableString(postDataModel.getSharedName() + " ");
        spannableStringUserNamePlain.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(mConActivity), 0, spannableStringUserNamePlain.length(), 0);
        spannableStringUserNamePlain.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringUserNamePlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // updateDrawState is overridden without calling super. This stops ClickableSpan from
        // applying its link colour and underline, so the foreground colour span set earlier
        // decides how the name looks.
        ClickableSpan clickableSpanUserNamePlain = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Taps do nothing until some wall implementation has been registered in
                // WallLibrary.myWall.
                if(WallLibrary.myWall!=null){


                    WallLibrary.myWall.userNameClickHelper(mContext,postDataModel,"",true);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (ds != null) {
                    ds.setUnderlineText(false);
                }
            }
        };
        spannableStringUserNamePlain.setSpan(clickableSpanUserNamePlain, 0, spannableStringUserNamePlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringUserNamePlain.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableStringUserNamePlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringBuilder.append(spannableStringUserNamePlain);

        String bracketOpen = "";


        // ShareBadgeStatus must not be null, because this check is outside any try and a null
        // would throw out of the whole method. The badge is added only for the value "1", ignoring
        // case.
        if(postDataModel.getShareBadgeStatus().equalsIgnoreCase("1")){
            /* Add space Span from left corner */
            String sampleStringSpace = " . ";
            // The badge drawable covers characters 0 to 2, the space and the dot, and leaves the
            // final space as a gap. The click span covers all three characters, so the gap is
            // tappable too and opens the sharer's profile like the name.
            SpannableString spannableStringSpace = new SpannableString(sampleStringSpace);
            spannableStringSpace.setSpan(ExSpanUtils.
                            getBadgeSpannableDrawableForWall(mConActivity,2,postDataModel.getShared_Profile_Type()),
                    0, 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);


            ClickableSpan clickableSpanBadge = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(WallLibrary.myWall!=null){


                        WallLibrary.myWall.userNameClickHelper(mContext,postDataModel,"",true);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (ds != null) {
                        ds.setUnderlineText(false);
                    }

                }
            };
            spannableStringSpace.setSpan(clickableSpanBadge, 0, spannableStringSpace.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStringBuilder.append(spannableStringSpace);



            // A captain badge icon, preceded by a space, is added for sharers who are not business
            // profiles and whose badge value is accepted by isCaptainBadge. A null profile type or
            // badge throws inside this try, and only the icon is skipped.
            try {
                if (!postDataModel.getShared_Profile_Type().equals(ExCommonVar.ProfileType.business.getAction())) {


                    if(ExSpanUtils.isCaptainBadge(postDataModel.getShared_Profile_Badge())){
                        spanStringBuilder.append(new SpannableString(" "));
                        spanStringBuilder.append(ExSpanUtils.getCaptainBadgeSpannableStringIcon(mConActivity,2));
                    }
                }
            } catch (Exception e) {

            }
            // The bracket gets no leading space after a badge; the name-only path below adds one.
            bracketOpen = "(";
        } else {
            try {
                if (!postDataModel.getShared_Profile_Type().equals(ExCommonVar.ProfileType.business.getAction())) {


                    if(ExSpanUtils.isCaptainBadge(postDataModel.getShared_Profile_Badge())){
                        spanStringBuilder.append(new SpannableString(" "));
                        spanStringBuilder.append(ExSpanUtils.getCaptainBadgeSpannableStringIcon(mConActivity,2));
                    }
                }
            } catch (Exception e) {

            }
            bracketOpen = " (";
        }
        // Business sharers get no miles part. A single space ends the line instead.
        if (!postDataModel.getShared_Profile_Type().equalsIgnoreCase(ExCommonVar.ProfileType.business.getAction())) {
            // The miles text reads like "(12 Miles ". It is closed by the separate " ) " piece
            // below, whose first character carries the icon.
            SpannableString spannableStringMilesPlain = new SpannableString(bracketOpen + postDataModel.getSharedMiles() + " Miles ");
            spannableStringMilesPlain.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(mConActivity), 0, spannableStringMilesPlain.length(), 0);
            spannableStringMilesPlain.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringMilesPlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpanMilesPlain = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(WallLibrary.myWall!=null){
                        WallLibrary.myWall.milesClickHelper(mContext,postDataModel, "",true);

                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (ds != null) {
                        ds.setUnderlineText(false);
                    }
                }
            };
            spannableStringMilesPlain.setSpan(clickableSpanMilesPlain, 0, spannableStringMilesPlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringMilesPlain.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableStringMilesPlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(spannableStringMilesPlain);


            SpannableString spannableStringMilesIcon = new SpannableString(" ) ");
            spannableStringMilesIcon.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(mConActivity), 0, spannableStringMilesIcon.length(), 0);
            spannableStringMilesIcon.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringMilesIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The icon image span covers the leading space of " ) ", so what the user sees is the
            // icon followed by ") ". Tapping the icon calls milesIconClickHelper, while tapping
            // the number calls milesClickHelper.
            spannableStringMilesIcon.setSpan(DarkModeOnOffUtils.getMilesTravellingBuddyIcon(mConActivity), 0, 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            ClickableSpan clickableSpanMilesIcon = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(WallLibrary.myWall!=null){
                        WallLibrary.myWall.milesIconClickHelper(mContext,postDataModel, "",true);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (ds != null) {
                        ds.setUnderlineText(false);
                    }
                }
            };

            spannableStringMilesIcon.setSpan(clickableSpanMilesIcon, 0, spannableStringMilesIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringMilesIcon.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableStringMilesIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(spannableStringMilesIcon);
        } else {
            SpannableString spannableStringMilesIcon = new SpannableString(" ");
            spanStringBuilder.append(spannableStringMilesIcon);
        }

        return removeDoubleSpaceFromSpannable(spanStringBuilder);
    }

    /**
     * Plays one raw sound without blocking the caller and returns nothing, so the caller cannot
     * stop the sound early.
     */
    public static void appPlatListenerTune(Context mContext, int rawResId) {
        try {
            // create returns null when the resource cannot be played. The player is released
            // when playback completes.
            MediaPlayer mediaPlayer = MediaPlayer.create(mContext, rawResId);
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Converts dp to pixels with round-half-up. For example, 3 dp at density 1.5 gives 4.5 + 0.5 =
     * 5.0, which is 5; 16 dp at density 2.75 gives 44.0 + 0.5, which truncates to 44.
     */
    public static int dp2px(Context mContext,int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    /**
     * Uses scaledDensity, which includes the user's font scale. For example, 14 sp at a scaled
     * density of 3.3 gives 46.2 + 0.5 = 46.7, which truncates to 46.
     */
    public static int sp2px(Context mContext, int sp) {
        float density = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }

    /**
     * Builds the logo address from the base URL, the place hash key folder and the file name. It
     * then removes every "posts/" from the whole string, including any inside the key or the file
     * name.
     */
    public static String getPlaceLogoUrl(String mPlaceName,
                                         String mPlaceLogo,
                                         String mPlaceHashKey) {
        String mPlaceLogoUrl = ExApiUrls.BaseUrl + "media/places_photo/" + mPlaceHashKey + "/" + mPlaceLogo;
        return mPlaceLogoUrl.replaceAll("posts/","");
    }

    /**
     * Built the same way as getPlaceLogoUrl, but under the places_map folder, and with the same
     * removal of "posts/".
     */
    public static String getPlaceMapUrl(String mPlaceMap,
                                        String mPlaceHashKey) {
        String mPlaceMapUrl = ExApiUrls.BaseUrl + "media/places_map/" + mPlaceHashKey + "/" + mPlaceMap;
        return mPlaceMapUrl.replaceAll("posts/","");
    }

    public static Drawable getTimeSlot(Context mContext, String daytime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm:ss - dd MMM yyyy");
        // The input is read as GMT, while the calendar below uses the device zone. The slot
        // therefore follows the local hour of a GMT time.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = sdf.parse(daytime);
            Log.d("","");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int[] iconsArr = mContext.getResources().getIntArray(R.array.time_slot_morning_icon);
        // Callers must pass a parseable time. On a parse error the date stays null and setTime
        // throws out of this method. For example, 10:00 GMT read in a zone five hours ahead gives
        // hour 15, which is the afternoon slot.
        Calendar mcurrentTime = Calendar.getInstance();
        mcurrentTime.setTime(date);


        int hour24hrscc = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int n = new Random().nextInt(3);
        // Slots by local hour: 6 to 11 morning, 12 to 15 afternoon, 16 to 20 evening, 4 to 5 early
        // morning, and 21 to 23 or 0 to 3 night. The early morning test comes after the others,
        // but its range does not overlap theirs, so the order does not change the result.
        if (hour24hrscc >= 6 && hour24hrscc < 12) {
            iconsArr = mContext.getResources().getIntArray(R.array.time_slot_morning_icon);
            return mContext.getResources().getDrawable(R.drawable.morning1);
        } else if (hour24hrscc >= 12 && hour24hrscc < 16) {
            iconsArr = mContext.getResources().getIntArray(R.array.time_slot_afternoon_icon);
            return mContext.getResources().getDrawable(R.drawable.afternoon1);
        } else if (hour24hrscc >= 16 && hour24hrscc < 21) {
            iconsArr = mContext.getResources().getIntArray(R.array.time_slot_evening_icon);
            return mContext.getResources().getDrawable(R.drawable.evening1);
        } else if (hour24hrscc >= 4 && hour24hrscc < 6) {
            iconsArr = mContext.getResources().getIntArray(R.array.time_slot_early_morning_icon);
            return mContext.getResources().getDrawable(R.drawable.earlymorning1);
        } else {
            iconsArr = mContext.getResources().getIntArray(R.array.time_slot_night_icon);
            return mContext.getResources().getDrawable(R.drawable.night1);
        }

    }

    public static void InternalAdProfileAndTitleClick(Activity mContext, JSONObject adsObj) {
        String screenType;
        // The wall screen type is the default. If reading that enum value fails, no screen type
        // exists to report, and the whole click is dropped.
        try {
            screenType = ExPublicEnumVar.EngagementScreenType.wall.getAction();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            if(mContext!=null){

                // The screen type is chosen from the activity's local class name by substring, and
                // the first match wins. An activity whose name contains none of the four names
                // reports the default screen type.
                if(mContext.getLocalClassName().contains("HomeSlideActivity")){
                    screenType = ExPublicEnumVar.EngagementScreenType.wall.getAction();
                } else if(mContext!=null && mContext.getLocalClassName().contains("ExUserProfileActivity")){
                    screenType = ExPublicEnumVar.EngagementScreenType.profileDetails.getAction();
                } else if(mContext!=null && mContext.getLocalClassName().contains("AdsDetailsActivity")){
                    screenType = ExPublicEnumVar.EngagementScreenType.adsDetailsList.getAction();
                } else if(mContext!=null && mContext.getLocalClassName().contains("MStoryActivity")){
                    screenType = ExPublicEnumVar.EngagementScreenType.trending.getAction();
                } else {
                    screenType = ExPublicEnumVar.EngagementScreenType.defaultScreen.getAction();
                }
            } else {
                screenType = ExPublicEnumVar.EngagementScreenType.defaultScreen.getAction();
            }

        } catch (Exception e){

        }

        try {
            // An ad with a user token opens the advertiser's profile through the wall and reports
            // the value "1". Without a token it goes to the push-type handler and reports "6".
            // Neither the navigation nor the report happens when no wall is registered. A null
            // activity fails at the log call, and the click is ignored.
            String mUserTokenKey = adsObj.optString("User_TokenKey");

            ExLog.ShowELog(mContext.getClass().getSimpleName(), "lorreniaAdProfileAndTitleClick " + mUserTokenKey);

            if (!TextUtils.isEmpty(mUserTokenKey)) {

                if(WallLibrary.myWall!=null){


                    WallLibrary.myWall.lorreniaAdProfileAndTitleClick(mContext, adsObj);
                    ExAdsUtils.sendAdsData(mContext, adsObj.optString("Ad_ID"), "0",
                            "1",
                            screenType);
                }





            } else {

                if(WallLibrary.myWall!=null){

                    WallLibrary.myWall.lorreniaAdPushTypeClick(mContext, adsObj);
                    ExAdsUtils.sendAdsData(mContext, adsObj.optString("Ad_ID"), "0",
                            "6",
                            screenType);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Builds the clickable advertiser name of an ad post with an optional badge.
     */
    public static SpannableStringBuilder makeClickablePostStringForAD(final Activity mContext, String nameStr, String badgeStatus, String mProfileType, Object span, final JSONObject adsObj,boolean isItemClick) {
        // Builds the advertiser name line for an ad post. The caller supplies the colour or style
        // span for the name, and a null nameStr becomes the text "null" through the string
        // concatenation.
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();

        String sampleStringUserNamePlain = nameStr + "";


        SpannableString spannableStringMessageFrom = new SpannableString(sampleStringUserNamePlain);
        spannableStringMessageFrom.setSpan(span, 0, spannableStringMessageFrom.length(), 0);

        try {
            // The bold typeface span is added only when ExTextFontUtil returns one; otherwise the
            // name keeps the TextView's own typeface.
            CustomTypefaceSpan robotoRegularFont = ExTextFontUtil.getCustomTextBoldTypeface(mContext);

            if(robotoRegularFont!=null){
                spannableStringMessageFrom.setSpan(robotoRegularFont, 0, spannableStringMessageFrom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e){

        }

        ClickableSpan clickableSpanUserNamePlain = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // isItemClick is captured when the text is built, so a string built with false
                // never reacts to taps, however it is used later.
                if (isItemClick) {
                    InternalAdProfileAndTitleClick(mContext, adsObj);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (ds != null) {
                    ds.setUnderlineText(false);
                }
            }
        };
        spannableStringMessageFrom.setSpan(clickableSpanUserNamePlain, 0, spannableStringMessageFrom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        spanStringBuilder.append(spannableStringMessageFrom);


        // badgeStatus must not be null. The badge instance from ExSpanUtils gets the drawable over
        // characters 1 to 3, so the layout depends on that instance's text. The badge's own click
        // span does nothing.
        if (badgeStatus.equalsIgnoreCase("1")) {
            SpannableString spannableStringSpace = ExSpanUtils.getBadgeSpannableStringInstance();
            spannableStringSpace.setSpan(ExSpanUtils.getBadgeSpannableDrawableForWall(mContext, 2, mProfileType),
                    1, 3,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ClickableSpan clickableSpanBadge = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (ds != null) {
                        ds.setUnderlineText(false);
                    }

                }
            };
            spannableStringSpace.setSpan(clickableSpanBadge, 0, spannableStringSpace.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(spannableStringSpace);
        }

        // This builder is returned as it is, without going through removeDoubleSpaceFromSpannable.
        return spanStringBuilder;
    }

    public static SpannableStringBuilder makeSecureAccountPostString(final Activity mContext, String nameStr, String badgeStatus, String postMiles) {
        // Uses the same layout as the owner's name line: name, optional verified badge, miles and
        // icon. Every click span here has an empty onClick, so taps do nothing; the spans only
        // remove the underline.
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();


        SpannableString spannableStringUserNamePlain = new SpannableString(nameStr);
        spannableStringUserNamePlain.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext), 0, spannableStringUserNamePlain.length(), 0);

        try {
            CustomTypefaceSpan robotoRegularFont = ExTextFontUtil.getCustomTextBoldTypeface(mContext);

            if(robotoRegularFont!=null){
                spannableStringUserNamePlain.setSpan(robotoRegularFont, 0, spannableStringUserNamePlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e){

        }

        ClickableSpan clickableSpanUserNamePlain = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if(ds!=null){
                    ds.setUnderlineText(false);
                }
            }
        };
        spannableStringUserNamePlain.setSpan(clickableSpanUserNamePlain,0,spannableStringUserNamePlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringUserNamePlain.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableStringUserNamePlain.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringBuilder.append(spannableStringUserNamePlain);




        String bracketOpen = "";


        // The check compares against the action value of BadgeStatus.verified. The badge always
        // uses the normal profile type's drawable, whatever the account's type is.
        if(badgeStatus.equalsIgnoreCase(ExCommonVar.BadgeStatus.verified.getAction())){
            SpannableString spannableStringSpace = ExSpanUtils.getBadgeSpannableStringInstance();
            spannableStringSpace.setSpan(ExSpanUtils.getBadgeSpannableDrawableForWall(mContext,2, ExCommonVar.ProfileType.normal.getAction()),
                    1, 3,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ClickableSpan clickableSpanBadge = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if(ds!=null){
                        ds.setUnderlineText(false);
                    }

                }
            };
            spannableStringSpace.setSpan(clickableSpanBadge,0, spannableStringSpace.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(spannableStringSpace);

            bracketOpen = "(";
        } else {

            bracketOpen = " (";
        }


        // Miles are always shown here, because there is no business-profile check. The text reads
        // like "(12 Miles ", or " (12 Miles " when there is no badge.
        SpannableString spannableStringMilesPlain = new SpannableString(bracketOpen + postMiles + " Miles ");
        spannableStringMilesPlain.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(mContext), 0, spannableStringMilesPlain.length(), 0);


        try {
            CustomTypefaceSpan robotoRegularFont = ExTextFontUtil.getCustomTextTypeface(mContext);

            if(robotoRegularFont!=null){
                spannableStringMilesPlain.setSpan(robotoRegularFont, 0, spannableStringMilesPlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e){

        }


        ClickableSpan clickableSpanMilesPlain = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if(ds!=null){
                    ds.setUnderlineText(false);
                }
            }
        };
        spannableStringMilesPlain.setSpan(clickableSpanMilesPlain,0, spannableStringMilesPlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringMilesPlain.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableStringMilesPlain.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringBuilder.append(spannableStringMilesPlain);




        SpannableString spannableStringMilesIcon = new SpannableString(" ) ");
        spannableStringMilesIcon.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(mContext), 0, spannableStringMilesIcon.length(), 0);


        try {
            CustomTypefaceSpan robotoRegularFont = ExTextFontUtil.getCustomTextTypeface(mContext);

            if(robotoRegularFont!=null){
                spannableStringMilesIcon.setSpan(robotoRegularFont, 0, spannableStringMilesIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e){

        }


        // As in the spread line, the icon image covers the leading space of " ) ", so the icon
        // sits just before the closing bracket.
        spannableStringMilesIcon.setSpan(DarkModeOnOffUtils.getMilesTravellingBuddyIcon(mContext),0, 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpanMilesIcon = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableStringMilesIcon.setSpan(clickableSpanMilesIcon,0, spannableStringMilesIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringMilesIcon.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableStringMilesIcon.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringBuilder.append(spannableStringMilesIcon);

        return spanStringBuilder;
    }

    /**
     * Builds the post owner's clickable name with badge and miles for a wall post.
     */
    public static SpannableStringBuilder makeClickableNamePostString(final Activity mContext, String nameText, String badgeStatus, final FeedsModel postDataModel) {
        // Builds the post owner's line: the CreatedBy name in bold 14sp, an optional verified
        // badge, an optional captain badge, and for non-business profiles the miles text in
        // brackets. The nameText and badgeStatus parameters are not used to build the text.
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();



        // Logs every profile and badge field that decides the layout below, so a rendered row can
        // be matched to its data.
        ExLog.ShowELog("makeClickablePostString","makeClickablePostString \n ClassName "+mContext.getLocalClassName()
                +"\n PostId "+postDataModel.getPostId()
                +"\n SharedPostId "+postDataModel.getSharedParentId()
                +"\n CreatedBy "+postDataModel.getCreatedBy()
                +"\n SharedName "+postDataModel.getSharedName()
                +"\n ProfileType "+postDataModel.getProfileType()
                +"\n Shared_Profile_Type "+postDataModel.getShared_Profile_Type()
                +"\n Profile_Badge "+postDataModel.getProfile_Badge()
                +"\n Shared_Profile_Badge "+postDataModel.getShared_Profile_Badge()
                +"\n BadgeStatus "+postDataModel.getBadgeStatus()
                +"\n ShareBadgeStatus "+postDataModel.getShareBadgeStatus());


        SpannableString spannableStringMessageFrom = new SpannableString(postDataModel.getCreatedBy());
        spannableStringMessageFrom.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext), 0, spannableStringMessageFrom.length(), 0);
        spannableStringMessageFrom.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableStringMessageFrom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        try {
            CustomTypefaceSpan robotoRegularFont = ExTextFontUtil.getCustomTextBoldTypeface(mContext);

            if(robotoRegularFont!=null){
                spannableStringMessageFrom.setSpan(robotoRegularFont, 0, spannableStringMessageFrom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e){

        }


        // Taps go to userNameClickHelper with false. On the activity named by the class constant
        // the tap is ignored. If that class cannot be loaded, the catch still opens the profile.
        ClickableSpan clickableSpannameText = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(WallLibrary.myWall!=null){
                    try {
                        Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                        String sendBackClassName = mMsgPostClass.getName();
                        if (mContext.getClass().getName().equals(sendBackClassName)) {

                        } else {

                            WallLibrary.myWall.userNameClickHelper(mContext, postDataModel, "", false);
                        }
                    }catch (Exception e){

                        WallLibrary.myWall.userNameClickHelper(mContext, postDataModel, "", false);
                    }
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if(ds!=null){
                    ds.setUnderlineText(false);
                }
            }
        };
        spannableStringMessageFrom.setSpan(clickableSpannameText,0, spannableStringMessageFrom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringBuilder.append(spannableStringMessageFrom);





        String bracketOpen = "";


        // The post's BadgeStatus must not be null. A verified status adds the badge over
        // characters 1 to 3 of the ExSpanUtils instance, and tapping it routes the same way as the
        // name.
        if(postDataModel.getBadgeStatus().equalsIgnoreCase(ExCommonVar.BadgeStatus.verified.getAction())){
            SpannableString spannableStringSpace = ExSpanUtils.getBadgeSpannableStringInstance();
            spannableStringSpace.setSpan(ExSpanUtils.getBadgeSpannableDrawableForWall(mContext,2,postDataModel.getProfileType()),
                    1, 3,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ClickableSpan clickableSpanBadge = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(WallLibrary.myWall!=null){

                        try {
                            Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                            String sendBackClassName = mMsgPostClass.getName();
                            if (mContext.getClass().getName().equals(sendBackClassName)) {

                            } else {

                                WallLibrary.myWall.userNameClickHelper(mContext, postDataModel, "", false);

                            }
                        }catch (Exception e){

                            WallLibrary.myWall.userNameClickHelper(mContext, postDataModel, "", false);
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if(ds!=null){
                        ds.setUnderlineText(false);
                    }

                }
            };
            spannableStringSpace.setSpan(clickableSpanBadge,0, spannableStringSpace.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(spannableStringSpace);



            // The captain badge is added in both branches, so it shows whether or not the profile
            // is verified. A null profile type or badge only skips the icon.
            try {
                if (!postDataModel.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {


                    if(ExSpanUtils.isCaptainBadge(postDataModel.getProfile_Badge())){
                        spanStringBuilder.append(new SpannableString(" "));
                        spanStringBuilder.append(ExSpanUtils.getCaptainBadgeSpannableStringIcon(mContext,2));
                    }
                }
            } catch (Exception e) {

            }

            bracketOpen = "(";
        } else {
            try {
                if (!postDataModel.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {


                    if(ExSpanUtils.isCaptainBadge(postDataModel.getProfile_Badge())){
                        spanStringBuilder.append(new SpannableString(" "));
                        spanStringBuilder.append(ExSpanUtils.getCaptainBadgeSpannableStringIcon(mContext,2));
                    }
                }
            } catch (Exception e) {

            }

            bracketOpen = " (";
        }
        // ProfileType must not be null, because this check is outside any try. Business profiles
        // end with a single space instead of miles.
        if (!postDataModel.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
            // The text reads like "(12 Miles", with no trailing space, because the closing piece
            // below supplies ") ".
            SpannableString spannableStringMilesPlain = new SpannableString(bracketOpen + postDataModel.getMiles() + " Miles");
            spannableStringMilesPlain.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(mContext), 0, spannableStringMilesPlain.length(),0);


            try {
                CustomTypefaceSpan robotoRegularFont = ExTextFontUtil.getCustomTextTypeface(mContext);

                if(robotoRegularFont!=null){
                    spannableStringMilesPlain.setSpan(robotoRegularFont, 0, spannableStringMilesPlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e){

            }


            ClickableSpan clickableSpanMilesPlain = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(WallLibrary.myWall!=null){

                        try {
                            Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                            String sendBackClassName = mMsgPostClass.getName();
                            if (mContext.getClass().getName().equals(sendBackClassName)) {

                            } else {
                                WallLibrary.myWall.milesClickHelper(mContext, postDataModel, "",false);

                            }
                        }catch (Exception e){

                            WallLibrary.myWall.milesClickHelper(mContext, postDataModel, "",false);
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if(ds!=null){
                        ds.setUnderlineText(false);
                    }
                }
            };
            spannableStringMilesPlain.setSpan(clickableSpanMilesPlain,0, spannableStringMilesPlain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(spannableStringMilesPlain);






            // Unlike the spread line, this closing bracket carries no icon image span; only its
            // click handler differs from the miles text.
            SpannableString spannableStringMilesIcon = new SpannableString(") ");
            spannableStringMilesIcon.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(mContext), 0, spannableStringMilesIcon.length(),0);


            try {
                CustomTypefaceSpan robotoRegularFont = ExTextFontUtil.getCustomTextTypeface(mContext);

                if(robotoRegularFont!=null){
                    spannableStringMilesIcon.setSpan(robotoRegularFont, 0, spannableStringMilesIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e){

            }


            ClickableSpan clickableSpanMilesIcon = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(WallLibrary.myWall!=null){

                        try {
                            Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                            String sendBackClassName = mMsgPostClass.getName();
                            if (mContext.getClass().getName().equals(sendBackClassName)) {

                            } else {
                                WallLibrary.myWall.milesIconClickHelper(mContext, postDataModel, "",false);

                            }
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if(ds!=null){
                        ds.setUnderlineText(false);
                    }
                }
            };
            spannableStringMilesIcon.setSpan(clickableSpanMilesIcon,0, spannableStringMilesIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(spannableStringMilesIcon);



        } else {
            SpannableString spannableStringMilesIcon = new SpannableString(" ");
            spanStringBuilder.append(spannableStringMilesIcon);
        }

        return removeDoubleSpaceFromSpannable(spanStringBuilder);
    }

    /**
     * Builds the post text and makes each event value of the post string info clickable.
     */
    public static SpannableStringBuilder makeClickablePostString(final Activity mContext, String nameStr, String mBadgeStr, final FeedsModel postDataModel) {
        // Post_String_Info is a JSON text holding the display text, an optional alternative text
        // and a Click_Events array. Each event names a placeholder in the text and gives the value
        // to put there. Any failure is logged, and whatever was built so far is returned; if the
        // JSON itself cannot be parsed, that is an empty builder.
        SpannableStringBuilder mStringBuilder = new SpannableStringBuilder();
        try {
            JSONObject jsonObjectPostStringInfo = new JSONObject(postDataModel.getPost_String_Info());
            ExLog.ShowELog(ExWallUtils.class.getSimpleName(),"makeClickablePostString postStringInfo  "+jsonObjectPostStringInfo);

            String mOriginalString = jsonObjectPostStringInfo.optString("Post_String");
            try{
                // For will-go-to posts whose stored month and day differences are both exactly
                // "00", Post_String2 replaces the text. The character checks need at least two
                // characters in each value. Shorter or null values throw here, and the original
                // text is kept.
                if (postDataModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                    if(postDataModel.get_mDiffInMonths().substring(0, 1).equals("0") &&
                            postDataModel.get_mDiffInMonths().substring(1, 2).equals("0") &&
                            postDataModel.get_mDiffInDays().substring(0, 1).equals("0") &&
                            postDataModel.get_mDiffInDays().substring(1, 2).equals("0"))
                    {
                        mOriginalString = jsonObjectPostStringInfo.optString("Post_String2");
                    }
                }
            }catch (Exception e){

            }
            // Click_Events is read as a string and parsed again, which works whether the field
            // holds an array or the JSON text of one. A missing field gives an empty string,
            // JSONArray throws, and the method returns an empty builder, because the text has not
            // been appended yet.
            JSONArray jsonArrayClickEvents = new JSONArray(jsonObjectPostStringInfo.optString("Click_Events"));



            SpannableString spannableString1 = new SpannableString(mOriginalString);

            // The base text gets a 14sp span over its whole length before any placeholder is
            // replaced. Each value inserted later carries its own 14sp span.
            spannableString1.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mStringBuilder.append(spannableString1);

            if (jsonArrayClickEvents.length() > 0) {
                for (int i = 0; i < jsonArrayClickEvents.length(); i++) {
                    JSONObject mObj = jsonArrayClickEvents.getJSONObject(i);

                    final String mEventName = mObj.optString("Event_Name");
                    final String mType = mObj.optString("Notify_Type_ID");
                    final String mEventValue = mObj.optString("Event_Value");
                    // Events with an empty value are skipped, and their placeholder stays in the
                    // text as written.
                    if (!TextUtils.isEmpty(mEventValue)) {
                        String normalString = mEventValue;
                        try {
                            if (postDataModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                                // For will-go-to posts the value is a timestamp shown as dd MMM
                                // yyyy. If it is not a timestamp, the conversion throws and the
                                // raw value is used.
                                normalString = convertFromDateTimeToDate(normalString);
                            }
                        } catch (Exception e) {

                        }

                        ExLog.ShowELog(ExWallUtils.class.getSimpleName(), "makeClickablePostString EXPLURGE_IN----------");
                        ExLog.ShowELog(ExWallUtils.class.getSimpleName(), "makeClickablePostString EXPLURGE_IN Post_String " + mOriginalString);
                        ExLog.ShowELog(ExWallUtils.class.getSimpleName(), "makeClickablePostString EXPLURGE_IN Event_Name " + mEventName);
                        ExLog.ShowELog(ExWallUtils.class.getSimpleName(), "makeClickablePostString EXPLURGE_IN Notify_Type_ID " + mType);
                        ExLog.ShowELog(ExWallUtils.class.getSimpleName(), "makeClickablePostString EXPLURGE_IN Event_Value " + normalString);
                        SpannableString spannableString2 = new SpannableString(normalString);
                        // Inserted values get the dark-mode extra-string colour, 14sp, and the
                        // bold typeface when ExTextFontUtil provides one.
                        spannableString2.setSpan(DarkModeOnOffUtils.getUserNameExtraStringForegroundColorSpan(mContext), 0, spannableString2.length(), 0);
                        spannableString2.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        try {
                            CustomTypefaceSpan robotoRegularFont = ExTextFontUtil.getCustomTextBoldTypeface(mContext);

                            if (robotoRegularFont != null) {
                                spannableString2.setSpan(robotoRegularFont, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } catch (Exception e) {

                        }

                        // Dispatches on Notify_Type_ID, compared as a string with each enum's
                        // action value; unknown types do nothing. Most branches first record a
                        // post engagement analytics event in its own try, so a failure there does
                        // not block the navigation that follows.
                        ClickableSpan clickableSpanUserNamePlain = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (mType.equals("" + ExCommonVar.NotifyPushType.openCaptainBadge.getAction())) {
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        // The session value is a JSON text holding Login_Text and
                                        // Without_Login_Text objects. The heading, text and button
                                        // values of the chosen one are copied into a profile model
                                        // for the sheet. A missing or malformed session value
                                        // throws, and the sheet is not shown.
                                        String mSpannableStringStrNew = ExSession.getInstance(mContext).getString(ExSessionKeys.Captain_Badge_Profile_Text);

                                        JSONObject jsonObjectMain = new JSONObject(mSpannableStringStrNew);

                                        // the post owner sees the logged-in text, everybody else the other one
                                        String mSessionTokenId = ExSession.getInstance(mContext).getTokenId();
                                        String mCustomProfileData = "";
                                        if (postDataModel.getPostCreatedToken().equals(mSessionTokenId)) {
                                            mCustomProfileData = "Login_Text";
                                        } else {
                                            mCustomProfileData = "Without_Login_Text";
                                        }
                                        {
                                            JSONObject jsonObject = new JSONObject(jsonObjectMain.optString(mCustomProfileData));
                                            ProfileDetailsResponseModel mProfileObj = new ProfileDetailsResponseModel();



                                            mProfileObj.setCaptainBadgeHeading(jsonObject.optString("Captain_Badge_Heading"));
                                            mProfileObj.setCaptainBadgeText(jsonObject.optString("Captain_Badge_Text"));
                                            mProfileObj.setCaptainBadgeBtn(jsonObject.optString("Captain_Badge_Btn"));
                                            CaptainBadgeUtils.openCaptainBadgeSheet(mContext,WallLibrary.myWall.getHomeActivityFragmentManager(mContext),mProfileObj);
                                        }

                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.placeDetailsOpen.getAction())) {
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }



                                    try {

                                        // The place details, along-with, travelling, level, kudos,
                                        // fellow and explurges branches all do nothing on the
                                        // activity named by the class constant. They also do
                                        // nothing when that class cannot be loaded, because these
                                        // catches are empty.
                                        Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                                        String sendBackClassName = mMsgPostClass.getName();
                                        if (mContext.getClass().getName().equals(sendBackClassName)) {

                                        } else {

                                            if(WallLibrary.myWall!=null){


                                                WallLibrary.myWall.explurgeTypeStringClickHelper(mContext, postDataModel, "");

                                            }

                                        }


                                    } catch (Exception e) {

                                    }

                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.alongWithDetails.getAction())) {
                                    try {
                                        Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                                        String sendBackClassName = mMsgPostClass.getName();
                                        if (mContext.getClass().getName().equals(sendBackClassName)) {

                                        } else {

                                            if(WallLibrary.myWall!=null){

                                                WallLibrary.myWall.alongWithTypeStringClickHelper(mContext, postDataModel, "");
                                            }

                                        }
                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.travellingToFromPlaceName.getAction()))
                                {// travelling to and from noti click
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                                        String sendBackClassName = mMsgPostClass.getName();
                                        if (mContext.getClass().getName().equals(sendBackClassName)) {

                                        } else {

                                            if(WallLibrary.myWall!=null){

                                                WallLibrary.myWall.travellingWillGoFromLocTypeStringClickHelper(mContext, postDataModel, "");
                                            }

                                        }


                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.explurgerlevel.getAction()))
                                { // for explurgerlevel
                                    try {
                                        Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                                        String sendBackClassName = mMsgPostClass.getName();
                                        if (mContext.getClass().getName().equals(sendBackClassName)) {

                                        } else {

                                            if(WallLibrary.myWall!=null){

                                                // Posts spread because of an lorrenia level open
                                                // the owner's level summary. Other spread types open
                                                // the spread link with a label that depends on which
                                                // event was clicked.
                                                if(postDataModel.getSpreadType().equalsIgnoreCase(ExCommonVar.POST_SPREAD_TYPE_LORRENIA_LEVEL+"")){
                                                     WallLibrary.myWall.postUserLorreniaLevelSummery(mContext,postDataModel.getPostCreatedToken());

                                                }else{

                                                    // The explurgerlevel branch passes an empty label.
                                                    // The kudos, fellow and explurges branches below
                                                    // pass "Kudos", "Fellow" and "Explurges" to the same
                                                    // helper.
                                                    WallLibrary.myWall.spreadTypeLinkClickHelper(mContext, postDataModel,"");
                                                }
                                            }

                                        }
                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.kudosString.getAction()))
                                {// this for kudos
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                                        String sendBackClassName = mMsgPostClass.getName();
                                        if (mContext.getClass().getName().equals(sendBackClassName)) {

                                        } else {

                                            if(WallLibrary.myWall!=null){

                                                if(postDataModel.getSpreadType().equalsIgnoreCase(ExCommonVar.POST_SPREAD_TYPE_LORRENIA_LEVEL+"")){
                                                    WallLibrary.myWall.postUserLorreniaLevelSummery(mContext,postDataModel.getPostCreatedToken());

                                                }else{

                                                    WallLibrary.myWall.spreadTypeLinkClickHelper(mContext, postDataModel, "Kudos");
                                                }
                                            }

                                        }
                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.fellowExplurges.getAction()))
                                {// fellow explurges
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                                        String sendBackClassName = mMsgPostClass.getName();
                                        if (mContext.getClass().getName().equals(sendBackClassName)) {

                                        } else {

                                            if(WallLibrary.myWall!=null){

                                                if(postDataModel.getSpreadType().equalsIgnoreCase(ExCommonVar.POST_SPREAD_TYPE_LORRENIA_LEVEL+"")){
                                                    WallLibrary.myWall.postUserLorreniaLevelSummery(mContext,postDataModel.getPostCreatedToken());

                                                }else{

                                                    WallLibrary.myWall.spreadTypeLinkClickHelper(mContext, postDataModel, "Fellow");
                                                }
                                            }

                                        }
                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.explurges.getAction()))
                                {// explurges
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        Class mMsgPostClass = Class.forName(APP_MSG_MY_EXPLURGES_POSTS_ACTIVITY_CLASS_NAME);
                                        String sendBackClassName = mMsgPostClass.getName();
                                        if (mContext.getClass().getName().equals(sendBackClassName)) {

                                        } else {

                                            if(WallLibrary.myWall!=null){

                                                if(postDataModel.getSpreadType().equalsIgnoreCase(ExCommonVar.POST_SPREAD_TYPE_LORRENIA_LEVEL+"")){
                                                    WallLibrary.myWall.postUserLorreniaLevelSummery(mContext,postDataModel.getPostCreatedToken());

                                                }else{

                                                    WallLibrary.myWall.spreadTypeLinkClickHelper(mContext, postDataModel, "Explurges");
                                                }
                                            }

                                        }
                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.lorreniaJourneySoFar.getAction()))
                                {// lorreniaJourneySoFar
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        // The journey link opens the travelogue activity, whose
                                        // class is named at run time by AppClassFactoryUtil, for
                                        // the post creator. It sets no screen type extra, while
                                        // the summary branches below add one through
                                        // openSpreadSummeryClick. This branch is not blocked on
                                        // the class-constant activity.
                                        Class mClassAutoTravelogueObj = Class.forName(AppClassFactoryUtil.Companion.
                                                getAPP_AUTOMATIC_TRAVELOGUE_CLASS_NAME());
                                        Intent profileIntent = new Intent(mContext, mClassAutoTravelogueObj);
                                        profileIntent.putExtra("mProfileUserTokenKey", postDataModel.getPostCreatedToken());

                                        mContext.startActivity(profileIntent);
                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.openContinentsSummery.getAction()))
                                {// openContinentsSummery
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        // The continents, country, city, place and miles branches
                                        // differ only in the screen type constant passed here.
                                        openSpreadSummeryClick(mContext, ExCommonVar.PROFILE_CONTINENTS_SUMMERY, postDataModel);
                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.openCountrySummery.getAction()))
                                {// openCountrySummery
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        openSpreadSummeryClick(mContext, ExCommonVar.PROFILE_COUNTRY_SUMMERY, postDataModel);
                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.openCitySummery.getAction()))
                                {// openCitySummery
                                    try {
                                        {


                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        openSpreadSummeryClick(mContext, ExCommonVar.PROFILE_CITY_SUMMERY, postDataModel);
                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.openPlaceSummery.getAction()))
                                {// openPlaceSummery
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        openSpreadSummeryClick(mContext, ExCommonVar.PROFILE_PLACE_SUMMERY, postDataModel);
                                    } catch (Exception e) {

                                    }
                                } else if (mType.equals("" + ExCommonVar.NotifyPushType.openMilesSummery.getAction()))
                                {// openMilesSummery
                                    try {
                                        {
                                            ExAnalyticsUtil.getInstance().AnalyticsCapture(mContext,
                                                    new ExAnalyticsUtil.Data(
                                                            ExAnalyticsUtil.Type_Post,
                                                            ExAnalyticsUtil.Request_Type_ENG,
                                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(postDataModel.getPostType(), postDataModel.getMediaFile()!=null?postDataModel.getMediaFile().size():0),
                                                            postDataModel.get_mFellowUserId(),
                                                            postDataModel.getPostFellowStatus(),
                                                            postDataModel.getPostId(),
                                                            ExAnalyticsUtil.POST_ACTIVITY_Post_String,""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        openSpreadSummeryClick(mContext, ExCommonVar.PROFILE_MILES_SUMMERY, postDataModel);
                                    } catch (Exception e) {

                                    }
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                if (ds != null) {
                                    ds.setUnderlineText(false);
                                }
                            }
                        };
                        spannableString2.setSpan(clickableSpanUserNamePlain, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Only the first occurrence of the event name in the current text is
                        // replaced, and each replacement changes the text that later events
                        // search. If the name is not found, indexOf returns -1, replace throws,
                        // and the outer catch stops the remaining events. An empty event name
                        // matches at 0, so its value is inserted at the start.
                        int mStartPos = mStringBuilder.toString().indexOf(mEventName);
                        int mEndPos = mStartPos + mEventName.length();
                        mStringBuilder = mStringBuilder.replace(mStartPos, mEndPos, spannableString2);

                        ExLog.ShowELog(ExWallUtils.class.getSimpleName(), "makeClickablePostString EXPLURGE_IN spanStringBuilder " + mStringBuilder);
                    }

                }
            }
        } catch (final Exception e) {
            ExLog.ShowELog(ExWallUtils.class.getSimpleName(), "makeClickablePostString EXPLURGE_IN exception " + e.toString());
        }

        return removeDoubleSpaceFromSpannable(mStringBuilder);
    }

    /**
     * Opens the travelogue activity for the post creator's token and passes the requested summary
     * screen in INTENT_SCREEN_TYPE. A class name that cannot be loaded, or an activity that cannot
     * be started, throws inside the try, and the tap does nothing.
     */
    public static void openSpreadSummeryClick(Context mContext, String CallScreenType, FeedsModel mWallObj) {
        try {
            Class mClassAutoTravelogueObj = Class.forName(AppClassFactoryUtil.Companion.
                    getAPP_AUTOMATIC_TRAVELOGUE_CLASS_NAME());
            Intent profileIntent = new Intent(mContext, mClassAutoTravelogueObj);
            profileIntent.putExtra("mProfileUserTokenKey", mWallObj.getPostCreatedToken());
            profileIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, CallScreenType);

            mContext.startActivity(profileIntent);
        } catch (Exception e) {

        }
    }

    public static SpannableStringBuilder removeDoubleSpaceFromSpannable(SpannableStringBuilder mBuilder){
        String mBuilderStr = mBuilder.toString();
        String mNewBuilderStr = mBuilderStr.replaceAll("\\s{2}", " ");

        // the collapsed copy is built, but the original builder is returned so its spans are kept
        SpannableString spannable = new SpannableString(mNewBuilderStr);
        SpannableStringBuilder sb = new SpannableStringBuilder(spannable);
        return mBuilder;
    }

    /**
     * Reformats yyyy-MM-dd HH:mm:ss into a two-digit day, an English short month name and a
     * four-digit year. Both formats use the default zone, so the calendar day is unchanged.
     * Unparseable input leaves the date null and format throws, which makeClickablePostString
     * catches.
     */
    public static String convertFromDateTimeToDate(String inputDateStr) {

        Date date = null;
        String outputDateStr = null;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            date = inputFormat.parse(inputDateStr);
            Log.d("","");
        } catch (ParseException e) {

        }
        outputDateStr = outputFormat.format(date);

        return outputDateStr;
    }
    /**
     * Parses a server timestamp in the default zone and returns seconds since the epoch, not
     * milliseconds. On a parse error the calendar keeps the current time, so the result is now and
     * a duration measured against now comes out near zero. A null argument throws
     * NullPointerException, which this catch does not cover.
     */
    public static Long getTimeInMillis(String mWallTime) {
        Calendar mCalendar2 = Calendar.getInstance();
        try {
            SimpleDateFormat dateStringFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mCalendar2.setTime(dateStringFormat.parse(mWallTime));
        } catch (ParseException e) {

        }
        Long timeMillis = mCalendar2.getTimeInMillis();
        return timeMillis / 1000L;
    }

    /**
     * To return duration
     *
     * @param before
     * @param after
     * @return
     */
    public static String[] getDuration(Long before, Long after) {
        // Picks one unit from the size of after minus before, in seconds, and returns the count
        // and the unit. The unit starts with a space and is plural when the count is above one.
        // For example, 45 gives "45" and " seconds", 90 gives "1" and " min", 7200 gives "2" and "
        // hours", and 200000 gives "2" and " days".
        String durationArray[] = new String[2];
        long diffInSeconds = after - before;
        if (diffInSeconds < 60) {
            durationArray[0] = diffInSeconds + "";
            // Counts of zero, one and any negative value take the singular form, so a future time
            // gives a count such as "-5" with " second".
            if (Integer.parseInt(durationArray[0]) > 1) {
                durationArray[1] = " seconds";
            } else {
                durationArray[1] = " second";
            }

        } else if (diffInSeconds >= 60 && diffInSeconds < 3600) {
            int a = (int) (diffInSeconds / 60);
            durationArray[0] = a + "";
            if (Integer.parseInt(durationArray[0]) > 1) {
                durationArray[1] = " mins";
            } else {
                durationArray[1] = " min";
            }

        } else if (diffInSeconds >= 3600 && diffInSeconds < 86400) {
            int a = (int) (diffInSeconds / 3600);
            durationArray[0] = a + "";
            if (Integer.parseInt(durationArray[0]) > 1) {
                durationArray[1] = " hours";
            } else {
                durationArray[1] = " hour";
            }

        } else if (diffInSeconds >= 86400) {
            int a = (int) (diffInSeconds / 86400);
            durationArray[0] = a + "";
            if (Integer.parseInt(durationArray[0]) > 1) {
                durationArray[1] = " days";
            } else {
                durationArray[1] = " day";
            }

        }


        return durationArray;
    }

    /**
     * Parses a UTC timestamp and formats it as a 12-hour clock time with the AM/PM marker, in the
     * device zone and locale. For example, 13:05 UTC in a zone one hour ahead gives 02:05 PM.
     * Unparseable input makes format throw on the null date.
     */
    public static String convertDateToTime(String strDate) {
        String local = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sdf.parse(strDate);
            Log.d("","");
        } catch (ParseException e) {
        }
        local = sdf2.format(date);

        return local;
    }
    /**
     * Uses the same UTC parse and formats a two-digit day, a short month name and a two-digit year
     * in the device zone. A late-evening UTC time can therefore show the next calendar day in
     * zones ahead of UTC.
     */
    public static String convertDateToLocalWithoutTime(String strDate) {
        String local = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sdf.parse(strDate);
            Log.d("","");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        local = sdf2.format(date);

        return local;
    }
    /**
     * Formats the current instant as yyyy-MM-dd HH:mm:ss in GMT, the same shape as server
     * timestamps, so it can go through getTimeInMillis beside them.
     */
    public static String getCurrentTimeInGMT() {
        Long mCurrentTime = Calendar.getInstance().getTimeInMillis();

        SimpleDateFormat ISO8601DATEFORMATWith = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ISO8601DATEFORMATWith.setTimeZone(TimeZone.getTimeZone("GMT"));
        return ISO8601DATEFORMATWith.format(mCurrentTime);
    }

    public static String convertDateToDurationFor24HoursForExplurgeIn(String strDate) {
        // Returns the years, months and days since strDate as the query parameters Years, Months
        // and Days of a URI-style string. On API 26 and later, a strDate that does not match
        // throws DateTimeParseException to the caller. The older branch catches every error and
        // returns an empty string.
        String durationMsg = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // CREATE A FORMATTER INSTANCE WITH YOUR FORMAT
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    .withLocale(Locale.US);

            // PARSE STRING DATE INTO LOCALDATE INSTANCE USING FORMATTER
            LocalDate startDate = LocalDate.parse(strDate, formatter);

            // The current time is formatted and parsed again only to turn it into a LocalDate.
            // Period works on dates alone, so the time of day is ignored on both sides.
            Date formattedDateTMp = Calendar.getInstance().getTime();

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String finalDate = sdf2.format(formattedDateTMp);
            LocalDate endDate = LocalDate.parse(finalDate, formatter);

            // CREATE PERIOD INSTANCE THAT BETWEEN THE DATES TO CALCULATE
            Period period = Period.between(startDate, endDate);
            ExLog.ShowELog(ExWallUtils.class.getSimpleName(), "convertDateToDurationFor24HoursForExplurgeIn " + strDate + " / " + endDate.toString() + " - " + String.format("No Of Years : %d Years, \nNo Of Months : %d Months, \nNo Of Days : %d Days, ", period.getYears(), period.getMonths(), period.getDays()));
            // For example, a start on the 10th and an end on the 25th two months later give Period
            // values of 0 years, 2 months and 15 days.
            durationMsg = Uri.parse("www.wallfeed.example?Years="+period.getYears()+"&Months="+period.getMonths()+"&Days="+period.getDays()).toString();

        } else {

            // The older path parses strDate in the device zone and subtracts it from now to get
            // the elapsed milliseconds.
            SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date formattedDateTMp = Calendar.getInstance().getTime();
            Date dateBetweenDates = null;
            try {
                dateBetweenDates = dates.parse(strDate);
            long difference = formattedDateTMp.getTime() -
                    dateBetweenDates.getTime();

            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(difference);
            // All three of these are the same whole-day count, and they are only logged.
            long years = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
            long month = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
            long days = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);


                ExLog.ShowELog(ExWallUtils.class.getSimpleName(), "convertDateToDurationFor24HoursForExplurgeIn else 1 "+strDate + " / " + formattedDateTMp.toString() + " - "  + String.format("No Of Years : %d Years, \nNo Of Months : %d Months, \nNo Of Days : %d Days, ", years,month,days));

                // the elapsed time is read as a date counted from the epoch
                int yearRem = cal.get(Calendar.YEAR) - 1970;
                int monthRem = cal.get(Calendar.MONTH);
                // DAY_OF_MONTH starts at 1, hence the minus one, while MONTH already starts at 0.
                // For example, 40 elapsed days give month index 1 and day 10, so the result is
                // Months=1 and Days=9. A future strDate gives a negative difference and a negative
                // year count.
                int days1 =  cal.get(Calendar.DAY_OF_MONTH) - 1;

                ExLog.ShowELog(ExWallUtils.class.getSimpleName(), "convertDateToDurationFor24HoursForExplurgeIn else 2 "+strDate + " / " + formattedDateTMp.toString() + " - "  + String.format("No Of Years : %d Years, \nNo Of Months : %d Months, \nNo Of Days : %d Days, ", yearRem,monthRem,days1));
                durationMsg = Uri.parse("www.wallfeed.example?Years="+yearRem+"&Months="+monthRem+"&Days="+days1).toString();

            } catch (Exception mExp) {
            }
        }


        return durationMsg;
    }

    /**
     * Gives the same labels as convertDateToDuration for the same input: "Just now", minutes,
     * hours, up to six days, and the dd MMM yy date after that.
     */
    public static String convertDateToDurationFor24Hours(String strDate) {
        String durationMsg = "";

        String[] arrayList = getDuration(getTimeInMillis(strDate), getTimeInMillis(getCurrentTimeInGMT()));
        try {
            durationMsg = convertDateToLocalWithoutTime(strDate);
        } catch (Exception e) {
            String jsonSomeError = e.getMessage();
        }
        int dayInNo = 0;
        try {
            dayInNo = Integer.parseInt(arrayList[0]);
        } catch (Exception ignore) {
        }

        if (arrayList[1].contains("second")) {
            return "Just now";
        }
        else if (arrayList[1].contains("min")) {
            durationMsg = arrayList[0] + arrayList[1] + " ago ";
        } else if (arrayList[1].contains("hour")) {
            durationMsg = arrayList[0] + arrayList[1] + " ago ";
        } else if (arrayList[1].contains("day")) {
            if (dayInNo <= 6) {
                durationMsg = arrayList[0] + arrayList[1] + " ago ";
            } else {
                durationMsg = convertDateToLocalWithoutTime(strDate);
            }
        } else {
            durationMsg = convertDateToLocalWithoutTime(strDate);
        }
        return durationMsg;
    }

    /**
     * Gives the same labels as convertDateToDuration for the same strDate. It is used for the
     * posted part of the edited-post line.
     */
    public static String convertDateToDurationFor24HoursV2(String strDate, String mPostShareIdValue) {
        String durationMsg = "";


        String[] arrayList = getDuration(getTimeInMillis(strDate), getTimeInMillis(getCurrentTimeInGMT()));


        if (mPostShareIdValue.equalsIgnoreCase("1")) {

        } else {

        }

        try {
            durationMsg = convertDateToTime(strDate);
        } catch (Exception e) {
            String jsonSomeError = e.getMessage();
        }
        int dayInNo = 0;
        try {
            dayInNo = Integer.parseInt(arrayList[0]);
        } catch (Exception ignore) {
        }

        if (arrayList[1].contains("second")) {
            return "Just now";
        }
        else if (arrayList[1].contains("min")) {
            durationMsg = arrayList[0] + arrayList[1] + " ago ";
        } else if (arrayList[1].contains("hour")) {
            durationMsg = arrayList[0] + arrayList[1] + " ago ";
        } else if (arrayList[1].contains("day")) {
            if (dayInNo <= 6) {
                durationMsg = arrayList[0] + arrayList[1] + " ago ";
            } else {
                durationMsg = convertDateToLocalWithoutTime(strDate);
            }
        } else {
            durationMsg = convertDateToLocalWithoutTime(strDate);
        }

        return durationMsg;
    }

    /**
     * Labels the time since the post was edited. Under a minute gives an empty string instead of
     * "Just now"; otherwise it uses the same minute, hour, day and date forms.
     */
    public static String convertDateToDurationForPostUpdated(String strDate, String mPostShareIdValue) {
        String durationMsg = "";


        String[] arrayList = getDuration(getTimeInMillis(strDate), getTimeInMillis(getCurrentTimeInGMT()));

        if (mPostShareIdValue.equalsIgnoreCase("1")) {

        } else {

        }


        try {
            durationMsg = convertDateToTime(strDate);
        } catch (Exception e) {
            String jsonSomeError = e.getMessage();
        }
        int dayInNo = 0;
        try {
            dayInNo = Integer.parseInt(arrayList[0]);
        } catch (Exception ignore) {
        }

        if (arrayList[1].contains("second")) {
            return "";
        }
        else if (arrayList[1].contains("min")) {
            durationMsg = arrayList[0] + arrayList[1] + " ago ";
        } else if (arrayList[1].contains("hour")) {
            durationMsg = arrayList[0] + arrayList[1] + " ago ";
        } else if (arrayList[1].contains("day")) {
            if (dayInNo <= 6) {
                durationMsg = arrayList[0] + arrayList[1] + " ago ";
            } else {
                durationMsg = convertDateToLocalWithoutTime(strDate);

            }
        } else {
            durationMsg = convertDateToLocalWithoutTime(strDate);
        }

        return durationMsg;
    }

    /**
     * Builds the date line for an edited post. The posted, edited and current times are each
     * parsed in the default zone and cut to midnight, so only calendar days are compared.
     */
    public static String wallPostDateForUpdated(Context mContext, String post_dt_posted, String post_dt_updated, String mPostShareIdValue) {
        try {
            String mPostCreatedDate = "" + post_dt_posted;
            String mPostUpdateDate = "" + post_dt_updated;


            Date postCreateTpDate;
            Date postUpdateTpDate;
            Date postCurrentDate;
            SimpleDateFormat ISO8601DATEFORMATWith = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            postCreateTpDate = ISO8601DATEFORMATWith.parse(mPostCreatedDate);

            postUpdateTpDate = ISO8601DATEFORMATWith.parse(mPostUpdateDate);


            // Now is taken as a GMT string and parsed with the same format as the post times, so
            // all three use one frame.
            String mCurrentDate = getCurrentTimeInGMT();
            postCurrentDate = ISO8601DATEFORMATWith.parse(mCurrentDate);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(postCurrentDate);
            // Calendar.HOUR_OF_DAY is the 24-hour field, so two times compare equal when they
            // fall on the same day.
            cal2.set(Calendar.HOUR_OF_DAY, 0);
            cal2.set(Calendar.MINUTE, 0);
            // Milliseconds are not cleared, but times parsed from this seconds-only format already
            // have zero milliseconds. Equal days therefore give equal values.
            cal2.set(Calendar.SECOND, 0);

            Calendar cal4 = Calendar.getInstance();
            cal4.setTime(postCreateTpDate);
            cal4.set(Calendar.HOUR_OF_DAY, 0);
            cal4.set(Calendar.MINUTE, 0);
            cal4.set(Calendar.SECOND, 0);

            Calendar cal6 = Calendar.getInstance();
            cal6.setTime(postUpdateTpDate);
            cal6.set(Calendar.HOUR_OF_DAY, 0);
            cal6.set(Calendar.MINUTE, 0);
            cal6.set(Calendar.SECOND, 0);


            // Edited on the day of posting: only the posted label and the update text are shown,
            // for example "3 hours ago " followed by the update text.
            if (cal4.getTimeInMillis() == cal6.getTimeInMillis()) {
                ExWallLog.ShowELog("", "both are equal " + cal4.getTimeInMillis() + " == " + cal6.getTimeInMillis());
                return convertDateToDurationFor24HoursV2(post_dt_posted, mPostShareIdValue) +
                        " " + mContext.getResources().getString(R.string.update_text);
            } else if (cal2.getTimeInMillis() == cal6.getTimeInMillis()) {
                ExWallLog.ShowELog("", "both are equal & today date " + cal4.getTimeInMillis() + " == " + cal6.getTimeInMillis());
                return convertDateToDurationFor24HoursV2(post_dt_posted, mPostShareIdValue) +
                        " " + mContext.getResources().getString(R.string.update_text);
            } else {
                ExWallLog.ShowELog("", "both are not equal " + cal4.getTimeInMillis() + " == " + cal6.getTimeInMillis());
                return convertDateToDurationFor24HoursV2(post_dt_posted, mPostShareIdValue) +
                        " " + mContext.getResources().getString(R.string.update_text) +
                        " " + convertDateToDurationForPostUpdated(post_dt_updated, mPostShareIdValue);

            }

        } catch (Exception e) {
            // Any parse failure, including "null" text from a null argument, gives an empty
            // string, so the row shows no date.
            return "";
        }

    }



    public static SpannableStringBuilder getSpannableString(Activity mContext) {
        // Builds the empty-feed prompt in three pieces: plain text, a bold tappable " (Fellow
        // Explurgers)" that opens the suggested-follow search through myWall, and a second line
        // that starts with a newline.
        SpannableStringBuilder mStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString1 = new SpannableString("Start following your friends");
        spannableString1.setSpan(new ForegroundColorSpan(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(mContext)), 0, spannableString1.length(), 0);
        spannableString1.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStringBuilder.append(spannableString1);

        SpannableString spannableString2 = new SpannableString(" (Fellow Explurgers)");
        spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blueClickableSpan)), 0, spannableString2.length(), 0);
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                try {

                    if(WallLibrary.myWall!=null){
                        WallLibrary.myWall.suggestedFollowSearchHelper(mContext,widget,null);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Unlike the other click spans, this one sets its colour in updateDrawState from
                // the colour resource. The link keeps that colour rather than the theme's link
                // colour.
                if(ds==null)
                    return;
                try {
                    ds.setColor(mContext.getResources().getColor(R.color.blueClickableSpan));
                    ds.setUnderlineText(false);
                } catch (Exception e) {

                }

            }
        };
        spannableString2.setSpan(clickableSpan, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStringBuilder.append(spannableString2);


        SpannableString spannableString3 = new SpannableString("\nto see their pictures, videos & Explurges");
        spannableString3.setSpan(new ForegroundColorSpan(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(mContext)), 0, spannableString3.length(), 0);
        spannableString3.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStringBuilder.append(spannableString3);
        return mStringBuilder;
    }

    /**
     * Parse check user privacy for spread api response
     * @param jsonStr
     */
    public static void parseCheckPrivacyApiResponse(final String jsonStr, final boolean _mIsCheckTyping,
                                                    final Activity mContext,
                                                    final Fragment mFragment,
                                                    final ResponseListener mPrivacyListener,
                                                    final String postType,
                                                    final String postId,
                                                    final String postCreatedToken,
                                                    final WallClicksListener wallClicksListener) {
        JSONObject jsonObjectResponse = new JSONObject();

        try {
            jsonObjectResponse = new JSONObject(jsonStr);
            // A true status with Allow_Spread "1" goes on to the spread flow with the ExWall
            // singleton's view and feed model plus the response data. Any other Allow_Spread value
            // shows the privacy dialog with a callback that does nothing. The dialog text comes
            // from the top-level response, not from the data object.
            if(jsonObjectResponse.optBoolean(ExApiKeys.Key_status)){

                // A response without a data object leaves this null, and the next line throws. The
                // outer catch prints the stack trace, and nothing is shown.
                JSONObject jsonObjectData = jsonObjectResponse.optJSONObject(ExApiKeys.Data);

                String allowSpreadPrivacy = jsonObjectData.optString(ExApiKeys.Allow_Spread);

                if (allowSpreadPrivacy.equalsIgnoreCase("1")) {

                    WallClickUtils.postSpreadClick(_mIsCheckTyping, mContext, mFragment,
                            ExWall.getInstance().getLithoView(),
                            mPrivacyListener,
                            ExWall.getInstance().getFeedsModel(),
                            postType,
                            postId,
                            postCreatedToken,
                            wallClicksListener,
                            jsonObjectData);
                } else {
                    ExToast.alertDialogPrivacySetting(mContext, "", jsonObjectResponse.optString(ExApiKeys.Spread_Privacy_Msg), new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isConfirmed) {
                        }
                    });
                }

            } else {
                // A false status shows a toast only when the code is the string "204"; any other
                // failure shows nothing.
                if(!jsonObjectResponse.optBoolean(ExApiKeys.Key_status)){

                    try{
                        if (jsonObjectResponse.optString(ExApiKeys.code).equals("204")) {
                            ExToast.showToast(mContext, jsonObjectResponse.optString(ExApiKeys.Message));
                        }
                    } catch (Exception e){

                    }

                }

            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The lookup runs on the AsyncTask thread pool executor and writes the count into a one-element
     * array. The method waits for the lookup to finish and returns what the array holds, and -1
     * means no count has been written.
     */
    public static int getKudosCountFromLocal(final Context context, final String kudosId) {

        // Starts at -1, which is what callers get when the id is empty, no pending request exists,
        // or no entry with the kudos key holds a number.
        final int[] kudosCount = {-1};
        FutureTask<Void> lookupTask = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                if (kudosId == null || TextUtils.isEmpty(kudosId)) {
                    return;
                }
                {
                    try {

                        PendingApiRequest mLatestPendingApiRequest = ExDbClient.getInstance(context).getAppDatabase()
                                .pendingApiRequestDao()
                                .getPendingApiRequest(kudosId);

                        if (mLatestPendingApiRequest != null) {
                            mLatestPendingApiRequest.getRequestData();

                            ExWallRequestBaseModel postModelObj = ExJsonUtil.convertJsonToModel(mLatestPendingApiRequest.getRequestData(), ExWallRequestBaseModel.class);
                            // When several entries carry the kudos key, the last one read wins. A
                            // value that is not a number throws and stops the scan, keeping any
                            // earlier value.
                            for (ExWallRequestModel model : postModelObj.getData()) {
                                if (model.getKey().equalsIgnoreCase(ExApiKeys.Kudos_Count)) {
                                    kudosCount[0] = Integer.parseInt(model.getValue());
                                    ExLog.ShowELog("getKudosCountFromLocal", "kudosId " + kudosId +
                                            " Kudos Count " + Integer.parseInt(model.getValue()) +
                                            " kudosCount[0] " + kudosCount[0]);
                                }

                            }
                        }

                    } catch (Exception mExp) {
                        ExLog.ShowELog("getKudosCountFromLocal", "Exception getKudosCountFromLocal " + mExp.toString());
                    }
                }

            }
        }, null);
        // get() blocks the caller until the lookup completes. A FutureTask's completion makes the
        // array write visible to the thread returning from get(). An interrupt or execution
        // exception is ignored, and the value held at that point is returned.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(lookupTask);
        try {
            lookupTask.get();
        } catch (Exception ignore) {
        }

        return kudosCount[0];
    }

}
