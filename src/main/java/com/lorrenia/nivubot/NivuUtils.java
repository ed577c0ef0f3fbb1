/*
 * Static helpers for the bot's chat screen: temporary conversation and message ids, encrypted
 * like/dislike and conversation-list requests, a profile request, date-section labels, keyboard
 * hiding, a WAV wrapper for raw PCM, dp-to-pixel scaling and a parser for bracketed key:value
 * text. Both encrypted requests follow the same path. Each builds a Gson object with the session's
 * credentials and device info, logs a copy without the token and private key, encrypts the whole
 * JSON into a single rd field, and enqueues a POST with the caller's listener.
 */
package com.lorrenia.nivubot;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;

public abstract class NivuUtils {

    /**
     * Neither prefix is final, so assigning either one changes every id that makeTempConvId or
     * makeTempMsgId builds afterwards.
     */
    public static String NIVU_TEMP_CONV_ID_FORMAT = "Temp_Conv_Id_";
    public static String NIVU_TEMP_MSG_ID_FORMAT = "Temp_Msg_Id_";

    /**
     * nextInt(100000000) yields 0 to 99,999,999, so the result runs from 1 to 100,000,000.
     */
    public static int getRandomNumber() {
        Random random = new Random();
        return (random.nextInt(100000000) + 1);
    }


    /**
     * Joins the prefix, the session user id, epoch milliseconds and a random number with
     * underscores: user 42 at time 1234 with random 77 gives Temp_Conv_Id_42_1234_77.
     * makeTempMsgId differs only in its prefix, and the random part keeps apart ids made in the
     * same millisecond.
     */
    public static String makeTempConvId(Context context) {
        String str = NIVU_TEMP_CONV_ID_FORMAT + ExSession.getInstance(context).getString(ExApiKeys.User_ID);
        str = str + "_" + System.currentTimeMillis();
        str = str + "_" + getRandomNumber();
        return str;
    }

    public static String makeTempMsgId(Context context) {
        String str = NIVU_TEMP_MSG_ID_FORMAT + ExSession.getInstance(context).getString(ExApiKeys.User_ID);
        str = str + "_" + System.currentTimeMillis();
        str = str + "_" + getRandomNumber();
        return str;
    }

