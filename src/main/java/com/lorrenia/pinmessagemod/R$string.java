/*
 * Maps two string names, a report alert message and app_name, to int values.
 */
package com.lorrenia.pinmessagemod;

public abstract class R$string {
    public static int alert_pm_report_lorrenia_msg = 2132017234;
    public static int app_name = 2132017282;
}
