package com.lorrenia.indicatorseekbar.widget;

/**
 * Told when an {@link IndicatorSeekBar} moves (by touch or by setProgress) and when a touch on it
 * starts and ends.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
