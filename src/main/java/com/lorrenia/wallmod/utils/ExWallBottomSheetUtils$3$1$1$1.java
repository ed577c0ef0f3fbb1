/*
 * Alert-dialog callback that ignores isSuccess and sends the local broadcast
 * "ACTION_EVENT_TREND_STORY_PROGRESS_RESUME" when the held activity's simple class name is exactly
 * "MStoryActivity".
 */
package com.lorrenia.wallmod.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.resources.utils.ExToast;

class ExWallBottomSheetUtils$3$1$1$1 implements ExToast.AlertDialogCallback {
    final ExWallBottomSheetUtils$3$1$1 outer;

    public ExWallBottomSheetUtils$3$1$1$1(ExWallBottomSheetUtils$3$1$1 outer) {
        this.outer = outer;
    }

    @Override
    public void alertDialogCallback(boolean isSuccess) {
        try {
            // Matching on the simple-name string means an activity with any other runtime class
            // name, subclasses included, gets no broadcast. Any exception is swallowed.
            if (this.outer.this$1.this$0.val$activity.getClass().getSimpleName().equals("MStoryActivity")) {
                Intent viewsPausedResume = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(this.outer.this$1.this$0.val$activity).sendBroadcast(viewsPausedResume);
            }
        } catch (Exception e) {
        }
    }

}
