/*
 * Glide request listener for saving a post image. On success it closes the shared bottom sheet and
 * the held progress dialog, then passes the bitmap and post id to
 * WallLibrary.myWall.mediaSaveHelper. On failure it logs, closes both dialogs and, for
 * "MStoryActivity", sends the local "ACTION_EVENT_TREND_STORY_PROGRESS_RESUME" broadcast. Both
 * methods return false, so Glide still goes on to notify the request's target as usual.
 */
package com.lorrenia.wallmod.utils;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.logs.ExWallLog;

class ExWallBottomSheetUtils$3$1$1$6 implements RequestListener<Bitmap> {
    final ExWallBottomSheetUtils$3$1$1 outer;

    public ExWallBottomSheetUtils$3$1$1$6(ExWallBottomSheetUtils$3$1$1 outer) {
        this.outer = outer;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Log the error
        ExWallLog.ShowELog("Image Download ", "Image Download " + e.toString());

        // Safely dismiss any dialogs
        try {
            ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
        } catch (Exception ignored) {
            // Exception while dismissing bottomSheetDialog
        }
        try {
            this.outer.this$1.this$0.val$dialog.CancelProgressDialog();
        } catch (Exception ignored) {
            // Exception while canceling dialog
        }

        // Safely send broadcast if activity is MStoryActivity
        try {
            if (this.outer.this$1.this$0.val$activity.getClass().getSimpleName().equals("MStoryActivity")) {
                Intent viewsPausedResume = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(this.outer.this$1.this$0.val$activity).sendBroadcast(viewsPausedResume);
            }
        } catch (Exception ignored) {
            // Exception while sending broadcast
        }

        // Returning false leaves failure handling to Glide, which then also calls the target's
        // onLoadFailed.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Safely dismiss dialogs
        try {
            ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
        } catch (Exception ignored) {
            // Exception while dismissing bottomSheetDialog
        }
        try {
            this.outer.this$1.this$0.val$dialog.CancelProgressDialog();
        } catch (Exception ignored) {
            // Exception while canceling dialog
        }

        // Null-check for wallInterface before invoking methods
        WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
        // Without a registered WallInterface the bitmap is not saved, although both dialogs have
        // already been closed.
        if (wallInterface != null) {
            wallInterface.mediaSaveHelper(this.outer.this$1.this$0.val$activity, this.outer.this$1.this$0.val$postId, resource, ExCommonVar.ScreenType.wall.toString(), this.outer.this$1.this$0.val$appDataModel);
        }

        // Returning true would stop Glide from delivering the bitmap to the target; false keeps
        // that delivery.
        return false;
    }

}
