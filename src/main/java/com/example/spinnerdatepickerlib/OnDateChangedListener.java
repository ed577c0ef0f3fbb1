/*
 * Callback interface taking a DatePicker plus its year, month and day.
 */
package com.example.spinnerdatepickerlib;

public interface OnDateChangedListener {
    void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
