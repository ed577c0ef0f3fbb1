/*
 * A ViewPager whose paging can be switched off: while the flag set by setPagerEnabled is false,
 * both touch hooks return false without reaching the ViewPager logic, so the pager neither claims
 * gestures from its children nor scrolls between pages.
 */
package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ExCameraPreviewPager extends ViewPager {
    /**
     * Starts true, so the pager pages normally until setPagerEnabled(false) is called.
     */
    private boolean isEnabled = true;

    public ExCameraPreviewPager(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setPagerEnabled(boolean isEnabledFlag) {
        this.isEnabled = isEnabledFlag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit skips the super call when disabled, so a drag is never started or
        // tracked.
        return this.isEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.isEnabled && super.onTouchEvent(event);
    }
}
