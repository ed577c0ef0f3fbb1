package com.lordador.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.lorrenia.resources.R;
import com.lorrenia.wallmod.utils.ExWallUtils;

/**
 * Sounds and the card flip that confirm a user's action on a post.
 */
public abstract class MyAnimation {

    /**
     * Bucket-list add: vibration, the positive sound and a one-second flip of the view.
     */
    public static void flipBucketCard(Context context, View view) {
        ExWallUtils.playBucketListTune(context, true);
        flipView(view);
    }

    /**
     * Bucket-list removal: vibration, the negative sound and the same flip.
     */
    public static void flipRemoveBucketCard(Context context, View view) {
        ExWallUtils.playBucketListTune(context, false);
        flipView(view);
    }

    /**
     * Shrinks the view to zero width over 500 ms, then grows it back over 500 ms.
     */
    private static void flipView(View view) {
        if (view == null) {
            return;
        }
        final ObjectAnimator shrink = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        final ObjectAnimator grow = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        shrink.setInterpolator(new DecelerateInterpolator());
        grow.setInterpolator(new AccelerateDecelerateInterpolator());
        shrink.setDuration(500);
        grow.setDuration(500);
        shrink.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                grow.start();
            }
        });
        shrink.start();
    }

    public static void playAddKudosTune(Context context) {
        ExWallUtils.setVibrateSort(context);
        ExWallUtils.appPlatListenerTune(context, R.raw.stairs);
    }

    /**
     * Kudos taken back.
     */
    public static void playAddKudosTuneV1(Context context) {
        ExWallUtils.setVibrateSort(context);
        ExWallUtils.appPlatListenerTune(context, R.raw.negativeshort);
    }

    public static void playAddRatingTune(Context context) {
        ExWallUtils.setVibrateSort(context);
        ExWallUtils.appPlatListenerTune(context, R.raw.stairs);
    }

    public static void playTuneOnSendComment(Context context) {
        ExWallUtils.appPlatListenerTune(context, R.raw.sentmessage);
    }

    public static void playPostLiveTune(Context context) {
        ExWallUtils.appPlatListenerTune(context, R.raw.post_live_sound);
    }
}
