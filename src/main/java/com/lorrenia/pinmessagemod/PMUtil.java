/*
 * Static helpers for the pin-message module: they turn server timestamps into relative labels,
 * open a user's profile screen and show a confetti dialog for a pin message. Timestamp strings in
 * "yyyy-MM-dd HH:mm:ss" form go through getTimeInMillis and then into getDuration or
 * getDurationForExpiry, which sort the absolute gap into a seconds, minutes, hours or days bucket.
 * isPMCreatedIn10Min, convertDateToDuration and dateFormatForExpiry choose a label from that
 * bucket and fall back to an absolute date formatter past six days. The dialog method chains three
 * Glide loads and two posted runnables that share its views.
 */
package com.lorrenia.pinmessagemod;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.pinmessagemod.model.PMDataModel;
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kotlin.text.Regex;

import org.json.JSONObject;

public abstract class PMUtil {

    /**
     * Media type codes. The dialog's button check compares getMediaType() with the string "2",
     * which is the text form of media_type_video.
     */
    public static int media_type_image = 0;
    public static int media_type_video = 2;
    /**
     * Matches a whole string made only of ASCII letters, digits, underscore, dot, parentheses and
     * whitespace. An empty string also matches because of the * quantifier.
     */
    public static Regex searchRegex = new Regex("^[a-zA-Z0-9_.(\\s)]*$");
    /**
     * Not anchored, so it matches any run of one or more characters that are not ASCII letters or
     * digits, anywhere in the input.
     */
    public static Regex searchValidateRegex = new Regex("[^a-zA-Z0-9]+");
    /**
     * Shared mutable holders, null until a caller assigns them. No method in this class reads
     * them.
     */
    public static PinMessageViewModel pinMessageViewModel = null;

    public static JSONObject jsonObject = null;

    /**
     * Recipient selection modes, each with a numeric string code from "0" to "3" that getAction()
     * returns.
     */
    public enum PMSendToStatus {
        isSelectedOneUser("0"),
        isSelectedMultiUser("1"),
        isAllSelected("2"),
        isOutSideSelected("3");

        private String action;

        public String getAction() {
            return action;
        }

        PMSendToStatus(String action) {
            this.action = action;
        }
    }


