/*
 * Wraps an inflated layout holding a ProgressBar so one story segment can be filled by direct
 * setters or by a short animation. setDuration and setProgressMax both rewrite the bar's max, so
 * whichever runs last sets the scale that setProgress and setProgressAnimate values are measured
 * against.
 */
package com.lorrenia.trending_module.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.lorrenia.resources.R;

public class PausableProgressBarV1 extends FrameLayout {
    private final ProgressBar mediaStoryProgress;
    private View frontProgressView;
    private View maxProgressView;
    /**
     * Starts at 2000 and is overwritten by setDuration, which also makes the new value the bar's
     * max.
     */
    private long duration = 2000L;
    private String fileName;

    public PausableProgressBarV1(Context context) {
        this(context, null);
    }

    public PausableProgressBarV1(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PausableProgressBarV1(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout's children to this frame, which is
        // what lets the findViewById lookups after it find them.
        LayoutInflater.from(context).inflate(R.layout.pausable_progress_v1, this);
        frontProgressView = findViewById(R.id.front_progress);
        maxProgressView = findViewById(R.id.max_progress);
        mediaStoryProgress = findViewById(R.id.mediaStoryProgress);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    /**
     * The duration itself becomes the bar's max, so later progress values are read on that scale;
     * e.g. duration 5000 makes setProgress(2500) show the bar half full.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        mediaStoryProgress.setMax(duration);
    }

    public ProgressBar getProgressBar() {
        return mediaStoryProgress;
    }

    /**
     * The value is applied at once, with no animation, and the ProgressBar clamps it to its
     * current max.
     */
    public void setProgress(int progress) {
        mediaStoryProgress.setProgress(progress);
    }

    public void setProgressMax(int max) {
        mediaStoryProgress.setMax(max);
    }

    public void setProgressAnimate(int progressSeconds) {
        // Target is progressSeconds * 100, so the bar's max must use the same scale; e.g. 3
        // animates to 300. It starts from the current progress and runs for 100 ms, slowing
        // toward the end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mediaStoryProgress, "progress", mediaStoryProgress.getProgress(), (progressSeconds * 100));
        objectAnimator.setDuration(100);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    public void setCallback(@NonNull Callback callback) {
    }

    public interface Callback {
    }
}
