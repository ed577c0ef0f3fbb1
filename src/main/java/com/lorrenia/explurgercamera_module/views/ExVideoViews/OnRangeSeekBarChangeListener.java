package com.lorrenia.explurgercamera_module.views.ExVideoViews;

/**
 * Moves of the two thumbs of a CustomRangeSeekBar; index 0 is the start thumb, 1 the end thumb,
 * value is the thumb's place in percent (0 to 100).
 */
public interface OnRangeSeekBarChangeListener {
    void onCreate(CustomRangeSeekBar customRangeSeekBar, int index, float value);

    void onSeek(CustomRangeSeekBar customRangeSeekBar, int index, float value);

    void onSeekStart(CustomRangeSeekBar customRangeSeekBar, int index, float value);

    void onSeekStop(CustomRangeSeekBar customRangeSeekBar, int index, float value);
}
