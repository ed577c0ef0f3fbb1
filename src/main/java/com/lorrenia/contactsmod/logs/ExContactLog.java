/*
 * Writes log lines through android.util.Log: ShowLog at debug level every time, ShowELog at error
 * level only while isLogShow is true, and ShowELog swallows any exception.
 */
package com.lorrenia.contactsmod.logs;

import android.util.Log;

/*
* Contact-Logs Class
*
* */
public abstract class ExContactLog {
    private static boolean isLogShow = true;

    public static void ShowLog(String iTag, String iMsg) {
        Log.d(iTag, iMsg);
    }

    public static void ShowELog(String iTag, String iMsg) {
        try {
            if (isLogShow)
                Log.e(iTag, iMsg);
        } catch (Exception iEx) {
        }
    }

}