    //sends the like/dislike state of a message
    public static void getChatLikeDislikeAPi(Activity activity, String convId, ResponseListener responseListener, NivuBotActivityV10.Message message) {
        // Any exception while building, encrypting or enqueueing ends in the empty catch, so the
        // listener then gets no callback; getConversationList behaves the same way.
        try {

            // Create main object
            JsonObject mainObject = new JsonObject();

            // Add parent-level fields
            mainObject.addProperty("AN", "NIVU_ASK03");
            mainObject.addProperty("_id", message.getServerMessageId());
            mainObject.addProperty("Like_Dislike", message.getLike_Dislike());
            // Page_No and limit go out as the string 0 here, unlike the real paging values that
            // getConversationList sends.
            mainObject.addProperty("Page_No", "0");
            mainObject.addProperty("limit", "0");
            mainObject.addProperty("Conversation_ID", convId);
            mainObject.addProperty(ExApiKeys.User_ID, ExSession.getInstance(activity).getUserId());
            mainObject.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId());
            mainObject.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).getPrivateKey());
            mainObject.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(activity).getName());
            mainObject.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(activity));

            // Log the request without credentials
            JsonObject logObject = mainObject.deepCopy();
            // Stripping the token and private key from a deep copy keeps them in mainObject, which
            // is what gets encrypted; stripping mainObject itself would send the request without
            // credentials.
            logObject.remove(ExApiKeys.User_TokenKey);
            logObject.remove(ExApiKeys.User_Private_Key);
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu obj " + logObject);

            JSONObject obj = new JSONObject();
            String encryptedData = ExTermLayoutUtil.encryptionNivuMod(mainObject.toString());
            obj.put("rd", encryptedData);
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "encryptApiCall encryptionNivuMod obj " + obj);

            // Reparsing the org.json text yields the Gson JsonObject that getApiPOSTResult
            // receives; the cast holds because the text is always a JSON object.
            JsonObject requestParams = (JsonObject) JsonParser.parseString(obj.toString());

            // Both encrypted requests post to ExApiUrls.nivuEncrypted; they differ in the AN value
            // inside the ciphertext and in the BaseUrl-based string given to enqueueCallback.
            final Call<ResponseBody> masterCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.nivuEncrypted, requestParams);
            ExpApiClient.enqueueCallback(masterCall, ExApiUrls.BaseUrl + "nivu/updateLikeDislike", responseListener);

        } catch (Exception e) {

        }
    }

    //go to profile data get api call
    public static void getProfileData(Activity activity, ResponseListener responseListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId());
        hashMap.put(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).getPrivateKey());
        // The friends token field carries the same session token as User_TokenKey.
        hashMap.put(ExApiKeys.User_Friends_TokenKey, ExSession.getInstance(activity).getTokenId());
        ExApiUrls.UserModuleEAN userProfileDetailsLorreniaSummery = ExApiUrls.UserModuleEAN.userProfileDetailsLorreniaSummery;
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(activity, hashMap, userProfileDetailsLorreniaSummery.getAction(), userProfileDetailsLorreniaSummery.name(), responseListener);
    }

    public static void getConversationList(final Activity activity,
                                           String convId,
                                           int pageSize, final int pageNumber,
                                           boolean callAgain,
                                           final ResponseListener responseListener) {
        try {


            // Create main object
            JsonObject mainObject = new JsonObject();


            // Add parent-level fields
            mainObject.addProperty("AN", "NIVU_ASK05");
            // pageNumber 2 with pageSize 20 gives Page_No as the string 2 and limit as the number
            // 20.
            mainObject.addProperty("Page_No", "" + pageNumber);
            mainObject.addProperty("limit", pageSize);
            mainObject.addProperty("Conversation_ID", convId);
            mainObject.addProperty(ExApiKeys.User_ID, ExSession.getInstance(activity).getUserId());
            mainObject.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId());
            mainObject.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).getPrivateKey());
            mainObject.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(activity).getName());
            mainObject.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(activity));

            // Log the request without credentials
            JsonObject logObject = mainObject.deepCopy();
            logObject.remove(ExApiKeys.User_TokenKey);
            logObject.remove(ExApiKeys.User_Private_Key);
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "nivu obj " + logObject);


            JSONObject obj = new JSONObject();
            String encryptedData = ExTermLayoutUtil.encryptionNivuMod(mainObject.toString());
            obj.put("rd", encryptedData);
            ExLog.ShowELog(NivuBotActivityV10.class.getSimpleName(), "encryptApiCall encryptionNivuMod obj " + obj);

            JsonObject requestParams = (JsonObject) JsonParser.parseString(obj.toString());

            final Call<ResponseBody> masterCall = ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.nivuEncrypted, requestParams);
            ExpApiClient.enqueueCallback(masterCall, ExApiUrls.BaseUrl + "nivu/conversationList", responseListener);

        } catch (Exception f) {
        }
    }

    /**
     * Returns the first child index whose tag equals the string, or -1 when none does: tags [null,
     * a, b] with tag b give 2. Null child tags never match, and a null argument throws at
     * tag.equals.
     */
    public static int getIndexOfTag(LinearLayout linearLayout, String tag) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if (tag.equals(child.getTag())) { // Check if the child's tag matches the search tag
                return i; // Return the index
            }
        }
        return -1; // Return -1 if not found
    }

    /**
     * Buckets are tried from newest to oldest and the first match wins; a future timestamp that is
     * not today lands in This Week, because that test has only a lower bound.
     */
    public static String getDateHeaderForTimestamp(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(timestamp);

        // Today
        if (DateUtils.isToday(timestamp)) {
            return "Today";
        }

        // Yesterday
        Calendar yesterday = Calendar.getInstance();
        // Calendar rolls back across month and year, so on a year's first day, yesterday is the
        // prior year's last day.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(messageTime, yesterday)) {
            return "Yesterday";
        }

        // This week (after the first day of the current week)
        Calendar startOfThisWeek = (Calendar) now.clone();
        // Moved to the week's first day at midnight, so any message on that day counts as this
        // week.
        startOfThisWeek.set(Calendar.DAY_OF_WEEK, startOfThisWeek.getFirstDayOfWeek());
        startOfThisWeek.set(Calendar.HOUR_OF_DAY, 0);
        startOfThisWeek.set(Calendar.MINUTE, 0);
        startOfThisWeek.set(Calendar.SECOND, 0);
        startOfThisWeek.set(Calendar.MILLISECOND, 0);
        // The week start uses the default locale's first day of the week: with Monday first and
        // now a Wednesday, it is Monday 00:00, and that instant itself counts as this week.
        if (!messageTime.before(startOfThisWeek)) {
            return "This Week";
        }

        // Last week
        Calendar startOfLastWeek = (Calendar) startOfThisWeek.clone();
        // Last week runs from midnight of the same weekday one week back up to the last
        // millisecond before this week's start.
        startOfLastWeek.add(Calendar.WEEK_OF_YEAR, -1);
        Calendar endOfLastWeek = (Calendar) startOfThisWeek.clone();
        endOfLastWeek.add(Calendar.MILLISECOND, -1);

        // Both bounds are inclusive, and the end is one millisecond before this week's start, so
        // the two ranges meet without a gap. In the Wednesday example, last Sunday gives Last Week
        // and the Sunday before it gives Earlier.
        if (!messageTime.before(startOfLastWeek) && !messageTime.after(endOfLastWeek)) {
            return "Last Week";
        }

        // Earlier
        return "Earlier";
    }

    // Utility to check same day
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static void hideKeyboardFromRoot(Activity activity) {
        View rootView = activity.getWindow().getDecorView(); // Gets root (decor view)
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * Writes a 44-byte little-endian RIFF/WAVE header, then all of pcmData. The header sizes use
     * pcmLen, so the header matches the data only when pcmLen equals pcmData.length.
     */
    public static byte[] addWavHeader(byte[] pcmData, int pcmLen, int sampleRate, int channels, int bitDepth) {
        // 16000 Hz, 1 channel and 16 bits give 32000 bytes per second and a block align of 2 in
        // the header.
        int byteRate = sampleRate * channels * bitDepth / 8;
        // The RIFF size excludes the first 8 bytes, so it is the 36 remaining header bytes plus
        // the data: pcmLen 32000 gives 32036, written as 0x24, 0x7D, 0, 0.
        int totalDataLen = pcmLen + 36;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Per the WAV standard, 16 is the fmt chunk length and 1 the PCM format code; channels
            // and bitDepth each take one byte followed by a zero byte.
            out.write(new byte[]{
                    'R', 'I', 'F', 'F',
                    (byte) (totalDataLen & 0xff), (byte) ((totalDataLen >> 8) & 0xff),
                    (byte) ((totalDataLen >> 16) & 0xff), (byte) ((totalDataLen >> 24) & 0xff),
                    'W', 'A', 'V', 'E',
                    'f', 'm', 't', ' ',
                    16, 0, 0, 0,
                    1, 0,
                    (byte) channels, 0,
                    (byte) (sampleRate & 0xff), (byte) ((sampleRate >> 8) & 0xff),
                    (byte) ((sampleRate >> 16) & 0xff), (byte) ((sampleRate >> 24) & 0xff),
                    (byte) (byteRate & 0xff), (byte) ((byteRate >> 8) & 0xff),
                    (byte) ((byteRate >> 16) & 0xff), (byte) ((byteRate >> 24) & 0xff),
                    (byte) ((channels * bitDepth) / 8), 0,
                    (byte) bitDepth, 0,
                    'd', 'a', 't', 'a',
                    (byte) (pcmLen & 0xff), (byte) ((pcmLen >> 8) & 0xff),
                    (byte) ((pcmLen >> 16) & 0xff), (byte) ((pcmLen >> 24) & 0xff)
            });
            out.write(pcmData);
        } catch (IOException e) {
            // If write throws, this log entry is the only trace, and whatever bytes were written
            // so far are still returned.
            Log.e(NivuUtils.class.getSimpleName(), "Error writing WAV header: " + e.getMessage());
        }
        return out.toByteArray();
    }

    /**
     * With xdpi 320 the factor is 320 / 160 = 2, so 10 dp becomes 20 px; displayMetrics.density is
     * not consulted.
     */
    public static int dpToPx(Resources resources, int dp) {
        // Scaling factor derived from the horizontal physical dpi of the display
        return Math.round(dp * (resources.getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    /**
     * [a: 1, b: two words] becomes an object mapping a to 1 and b to two words, all values as
     * strings; null input, text not bracketed after trimming, or [] gives an empty object.
     */
    public static JSONObject bracketTextToJson(String input) {
        JSONObject result = new JSONObject();

        if (input == null) return result;

        input = input.trim();
        if (!input.startsWith("[") || !input.endsWith("]")) return result;

        // Remove first and last brackets
        String content = input.substring(1, input.length() - 1);

        // Regex: matches "key:value" until the next "key:" or end-of-string
        Pattern pattern = Pattern.compile("(\\w+)\\s*:\\s*(.*?)(?=,\\s*\\w+\\s*:|$)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            try {
                String key = matcher.group(1).trim();
                String value = matcher.group(2).trim();

                result.put(key, value);
            } catch (Exception e) {
                // skip invalid entries
            }
        }

        return result;
    }

}
