/*
 * Converts server date strings into epoch seconds, relative labels and display dates, and gathers
 * device clock data. justTimeForSays chains getTimeInMillis, getCurrentTimeInGMT and getDuration
 * into a label, and falls back to convertDateToLocalWithoutTime for older dates.
 * convertDateToDurationForReward uses getCurrentDateInGMT to count the days left. Each method
 * builds its own SimpleDateFormat per call, so no formatter state is shared between them. Most
 * methods catch parse failures and return a fallback value instead of throwing.
 */
package com.lorrenia.resources.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.lorrenia.resources.logs.ExLog;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

abstract public class ExDateTimeUtils {
    /**
     * Unit selectors for getDifferenceInTwoCallanderTime. They are not final, so reassigning one
     * changes which timeType the method matches.
     */
    public static int DIFF_IN_DAY = 1;
    public static int DIFF_IN_HOURS = 2;
    public static int DIFF_IN_MINUTE = 3;
    public static int DIFF_IN_SECONDS = 4;

    /**
     * Returns whole seconds since the epoch, not milliseconds, because the millis are divided by
     * 1000. The string is parsed in the default zone. If parsing fails, the Calendar still holds
     * the current time, so the result is "now" in seconds.
     */
    public static Long getTimeInMillis(String date){
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c.getTimeInMillis()/1000;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTimeInGMT() {
        Calendar c = Calendar.getInstance();
        Long milliseconds = c.getTimeInMillis();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(milliseconds);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateInGMT() {
        Calendar c = Calendar.getInstance();
        Long milliseconds = c.getTimeInMillis();

        DateFormat formatter = new SimpleDateFormat("dd MM yyyy");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(milliseconds);
    }

    /**
     * Treats the difference as seconds, since its callers pass getTimeInMillis values, and
     * truncates it to the largest unit that fits: 7,199 gives {"1", " hour"} and 7,200 gives {"2",
     * " hours"}. The plural is used only when the count is above 1. Zero and negative differences
     * fall into the first branch as singular seconds, for example {"-30", " second"}.
     */
    public  static String[] getDuration(Long fromDateInMillis, Long toDateInMillis) {
        String[] messageUnit = new String[2];
        long diffInMilisccond = toDateInMillis - fromDateInMillis;
        if (diffInMilisccond < 60) {
            messageUnit[0] = diffInMilisccond + "";
            if (Integer.parseInt(messageUnit[0]) > 1) {
                messageUnit[1] = " seconds";
            } else {
                messageUnit[1] = " second";
            }

        } else if (diffInMilisccond >= 60 && diffInMilisccond < 3600) {
            messageUnit[0] = (int) (diffInMilisccond / 60) + "";
            if (Integer.parseInt(messageUnit[0]) > 1) {
                messageUnit[1] = " mins";
            } else {
                messageUnit[1] = " min";
            }
        } else if (diffInMilisccond >= 3600 && diffInMilisccond < 86400) {
            messageUnit[0] = (int) (diffInMilisccond / 3600) + "";
            if (Integer.parseInt(messageUnit[0]) > 1) {
                messageUnit[1] = " hours";
            } else {
                messageUnit[1] = " hour";
            }
        } else if (diffInMilisccond >= 86400) {
            messageUnit[0] = (int) (diffInMilisccond / 86400) + "";
            if (Integer.parseInt(messageUnit[0]) > 1) {
                messageUnit[1] = " days";
            } else {
                messageUnit[1] = " day";
            }
        }
        return messageUnit;
    }

    public static String justTimeForSays(String dateFromServer) {
        // The current moment is rendered as a GMT string and parsed back through getTimeInMillis,
        // so both operands go through the same parser.
        String[] data = getDuration(getTimeInMillis(dateFromServer),getTimeInMillis(ExDateTimeUtils.getCurrentTimeInGMT()));
        String timeFrom = "";
        int number = 0;
        try{
            number = Integer.parseInt(data[0]);
        }catch (Exception e){
            ExLog.ShowELog("justTimeToday-Exception ", e.getMessage());
        }

        // A gap under a minute, including a future server time, becomes "Just now". Other labels
        // keep a trailing space: 3 hours gives "3 hours ago ". From 7 days on, the absolute date
        // is shown instead.
        if (data[1].contains("second")) {
            timeFrom = "Just now";
        }  else if (data[1].contains("min")) {
            timeFrom = data[0] + data[1] + " ago ";
        } else if (data[1].contains("hour")) {
            timeFrom = data[0] + data[1] + " ago ";
        } else if (data[1].contains("day")) {
            if(number<7) {
                timeFrom = data[0] + data[1] + " ago ";
            }else {
                timeFrom = convertDateToLocalWithoutTime(dateFromServer);
            }
        } else {
            timeFrom = convertDateToLocalWithoutTime(dateFromServer);
        }
        return timeFrom;
    }

    @SuppressLint("SimpleDateFormat")
    public static String convertDateFormat(String currentDateFormat, String offerDateFormat, String serverDate) {
        String result = serverDate;
        DateFormat outputFormat = new SimpleDateFormat(offerDateFormat);
        DateFormat inputFormat = new SimpleDateFormat(currentDateFormat);
        Date date;
        try {
            date = inputFormat.parse(serverDate);
            result = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Truncates the absolute gap between two epoch-millisecond values to whole units of the chosen
     * type. A zero count and an unknown timeType both return -1. For example, 90,000 ms is 90
     * seconds, 1 minute and 0 hours, so DIFF_IN_HOURS returns -1.
     */
    public static int getDifferenceInTwoCallanderTime(long time1, long time2, int timeType){
        try {
            NumberFormat formatter = new DecimalFormat("###,###");

            long milliSeconds1 = 0;
            if(time1 >= time2)
                milliSeconds1 = time1 - time2;
            else
                milliSeconds1 = time2 - time1;

            long milliSeconds = milliSeconds1;

            int seconds = (int) (milliSeconds / 1000);

            int minutes = (int) (milliSeconds / (1000 * 60));

            int hours = (int) (milliSeconds / (1000 * 60 * 60));

            int days = (int) (milliSeconds / (1000 * 60 * 60 * 24));

            // These prints go only to standard output and do not affect the result.
            System.out.println("difference between days: " + days);
            System.out.println("difference between hours: " + formatter.format(hours));
            System.out.println("difference between minutues: " + formatter.format(minutes));
            System.out.println("difference between seconds: " + formatter.format(seconds));
            System.out.println("difference between milliseconds: " + formatter.format(-1));



            if(timeType==DIFF_IN_DAY){
                if(days==0){
                    return -1;
                }else{
                    return days;
                }
            }else if(timeType==DIFF_IN_HOURS){
                if(hours==0){
                    return -1;
                }else{
                    return hours;
                }
            }else if(timeType==DIFF_IN_MINUTE){
                if(minutes==0){
                    return -1;
                }else{
                    return minutes;
                }
            }else if(timeType==DIFF_IN_SECONDS){
                if(seconds==0){
                    return -1;
                }else{
                    return seconds;
                }
            }
        }catch (Exception e){
        }

        return -1;
    }

    @SuppressLint("SimpleDateFormat")
    public static String convertDateToLocalWithoutTime(String orderDate) {
        Date date = null;
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat pstFormat = new SimpleDateFormat("dd MMM yyyy");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = utcFormat.parse(orderDate);
            Log.d("", "");
        } catch (ParseException e) {
            e.printStackTrace();
            return orderDate;
        }
        return pstFormat.format(date);
    }

    /**
     * Counts whole days from today (GMT) to an expiry that starts with yyyy-MM-dd. The expiry is
     * reparsed and reformatted in the default zone, which keeps its calendar fields, into the same
     * "dd MM yyyy" shape as the current date. Both are then parsed at GMT midnight, so their gap
     * is an exact number of days.
     */
    public static String convertDateToDurationForReward(String expiryDate){
        String result = "";
        DateFormat formatter = new SimpleDateFormat("dd MM yyyy");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        ExLog.ShowELog("expiryDate","CurrentDate "+getCurrentDateInGMT()+" expiryDate "+expiryDate);
        String currentDate = getCurrentDateInGMT();
        Date date1;
        Date date2;

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate;
        SimpleDateFormat df1 =  new SimpleDateFormat("dd MM yyyy");
        try {
            startDate = df.parse(expiryDate);
        } catch (ParseException e) {
            e.printStackTrace();
            startDate = null;
            // An unparseable expiry yields an empty string.
            return result;
        }
        expiryDate = df1.format(startDate);

        try {
            date1 = formatter.parse(currentDate);
            date2 = formatter.parse(expiryDate);
            long diff = date2.getTime() - date1.getTime();
            // whole days, truncated before conversion to float
            float countDays = diff / (1000 * 60 * 60 * 24);
            // Only counts above 1 take the plural: 3 gives "3 days left", while 1, 0 and past
            // dates give "1 day left", "0 day left" or "-2 day left".
            if(countDays>1) {
                result = (int) countDays + " days left";
            }else{
                result = (int) countDays + " day left";
            }
            System.out.println("Number of Days between dates: "+ countDays);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



    @SuppressLint("SimpleDateFormat")
    public static String convertFromDateTimeToDateth(String dateTime){
        String result = dateTime;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate;
            SimpleDateFormat df1 =  new SimpleDateFormat("dd MMM yyyy");
            try {
                startDate = df.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
                startDate = null;
            }
            result = df1.format(startDate);
        }catch (Exception e){}
        return result;
    }


    /**
     * Converts a "dd-MMM-yyyy" birth date into "yyyy-MM-dd". Locale.US fixes the month
     * abbreviations to English whatever the device language, and the input is trimmed first. Null,
     * empty or unparseable input returns an empty string.
     */
    public static String getUserDOBFormatForAPi(String inputDOB){

        String result ="";
        try{
            if(!TextUtils.isEmpty(inputDOB)) {

                DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                DateFormat outPutFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Date date;
                String str = null;


                try {
                    date = inputFormat.parse(inputDOB.trim());
                    str = outPutFormat.format(date);
                    result = str;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){}
        return  result;
    }

    // For time vise related data
    public static void logTimeDetails() {
        // One timestamp is captured and reused, so the local, UTC and GMT lines describe the same
        // instant.
        long timeStamp = System.currentTimeMillis();
        SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault());
        localFormat.setTimeZone(TimeZone.getDefault());
        String localTime = localFormat.format(new Date(timeStamp));
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = utcFormat.format(new Date(timeStamp));
        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'GMT'", Locale.getDefault());
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String gmtTime = gmtFormat.format(new Date(timeStamp));
        TimeZone timeZone = TimeZone.getDefault();
        String timezoneId = timeZone.getID();
        int offsetMillis = timeZone.getRawOffset();
        // Uses the raw offset, which excludes daylight saving. Hours truncate toward zero and
        // minutes take the absolute remainder. For -12,600,000 ms that is -3 and 30, printed
        // "GMT-3:30"; for 19,800,000 ms it is 5 and 30, printed "GMT+5:30".
        int offsetHours = offsetMillis / (1000 * 60 * 60);
        int offsetMinutes = Math.abs((offsetMillis / (1000 * 60)) % 60);
        String gmtOffset = String.format(Locale.getDefault(), "GMT%+d:%02d", offsetHours, offsetMinutes);
        ExLog.ShowELog(ExDateTimeUtils.class.getSimpleName(),"Timestamp: " + timeStamp);
        ExLog.ShowELog(ExDateTimeUtils.class.getSimpleName(),"Local Time: " + localTime);
        ExLog.ShowELog(ExDateTimeUtils.class.getSimpleName(),"UTC Time:   " + utcTime);
        ExLog.ShowELog(ExDateTimeUtils.class.getSimpleName(),"GMT Time:   " + gmtTime);
        ExLog.ShowELog(ExDateTimeUtils.class.getSimpleName(),"Timezone:   " + timezoneId + " (" + gmtOffset + ")");
    }

    /**
     * Fills a JsonObject in stages and logs it after each one: zone renderings and offsets, then
     * calendar fields, locale settings, uptime values and java.time data. The outer catch returns
     * whatever was added before a failure, so a partial object is possible.
     */
    public static JsonObject getDeviceTimeInfo(Context context) {
        JsonObject json = new JsonObject();
        try {
            long timestamp = System.currentTimeMillis();

            Date date = new Date(timestamp);
            Calendar cal = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getDefault();

            DateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault());
            localFormat.setTimeZone(timeZone);
            String localTime = localFormat.format(date);

            DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.getDefault());
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String utcTime = utcFormat.format(date);

            DateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'GMT'", Locale.getDefault());
            gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String gmtTime = gmtFormat.format(date);

            int rawOffset = timeZone.getRawOffset();
            int offsetHours = rawOffset / (1000 * 60 * 60);
            int offsetMinutes = Math.abs((rawOffset / (1000 * 60)) % 60);
            String gmtOffset = String.format(Locale.getDefault(), "GMT%+d:%02d", offsetHours, offsetMinutes);

            json.addProperty("timestamp", timestamp);
            json.addProperty("localTime", localTime);
            json.addProperty("utcTime", utcTime);
            json.addProperty("gmtTime", gmtTime);
            json.addProperty("timezoneId", timeZone.getID());
            json.addProperty("timezoneName", timeZone.getDisplayName());
            json.addProperty("gmtOffset", gmtOffset);
            json.addProperty("rawOffsetMs", rawOffset);
            json.addProperty("dstOffsetMs", timeZone.getDSTSavings());
            ExLog.ShowELog(ExDateTimeUtils.class.getSimpleName(),"getDeviceTimeInfo1: "+json);
            String dayOfWeek = new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
            String monthName = new SimpleDateFormat("MMMM", Locale.getDefault()).format(date);

            int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
            int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to give 1–12.
            int month = cal.get(Calendar.MONTH) + 1;
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            int hour24 = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);

            json.addProperty("year", year);
            json.addProperty("month", month);
            json.addProperty("monthName", monthName);
            json.addProperty("dayOfMonth", dayOfMonth);
            json.addProperty("dayOfWeek", dayOfWeek);
            json.addProperty("dayOfYear", dayOfYear);
            json.addProperty("weekOfYear", weekOfYear);
            json.addProperty("hour24", hour24);
            json.addProperty("minute", minute);
            json.addProperty("second", second);
            ExLog.ShowELog(ExDateTimeUtils.class.getSimpleName(),"getDeviceTimeInfo2: "+json);
            long elapsedRealtimeMs = SystemClock.elapsedRealtime();
            long uptimeMs = SystemClock.uptimeMillis();
            // Wall clock minus time since boot gives the boot moment in epoch ms. For example,
            // 1,000,000,000 with 400,000,000 elapsed gives 600,000,000.
            long bootTimeEpochMs = timestamp - elapsedRealtimeMs;

            String isoTime = null;
            String zoneId = null;
            String offset = null;
            String localDay = null;
            try {
                // Catching Throwable also absorbs errors such as a missing class. isoTime then
                // stays null, and the iso fields are left out below.
                ZonedDateTime zonedNow = ZonedDateTime.now();
                isoTime = zonedNow.toString();
                zoneId = zonedNow.getZone().toString();
                offset = zonedNow.getOffset().toString();
                localDay = zonedNow.getDayOfWeek().toString();
            } catch (Throwable ignored) {}

            // This has its own try, so a failure here skips only these fields and the uptime and
            // iso fields are still added.
            try {
                json.addProperty("locale", Locale.getDefault().toString());
                json.addProperty("firstDayOfWeek", cal.getFirstDayOfWeek());
                json.addProperty("is24HourFormat",
                        android.text.format.DateFormat.is24HourFormat(context));
                ExLog.ShowELog(ExDateTimeUtils.class.getSimpleName(),"getDeviceTimeInfo3: "+json);
            }catch (Exception e){}

            json.addProperty("elapsedRealtimeMs", elapsedRealtimeMs);
            json.addProperty("uptimeMs", uptimeMs);
            json.addProperty("bootTimeEpochMs", bootTimeEpochMs);

            if (isoTime != null) {
                json.addProperty("isoTime", isoTime);
                json.addProperty("zoneId", zoneId);
                json.addProperty("zoneOffset", offset);
                json.addProperty("isoDayOfWeek", localDay);
            }
            ExLog.ShowELog(ExDateTimeUtils.class.getSimpleName(),"getDeviceTimeInfo4: "+json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }
}
