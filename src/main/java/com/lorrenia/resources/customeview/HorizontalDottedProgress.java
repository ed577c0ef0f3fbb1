/*
 * Draws three dots and enlarges one of them. The step runnable moves the enlarged dot every 300 ms
 * and reposts itself, so the animation runs until its callbacks are removed. Attaching while
 * shown, or becoming visible while attached, starts it; detaching or any other visibility stops
 * it.
 */
package com.lorrenia.resources.customeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Busy indicator: a row of dots where the highlighted one moves along while the view is shown.
 */
public class HorizontalDottedProgress extends View {
    private static final int DOT_COUNT = 3;
    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int activeDot = 0;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Cycles 0, 1, 2, 0 and so on.
            activeDot = (activeDot + 1) % DOT_COUNT;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public HorizontalDottedProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp in pixels, e.g. 6 px at density 2.
        radius = 3 * getResources().getDisplayMetrics().density;
        paint.setColor(0xFF9E9E9E);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 12 radii of width and 4 of height, which at density 2 is 72 by 24 px;
        // resolveSize may reduce that to the parent's limit.
        int width = (int) (radius * 2 * (DOT_COUNT * 2));
        int height = (int) (radius * 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Centres fall at 2, 6 and 10 radii, 4 radii apart, and the active dot is drawn at 1.5
            // times the radius.
            float cx = radius * 2 + i * radius * 4;
            canvas.drawCircle(cx, cy, i == activeDot ? radius * 1.5f : radius, paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing first means repeated visibility changes never leave two loops queued.
        removeCallbacks(step);
        if (visibility == VISIBLE && isAttachedToWindow()) {
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown()) {
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
