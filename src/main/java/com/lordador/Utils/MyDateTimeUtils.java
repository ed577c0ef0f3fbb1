package com.lordador.Utils;

import com.lorrenia.resources.utils.ExDateTimeUtils;
import com.lorrenia.resources.utils.ExProfileUtil;
import com.lorrenia.wallmod.utils.ExWallUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date helpers. The GMT clock, the say times and the calendar difference come from
 * ExDateTimeUtils; the post durations are the wall module's.
 */
public abstract class MyDateTimeUtils extends ExDateTimeUtils {

    /**
     * "Just now", "N min/hour/day ago " up to six days, then the date.
     */
    public static String convertDateToDuration(String strDate) {
        return ExWallUtils.convertDateToDuration(strDate);
    }

    public static String convertDateToDurationV1(String strDate) {
        return ExWallUtils.convertDateToDurationFor24HoursV2(strDate, "0");
    }

    public static String convertDateToDurationFor24Hours(String strDate) {
        return ExWallUtils.convertDateToDurationFor24Hours(strDate);
    }

    public static String convertDateToDurationFor24HoursV1(String strDate) {
        return ExWallUtils.convertDateToDurationFor24Hours(strDate);
    }

    /**
     * Age of a post's last update; an update under a minute old gives "".
     */
    public static String convertDateToDurationFor24HoursV3(String strDate) {
        return ExWallUtils.convertDateToDurationForPostUpdated(strDate, "0");
    }

    public static String convertDateToDurationForSay(String strDate) {
        return justTimeForSays(strDate);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as "dd MMM yyyy".
     */
    public static String convertFromDateTimeToDate(String dateTime) {
        return ExWallUtils.convertFromDateTimeToDate(dateTime);
    }

    /**
     * "yyyy-MM-dd" as "dd-MMM-yyyy"; null when it does not parse.
     */
    public static String convertDateFromYYYYMMddToddMMMYYYY(String dateStr) {
        return ExProfileUtil.convertDateFromYYYYMMddToddMMMYYYYV1(dateStr);
    }

    public static String convertDateFromYYYYMMddToddMMMYYYYV1(String dateStr) {
        return ExProfileUtil.convertDateFromYYYYMMddToddMMMYYYYV1(dateStr);
    }

    /**
     * True when the "dd-MM-yyyy" date lies after now; false when it does not parse.
     */
    public static boolean isAfterDateOfCurrentDate(String date) {
        try {
            Date mDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(date);
            return mDate != null && mDate.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
