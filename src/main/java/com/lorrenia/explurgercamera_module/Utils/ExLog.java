/*
 * Error-logging helpers with different gates: eLog logs only when ResourceLibrary reports the app
 * as debuggable, ShowELog logs only when ExApiUrls.isLogShow is set, and dLog does nothing.
 */
package com.lorrenia.explurgercamera_module.Utils;

import android.util.Log;

import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ResourceLibrary;

public abstract class ExLog {


    public static void eLog(String Tag, String error) {

        // This check is outside the try, so an exception raised by it reaches the caller; only
        // Log.e is guarded.
        if (ResourceLibrary.myResource.getAppDebuggable()) {
            try {
                Log.e(Tag, error);
            } catch (Exception e) {
            }
        }


    }

    public static void ShowELog(String Tag, String error) {

        try {
            if (ExApiUrls.isLogShow)
                Log.e(Tag, error);
        } catch (Exception e) {
        }
    }

    public static void dLog(String Tag, String error) {
    }
}
