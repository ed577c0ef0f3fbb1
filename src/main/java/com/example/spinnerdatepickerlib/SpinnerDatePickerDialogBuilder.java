/*
 * Holds the settings for a DatePickerDialog in fields that each setter changes and returns the
 * builder for chaining. build passes them all to the dialog constructor. Without setters, the
 * title shows the chosen date and themes are 0.
 */
package com.example.spinnerdatepickerlib;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Collects the settings of a spinner date dialog and builds it. Months are zero-based, as in
 * Calendar; without a default date the picker opens on 1 January 1980, and the dates run from
 * 1 January 1900 to the max date (31 December 2100 unless set).
 */
public class SpinnerDatePickerDialogBuilder {

    /**
     * Passed to the dialog as is; it must be set before build.
     */
    private Context context;
    private DatePickerDialog.OnDateSetListener callBack;
    private DatePickerDialog.OnDateCancelListener onCancel;
    private boolean isTitleShown = true;
    /**
     * Empty means no custom title, so the dialog shows the date when titles are on.
     */
    private String customTitle = "";
    private int theme = 0;
    /**
     * 0 builds the wheels with the dialog's own context, without an extra theme.
     */
    private int spinnerTheme = 0;
    private Calendar defaultDate = new GregorianCalendar(1980, Calendar.JANUARY, 1);
    /**
     * Has no setter, so every built dialog starts its range at 1 January 1900.
     */
    private final Calendar minDate = new GregorianCalendar(1900, Calendar.JANUARY, 1);
    private Calendar maxDate = new GregorianCalendar(2100, Calendar.DECEMBER, 31);

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callBack) {
        this.callBack = callBack;
        return this;
    }

    public SpinnerDatePickerDialogBuilder onCancel(DatePickerDialog.OnDateCancelListener onCancel) {
        this.onCancel = onCancel;
        return this;
    }

    public SpinnerDatePickerDialogBuilder dialogTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        this.spinnerTheme = spinnerTheme;
        return this;
    }

    /**
     * Months are zero-based: (2000, 1, 29) is 29 February 2000. GregorianCalendar is lenient by
     * default, so (2021, 1, 31) gives 3 March 2021.
     */
    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthIndexedFromZero, int day) {
        this.defaultDate = new GregorianCalendar(year, monthIndexedFromZero, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthIndexedFromZero, int day) {
        // Held at midnight of the given day; the picker clamps by whole dates against it.
        this.maxDate = new GregorianCalendar(year, monthIndexedFromZero, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.isTitleShown = showTitle;
        return this;
    }

    public SpinnerDatePickerDialogBuilder customTitle(String title) {
        this.customTitle = title;
        return this;
    }

    /**
     * Each call creates a new dialog from the current settings; showing it is left to the caller.
     */
    public DatePickerDialog build() {
        return new DatePickerDialog(context, theme, spinnerTheme, callBack, onCancel, defaultDate,
                minDate, maxDate, isTitleShown, customTitle);
    }
}
