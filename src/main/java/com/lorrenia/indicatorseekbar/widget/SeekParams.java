package com.lorrenia.indicatorseekbar.widget;

/**
 * Where a seek bar stands after a move: its progress, the tick the thumb is on (thumbPosition,
 * from 0) with that tick's text, and whether the user moved it.
 */
public class SeekParams {

    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;
    public int thumbPosition;
    public String tickText;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
