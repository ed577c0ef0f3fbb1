/*
 * Wraps a 0..500 SeekBar so callers see values from -250 to 250. The constructor sets the raw
 * maximum and puts the thumb at the midpoint; setProgress and getValue shift by RANGE, and the
 * listener wrapper subtracts RANGE before reporting each change. getProgress still returns the raw
 * position.
 */
package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Brightness / contrast slider centred on 0: its value runs from -RANGE to +RANGE and every move
 * is reported as that value.
 */
public class ExCustomSeekbar extends AppCompatSeekBar {

    public static final int RANGE = 250;

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(ExCustomSeekbar seekbar, double value);
    }

    public ExCustomSeekbar(Context context) {
        this(context, null);
    }

    public ExCustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super.setProgress skips the shifting override, so raw 250 is set, which is value 0.
        super.setMax(2 * RANGE);
        super.setProgress(RANGE);
    }

    /** Sets the value (-RANGE .. RANGE). */
    @Override
    public synchronized void setProgress(int value) {
        // Takes a value, not a raw position: setProgress(-50) sets raw 200. SeekBar clamps the raw
        // position to 0..500.
        super.setProgress(value + RANGE);
    }

    public int getValue() {
        return getProgress() - RANGE;
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user and programmatic changes alike; raw 375 reports 125.
                if (listener != null) listener.onOnSeekBarValueChange(ExCustomSeekbar.this, progress - RANGE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
