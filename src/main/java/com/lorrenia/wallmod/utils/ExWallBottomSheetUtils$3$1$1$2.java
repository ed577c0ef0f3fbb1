/*
 * Response listener that ignores the response content. On success and on error alike it sends the
 * local "ACTION_EVENT_TREND_STORY_PROGRESS_RESUME" broadcast, but only when the held activity's
 * simple class name is "MStoryActivity". Both methods have identical bodies, so a change to one
 * usually belongs in the other.
 */
package com.lorrenia.wallmod.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.networking.listeners.ResponseListener;

import org.json.JSONException;

class ExWallBottomSheetUtils$3$1$1$2 implements ResponseListener {
    final ExWallBottomSheetUtils$3$1$1 outer;

    public ExWallBottomSheetUtils$3$1$1$2(ExWallBottomSheetUtils$3$1$1 outer) {
        this.outer = outer;
    }

    @Override
    public void getResponse(String success, String message) throws JSONException {
        // Neither success nor message is read, and the empty catch keeps any failure out of the
        // caller's response path.
        try {
            if (this.outer.this$1.this$0.val$activity.getClass().getSimpleName().equals("MStoryActivity")) {
                Intent viewsPausedResume = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(this.outer.this$1.this$0.val$activity).sendBroadcast(viewsPausedResume);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getResponseError(String error, String resCode) {
        try {
            if (this.outer.this$1.this$0.val$activity.getClass().getSimpleName().equals("MStoryActivity")) {
                Intent viewsPausedResume = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(this.outer.this$1.this$0.val$activity).sendBroadcast(viewsPausedResume);
            }
        } catch (Exception e) {
        }
    }

}
