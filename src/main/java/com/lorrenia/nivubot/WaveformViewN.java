/*
 * Draws a scrolling trace of recorded amplitudes as 4 px vertical lines spaced 8 px apart,
 * starting at the left edge. addAmplitude appends a value, keeps at most the newest 130 and
 * redraws, and reset clears them all. onDraw shows only as many of the newest values as the width
 * fits. The line color is picked once at construction from the session's dark-mode flag.
 */
package com.lorrenia.nivubot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.resources.session.ExSession;

import java.util.ArrayList;
import java.util.List;

public class WaveformViewN extends View {

    private Paint linePaint;
    private List<Integer> amplitudes = new ArrayList<>();

    public WaveformViewN(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint = new Paint();
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            linePaint.setColor(Color.WHITE);
        } else {
            linePaint.setColor(Color.BLACK);
        }
        linePaint.setStrokeWidth(4f);
        linePaint.setAntiAlias(true);
    }

    public void addAmplitude(int amplitude) {
        amplitudes.add(amplitude);
        // Removing index 0 drops the oldest value, so the list stays in arrival order with the
        // newest value last.
        if (amplitudes.size() > 130) {
            amplitudes.remove(0);
        }
        invalidate();
    }

    public void reset() {
        amplitudes.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerY = height / 2f;

        // Thinner bars with gap
        linePaint.setStrokeWidth(4f);

        // Limit the bars to screen width
        int maxBars = (int) (width / 8f);
        // A width of 800 fits 100 bars; with 130 values stored, startIndex is 30, so values 30 to
        // 129 are drawn.
        int startIndex = Math.max(0, amplitudes.size() - maxBars);

        for (int i = 0; i < amplitudes.size() - startIndex; i++) {
            float x = i * 8f; // 4px bar + 4px gap = 8px spacing

            int rms = amplitudes.get(startIndex + i);
            // Dividing by Short.MAX_VALUE and then doubling makes half the maximum fill the
            // height: height 100 and value 8192 give about 50 px, which is then clamped to at
            // least 8 px and at most the height.
            float amplitude = rms / (float) Short.MAX_VALUE;

            // Scaled amplitude
            float barHeight = amplitude * height * 2f;
            barHeight = Math.max(barHeight, 8f); // min height for flat
            barHeight = Math.min(barHeight, height); // cap to canvas

            float yTop = centerY - barHeight / 2f;
            float yBottom = centerY + barHeight / 2f;

            canvas.drawLine(x, yTop, x, yBottom, linePaint);
        }
    }

}
