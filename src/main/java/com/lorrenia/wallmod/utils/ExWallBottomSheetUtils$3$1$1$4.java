/*
 * Glide bitmap target for sharing. Once the image loads, it closes the shared bottom sheet and the
 * held progress dialog, then hands the bitmap, app name and post id to
 * WallLibrary.myWall.mediaShareHelper. On failure it only closes the two dialogs.
 */
package com.lorrenia.wallmod.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.wallmod.WallLibrary;

class ExWallBottomSheetUtils$3$1$1$4 extends SimpleTarget<Bitmap> {
    final ExWallBottomSheetUtils$3$1$1 outer;

    public ExWallBottomSheetUtils$3$1$1$4(ExWallBottomSheetUtils$3$1$1 outer) {
        this.outer = outer;
    }


    @Override
    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
        // Each dismissal sits in its own try, so a null or already-gone bottom sheet does not stop
        // the progress dialog from being cancelled.
        try {
            ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
        } catch (Exception e) {
        }
        try {
            this.outer.this$1.this$0.val$dialog.CancelProgressDialog();
        } catch (Exception e) {
        }

        WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
        // With no WallInterface registered, the loaded bitmap is dropped and nothing is shared.
        if (wallInterface != null) {
            wallInterface.mediaShareHelper(this.outer.this$1.this$0.val$activity, this.outer.this$1.this$0.val$appDataModel.getName(), this.outer.this$1.this$0.val$postId, resource, ExCommonVar.ScreenType.wall.toString(), this.outer.this$1.this$0.val$appDataModel);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        try {
            ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
        } catch (Exception e) {
        }
        try {
            this.outer.this$1.this$0.val$dialog.CancelProgressDialog();
        } catch (Exception e) {
        }
    }


}
