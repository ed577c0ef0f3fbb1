/*
 * Alert-dialog callback with the same body as ExWallBottomSheetUtils$3$1$1$1. It ignores isSuccess
 * and sends the local "ACTION_EVENT_TREND_STORY_PROGRESS_RESUME" broadcast when the held
 * activity's simple class name equals "MStoryActivity".
 */
package com.lorrenia.wallmod.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.resources.utils.ExToast;

class ExWallBottomSheetUtils$3$1$1$3 implements ExToast.AlertDialogCallback {
    final ExWallBottomSheetUtils$3$1$1 outer;

    public ExWallBottomSheetUtils$3$1$1$3(ExWallBottomSheetUtils$3$1$1 outer) {
        this.outer = outer;
    }

    @Override
    public void alertDialogCallback(boolean isSuccess) {
        try {
            // LocalBroadcastManager delivers only within this app process, and exceptions from the
            // check or the send are swallowed.
            if (this.outer.this$1.this$0.val$activity.getClass().getSimpleName().equals("MStoryActivity")) {
                Intent viewsPausedResume = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(this.outer.this$1.this$0.val$activity).sendBroadcast(viewsPausedResume);
            }
        } catch (Exception e) {
        }
    }

}
