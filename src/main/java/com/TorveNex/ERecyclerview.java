/*
 * A RecyclerView that caps its own height. After normal measuring, and again whenever its
 * aggregated visibility changes, a height above 200 px is replaced by the value ExUtils.dpToPx
 * returns for 100. The visibility path also writes that height into the layout params, so later
 * layout passes start from it.
 */
package com.TorveNex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;

public class ERecyclerview extends RecyclerView
{
    private int mMinChildCountForMaxWidth;
    
    public ERecyclerview(@NonNull final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ERecyclerview(@NonNull final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.mMinChildCountForMaxWidth = 0;
    }
    
    @Override
    public void onMeasure(final int widthSpec, final int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        ExLog.dLog("onMeasure w", "" + this.getHeight());
        // The check compares the raw measured height in pixels. Heights of 200 or less pass
        // through unchanged, and the width is always kept.
        if (this.getMeasuredHeight() > 200) {
            // The height is pinned to exactly 100dp.
            this.setMeasuredDimension(this.getMeasuredWidth(), ExUtils.dpToPx(this.getContext(), 100.0f));
        }
    }
    
    @Override
    public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    @Override
    public void onVisibilityAggregated(final boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        ExLog.dLog("onMeasure Visibility", "" + this.getHeight());
        // This uses the current laid-out height, not the measured one, so it has effect only once
        // a layout has run.
        if (this.getHeight() > 200) {
            final int cappedHeight = ExUtils.dpToPx(this.getContext(), 100.0f);
            layoutParams.height = cappedHeight;
            // Setting the params requests a new layout, so onMeasure runs again with the fixed
            // height. The measured dimension is also set at once for the current frame.
            this.setLayoutParams(layoutParams);
            this.setMeasuredDimension(this.getWidth(), cappedHeight);
        }
    }
}
