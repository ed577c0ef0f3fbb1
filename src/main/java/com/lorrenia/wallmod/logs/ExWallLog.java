/*
 * Static logging helpers: one routes messages to the wall library's logger, the other writes debug
 * entries to Android's Log.
 */
package com.lorrenia.wallmod.logs;

import android.util.Log;

import com.lorrenia.wallmod.WallLibrary;

public abstract class ExWallLog {

    /**
     * Private and never reassigned, so it stays true.
     */
    private static boolean isLogShow = true;

    public static void ShowELog(String sTag, String sValue) {
        WallLibrary.myWall.printLogForWallModule(sTag, sValue); //Library Wall Printing the Logs
    }

    public static void ShowDebuggerLog(String sTag, String sValue) {
        try {
            if (isLogShow)
            Log.d(sTag, sValue);
        } catch (Exception e) {
        }
    }
}
