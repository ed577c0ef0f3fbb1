/*
 * Holds one progress value that an animator writes and onDraw reads. The reached line runs from
 * the left padding to a point proportional to progress, the percentage text sits right after it,
 * and a light grey line fills the rest. Starting a new animation cancels the running one, so only
 * one animator writes progress at a time.
 */
package com.lorrenia.wallmod.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar (0 to 100) with its percentage drawn at the reached end; progress moves
 * to a new value in an animation of the given length.
 */
public class ExWallHorizontalProgressView extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint reachPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    /**
     * Kept so that a later call can cancel the animation still running.
     */
    private ValueAnimator animator;

    public ExWallHorizontalProgressView(Context context) {
        this(context, null);
    }

    public ExWallHorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are multiplied by density so they keep their physical size;
        // a 2 stroke becomes 6 px on a density-3 screen.
        float density = getResources().getDisplayMetrics().density;
        normalPaint.setColor(Color.LTGRAY);
        normalPaint.setStrokeWidth(2 * density);
        reachPaint.setColor(Color.parseColor("#3F51B5"));
        reachPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
    }

    /**
     * Returns the value last written by the animator, which may be partway through an animation.
     */
    public int getProgress() {
        return progress;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setProgressInTime(int endProgress, long duration) {
        // Starts from the current progress, so a call made mid-animation continues from where the
        // bar stands.
        setProgressInTime(progress, endProgress, duration);
    }

    public void setProgressInTime(int startProgress, int endProgress, long duration) {
        // Cancelling first stops two animators from writing progress at once.
        if (animator != null) {
            animator.cancel();
        }
        // Only the end value is clamped to 0..100 and the start is used as given; for example,
        // from 40 with an end of 150 the bar animates from 40 to 100.
        animator = ValueAnimator.ofInt(startProgress, Math.max(0, Math.min(100, endProgress)));
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float y = getHeight() / 2f;
        // The text width is taken out of the bar so the lines and the label fit between the
        // paddings: width 300, no padding, text 30 wide and progress 50 give a barWidth of 270 and
        // a reachEnd of 135, the text over 135..165 and the grey line over 165..300.
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float reachEnd = getPaddingLeft() + barWidth * progress / 100f;
        canvas.drawLine(getPaddingLeft(), y, reachEnd, y, reachPaint);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text is centred on y.
        canvas.drawText(text, reachEnd, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.drawLine(reachEnd + textWidth, y, getWidth() - getPaddingRight(), y, normalPaint);
    }
}
