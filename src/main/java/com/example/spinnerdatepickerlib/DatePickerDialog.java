/*
 * Puts a DatePicker in an AlertDialog and registers itself both as the handler for the Done and
 * Cancel buttons and as the picker's date listener. Done passes the picker's current year, month
 * and day to the date-set callback. Cancel, back and outside touches all reach the cancel
 * listener, which tells the cancel callback. Each wheel change calls updateTitle, which picks
 * between no title, the custom title and the formatted date.
 */
package com.example.spinnerdatepickerlib;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lorrenia.resources.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Dialog around a spinner {@link DatePicker}. Done hands the chosen date to the OnDateSetListener;
 * Cancel, back or a touch outside tells the OnDateCancelListener. The title is the custom title,
 * or else the chosen date, or none when titles are off.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, OnDateChangedListener {

    /** Receives the chosen date; the month is zero-based. */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Told that the dialog was cancelled, with the picker that was shown.
     */
    public interface OnDateCancelListener {
        void onCancelled(DatePicker view);
    }

    private final DatePicker datePicker;
    private final OnDateSetListener callBack;
    /**
     * Long date style in the default locale, used when the title shows the date.
     */
    private final DateFormat titleDateFormat = DateFormat.getDateInstance(DateFormat.LONG);
    private final boolean isTitleShown;
    private final String customTitle;

    /**
     * Min and max are set before init, so the default date is clamped to the final range. Passing
     * this to init makes later wheel changes refresh the title.
     */
    DatePickerDialog(Context context, int theme, int spinnerTheme, OnDateSetListener callBack,
                     final OnDateCancelListener onCancel, Calendar defaultDate, Calendar minDate,
                     Calendar maxDate, boolean isTitleShown, String customTitle) {
        super(context, theme);
        this.callBack = callBack;
        this.isTitleShown = isTitleShown;
        this.customTitle = customTitle;

        datePicker = new DatePicker(getContext(), spinnerTheme);
        datePicker.setMinDate(minDate.getTimeInMillis());
        datePicker.setMaxDate(maxDate.getTimeInMillis());
        datePicker.init(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
                defaultDate.get(Calendar.DAY_OF_MONTH), this);
        setView(datePicker);

        setButton(BUTTON_POSITIVE, getContext().getString(R.string.done), this);
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.cancel), this);
        // Cancel, back and outside touches all arrive here; with no cancel callback set they do
        // nothing more.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancel != null) {
                    onCancel.onCancelled(datePicker);
                }
            }
        });
        // init does not notify the listener, so the first title is set here.
        updateTitle();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no date-set callback, Done just closes the dialog.
        if (which == BUTTON_POSITIVE) {
            if (callBack != null) {
                datePicker.clearFocus();
                callBack.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        } else if (which == BUTTON_NEGATIVE) {
            // cancel() runs the cancel listener, so the Cancel button behaves like back.
            cancel();
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateTitle();
    }

    /**
     * A hidden title is set to the empty string; a non-empty custom title comes next; otherwise
     * the chosen date is shown, e.g. in US English "March 5, 2021".
     */
    private void updateTitle() {
        if (!isTitleShown) {
            setTitle("");
        } else if (customTitle != null && !customTitle.isEmpty()) {
            setTitle(customTitle);
        } else {
            // A fresh calendar is built from the picker's fields, at midnight of the chosen day.
            Calendar chosen = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            setTitle(titleDateFormat.format(chosen.getTime()));
        }
    }
}