    /**
     * Returns true when the gap between the given timestamp and the current GMT time is under 11
     * whole minutes. getDuration reports seconds below 60 and floor(seconds/60) minutes below
     * 3600. For example, a 659-second gap gives "10 mins" and true, while 660 seconds gives "11
     * mins" and false. The hours and days buckets leave the result false. The gap is absolute, so
     * a timestamp up to that far in the future also yields true.
     */
    public static Boolean isPMCreatedIn10Min(String convertDate) {

        boolean result = false;

        int mDuration = 0;
        // Both strings are parsed the same way by getTimeInMillis, so any device offset cancels in
        // the difference as long as the input is also a GMT string.
        String[] time = getDuration(getTimeInMillis(convertDate), getTimeInMillis(getCurrentTimeInGMT()));

        // getDuration fills time[0] with an integer string. If parsing ever fails, the catch keeps
        // mDuration at 0.
        try {
            mDuration = Integer.parseInt(time[0]);
        } catch (Exception e) {

        }

        ExLog.ShowELog("convertDateToDuration", "convertDateToDuration time " + time[0] + " : " + time[1]);

        // contains("second") also matches " seconds" and contains("min") matches " mins", so
        // singular and plural labels take the same branch.
        if (time[1].contains("second")) {
            result = true;
        } else if (time[1].contains("min")) {
            if (mDuration < 11) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Builds a label for an expiry timestamp relative to now. With isPastExpiry true it reads like
     * "5 mins ago ", otherwise like "In 5 mins". A gap under a minute gives "Just now" either way.
     * Gaps of seven or more day units (23.5 hours each) give "On " plus the dd-MM-yy local date.
     * The flag is not checked against the timestamps, because the gap is absolute and the caller
     * decides the direction.
     */
    public static String dateFormatForExpiry(String serverDate, boolean isPastExpiry) {

        // Default label, kept only if no unit branch matches.
        String currentDate = "Just now";

        int mDuration = 0;
        // The argument order (now, server) does not change the result, because
        // getDurationForExpiry takes the absolute difference.
        String[] time = getDurationForExpiry(getTimeInMillis(getCurrentTimeInGMT()), getTimeInMillis(serverDate));

        try {
            convertDateToTime(serverDate);
        } catch (Exception ex) {
            ex.getMessage();
        }


        try {
            mDuration = Integer.parseInt(time[0]);
        } catch (Exception e) {

        }

        ExLog.ShowELog("dateFormatForExpiry", "dateFormatForExpiry " + serverDate + "\nmDuration " + mDuration + "\ntime[0] " + time[0] + "\ntime[1] " + time[1]);

        if (isPastExpiry) {
            if (time[1].contains("second")) {
                currentDate = "Just now";
            } else if (time[1].contains("min")) {
                currentDate = time[0] + time[1] + " ago ";
            } else if (time[1].contains("hour")) {
                currentDate = time[0] + time[1] + " ago ";
            } else if (time[1].contains("day")) {
                // mDuration is the day count, and six or fewer days keep the relative form. For
                // example, 600000 seconds is floor(7.09) = 7 units of 84600 seconds, so the label
                // switches to the date.
                if (mDuration <= 6) {
                    currentDate = time[0] + time[1] + " ago ";
                } else {
                    currentDate = "On " + convertDateToLocalDDMMYY(serverDate);
                }

            }

        } else {
            if (time[1].contains("second")) {
                currentDate = "Just now";
            } else if (time[1].contains("min")) {
                // time[1] starts with a space, so "In " + "3" + " hours" reads "In 3 hours" for a
                // gap of 10800 to 14399 seconds.
                currentDate = "In " + time[0] + time[1];
            } else if (time[1].contains("hour")) {
                currentDate = "In " + time[0] + time[1];
            } else if (time[1].contains("day")) {
                if (mDuration <= 6) {
                    currentDate = "In " + time[0] + time[1];
                } else {
                    currentDate = "On " + convertDateToLocalDDMMYY(serverDate);
                }
            }
        }

        return currentDate;
    }

    /**
     * Formats how long ago a timestamp was. Under a minute it gives "Just now"; up to six day
     * units it gives "N mins ago ", "N hours ago " or "N days ago ". Beyond that it gives an
     * absolute "dd MMM yy" date in the device time zone. Example: a gap of 7200 seconds gives time
     * = {"2", " hours"} and the label "2 hours ago ".
     */
    public static String convertDateToDuration(String convertDate) {

        String timeConvert = "";

        int mDuration = 0;
        String[] time = getDuration(getTimeInMillis(convertDate), getTimeInMillis(getCurrentTimeInGMT()));

        try {
            mDuration = Integer.parseInt(time[0]);
        } catch (Exception e) {

        }

        ExLog.ShowELog("convertDateToDuration", "convertDateToDuration time " + time[0] + " : " + time[1]);

        if (time[1].contains("second")) {
            timeConvert = "Just now";
        } else if (time[1].contains("min")) {
            timeConvert = time[0] + time[1] + " ago ";
        } else if (time[1].contains("hour")) {
            timeConvert = time[0] + time[1] + " ago ";
        } else if (time[1].contains("day")) {
            if (mDuration <= 6) {
                timeConvert = time[0] + time[1] + " ago ";
            } else {
                // Seven or more 23.5-hour units: the relative form is dropped for the parsed
                // calendar date.
                timeConvert = convertDateToLocalWithoutTime(convertDate);
            }
        }

        ExLog.ShowELog("convertDateToDuration", "convertDateToDuration time " + time[0] + " : " + time[1] + " final date string " + timeConvert);

        return timeConvert;
    }

    /**
     * Parses a UTC "yyyy-MM-dd HH:mm:ss" string and renders it as a 12-hour time with an AM/PM
     * marker (pattern "hh:mm a"). Only the input formatter has its zone set, so the output is in
     * the device's default time zone.
     */
    public static String convertDateToTime(String dateToFormat) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat outputformat = new SimpleDateFormat("hh:mm a");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = df.parse(dateToFormat);
            Log.d("", "");
        } catch (ParseException e) {

        }
        return outputformat.format(date);
    }

