/*
 * Gives out one shared instance whose log-sending method accepts log details but has an empty
 * body, so calls send nothing.
 */
package com.lorrenia.resources.logs;

import android.content.Context;

public class ExAppLogs {

    public static String LOG_TYPE_ACTION_UPLOAD_POST_MEDIA = "upload_post_media";

    private static ExAppLogs appLogs;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ExAppLogs getInstance() {
        if (appLogs == null) {
            appLogs = new ExAppLogs();
        }
        return appLogs;
    }

    // No-op: کوئی لاگ کہیں نہیں بھیجا جاتا
    public void sendAppLogsToServer(Context context, String logType, String millisTime, String gpsLatLong,
                                    String locationAddress, String cameraInfo, String extraData) {
    }
}
