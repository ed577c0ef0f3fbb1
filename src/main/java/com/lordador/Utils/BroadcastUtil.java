package com.lordador.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.resources.utils.ExBroadcastUtil;

/**
 * The app's local broadcasts: every event of ExBroadcastUtil plus the refreshes of the home wall,
 * the memory lane and the post preview. Action names must match the receivers' filters.
 */
public class BroadcastUtil extends ExBroadcastUtil {

    public static final String ACTION_REFRESH_PREVIEW_SCREEN = "custom-event-refresh-preview-screen";
    public static final String ACTION_CLEAR_PREVIEW_SCREEN = "custom-event-clear-preview-screen";

    private static final BroadcastUtil broadcastUtil = new BroadcastUtil();

    public static BroadcastUtil getInstance() {
        return broadcastUtil;
    }

    private void send(Context context, Intent intent) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * The home wall reloads the given page from the local table ("1" rebuilds the list).
     */
    public void wallRefreshListFromLocal(Context context, String pageNo) {
        Intent intent = new Intent("custom-event-post_load");
        intent.putExtra("pageNo", pageNo);
        send(context, intent);
    }

    /**
     * The memory lane reloads its list from the local table.
     */
    public void memoryLaneRefreshListFromLocal(Context context) {
        send(context, new Intent("custom-memory-post-list-local-refresh"));
    }

    /**
     * The post lists fetch their first page from the server again.
     */
    public void sendBroadcastForPostRefresh(Context context) {
        send(context, new Intent("custom-post-list-refresh"));
    }

    /**
     * Switches the home screen to its first tab (no tab extra).
     */
    public void sendBroadcastForHomeScreenTabChange(Activity context) {
        send(context, new Intent("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE"));
    }

    /**
     * The post composer redraws its preview from the draft being edited.
     */
    public void sendBroadcastForRefreshPreviewScreen(Context context) {
        send(context, new Intent(ACTION_REFRESH_PREVIEW_SCREEN));
    }

    /**
     * The post composer drops the draft it shows.
     */
    public void sendBroadcastForClearPreviewScreen(Context context) {
        send(context, new Intent(ACTION_CLEAR_PREVIEW_SCREEN));
    }
}