    /**
     * Splits the absolute gap between two second counts into {number, unit}. The unit string
     * starts with a space and is plural only when the number exceeds 1, so 0 and 1 are singular.
     * Under 60 is seconds, 60 to 3599 is floor(diff/60) minutes, 3600 to 84599 is floor(diff/3600)
     * hours, and 84600 or more is floor(diff/84600) days. Example: 90000 seconds gives {"1", "
     * day"} and 170000 gives {"2", " days"}.
     */
    public static String[] getDuration(Long startTime, Long endTime) {
        Long diff;
        int mDuration;
        String duration[] = new String[2];
        // Subtracting the smaller value from the larger keeps diff non-negative whatever the
        // argument order.
        if (endTime > startTime) {
            diff = endTime - startTime;
        } else {
            diff = startTime - endTime;
        }
        ExLog.ShowELog("getDuration", "getDuration " + diff);
        if (diff < 60) {
            // The assignment inside parseInt stores the text in duration[0] and reads it back as
            // an int to choose singular or plural.
            mDuration = Integer.parseInt(duration[0] = "" + diff);
            if (mDuration > 1) {
                duration[1] = " seconds";
            } else {
                duration[1] = " second";
            }
        } else if (diff >= 60 && diff < 3600) {

            mDuration = Integer.parseInt(duration[0] = "" + (int) (diff / 60));

            if (mDuration > 1) {
                duration[1] = " mins";
            } else {
                duration[1] = " min";
            }
        } else if (diff >= 60 * 60 && diff < 60 * 60 * 23.5) {
            mDuration = Integer.parseInt(duration[0] = "" + (int) (diff / (60 * 60)));
            if (mDuration > 1) {
                duration[1] = " hours";
            } else {
                duration[1] = " hour";
            }

        } else if (diff >= 60 * 60 * 23.5) {
            // Days are counted in 23.5-hour units, not 24. For example, 604800 seconds (seven
            // 24-hour days) gives floor(7.14) = 7.
            mDuration = Integer.parseInt(duration[0] = "" + (int) (diff / (60 * 60 * 23.5)));
            if (mDuration > 1) {
                duration[1] = " days";
            } else {
                duration[1] = " day";
            }
        }

        return duration;
    }

    /**
     * Same buckets, thresholds and labels as getDuration, step for step. This copy is the one
     * dateFormatForExpiry calls.
     */
    public static String[] getDurationForExpiry(Long startTime, Long endTime) {
        Long diff;
        int mDuration;
        String duration[] = new String[2];
        if (endTime > startTime) {
            diff = endTime - startTime;
        } else {
            diff = startTime - endTime;
        }
        ExLog.ShowELog("getDuration", "getDuration " + diff);
        if (diff < 60) {
            mDuration = Integer.parseInt(duration[0] = "" + diff);
            if (mDuration > 1) {
                duration[1] = " seconds";
            } else {
                duration[1] = " second";
            }
        } else if (diff >= 60 && diff < 3600) {

            mDuration = Integer.parseInt(duration[0] = "" + (int) (diff / 60));

            if (mDuration > 1) {
                duration[1] = " mins";
            } else {
                duration[1] = " min";
            }
        } else if (diff >= 60 * 60 && diff < 60 * 60 * 23.5) {
            mDuration = Integer.parseInt(duration[0] = "" + (int) (diff / (60 * 60)));
            if (mDuration > 1) {
                duration[1] = " hours";
            } else {
                duration[1] = " hour";
            }

        } else if (diff >= 60 * 60 * 23.5) {
            mDuration = Integer.parseInt(duration[0] = "" + (int) (diff / (60 * 60 * 23.5)));
            if (mDuration > 1) {
                duration[1] = " days";
            } else {
                duration[1] = " day";
            }
        }

        return duration;
    }

