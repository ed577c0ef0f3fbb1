/*
 * Sends in-process broadcasts through LocalBroadcastManager so that separate screens can react to
 * app events such as theme switches, follow-status changes, tab changes, and location or version
 * checks. Each method builds an Intent, adds extras under ExIntentKeys constants or literal names,
 * and sends it. The action string is the only link to receivers. The class keeps no state of its
 * own, although sendLocationUpdateBroadcast also writes a timestamp to the session. Callers reach
 * most methods through getInstance(); three methods are static and need no instance. The same
 * extra key carries different value types under different actions, so each receiver must read it
 * with the getter that matches its sender.
 */
package com.lorrenia.resources.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import java.util.Calendar;

public class ExBroadcastUtil {
    /**
     * Created eagerly when the class loads, so getInstance() never returns null and needs no
     * locking.
     */
    private static ExBroadcastUtil broadcastUtil = new ExBroadcastUtil();

    /**
     * Protected rather than private, which lets subclasses be created alongside the shared
     * instance.
     */
    protected ExBroadcastUtil() {

    }

    public static ExBroadcastUtil getInstance() {
        return broadcastUtil;
    }

    /**
     * Carries no extras; a receiver registered for this exact action string only learns that the
     * update happened.
     */
    public void sendWallSuggestedFriendUpdateFromLocalBroadcast(Context context) {
        ExLog.ShowELog("updateSuggestedFriendFellowStatus", "Call sendWallSuggestedFriendUpdateFromLocalBroadcast");
        Intent intent = new Intent("ACTION_WALL_SUGGESTED_FRIEND_UPDATE_FROM_LOCAL");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Here INTENT_BROADCAST_STATUS holds a String, whereas sendBroadcastShowcaseShowHide and
     * sendBroadcastSwitchAccount store a boolean under the same key.
     */
    public void sendAppThemeSwitchBroadcast(Context context, String status) {
        Intent intent = new Intent("ACTION_THEME_SWITCH");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The status goes under INTENT_BROADCAST_DATA1 and the user id under INTENT_FELLOW_USER_ID,
     * not under DATA2 as in the profile follow broadcasts.
     */
    public void sendWallSuggestedFriendsFollowStatusBroadcast(Context context, String status, String userId) {
        Intent intent = new Intent("ACTION_SUGGESTED_FOLLOW_FOLLOWING_STATUS_CHANGE");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, status);
        intent.putExtra(ExIntentKeys.INTENT_FELLOW_USER_ID, userId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * screenRequested uses a literal key rather than an ExIntentKeys constant, so receivers must
     * read it with that exact string.
     */
    public void sendAppVersionCheckBroadcast(Context context, String status, String screenRequested, String isForcedUpdate) {
        Intent intent = new Intent("EVENT_APP_VERSION_CHECK");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, isForcedUpdate);
        intent.putExtra("screenRequested", screenRequested);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Here INTENT_BROADCAST_DATA1 holds an int, so a receiver reads it with getIntExtra; any
     * exception while sending is printed and swallowed.
     */
    public static void sendBroadcastForHomeScreenTabChange(Context context, int position) {
        try {
            Intent intent = new Intent("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE");
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, position);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void sendChangeProfileMessage(Context context, String newPathUrl) {
        ExLog.ShowELog("", "sendChangeProfileMessage newPathUrl " + newPathUrl);
        Intent intent = new Intent("ACTION_EVENT_PROFILE_CHANGE");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, newPathUrl);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns silently for a null activity; otherwise any exception from building or sending is
     * printed rather than thrown.
     */
    public void sendFollowStatusChange(Activity context, String status, String userId) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent("ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE");
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, status);
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, userId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendPrivacyUpdateBroadcast(Context context) {
        Intent intent = new Intent("USER_PRIVACY_SETTING_UPDATE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    public void sendSuggestedFriendUpdateRefreshBroadcast(Context context) {
        Intent intent = new Intent("SUGGESTED_FRIEND_UPDATE_FROM_API");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    public void sendAlongWithAPiUpdateRefreshBroadcast(Context context) {
        Intent intent = new Intent("ALONG_WITH_UPDATE_FROM_API");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    public void sendUserFellowWithAPiUpdateRefreshBroadcast(Context context) {
        Intent intent = new Intent("FELLOW_LIST_UPDATE_FROM_API");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * eventType is sent as a String, so 3 arrives as "3" and must be read with getStringExtra
     * under the literal key "eventType".
     */
    public void sendBroadcastForPostListRefresh(Context context, int eventType) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("EX_WALL_ACTION_POST_LIST_TAB_EVENT");
        // You can also include some extra data.
        intent.putExtra("eventType", "" + eventType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * isFollowing is concatenated onto "", so a null argument arrives as the text "null";
     * exceptions are printed and swallowed.
     */
    public void sendProfileFollowStatusChange(Activity context, String status, String userId, String isFollowing) {
        try {
            Intent intent = new Intent("ACTION_EVENT_PROFILE_FOLLOW_STATUS_FROM_WALL");
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, status);
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, userId);
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA3, "" + isFollowing);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendProfileLithoViewUpdateBroadcast(Context context) {
        Intent intent = new Intent("custom-ACTION_EVENT_PROFILE_POST_LITHO_VIEW-post_load");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    /**
     * Stores the current time in milliseconds under LOCATION_UPDATE_DATETIME before sending, so
     * the timestamp is recorded even when no receiver is registered.
     */
    public void sendLocationUpdateBroadcast(Context context, String status, String screenRequested) {
        ExSession.getInstance(context).SaveLongPref(ExSessionKeys.LOCATION_UPDATE_DATETIME, Calendar.getInstance().getTimeInMillis());
        Intent intent = new Intent("EVENT_LOCATION_UPDATE");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status);
        intent.putExtra("screenRequested", screenRequested);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends three extras of different types: a boolean status, an int screen type in DATA1 and a
     * String colour in DATA2.
     */
    public void sendBroadcastShowcaseShowHide(Context context, int screenType, boolean status, String hexColor) {
        Intent intent = new Intent("ACTION_EVENT_SHOWCASE_SHOWING");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status);
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, screenType);
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, hexColor);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Always sends a status of true, so this action has no hide variant of its own.
     */
    public static void sendBroadcastMonetizationShowHide(Context context) {
        Intent intent = new Intent("ACTION_EVENT_MONETIZATION_SHOWING");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The boolean stored under the status key is the isSwitchFromCreator flag.
     */
    public void sendBroadcastSwitchAccount(Context context,boolean isSwitchFromCreator) {
        Intent intent = new Intent("ACTION_EVENT_SWITCH_ACCOUNT_TYPE");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, isSwitchFromCreator);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendBroadcastAppLogoChange(Context context) {
        ExLog.ShowELog("updateSuggestedFriendFellowStatus", "Call sendWallSuggestedFriendUpdateFromLocalBroadcast");
        Intent intent = new Intent("ACTION_EVENT_UPDATE_APP_LOGO");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Static, like sendBroadcastMonetizationShowHide, so it can be called without getInstance().
     */
    public static void sendBroadcastClosedHomeDashboard(Context context) {
        ExLog.ShowELog("updateSuggestedFriendFellowStatus", "Call sendWallSuggestedFriendUpdateFromLocalBroadcast");
        Intent intent = new Intent("ACTION_EVENT_HOME_DASHBOARD_SCREEN_CLOSE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
