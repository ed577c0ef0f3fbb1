/*
 * Keeps the two thumbs as percentages of the view's width. A touch picks the nearer thumb, moves
 * it, and tells every listener at the start, at each step and at the end of the drag. Drawing maps
 * the values back to pixels. maxWidth starts at 100, so no width limit applies until initMaxWidth
 * fixes the current range as the limit.
 */
package com.lorrenia.explurgercamera_module.views.ExVideoViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Trim range over the video tiles: a start and an end thumb, each at a percentage (0 to 100) of the
 * video. The range outside the thumbs is shaded. After initMaxWidth the selected range can't grow
 * beyond the range the thumbs held at that moment.
 */
public class CustomRangeSeekBar extends View {

    private final float[] values = {0f, 100f};
    private final List<OnRangeSeekBarChangeListener> listeners = new ArrayList<>();
    private final Paint shade = new Paint();
    private final Paint thumb = new Paint();
    /**
     * Largest allowed end minus start, in percent; 100 means no limit.
     */
    private float maxWidth = 100f;
    /**
     * Index of the dragged thumb, or -1 when no drag is in progress; moves and lifts are ignored
     * while it is -1.
     */
    private int touched = -1;

    public CustomRangeSeekBar(Context context) {
        this(context, null);
    }

    public CustomRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.argb(150, 0, 0, 0));
        thumb.setColor(Color.WHITE);
        thumb.setStrokeWidth(8f);
    }

    public void addOnRangeSeekBarListener(OnRangeSeekBarChangeListener listener) {
        listeners.add(listener);
        // A new listener is told once, right away, and only about the start thumb.
        listener.onCreate(this, 0, values[0]);
    }

    public void setThumbValue(int index, float value) {
        // Only clamps to 0..100; the order of the thumbs and maxWidth are applied by touch moves,
        // not here.
        values[index] = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    public float getThumbValue(int index) {
        return values[index];
    }

    public void initMaxWidth() {
        maxWidth = values[1] - values[0];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) return false;
        // Touch x as a percent of the width, e.g. x 125 on a 500px view gives 25; it can fall
        // outside 0..100 once the finger leaves the view.
        float value = event.getX() * 100f / getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the start thumb wins.
                touched = Math.abs(value - values[0]) <= Math.abs(value - values[1]) ? 0 : 1;
                for (OnRangeSeekBarChangeListener l : listeners) l.onSeekStart(this, touched, values[touched]);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touched < 0) return false;
                move(touched, value);
                for (OnRangeSeekBarChangeListener l : listeners) l.onSeek(this, touched, values[touched]);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched < 0) return false;
                for (OnRangeSeekBarChangeListener l : listeners) l.onSeekStop(this, touched, values[touched]);
                touched = -1;
                return true;
        }
        return false;
    }

    /** Moves one thumb, keeping start before end and the range within maxWidth. */
    private void move(int index, float value) {
        value = Math.max(0f, Math.min(100f, value));
        if (index == 0) {
            // E.g. with values {20, 60} and maxWidth 40, dragging the start to 10 gives max(10,
            // 20) = 20, and dragging it to 70 stops it at 60.
            values[0] = Math.max(Math.min(value, values[1]), values[1] - maxWidth);
        } else {
            values[1] = Math.min(Math.max(value, values[0]), values[0] + maxWidth);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = values[0] * getWidth() / 100f, end = values[1] * getWidth() / 100f;
        canvas.drawRect(0, 0, start, getHeight(), shade);
        canvas.drawRect(end, 0, getWidth(), getHeight(), shade);
        canvas.drawLine(start, 0, start, getHeight(), thumb);
        canvas.drawLine(end, 0, end, getHeight(), thumb);
    }
}
