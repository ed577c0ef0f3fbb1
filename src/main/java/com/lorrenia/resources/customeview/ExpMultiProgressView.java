package com.lorrenia.resources.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of horizontal progress bars, one per story, sharing the width equally. The screen drives
 * each bar's progress itself through getStoryProgressBar.
 */
public class ExpMultiProgressView extends LinearLayout {
    private final List<ProgressBar> progressBars = new ArrayList<>();
    private int[] storyDurations = new int[0];

    public ExpMultiProgressView(Context context) {
        this(context, null);
    }

    public ExpMultiProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds the row with count empty bars.
     */
    public void setStoriesCount(int count) {
        removeAllViews();
        progressBars.clear();
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(gap, 0, gap, 0);
            bar.setLayoutParams(lp);
            bar.setMax(100);
            bar.setProgress(0);
            progressBars.add(bar);
            addView(bar);
        }
    }

    /**
     * Keeps the array itself, so values the caller writes into it later are seen too.
     */
    public void setStoryDuration(int[] durations) {
        storyDurations = durations;
    }

    public ProgressBar getStoryProgressBar(int index) {
        return progressBars.get(index);
    }
}
