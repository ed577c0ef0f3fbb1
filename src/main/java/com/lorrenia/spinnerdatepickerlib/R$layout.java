/*
 * Holds four integer layout identifiers for the date picker containers and number pickers. All are
 * public static fields that are not final.
 */
package com.lorrenia.spinnerdatepickerlib;

public abstract class R$layout {
    public static int date_picker_container = 2131558901;
    public static int date_picker_dialog_container = 2131558903;
    public static int number_picker_day_month = 2131559734;
    public static int number_picker_year = 2131559735;
}
