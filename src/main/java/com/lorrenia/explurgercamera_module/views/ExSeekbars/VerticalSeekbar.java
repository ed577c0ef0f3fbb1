/*
 * Turns a horizontal SeekBar upright by swapping width and height in the measure and size
 * callbacks and rotating the canvas by -90 degrees before the base class draws. Touches map y
 * straight to progress, and every progress change re-runs onSizeChanged so the base class
 * repositions the thumb in the swapped frame.
 */
package com.lorrenia.explurgercamera_module.views.ExSeekbars;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar standing upright: the bottom is the minimum, the top the maximum.
 */
public class VerticalSeekbar extends AppCompatSeekBar {

    public VerticalSeekbar(Context context) {
        super(context);
    }

    public VerticalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class lays itself out as if the track length were the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class is measured with swapped specs, then the result is swapped back for the
        // upright view.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Rotating -90 degrees about the origin puts the content above the view; shifting by
        // -height brings it back with the track's start at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Top gives max and bottom gives 0; e.g. max 100, height 400, y 100 gives 100 - 25
                // = 75. Math.max keeps the division away from zero before layout.
                setProgress(getMax() - (int) (getMax() * event.getY() / Math.max(1, getHeight())));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                return true;
        }
        return false;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-running onSizeChanged makes the base class place the thumb for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
