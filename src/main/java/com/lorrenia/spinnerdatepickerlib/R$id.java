/*
 * Holds four integer view identifiers for day, month, year and parent as public static, non-final
 * fields.
 */
package com.lorrenia.spinnerdatepickerlib;

public abstract class R$id {
    public static int day = 2131362877;
    public static int month = 2131364738;
    public static int parent = 2131364921;
    public static int year = 2131366760;
}
