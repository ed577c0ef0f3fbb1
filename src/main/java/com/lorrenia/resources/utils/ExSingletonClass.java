/*
 * Keeps app-wide state in one eagerly created instance: a list of wall post ids, per-tab
 * notification lists and the last notification and say models, shared between callers through
 * getters and setters. The ids list is handed out directly, so callers add to it in place, and it
 * is read back as a comma-separated string.
 */
package com.lorrenia.resources.utils;

import com.lorrenia.models_module.notification.NotificationResponse;
import com.lorrenia.models_module.notification.NotificationSecureAccountData;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.resources.logs.ExLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExSingletonClass {

    private static final ExSingletonClass ourInstance = new ExSingletonClass();
    /**
     * A static flag, outside the instance, that any caller can set or read.
     */
    public static boolean isForceClearPostPending;
    /**
     * Notification lists keyed by tab category; callers fill and read the map directly.
     */
    public Map<String, List<NotificationResponse>> tabCategoryListData = new HashMap<>();

    public static ExSingletonClass getInstance() {
        return ourInstance;
    }

    /**
     * The getter below returns this same list, so additions through it show up in the formatted
     * string.
     */
    ArrayList<String> wallPostIdStr = new ArrayList<>();

    public ArrayList<String> getWallPostIdStr() {
        return wallPostIdStr;
    }

    /**
     * Turns the list's `toString` form into comma-separated text: ["12","34"] prints as "[12,
     * 34]", and removing the brackets and all whitespace leaves "12,34". An empty list returns
     * "0".
     */
    public String getWallPostIdStrFormat() {
        String requaredString = "0";
        try {
            if (wallPostIdStr.size() > 0) {
                String replaceTail;
                String replaceFirstHelf;
                requaredString = wallPostIdStr.toString();
                ExLog.ShowELog("getWallPostIdStrFormat", "getWallPostIdStrFormat : " + wallPostIdStr.toString() + " Size : " + wallPostIdStr.size());
                if (requaredString != null && requaredString.length() > 0) {
                    replaceFirstHelf = requaredString.replace("[", "");
                    replaceTail = replaceFirstHelf.replace("]", "");
                    requaredString = replaceTail.replaceAll("\\s+", "");
                }
            }
        } catch (Exception ex) {
        }
        return requaredString;
    }

    /**
     * Empties the list in place, so a reference from earlier `getWallPostIdStr` calls sees the
     * change.
     */
    public void clearWallPostIdStr() {
        if (wallPostIdStr != null)
            wallPostIdStr.clear();
    }

    /**
     * Model holders set by one caller and read by another; each starts null until its setter runs.
     */
    NotificationSecureAccountData notificationSecureAccountData;

    public NotificationSecureAccountData getNotificationSecureAccountData() {
        return notificationSecureAccountData;
    }

    public void setNotificationSecureAccountData(NotificationSecureAccountData notificationSecureAccountData) {
        this.notificationSecureAccountData = notificationSecureAccountData;
    }

    SayResponseModel sayResponseModel;

    public SayResponseModel getSayResponseModel() {
        return sayResponseModel;
    }

    public void setSayResponseModel(SayResponseModel sayResponseModel) {
        this.sayResponseModel = sayResponseModel;
    }

    SayReplyResponse sayReplyResponse;

    public SayReplyResponse getSayReplyResponse() {
        return sayReplyResponse;
    }

    public void setSayReplyResponse(SayReplyResponse sayReplyResponse) {
        this.sayReplyResponse = sayReplyResponse;
    }
}
