/*
 * Builds three number wheels for day, month and year and keeps the chosen date in one Calendar.
 * Each change goes through setDate, which caps the day to the month, clamps the date between
 * minDate and maxDate, and then calls updateSpinners. updateSpinners resets each wheel's range and
 * value from that date, so the wheels never offer a date outside the range. The owner's listener
 * is told about changes made with the wheels; init and the min/max setters change the date without
 * telling it.
 */
package com.example.spinnerdatepickerlib;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A date chooser made of three spinning wheels: day, month (zero-based, shown by its short name)
 * and year. The date always stays between the minimum and maximum dates; the day wheel only offers
 * the days of the chosen month.
 */
public class DatePicker extends FrameLayout {

    private final NumberPicker daySpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker yearSpinner;
    /**
     * The first twelve short month names, one for each zero-based month index; the month wheel
     * shows a slice of these.
     */
    private final String[] shortMonths;

    /**
     * Starting date and range, used until the owner calls setMinDate, setMaxDate or init.
     */
    private final Calendar currentDate = new GregorianCalendar(1980, Calendar.JANUARY, 1);
    private final Calendar minDate = new GregorianCalendar(1900, Calendar.JANUARY, 1);
    private final Calendar maxDate = new GregorianCalendar(2100, Calendar.DECEMBER, 31);

    private OnDateChangedListener onDateChangedListener;

    public DatePicker(Context context, int spinnerTheme) {
        super(context);
        // A spinner theme of 0 builds the wheels with the given context unchanged.
        Context themed = spinnerTheme != 0 ? new ContextThemeWrapper(context, spinnerTheme) : context;
        shortMonths = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);

        LinearLayout row = new LinearLayout(themed);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        daySpinner = addSpinner(themed, row);
        monthSpinner = addSpinner(themed, row);
        yearSpinner = addSpinner(themed, row);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // One listener serves all three wheels: the wheel that changed picks which field newVal
        // replaces. The owner then gets the date after clamping, which can differ from newVal.
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == daySpinner) {
                    setDate(getYear(), getMonth(), newVal);
                } else if (picker == monthSpinner) {
                    setDate(getYear(), newVal, getDayOfMonth());
                } else {
                    setDate(newVal, getMonth(), getDayOfMonth());
                }
                if (onDateChangedListener != null) {
                    onDateChangedListener.onDateChanged(DatePicker.this, getYear(), getMonth(), getDayOfMonth());
                }
            }
        };
        daySpinner.setOnValueChangedListener(changeListener);
        monthSpinner.setOnValueChangedListener(changeListener);
        yearSpinner.setOnValueChangedListener(changeListener);
        updateSpinners();
    }

    /**
     * Blocking focus on descendants keeps the wheel's inner text field from taking focus when the
     * wheel is touched.
     */
    private static NumberPicker addSpinner(Context context, LinearLayout row) {
        NumberPicker spinner = new NumberPicker(context);
        spinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(spinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return spinner;
    }

    /**
     * Stores the listener, then sets the date; setDate does not notify, so the listener first
     * hears of a change the user makes with a wheel.
     */
    void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
        setDate(year, monthOfYear, dayOfMonth);
    }

    /**
     * The current date is clamped again at once against the new minimum.
     */
    void setMinDate(long minDateMillis) {
        minDate.setTimeInMillis(minDateMillis);
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    /**
     * The current date is clamped again at once against the new maximum.
     */
    void setMaxDate(long maxDateMillis) {
        maxDate.setTimeInMillis(maxDateMillis);
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    int getYear() {
        return currentDate.get(Calendar.YEAR);
    }

    int getMonth() {
        return currentDate.get(Calendar.MONTH);
    }

    int getDayOfMonth() {
        return currentDate.get(Calendar.DAY_OF_MONTH);
    }

    /** Sets the date, keeping the day inside the month and the whole date inside min..max. */
    private void setDate(int year, int month, int day) {
        // Clearing and setting the day to 1 first makes getActualMaximum measure the target month;
        // e.g. (2021, Feb, 31) gets 28, not a rollover into March.
        currentDate.clear();
        currentDate.set(year, month, 1);
        currentDate.set(Calendar.DAY_OF_MONTH, Math.min(day, currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Out-of-range dates snap to the bound's year, month and day; the time fields stay
        // cleared.
        if (currentDate.before(minDate)) {
            currentDate.set(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH));
        } else if (currentDate.after(maxDate)) {
            currentDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
        }
        updateSpinners();
    }

    /**
     * Months are limited only in the bound years, and days only in the bound months. With a
     * minimum of 15 Mar 2000 and year 2000 chosen, the months run Mar..Dec; in March the days run
     * 15..31.
     */
    private void updateSpinners() {
        int year = getYear();
        int month = getMonth();
        boolean minYear = year == minDate.get(Calendar.YEAR);
        boolean maxYear = year == maxDate.get(Calendar.YEAR);
        boolean minMonth = minYear && month == minDate.get(Calendar.MONTH);
        boolean maxMonth = maxYear && month == maxDate.get(Calendar.MONTH);

        setRange(yearSpinner, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), null);
        int firstMonth = minYear ? minDate.get(Calendar.MONTH) : 0;
        int lastMonth = maxYear ? maxDate.get(Calendar.MONTH) : 11;
        // Labels are sliced to match the range: months 2..11 use shortMonths[2..11], ten labels
        // for ten values.
        setRange(monthSpinner, firstMonth, lastMonth, Arrays.copyOfRange(shortMonths, firstMonth, lastMonth + 1));
        setRange(daySpinner, minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : currentDate.getActualMaximum(Calendar.DAY_OF_MONTH), null);

        yearSpinner.setValue(year);
        monthSpinner.setValue(month);
        daySpinner.setValue(getDayOfMonth());
        // Turned off after the ranges are set, so scrolling past the last year does not jump back
        // to the first; the day and month wheels keep their default wrapping.
        yearSpinner.setWrapSelectorWheel(false);
    }

    private static void setRange(NumberPicker spinner, int min, int max, String[] labels) {
        // Labels are cleared before min and max change, so the old label array is never paired
        // with the new range; labels of null mean plain numbers.
        spinner.setDisplayedValues(null);
        spinner.setMinValue(min);
        spinner.setMaxValue(max);
        spinner.setDisplayedValues(labels);
    }
}
