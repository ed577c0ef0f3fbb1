/*
 * Lays out a horizontal row of segment bars, one per story, with fixed-width gaps between them.
 * The count comes from the progressCount styled attribute at inflation, and setStoriesCount can
 * replace it, which rebuilds the whole row. The index-based accessors then work through
 * progressBars, which holds only the bars and not the gaps.
 */
package com.lorrenia.trending_module.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorrenia.resources.R;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressViewV1 extends LinearLayout {
    /**
     * Width 0 with weight 1 makes the bars share the leftover width equally; this one params
     * object is reused by every bar.
     */
    private final LayoutParams PROGRESS_BAR_LAYOUT_PARAM = new LayoutParams(0,
            LayoutParams.WRAP_CONTENT, 1);
    /**
     * Each gap is 7 pixels wide and has no weight, so it keeps its size while the bars stretch.
     */
    private final LayoutParams SPACE_LAYOUT_PARAM = new LayoutParams(7,
            LayoutParams.WRAP_CONTENT);

    private final List<PausableProgressBarV1> progressBars = new ArrayList<>();

    private int storiesCount = -1;
    private int current = -1;

    public StoriesProgressViewV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StoriesProgressView);
        // When the attribute is absent the count is 0, so the row starts empty.
        storiesCount = a.getInt(R.styleable.StoriesProgressView_progressCount, 0);
        a.recycle();

        bindViews();
    }

    /**
     * Clearing both the list and the children first means a rebuild leaves no stale bars; n
     * stories give n bars and n-1 gaps, e.g. 3 gives bar, gap, bar, gap, bar.
     */
    private void bindViews() {
        progressBars.clear();
        removeAllViews();
        for (int i = 0; i < storiesCount; i++) {
            final PausableProgressBarV1 p = createProgressBar();
            progressBars.add(p);
            addView(p);
            if ((i + 1) < storiesCount) {
                addView(createSpace());
            }
        }
    }

    private PausableProgressBarV1 createProgressBar() {
        PausableProgressBarV1 p = new PausableProgressBarV1(getContext());
        p.setLayoutParams(PROGRESS_BAR_LAYOUT_PARAM);
        return p;
    }

    private View createSpace() {
        View v = new View(getContext());
        v.setLayoutParams(SPACE_LAYOUT_PARAM);
        return v;
    }

    public void setStoriesCount(int storiesCount) {
        this.storiesCount = storiesCount;
        bindViews();
    }

    /**
     * The loop runs over the bars, not the array, so durations needs at least as many entries as
     * there are bars or the lookup throws; any extra entries are ignored.
     */
    public void setStoryDuration(int[] durations) {
        for (int i = 0; i < progressBars.size(); i++) {
            progressBars.get(i).setDuration(durations[i]);
        }
    }

    /**
     * st indexes bars only, so the valid range is 0 to count-1; any other index throws from the
     * list.
     */
    public ProgressBar getStoryProgressBar(int st) {
        return progressBars.get(st).getProgressBar();
    }

    public void setStoryProgressMax(int st, int max) {
        progressBars.get(st).setProgressMax(max);
    }

    /**
     * Only the child views are removed; progressBars keeps its entries until the next bindViews.
     */
    public void destroy() {
        removeAllViews();
    }
}
