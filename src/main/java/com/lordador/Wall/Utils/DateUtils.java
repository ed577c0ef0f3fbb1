/*
 * Turns a post's future date into a countdown of whole months and leftover days, returned as a
 * JSONObject with two-digit string fields "diffMonth" and "diffDays". Today is cut to midnight,
 * the gap is measured in whole days, and the way it is split into months and days depends on
 * whether the target's day of month comes before today's. Any exception before the final puts,
 * such as an unparsable or null date, yields an empty object.
 */
package com.lordador.Wall.Utils;

import com.lorrenia.models_module.FeedsModel;
import com.lordador.Logs.MyLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class DateUtils
{
    public static JSONObject getMonthAndDays(FeedsModel feedsModel)
    {
        JSONObject data = new JSONObject();
        try {
            Calendar calendar = Calendar.getInstance();
            Calendar dateWithTenMinCalendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(feedsModel.getPostFutureDate()));
            DateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = new Date();
            try {
                // Formatting today as "dd-MM-yyyy" and parsing it back drops the time of day, so
                // the base is midnight; if that parse fails, the calendar keeps the current
                // instant.
                String formattedDate = dateformat.format(date);
                Date d = dateformat.parse(formattedDate);
                dateWithTenMinCalendar.setTime(d);
                dateWithTenMinCalendar.add(Calendar.HOUR, 0);
                dateWithTenMinCalendar.add(Calendar.MINUTE, 0);
                dateWithTenMinCalendar.add(Calendar.SECOND, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Adding the DST offset difference keeps a daylight-saving switch between the two
            // dates from costing a day when the milliseconds are truncated to days.
            int diffInTime = (int) TimeUnit.MILLISECONDS
                    .toDays(calendar.getTimeInMillis() - dateWithTenMinCalendar.getTimeInMillis()
                            + calendar.get(Calendar.DST_OFFSET) - dateWithTenMinCalendar.get(Calendar.DST_OFFSET));
            int diffMonth = 0;
            int diffDays = 0;
            if (diffInTime > 0) {
                MyLog.ShowELog("difInDate", diffInTime + "");
                double montInDecimal = diffInTime / 30.417;
                MyLog.ShowELog("monthInDecimal", montInDecimal + "");
                int diff_year = calendar.get(Calendar.YEAR) - dateWithTenMinCalendar.get(Calendar.YEAR);
                int diff_month = calendar.get(Calendar.MONTH) - dateWithTenMinCalendar.get(Calendar.MONTH);
                int curetnDay = calendar.get(Calendar.DATE);
                int today = dateWithTenMinCalendar.get(Calendar.DATE);

                int montInInt = (int) montInDecimal;
                // When the target's day of month is the same or later, say day 15 against today's
                // day 10, the result is 5 days plus the calendar month difference counted across
                // years.
                diffDays = curetnDay - today;
                if (diffDays < 0) {
                    if (montInInt > 1) {
                        if (montInInt > montInDecimal) {
                            diffMonth = montInInt - 1;
                            if (diffInTime % 30 == 0) {
                                diffDays = (int) ((montInDecimal - montInInt) * 30.417);
                            } else {
                                diffDays = diffInTime % 30;
                            }
                        } else {
                            // 30.417 days is used as an average month: 75 days gives 2.4657, so 2
                            // months and 0.4657 × 30.417 ≈ 14.17, truncated to 14 days.
                            diffMonth = montInInt;
                            diffDays = (int) ((montInDecimal - montInInt) * 30.417);
                        }
                    } else {
                        // Below about two average months (montInInt of 0 or 1), the whole gap is
                        // reported as days, e.g. 40 days gives "00" months and "40" days.
                        diffDays = diffInTime;
                        diffMonth = 0;
                    }
                } else {
                    diffMonth = diff_year * 12 + diff_month;
                }
            } else {
                diffDays = 0;
            }
            // "%02d" pads to at least two digits, so 5 becomes "05" while 120 stays "120"; a gap
            // of zero or fewer days gives "00" and "00".
            data.put("diffMonth", String.format("%02d", diffMonth));
            data.put("diffDays", String.format("%02d", diffDays));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