    /**
     * Parses a UTC "yyyy-MM-dd HH:mm:ss" string and prints its date as "dd-MM-yy" in the device
     * time zone. Near midnight, the printed day can therefore differ from the UTC day. On a
     * ParseException the stack trace is printed and date stays null.
     */
    public static String convertDateToLocalDDMMYY(String convertDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat outputformat = new SimpleDateFormat("dd-MM-yy");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = df.parse(convertDate);
            Log.d("", "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputformat.format(date);
    }

    /**
     * Same steps as convertDateToLocalDDMMYY, but the pattern "dd MMM yy" prints a short month
     * name in the default locale.
     */
    public static String convertDateToLocalWithoutTime(String dateToFormat) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat outputformat = new SimpleDateFormat("dd MMM yy");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = df.parse(dateToFormat);
            Log.d("", "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputformat.format(date);
    }

    /**
     * Formats the current instant as "yyyy-MM-dd HH:mm:ss" in GMT. This is the layout the parsers
     * here read, so the result can be compared with server timestamps.
     */
    public static String getCurrentTimeInGMT() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long myTime = Calendar.getInstance().getTimeInMillis();
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String formatedDate = sdf.format(myTime);

        return formatedDate;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns whole seconds
     * since the epoch. Callers only subtract two results, so the device offset cancels out. If
     * parsing fails, the calendar keeps the current time and the result is now, in seconds.
     */
    public static Long getTimeInMillis(String dateStrIn) {
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            cal.setTime(sdf.parse(dateStrIn));
        } catch (ParseException e) {

        }
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Reformats a "yyyy-MM-dd" string as "dd-MMM-yyyy" with a short month name. Both formatters
     * use the default zone, so the day is not shifted. Returns an empty string when parsing fails.
     */
    public static String convertDateFromYYYYMMddToddMMMYYYY(String dateString) {
        DateFormat writeFormat = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        String formattedDate = "";

        try {
            date = readFormat.parse(dateString);
            formattedDate = writeFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }


    /**
     * Opens the profile screen for the given friend token when the device reports a network
     * connection, and shows the internet error toast otherwise. Tokens "undefined", "null" or
     * empty return without action, and pUserId is only logged. Any exception, such as a null token
     * or a class name Class.forName cannot find, is caught and logged rather than thrown.
     */
    public static void openProfile(Activity context, String userFriendsTokenKey, String pUserId) {

        if (ExCheckInternet.isNetwork(context)) {

            try {
                ExLog.ShowELog("openProfile", "openProfile userFriendsTokenKey " + userFriendsTokenKey + "\npUserId " + pUserId);

                if (userFriendsTokenKey.equals("undefined") || userFriendsTokenKey.equals("null") || userFriendsTokenKey.length() == 0) {
                    return;
                }

                // The target activity is looked up by class name at runtime from
                // AppClassFactoryUtil, so this code needs no compile-time reference to it.
                Intent dialogIntent = new Intent(context, Class.forName(AppClassFactoryUtil.Companion.getAPP_PROFILE_CLASS_NAME()));
                // The extras carry the current session's token and private key plus the friend's
                // token. They also hide the profile tab and set the screen type to captainBadge.
                dialogIntent.putExtra(ExIntentKeys.INTENT_USER_TOKEN_KEY, ExSession.getInstance(context).getTokenId());
                dialogIntent.putExtra(ExIntentKeys.INTENT_USER_PRIVATE_KEY, ExSession.getInstance(context).getPrivateKey());

                dialogIntent.putExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY, userFriendsTokenKey);
                dialogIntent.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, false);


                dialogIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.captainBadge.toString());
                context.startActivity(dialogIntent);


            } catch (Exception e) {
                ExLog.ShowELog("openProfile", "openProfile Exception " + e.getMessage());
            }

        } else {
            ExToast.showToastForInternetError(context);
        }

    }

    /**
     * Shows a dialog for a pin message with a title, a message and the sender's picture. A
     * confetti burst GIF plays at once, and a falling-confetti GIF starts 200 ms later, plays
     * once, fades out and hides both GIF views. The OK button calls the callback with false and
     * dismisses the dialog. Any exception during setup, such as a null dataModel, is printed and
     * the dialog is not shown. It needs a thread with a Looper, because new Handler() binds to the
     * caller's Looper.
     */
    public static void ShowConfettiGifDialog(final Activity context, String dialogTitle, String dialogMsg, final PMDataModel dataModel, final ExToast.AlertDialogCallback alertDialogCallback) {
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context, com.lorrenia.resources.R.style.MyDialogStyle);

            final LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.fragment_pm_confetti_gif, null);

            // Dark mode uses the dark background and the dark-mode text color for both message
            // lines. The title stays app blue in both themes.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                dialogView.findViewById(R.id.ll_layout_network_error).setBackgroundResource(com.lorrenia.resources.R.drawable.dark_mode_round_corner_white);
                ((TextView) dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_title)).setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
                ((TextView) dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_msg)).setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                ((TextView) dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_sub_msg)).setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            } else {
                dialogView.findViewById(R.id.ll_layout_network_error).setBackgroundResource(com.lorrenia.resources.R.drawable.round_corner_white);
                ((TextView) dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_title)).setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
                ((TextView) dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_msg)).setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                ((TextView) dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_sub_msg)).setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            }

            builder1.setView(dialogView);
            final android.app.AlertDialog alertDialog = builder1.create();

            // Only outside taps are blocked. The back key can still cancel the dialog, and that
            // path skips the OK handler's callback.
            alertDialog.setCanceledOnTouchOutside(false);

            // A transparent window background lets the layout's own rounded-corner drawable give
            // the dialog its shape.
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


            dialogView.findViewById(com.lorrenia.resources.R.id.ll_confetti_dialog_share).setVisibility(View.GONE);
            TextView txt_confetti_dialog_msg = (TextView) dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_msg);
            TextView txt_confetti_dialog_sub_msg = (TextView) dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_sub_msg);
            TextView txt_confetti_dialog_title = (TextView) dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_title);
            final ImageView img_confetti_gif = (ImageView) dialogView.findViewById(com.lorrenia.resources.R.id.img_confetti_gif);
            final ImageView img_confetti_gif2 = (ImageView) dialogView.findViewById(com.lorrenia.resources.R.id.img_confetti_gif2);
            ImageView img_confetti_dialog = (ImageView) dialogView.findViewById(com.lorrenia.resources.R.id.img_confetti_dialog);

            txt_confetti_dialog_title.setText(dialogTitle);
            txt_confetti_dialog_msg.setText(dialogMsg);
            img_confetti_dialog.setVisibility(View.VISIBLE);
            img_confetti_gif.setVisibility(View.GONE);
            img_confetti_gif2.setVisibility(View.GONE);

            // These calls override the group just above. The burst view and the picture are
            // visible, and the falling view stays hidden until the first runnable shows it.
            img_confetti_gif.setVisibility(View.VISIBLE);
            img_confetti_gif2.setVisibility(View.GONE);
            img_confetti_dialog.setVisibility(View.VISIBLE);

            // Both callbacks return false, so Glide still applies its placeholder, error drawable
            // and loaded result to the target.
            RequestListener<Bitmap> imageRequestListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {


                    return false;
                }
            };

            // Loads the sender picture as a bitmap. The circular user placeholder shows while
            // loading and on failure.
            Glide.with(context)
                    .asBitmap()
                    .load(dataModel.getUserPictMediaPath())
                    .placeholder(com.lorrenia.resources.R.drawable.placeholder_circle_user)
                    .error(com.lorrenia.resources.R.drawable.placeholder_circle_user)
                    .addListener(imageRequestListener)
                    .into(img_confetti_dialog);

            Handler dialogHandler = new Handler();
            // A 0 ms post still runs only after the current message finishes, so the burst starts
            // after show() below has run.
            dialogHandler.postDelayed(new Runnable() {
                @SuppressLint("CheckResult")
                @Override
                public void run() {

                    // img_confetti_gif2 becomes visible here, before the falling GIF is loaded
                    // into it 200 ms later.
                    img_confetti_gif2.setVisibility(View.VISIBLE);

                    if (context != null) {
                        Glide.with(context).asGif()
                                .load(com.lorrenia.resources.R.drawable.confetti_bust_gif)
                                .addListener(new RequestListener<GifDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {


                                        return false;
                                    }
                                })
                                .into(img_confetti_gif);
                    }

                }
            }, 0);


            Handler handler = new Handler();
            // The falling confetti loads 200 ms after the burst, with disk caching turned off for
            // this resource.
            handler.postDelayed(new Runnable() {
                @SuppressLint("CheckResult")
                @Override
                public void run() {

                    if (context != null) {
                        Glide.with(context).asGif()
                                .load(com.lorrenia.resources.R.drawable.confetti_fall_down_hd)
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                .addListener(new RequestListener<GifDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                                   com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {


                                        // A loop count of 1 makes the GIF play once, so
                                        // onAnimationEnd fires and starts a 500 ms fade of
                                        // img_confetti_gif2. When the fade ends, the GIF is
                                        // stopped and both confetti views are hidden.
                                        if (resource != null) {
                                            resource.setLoopCount(1);
                                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                                @Override
                                                public void onAnimationEnd(Drawable drawable) {

                                                    // Fade out the falling confetti once its single loop has played
                                                    img_confetti_gif2.animate()
                                                            .alpha(0.0f)
                                                            .setDuration(500)
                                                            .setListener(new AnimatorListenerAdapter() {
                                                                @Override
                                                                public void onAnimationEnd(Animator animation) {
                                                                    resource.stop();
                                                                    img_confetti_gif.setVisibility(View.GONE);
                                                                    img_confetti_gif2.setVisibility(View.GONE);
                                                                }
                                                            });

                                                }

                                                @Override
                                                public void onAnimationStart(Drawable drawable) {
                                                    super.onAnimationStart(drawable);
                                                }
                                            });
                                        }


                                        return false;
                                    }
                                })
                                .into(img_confetti_gif2);
                    }

                }
            }, 200);

            TextView txt_confetti_dialog_ok = (TextView) dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_ok);

            // Compares with the string "2"; any other value gives "Open PM". A null media type
            // throws here, and the outer catch then skips show().
            if (dataModel.getMediaType().equals("2")) {
                txt_confetti_dialog_ok.setText("Play Now");
            } else {
                txt_confetti_dialog_ok.setText("Open PM");
            }

            dialogView.findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // A null callback is allowed. On this path the callback always receives
                        // false.
                        if (alertDialogCallback != null) {
                            alertDialogCallback.alertDialogCallback(false);
                        }

                        img_confetti_gif.setVisibility(View.GONE);
                        img_confetti_gif2.setVisibility(View.GONE);
                        img_confetti_gif.clearAnimation();
                        img_confetti_gif2.clearAnimation();
                    } catch (Exception e) {

                    } finally {
                        // The finally block dismisses the dialog even if hiding the GIF views
                        // throws, since the empty catch swallows that.
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }

                    }

                }
            });


            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
