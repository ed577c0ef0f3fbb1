package com.TorveNex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;

/**
 * RecyclerView that caps its measured height at 100dp once it grows past 200 pixels.
 */
public class ERecyclerview extends RecyclerView
{
    private int mMinChildCountForMaxWidth;
    
    public ERecyclerview(@NonNull final Context context, final AttributeSet set) {
        this(context, set, 0);
    }
    
    public ERecyclerview(@NonNull final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.mMinChildCountForMaxWidth = 0;
    }
    
    @Override
    public void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
        final StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(this.getHeight());
        ExLog.dLog("onMeasure w", sb.toString());
        // The 200 threshold is in raw pixels while the cap is in dp, so on dense screens the cap
        // can exceed the threshold.
        if (this.getMeasuredHeight() > 200) {
            // The height is pinned to exactly 100dp.
            this.setMeasuredDimension(this.getMeasuredWidth(), ExUtils.dpToPx(this.getContext(), 100.0f));
        }
    }
    
    @Override
    public void onScrollChanged(final int n, final int n2, final int n3, final int n4) {
        super.onScrollChanged(n, n2, n3, n4);
    }
    
    @Override
    public void onVisibilityAggregated(final boolean b) {
        super.onVisibilityAggregated(b);
        final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        final StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(this.getHeight());
        ExLog.dLog("onMeasure Visibility", sb.toString());
        // Same cap as in onMeasure, applied again when aggregated visibility changes.
        if (this.getHeight() > 200) {
            final int measureSpec = ExUtils.dpToPx(this.getContext(), 100.0f);
            layoutParams.height = measureSpec;
            this.setLayoutParams(layoutParams);
            this.setMeasuredDimension(this.getWidth(), measureSpec);
        }
    }
}
