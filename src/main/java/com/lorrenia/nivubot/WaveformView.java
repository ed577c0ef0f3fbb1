/*
 * Draws 20 rounded bars around the view's middle line, and their heights ease toward target
 * heights. While isSpeaking is true, updateRms sets each target to a random share of a height
 * scaled by the rms value. The animator Runnable moves each bar a fifth of the way to its target
 * every 16 ms, and posts itself again while speaking, while fading out or while any bar is still
 * moving. onDraw then lays the bars out from the current heights.
 */
package com.lorrenia.nivubot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class WaveformView extends View {
    private Paint barPaint;
    private float[] currentHeights, targetHeights;
    private int barCount = 20;
    private float barWidth, gap, maxBarHeight,flatHeight;
    /**
     * A Handler built with no arguments uses the looper of the thread that creates the view, so
     * the animator runs on that thread.
     */
    private final Handler handler = new Handler();
    private boolean isSpeaking = false; // Controls normal updates
    private boolean isFadingOut = false; // If true, animate to flat before stopping

    /**
     * A bar moving from 16 toward 100 goes to 32.8, then 46.24. Posting stops once every bar is
     * within 1 px of its target and neither flag is set.
     */
    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            boolean animating = false;
            for (int i = 0; i < barCount; i++) {
                currentHeights[i] += (targetHeights[i] - currentHeights[i]) * 0.2f;
                if (Math.abs(currentHeights[i] - targetHeights[i]) > 1f) animating = true;
            }
            invalidate();
            if (isSpeaking || isFadingOut || animating)
                handler.postDelayed(this, 16);
        }
    };

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(Color.parseColor("#000000"));
        barPaint.setStyle(Paint.Style.FILL);

        currentHeights = new float[barCount];
        targetHeights = new float[barCount];
        // At density 2, the flat height is 32 px.
        flatHeight = 16 * getResources().getDisplayMetrics().density; // 16dp
        setFlatBarHeight(); // Start at flat
    }

    private void setFlatBarHeight() {
        for (int i = 0; i < barCount; i++) {
            currentHeights[i] = flatHeight;
            targetHeights[i] = flatHeight;
        }
        invalidate();
    }

    /**
     * An rms below 1 counts as 1. At density 2 and rms 3, the spike base is 60 + 3 * 12 = 96 px,
     * so each target falls between 48 px and just under 144 px.
     */
    public void updateRms(float rms) {
        if (!isSpeaking) return;
        float base = Math.max(1f, rms);
        float speakingOffset = 30 * getResources().getDisplayMetrics().density;
        float visibleHeightRange = 12;

        float minSpikeHeight = speakingOffset + base * visibleHeightRange;

        for (int i = 0; i < barCount; i++) {
            float randomMultiplier = (float) (0.5 + Math.random());
            targetHeights[i] = randomMultiplier * minSpikeHeight;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        maxBarHeight = getHeight();
        // A 300 px wide view gives 10 px bars with 5 px gaps, so the last bar ends at 295 px.
        barWidth = w / (barCount * 1.5f);
        gap = barWidth / 2;

        float x = 0;
        float cy = maxBarHeight / 2;

        for (int i = 0; i < barCount; i++) {
            // Heights are capped at the view height and halved, so each bar extends equally above
            // and below the center.
            float barHeight = Math.min(currentHeights[i], maxBarHeight) / 2;
            canvas.drawRoundRect(x, cy - barHeight, x + barWidth, cy + barHeight, 6, 6, barPaint);
            x += barWidth + gap;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending animator stops the repost loop once the view leaves its window.
        handler.removeCallbacks(animator);
    }
}
