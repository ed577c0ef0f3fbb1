/*
 * Pairs each attribute group with an int[] of attribute identifiers and with int constants giving
 * positions in that array. The arrays are assigned in the static block, which Java runs once when
 * the class is first used, so a read through any field already sees them filled. A constant with a
 * group's prefix selects that entry of the group's array. For example, ExCircleMediaBar_textSize =
 * 9 selects the tenth and last of its ten values, 2130970468.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$styleable {
    /**
     * Ten entries; the ten ExCircleMediaBar_* constants below cover indices 0 to 9 in declaration
     * order.
     */
    public static int[] ExCircleMediaBar;
    public static int ExCircleMediaBar_max = 0;
    public static int ExCircleMediaBar_progress = 1;
    public static int ExCircleMediaBar_ringColor = 2;
    public static int ExCircleMediaBar_ringPadding = 3;
    public static int ExCircleMediaBar_ringProgressColor = 4;
    public static int ExCircleMediaBar_ringWidth = 5;
    public static int ExCircleMediaBar_style = 6;
    public static int ExCircleMediaBar_textColor = 7;
    public static int ExCircleMediaBar_textIsShow = 8;
    public static int ExCircleMediaBar_textSize = 9;
    public static int[] LorreniaImageView;
    public static int LorreniaImageView_zoom_enabled = 0;
    public static int[] RoundedImageView;
    /**
     * Index 0 of RoundedImageView holds 16843037, the entry paired with the android_scaleType
     * name. Indices 1 to 12 cover the riv_* attributes in order.
     */
    public static int RoundedImageView_android_scaleType = 0;
    public static int RoundedImageView_riv_border_color = 1;
    public static int RoundedImageView_riv_border_width = 2;
    public static int RoundedImageView_riv_corner_radius = 3;
    public static int RoundedImageView_riv_corner_radius_bottom_left = 4;
    public static int RoundedImageView_riv_corner_radius_bottom_right = 5;
    public static int RoundedImageView_riv_corner_radius_top_left = 6;
    public static int RoundedImageView_riv_corner_radius_top_right = 7;
    public static int RoundedImageView_riv_mutate_background = 8;
    public static int RoundedImageView_riv_oval = 9;
    public static int RoundedImageView_riv_tile_mode = 10;
    public static int RoundedImageView_riv_tile_mode_x = 11;
    public static int RoundedImageView_riv_tile_mode_y = 12;
    public static int[] StartPointSeekBar;
    public static int StartPointSeekBar_defaultBackgroundColor = 0;
    public static int StartPointSeekBar_defaultBackgroundRangeColor = 1;
    public static int StartPointSeekBar_maxValue = 2;
    public static int StartPointSeekBar_minValue = 3;
    public static int StartPointSeekBar_thumbDrawable = 4;
    public static int StartPointSeekBar_thumbPressedDrawable = 5;
    /**
     * StickerView's array is filled with five entries, but constants exist only for indices 0 to
     * 2. The entries at 3 and 4 (2130970217, 2130970226) have no named index here.
     */
    public static int[] StickerView;
    public static int StickerView_borderAlpha = 0;
    public static int StickerView_borderColor = 1;
    public static int StickerView_bringToFrontCurrentSticker = 2;

    static {
        // The arrays are shared and non-final, so replacing one or changing an entry affects every
        // reader that comes after.
        ExCircleMediaBar = new int[]{2130969775, 2130970019, 2130970096, 2130970097, 2130970098, 2130970099, 2130970325, 2130970449, 2130970462, 2130970468};
        LorreniaImageView = new int[]{2130970691};
        RoundedImageView = new int[]{16843037, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970112};
        // Six entries, matching the constants from index 0 (defaultBackgroundColor) to index 5
        // (thumbPressedDrawable).
        StartPointSeekBar = new int[]{2130969139, 2130969140, 2130969786, 2130969843, 2130970477, 2130970484};
        StickerView = new int[]{2130968729, 2130968730, 2130968755, 2130970217, 2130970226};
    }
}
