/*
 * Draws a circular progress ring: a light grey full circle as track and a white arc from twelve
 * o'clock sweeping clockwise. setProgress clamps to 0..100 and invalidates; onDraw derives the arc
 * from the stored value.
 */
package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a ring filled clockwise by the progress (0 to 100).
 */
public class ExCircleMediaBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ExCircleMediaBar(Context context) {
        this(context, null);
    }

    public ExCircleMediaBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(8f);
        track.setColor(Color.LTGRAY);
        // Copies stroke style and width from track, so only the colour differs.
        bar.set(track);
        bar.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // e.g. 150 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by the stroke width so the stroke is not clipped at the view edges.
        float inset = track.getStrokeWidth();
        RectF box = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(box, track);
        // -90 degrees is the top; 3.6 degrees per percent, so 25 sweeps 90 degrees.
        canvas.drawArc(box, -90, progress * 3.6f, false, bar);
    }
}
