/*
 * Runs the future-date step of a post's will-go-to flow. onCreate picks a dark or normal layout,
 * makes the status bar transparent and styles the content area, and then initFragmentView puts a
 * TravellingFutureDateFragment into frame_container. It also sends the toolbar's next and back
 * taps to the fragment and to onNavigationFinish after a 180 ms delay. The rest of the class is a
 * reminder path: setReminderVisibility turns a reminder option into preselected dates in the
 * CalendarPickerView through getDates, getDaysBetweenTwoDates or getDateList. nextClick works out
 * the months and days left until the chosen date, stores them through DatabaseHandler.setWillGoTo
 * and closes the earlier location screens through finishFromToActivity. dCurrent, dSelected and
 * dSelectedNextDate are shared by these steps, and showCalendarPickerView must run before the
 * monthly list can use dSelectedNextDate.
 */
package com.lordador.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.place.FromLocActivity;
import com.lordador.activitys.place.ToLocationGroupActivity;
import com.lordador.activitys.place.ToLocationSearchActivity;
import com.lordador.createLorrenia.TravellingFutureDateFragment;
import com.squareup.timessquare.CalendarPickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TravellingFutureDateActivity extends NavigationBaseActivity implements View.OnClickListener{
    private LinearLayout LL_notifyData;
    private CalendarPickerView mCalendarPickerView;
    TextView txtToolbarTitle;
    private TextView TXT_sDate,TXT_weeek,TXT_month,TXT_daily,TXT_custom,TXT_weeek1,TXT_month1,TXT_daily1,TXT_custom1;
    RelativeLayout vg_notifyDataOver;
    private CheckBox CB_notify;
    private MySession mySession;
    private DatabaseHandler db;
    /**
     * activity holds the post type from the INTENT_DATA1 extra, and nextClick compares it with the
     * willGoTO type. date is the reminder string handed to setWillGoTo: "0" for no reminder, "1"
     * for daily, weekly or monthly, or the custom dates joined as yyyy-MM-dd values.
     */
    private String activity="",finalDate="",postId="",date = "";
    /**
     * iReminderType is written by setReminderVisibility and read by nextClick, and it starts at 0.
     * dayOfWeek is compared with Calendar.DAY_OF_WEEK, whose values run from 1 to 7. dayOfMonth is
     * the day that getDateList builds into each monthly date.
     */
    private int days = 0,sdk = 0, dayOfWeek = 0,dayOfMonth,iReminderType = 0;
    private boolean monthCheck = false;
    /**
     * dCurrent is the first day of the picker range and dSelected is the chosen travel date.
     * dSelectedNextDate is one day after dSelected and is written only by showCalendarPickerView,
     * where it serves as the exclusive end of the picker range.
     */
    private Date dCurrent,dSelected,dSelectedNextDate;
    List<Date> mDateList = new ArrayList<>();
    private JSONObject extraJson=new JSONObject();
    public boolean isNextButtonActive=false;
    /**
     * Nothing in this class assigns these, so the fragment always receives empty strings for them.
     */
    private String screenType = "", screenTitle = "";
    TravellingFutureDateFragment travellingFutureDateFragment;
    /**
     * Read from the INTENT_DATA2 extra. When it is true, finishFromToActivity leaves the from and
     * to location screens open.
     */
    boolean isScreenIsEditMode = false;
    /**
     * These fields are captured once, when the activity object is built, and are not refreshed
     * later.
     */
    final Calendar currentCalendar = Calendar.getInstance();
    int mYear = currentCalendar.get(Calendar.YEAR);
    int mMonth = currentCalendar.get(Calendar.MONTH);
    int mDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
    /**
     * Filled by nextClick and saved as two-digit strings, so 2 months becomes "02".
     */
    int difInYear, difInMonths, difInDate;
    List<String> strDateList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark-mode flag from ExSession chooses the layout here and the background colour
        // below, so both layouts must contain every view id looked up later.
        if (ExSession.getInstance(TravellingFutureDateActivity.this).isScreenDarkMode())
            setContentView(R.layout.activity_future_date_dark_mode);
        else
            setContentView(R.layout.activity_future_date);

        Window window = getWindow();
        // setStatusBarColor only takes effect while the window draws its own system bar
        // backgrounds, so the flag is added before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));

        // Any failure in the inset or colour setup is swallowed, so the screen still appears with
        // the layout's own background.
        try {

            ViewGroup decorView = findViewById(android.R.id.content);
            // The first child of android.R.id.content is the root view that setContentView
            // inflated.
            View contentArea = decorView.getChildAt(0);

            ExResUtils.applyAndroid35(this, getWindow(), contentArea);

            ExResUtils.setStatusBarColor(TravellingFutureDateActivity.this, getWindow());

            if (ExSession.getInstance(TravellingFutureDateActivity.this).isScreenDarkMode())
                contentArea.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            else
                contentArea.setBackgroundColor(getResources().getColor(R.color.normal_mode_screen_background_color));
        } catch (Exception ignored) {
        }
        // This runs after setContentView because it looks up views in the inflated layout.
        initFragmentView();
    }

    private void initFragmentView() {
        // The fragment's container is shown and the activity's own travelling-when layout is
        // hidden, so the fragment's UI takes its place.
        findViewById(R.id.frame_container).setVisibility(View.VISIBLE);
        findViewById(R.id.RL_travelling_when).setVisibility(View.GONE);
        postId = ApplicationClass.getSession().getPostID();
        activity = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);

        try {
            isScreenIsEditMode = getIntent().getBooleanExtra(ExIntentKeys.INTENT_DATA2, false);
        } catch (Exception ignored) {
        }

        FragmentTransaction uiFragmentTransaction = getSupportFragmentManager().beginTransaction();
        TravellingFutureDateFragment uiFragment = new TravellingFutureDateFragment();
        // newInstance is called on a throwaway instance. The fragment it returns is the one that
        // is added and kept for the next-button callback.
        travellingFutureDateFragment = uiFragment.newInstance(activity, screenType, screenTitle, isScreenIsEditMode);
        uiFragmentTransaction.add(R.id.frame_container, travellingFutureDateFragment);
        // commit only schedules the transaction, so the fragment is attached after onCreate has
        // returned.
        uiFragmentTransaction.commit();

        findViewById(R.id.img_toolbar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A no-argument Handler posts to the looper of the current thread, which is the
                // main thread here, so the fragment call runs 180 ms later on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment checks and saves the entered data itself; the activity only
                        // forwards the tap.
                        travellingFutureDateFragment.onNextPressedWithSaveData(v);
                    }
                }, 180);
            }
        });

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onNavigationFinish();
                    }
                }, 180);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The next and back buttons get the same 180 ms delay as the toolbar buttons. The four
        // reminder tiles go to setReminderVisibility, which adds its own 200 ms delay.
        if (v.getId() == R.id.TXT_next){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextClick(v);
                }
            }, 180);
        }else if (v.getId()==R.id.FL_week) {
            setReminderVisibility(ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_WEEKLY);
        } else if (v.getId()==R.id.FL_month) {
            setReminderVisibility(ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_MONTHLY);
        } else if (v.getId()==R.id.FL_daily) {
            setReminderVisibility(ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_DAILY);
        } else if (v.getId()==R.id.FL_custom) {
            setReminderVisibility(ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_CUSTOM);
        } else if (v.getId() == R.id.TXT_toolbar_right) {
            // no action for the toolbar's right button
        } else if (v.getId() == R.id.TXT_back) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onNavigationFinish();
                }
            }, 180);
        }
    }

    private void finishFromToActivity() {
        // This static flag is set before anything that can throw, so HomeSlideActivity sees the
        // post as changed even if closing the screens fails.
        HomeSlideActivity.isEditPostChanges = true;
        try {
            if (mySession.readPrefParameter(SessionKeys.ExplurgingFrom) != null && !mySession.readPrefParameter(SessionKeys.ExplurgingFrom).equalsIgnoreCase("")) {
                // Coming from a popular location or a bucket list closes FromLocActivity and opens
                // EditLorreniaActivity. In both cases the screen type passed on is
                // popularLocation.
                if (mySession.readPrefParameter(SessionKeys.ExplurgingFrom).equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())
                        || mySession.readPrefParameter(SessionKeys.ExplurgingFrom).equalsIgnoreCase(ExPublicEnumVar.ScreenType.bucketList.toString())) {
                    if (FromLocActivity.fromLocActivity != null)
                        FromLocActivity.finishFromActivity();

                    Intent mIntent = new Intent(TravellingFutureDateActivity.this, EditLorreniaActivity.class);
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.popularLocation.toString());
                    startActivity(mIntent);
                } else {
                    // For any other source, the from screen, the to-search screen and the to-group
                    // screen are each closed when still open, but only outside edit mode.
                    if (!isScreenIsEditMode) {
                        if (FromLocActivity.fromLocActivity != null)
                            FromLocActivity.finishFromActivity();
                        if (ToLocationSearchActivity.toLocationSearchActivity != null)
                            ToLocationSearchActivity.finishToSearchActivity();
                        if (ToLocationGroupActivity.toLocationGroupActivity != null)
                            ToLocationGroupActivity.finishToGroupActivity();
                    }
                }
            } else {
                // With no ExplurgingFrom value stored, the same screens are closed under the same
                // edit-mode rule.
                if (!isScreenIsEditMode) {
                    if (FromLocActivity.fromLocActivity != null)
                        FromLocActivity.finishFromActivity();
                    if (ToLocationSearchActivity.toLocationSearchActivity != null)
                        ToLocationSearchActivity.finishToSearchActivity();
                    if (ToLocationGroupActivity.toLocationGroupActivity != null)
                        ToLocationGroupActivity.finishToGroupActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this is in finally, the refresh broadcast and the finish both happen even
            // when an exception was caught above.
            BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(this);
            onNavigationFinish();
        }
    }

    private void nextClick(View v) {
        // The save goes ahead only for a willGoTO post whose date label no longer shows the
        // "Select Date" placeholder. Otherwise a snackbar asks the user to choose.
        if(activity.equalsIgnoreCase(ExPublicEnumVar.postType.willGoTO.toString()) && !TXT_sDate.getText().equals("Select Date")){
            List<String> dateList = new ArrayList<>();
            try {
                // The post's location data is written first. A failure here is ignored, so the
                // date and reminder are still saved.
                db.setTravellingOrWillGoToLocWithMapV3(postId, MySingltonClass.getInstance().getPostDataModel());
            } catch (Exception ignored) {
            }
            Calendar mCalendar = Calendar.getInstance();
            Calendar mCurrentCalendar = Calendar.getInstance();
            mCalendar.setTime(dSelected);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date dateObj = new Date();
            try {
                // Formatting and then parsing with a day-only pattern drops the time, so
                // mCurrentCalendar holds today at local midnight.
                mCurrentCalendar.setTime(sdf.parse(sdf.format(dateObj)));
                mCurrentCalendar.add(Calendar.HOUR, 0);
                mCurrentCalendar.add(Calendar.MINUTE, 0);
                mCurrentCalendar.add(Calendar.SECOND, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            TimeUnit mTimeUnit = TimeUnit.MILLISECONDS;
            // This counts whole days from today's midnight to dSelected, rounding down. A date 45
            // days ahead at midnight gives 45.
            int daysBetween = (int) mTimeUnit.toDays(mCalendar.getTimeInMillis() - mCurrentCalendar.getTimeInMillis());
            MyLog.ShowELog("difInDate", "" + daysBetween);
            // 30.417 is roughly 365/12, the mean month length, so 45 days gives about 1.479
            // months.
            double monthInDecimal = (daysBetween / 30.417);

            MyLog.ShowELog("monthInDecimal","" + monthInDecimal);

            // Within one year the month count is the plain calendar-month difference. Across a
            // year boundary it becomes the rounded-down monthInDecimal, so 52 days into the next
            // year gives 1.709, which becomes 1.
            difInYear = mCalendar.get(Calendar.YEAR) - mCurrentCalendar.get(Calendar.YEAR);
            difInMonths = mCalendar.get(Calendar.MONTH) - mCurrentCalendar.get(Calendar.MONTH);
            if (difInYear > 0) {
                difInMonths = (int) monthInDecimal;
            }

            // Until it goes negative, the day count is the plain day-of-month difference. It goes
            // negative when the target's day of the month is earlier than today's.
            difInDate = (mCalendar.get(Calendar.DATE) - mCurrentCalendar.get(Calendar.DATE));
            if (difInDate < 0) {
                // With at most one month of difference, the whole span is given in days. For
                // example, from day 25 of a 30-day month to day 10 of the next, difInDate is -15,
                // so the result is 0 months and 15 days.
                if (difInMonths <= 1) {
                    difInMonths = 0;
                    difInDate = (int) mTimeUnit.toDays(mCalendar.getTimeInMillis() - mCurrentCalendar.getTimeInMillis());
                } else if (difInMonths > monthInDecimal) {
                    difInMonths = difInMonths - 1;
                    int remainingDifInDate = daysBetween % 30;

                    if (remainingDifInDate == 0)
                        difInDate = (int) ((monthInDecimal - (int) monthInDecimal) * 30.417);
                    else
                        difInDate = remainingDifInDate;
                } else {
                    // Otherwise the days are the fractional part of monthInDecimal turned back
                    // into days.
                    difInDate = (int) ((monthInDecimal - (int) monthInDecimal) * 30.417);
                }
            }

            if(dateList.size()==0){
                if(iReminderType == ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_NONE){
                    date="0";
                }else if(iReminderType == ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_CUSTOM){
                    // Each date picked in the custom picker is formatted as yyyy-MM-dd.
                    for(int i=0;i<mCalendarPickerView.getSelectedDates().size();i++){
                        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

                        dateList.add(myFormat.format(mCalendarPickerView.getSelectedDates().get(i)));
                    }
                    // A list's toString gives "[a, b]", so removing the brackets leaves the dates
                    // joined by a comma and a space.
                    date = dateList.toString().replace("[", "").replace("]", "");
                    if(date.equalsIgnoreCase("")){
                        // An empty custom selection becomes the same as no reminder.
                        date="0";
                        iReminderType = ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_NONE;
                    }
                }else if(iReminderType == ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_DAILY || iReminderType == ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_WEEKLY || iReminderType == ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_MONTHLY) {
                    // For repeating reminders only the flag "1" and the reminder type are stored,
                    // not the dates shown in the picker.
                    date = "1";
                }
                // The months and days are padded to two digits here, so 2 months and 5 days are
                // saved as "02" and "05".
                db.setWillGoTo(finalDate,date,mySession.getPostID(),3,String.format("%02d", difInMonths),String.format("%02d", difInDate),iReminderType);

                finishFromToActivity();
            }else{
                db.setWillGoTo(finalDate,"0",mySession.getPostID(),ExCommonVar.POST_TYPE_WILL_GO_TO);
                finishFromToActivity();
            }

        }
        else{
            // The snackbar text reuses the toolbar title, giving "Please select " followed by that
            // title.
            ExToast.custSnackbar(TravellingFutureDateActivity.this, "Please select " + txtToolbarTitle.getText(), v);

        }
    }

    /**
     * Returns every day from dateFirst up to and including dateLast, each at dateFirst's time of
     * day. If dateLast's time of day is earlier, its own day is left out. If dateFirst is after
     * dateLast, the list is empty.
     */
    private static List<Date> getDates( Date dateFirst, Date dateLast) {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar calendarFirst = Calendar.getInstance();
        calendarFirst.setTime(dateFirst);

        Calendar calendarLast = Calendar.getInstance();
        calendarLast.setTime(dateLast);

        while (!calendarFirst.after(calendarLast)) {
            dates.add(calendarFirst.getTime());
            calendarFirst.add(Calendar.DATE, 1); // Add one day to first date
        }
        return dates;
    }

    /**
     * Collects every date in the range that falls on dayOfWeek, a Calendar.DAY_OF_WEEK value. It
     * returns null when both ends are the same instant, and showCalendarPickerView then builds the
     * picker with nothing selected.
     */
    private List<Date> getDaysBetweenTwoDates(Date dateFirst, Date dateLast,int dayOfWeek) {
        List<Date> weekdays = new ArrayList<>();
        Calendar calendarFirst = Calendar.getInstance();
        calendarFirst.setTime(dateFirst);

        Calendar calendarLast = Calendar.getInstance();
        calendarLast.setTime(dateLast);

        if (calendarFirst.getTimeInMillis() == calendarLast.getTimeInMillis()) {
            return null;
        }
        // make sure the range runs forward
        if (calendarFirst.getTimeInMillis() > calendarLast.getTimeInMillis()) {
            calendarFirst.setTime(dateLast);
            calendarLast.setTime(dateFirst);
        }

        // The loop steps one day at a time until the first match and then jumps 7 days per match.
        // Because it is a do-while, the first day is always checked. A dayOfWeek outside 1 to 7
        // never matches, so the list comes back empty.
        do {
            if (calendarFirst.get(Calendar.DAY_OF_WEEK) == dayOfWeek) {
                weekdays.add(calendarFirst.getTime());
                calendarFirst.add(Calendar.DAY_OF_MONTH, 7);
            } else {
                calendarFirst.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (calendarFirst.getTimeInMillis() <= calendarLast.getTimeInMillis());

        return weekdays;
    }

    /**
     * Builds one date per month at the requested day of the month. The walk starts one day after
     * dateFirst and stops before the day after dateLast, and only dates that
     * MyDateTimeUtils.isAfterDateOfCurrentDate accepts are kept.
     */
    private List<Date> getDateList(Date dateFirst, Date dateLast,int dayOdMonth){
        List<Date> mDates = new ArrayList<>();

        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-yyyy");

        Calendar mStartCalendar = Calendar.getInstance();
        Calendar mEndCalendar   = Calendar.getInstance();
        Calendar mTodayCalendar = Calendar.getInstance();
        mStartCalendar.setTime(dateFirst);
        // Both ends move forward one day, and with the strict before() check below, the end date
        // itself is still included.
        mStartCalendar.add(Calendar.DATE,1);
        mEndCalendar.setTime(dateLast);
        mEndCalendar.add(Calendar.DATE,1);

        if(dayOdMonth > 28){
            monthCheck = true;
        }
        // Calendar is lenient by default, so a day beyond the month's length would roll into the
        // next month; it is held to the month's last day instead.
        mStartCalendar.set(Calendar.DATE, Math.min(dayOdMonth, mStartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));

        SimpleDateFormat mDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String strmDate;

        // The loop compares the calendar's own day with the end. After it is held at a short
        // month's last day, Calendar.add(MONTH) keeps that smaller day in later months, which is
        // why the string below takes its day from dayOfMonth.
        while(mStartCalendar.before(mEndCalendar)) {
            // The string is built from the dayOfMonth field, not the dayOdMonth parameter. The
            // month and year come from the calendar, so day 5 in March 2019 gives "5-03-2019",
            // which "dd-MM-yyyy" still parses.
            // A day beyond the month's length is held to the month's last day.
            strmDate = String.valueOf(Math.min(dayOfMonth, mStartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))) + "-" + sdf2.format(mStartCalendar.getTime()).toUpperCase();

            if (MyDateTimeUtils.isAfterDateOfCurrentDate(strmDate)) {

                if(dayOdMonth > 28 && strmDate.contains("02-2019")){
                    try {
                        mDates.add(mDateFormat.parse("28-02-2019"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else if(dayOfMonth==31 && strmDate.contains("11-2018")){
                    try {
                        mDates.add(mDateFormat.parse("30-11-2018"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else if(dayOfMonth==31 && strmDate.contains("04-2019")){
                    try {
                        mDates.add(mDateFormat.parse("30-04-2019"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else if(dayOfMonth==31 && strmDate.contains("04-2019")){
                    try {
                        mDates.add(mDateFormat.parse("30-04-2019"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        // In the general case the built string is parsed back to a Date, and a
                        // string that fails to parse is logged and skipped.
                        mDates.add(mDateFormat.parse(strmDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }

            // The day is kept where possible, and when the new month is shorter, Calendar holds it
            // to that month's last day.
            mStartCalendar.add(Calendar.MONTH, 1); // Advance one month
        }

        return mDates;
    }

    /**
     * Each option runs 200 ms later on the main thread. It shows the picker, records
     * iReminderType, builds the preselected dates and swaps each pair of views, so the chosen
     * option shows its "1" view while the others show their plain view.
     */
    private void setReminderVisibility(int iFlag){
        if (iFlag==ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_DAILY){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCalendarPickerView.setVisibility(View.VISIBLE);
                    CB_notify.setChecked(true);
                    LL_notifyData.setVisibility(View.VISIBLE);
                    vg_notifyDataOver.setVisibility(View.GONE);
                    iReminderType = ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_DAILY;
                    // A daily reminder preselects every day from dCurrent to dSelected.
                    List<Date> dateList = getDates( dCurrent, dSelected);
                    showCalendarPickerView(dateList);
                    TXT_daily.setVisibility(View.GONE);
                    TXT_daily1.setVisibility(View.VISIBLE);
                    TXT_month1.setVisibility(View.GONE);
                    TXT_month.setVisibility(View.VISIBLE);
                    TXT_weeek1.setVisibility(View.GONE);
                    TXT_weeek.setVisibility(View.VISIBLE);
                    TXT_custom1.setVisibility(View.GONE);
                    TXT_custom.setVisibility(View.VISIBLE);
                }
            }, 200);

        } else if (iFlag==ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_WEEKLY){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCalendarPickerView.setVisibility(View.VISIBLE);
                    CB_notify.setChecked(true);
                    LL_notifyData.setVisibility(View.VISIBLE);
                    vg_notifyDataOver.setVisibility(View.GONE);
                    iReminderType = ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_WEEKLY;
                    // A weekly reminder preselects each date on dayOfWeek. A null result from
                    // identical ends leaves the picker with no selection.
                    List<Date> dateList = getDaysBetweenTwoDates(dCurrent, dSelected,dayOfWeek);
                    showCalendarPickerView(dateList);
                    TXT_weeek.setVisibility(View.GONE);
                    TXT_weeek1.setVisibility(View.VISIBLE);
                    TXT_daily1.setVisibility(View.GONE);
                    TXT_daily.setVisibility(View.VISIBLE);
                    TXT_month1.setVisibility(View.GONE);
                    TXT_month.setVisibility(View.VISIBLE);
                    TXT_custom1.setVisibility(View.GONE);
                    TXT_custom.setVisibility(View.VISIBLE);
                }
            }, 200);
        } else if (iFlag==ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_MONTHLY){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCalendarPickerView.setVisibility(View.VISIBLE);
                    // The monthly option toggles. It applies only when its plain view is showing,
                    // and a second tap just restores the plain view. Unlike the other options, it
                    // does not touch CB_notify or the notify panels.
                    if (TXT_month.getVisibility() == View.VISIBLE) {
                        iReminderType = ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_MONTHLY;
                        TXT_month.setVisibility(View.GONE);
                        TXT_month1.setVisibility(View.VISIBLE);
                        TXT_daily1.setVisibility(View.GONE);
                        TXT_daily.setVisibility(View.VISIBLE);
                        TXT_weeek1.setVisibility(View.GONE);
                        TXT_weeek.setVisibility(View.VISIBLE);
                        TXT_custom1.setVisibility(View.GONE);
                        TXT_custom.setVisibility(View.VISIBLE);

                        try {
                            // dSelectedNextDate is set by showCalendarPickerView, so it is null if
                            // no other option has built the picker yet. The catch builds the
                            // picker first, which sets it, and then tries once more.
                            List<Date> MyDateList = getDateList(dCurrent, dSelectedNextDate, dayOfMonth);
                            showCalendarPickerView(MyDateList);
                        }catch (Exception ex){
                            showCalendarPickerView(null);
                            if (dSelectedNextDate != null) {
                                List<Date> MyDateList = getDateList(dCurrent, dSelectedNextDate, dayOfMonth);
                                showCalendarPickerView(MyDateList);
                            }
                        }

                    } else {
                        TXT_month1.setVisibility(View.GONE);
                        TXT_month.setVisibility(View.VISIBLE);
                    }
                }
            }, 200);

        } else if (iFlag==ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_CUSTOM){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCalendarPickerView.setVisibility(View.VISIBLE);
                    LL_notifyData.setVisibility(View.VISIBLE);
                    vg_notifyDataOver.setVisibility(View.GONE);
                    iReminderType = ExApiKeys.REQ_RES_VALUE_WILLGOTO_REMINDER_CUSTOM;
                    // A custom reminder starts with every day preselected, and the user can then
                    // deselect days in MULTIPLE mode before nextClick reads the selection.
                    List<Date> dateList = getDates( dCurrent, dSelected);
                    showCalendarPickerView(dateList);
                    TXT_daily.setVisibility(View.GONE);
                    TXT_daily1.setVisibility(View.VISIBLE);
                    TXT_month1.setVisibility(View.GONE);
                    TXT_month.setVisibility(View.VISIBLE);
                    TXT_weeek1.setVisibility(View.GONE);
                    TXT_weeek.setVisibility(View.VISIBLE);
                    TXT_custom.setVisibility(View.GONE);
                    TXT_custom1.setVisibility(View.VISIBLE);
                }
            }, 200);
        }

    }

    private void showCalendarPickerView(List<Date> dateList) {

        // Does nothing until both dCurrent and dSelected are set, which also leaves
        // dSelectedNextDate unchanged.
        if(dCurrent!=null && dSelected!=null) {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(dSelected);
            // CalendarPickerView treats its maximum date as exclusive, so adding one day keeps
            // dSelected itself selectable.
            mCalendar.add(Calendar.DATE,1);
            dSelectedNextDate = mCalendar.getTime();
            try {
                if (dateList != null) {
                    mCalendarPickerView.init(dCurrent, dSelectedNextDate).inMode(CalendarPickerView.SelectionMode.MULTIPLE).withSelectedDates(dateList);
                }else {

                    mCalendarPickerView.init(dCurrent, dSelectedNextDate).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
                }
            }catch (Exception ex){
                // If init fails, for example because a selected date falls outside the range, the
                // first entry is dropped and init is tried once more with the rest. A second
                // failure is swallowed.
                if (dateList != null && !dateList.isEmpty())
                    dateList.remove(0);
                try {
                    mCalendarPickerView.init(dCurrent, dSelectedNextDate).inMode(CalendarPickerView.SelectionMode.MULTIPLE).withSelectedDates(dateList);
                }catch (Exception e){

                }
            }
        }
    }
}
