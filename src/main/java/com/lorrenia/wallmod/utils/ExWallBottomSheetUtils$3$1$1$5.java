/*
 * Glide bitmap target whose onResourceReady is empty, so a load into it fetches the image but
 * nothing uses the result.
 */
package com.lorrenia.wallmod.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class ExWallBottomSheetUtils$3$1$1$5 extends SimpleTarget<Bitmap> {
    final ExWallBottomSheetUtils$3$1$1 outer;

    public ExWallBottomSheetUtils$3$1$1$5(ExWallBottomSheetUtils$3$1$1 outer) {
        this.outer = outer;
    }


    @Override
    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
    }

}
