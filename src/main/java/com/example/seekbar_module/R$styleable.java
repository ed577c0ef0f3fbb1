/*
 * Maps the IndicatorSeekBar attribute set: the int array lists 38 attribute resource identifiers,
 * and each named int constant is a zero-based position within that array. A lookup by a constant
 * returns the array entry at that position, so the constants and the array order must stay in
 * step; adding an attribute in the middle means inserting its identifier and renumbering every
 * constant after it.
 */
package com.example.seekbar_module;

public abstract class R$styleable {
    /**
     * Has no initializer, so Java gives it the default value 0, which is the first position in the
     * array.
     */
    public static int IndicatorSeekBar_isb_clear_default_padding;
    public static int IndicatorSeekBar_isb_indicator_color = 1;
    public static int IndicatorSeekBar_isb_indicator_content_layout = 2;
    public static int IndicatorSeekBar_isb_indicator_text_color = 3;
    public static int IndicatorSeekBar_isb_indicator_text_size = 4;
    public static int IndicatorSeekBar_isb_indicator_top_content_layout = 5;
    /**
     * Worked example: value 6 selects the seventh identifier in the IndicatorSeekBar array, since
     * positions start at 0 with isb_clear_default_padding.
     */
    public static int IndicatorSeekBar_isb_max = 6;
    public static int IndicatorSeekBar_isb_min = 7;
    public static int IndicatorSeekBar_isb_only_thumb_draggable = 8;
    public static int IndicatorSeekBar_isb_progress = 9;
    public static int IndicatorSeekBar_isb_progress_value_float = 10;
    public static int IndicatorSeekBar_isb_r2l = 11;
    public static int IndicatorSeekBar_isb_seek_smoothly = 12;
    public static int IndicatorSeekBar_isb_show_indicator = 13;
    public static int IndicatorSeekBar_isb_show_thumb_text = 14;
    public static int IndicatorSeekBar_isb_show_tick_marks_type = 15;
    public static int IndicatorSeekBar_isb_show_tick_texts = 16;
    public static int IndicatorSeekBar_isb_thumb_adjust_auto = 17;
    public static int IndicatorSeekBar_isb_thumb_color = 18;
    public static int IndicatorSeekBar_isb_thumb_drawable = 19;
    public static int IndicatorSeekBar_isb_thumb_size = 20;
    public static int IndicatorSeekBar_isb_thumb_text_color = 21;
    public static int IndicatorSeekBar_isb_tick_marks_color = 22;
    public static int IndicatorSeekBar_isb_tick_marks_drawable = 23;
    public static int IndicatorSeekBar_isb_tick_marks_ends_hide = 24;
    public static int IndicatorSeekBar_isb_tick_marks_size = 25;
    public static int IndicatorSeekBar_isb_tick_marks_swept_hide = 26;
    public static int IndicatorSeekBar_isb_tick_texts_array = 27;
    public static int IndicatorSeekBar_isb_tick_texts_color = 28;
    public static int IndicatorSeekBar_isb_tick_texts_size = 29;
    public static int IndicatorSeekBar_isb_tick_texts_typeface = 30;
    public static int IndicatorSeekBar_isb_ticks_count = 31;
    public static int IndicatorSeekBar_isb_track_background_color = 32;
    public static int IndicatorSeekBar_isb_track_background_size = 33;
    public static int IndicatorSeekBar_isb_track_progress_color = 34;
    public static int IndicatorSeekBar_isb_track_progress_size = 35;
    public static int IndicatorSeekBar_isb_track_rounded_corners = 36;
    /**
     * The highest index, 37, matches the last slot of the 38-entry array; a constant of 38 or more
     * would fall outside it.
     */
    public static int IndicatorSeekBar_isb_user_seekable = 37;
    /**
     * Holds 38 identifiers in ascending order, one per index constant above, so its length equals
     * the highest index plus one.
     */
    public static int[] IndicatorSeekBar = {2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539};
}
