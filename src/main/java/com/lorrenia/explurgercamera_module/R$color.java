/*
 * Holds color resource identifiers as public static ints on an abstract class. None of the fields
 * is final, so callers read the current value at run time.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$color {
    public static int Gray = 2131099777;
    public static int Indigo = 2131099800;
    /**
     * The four camera_*_tint_color identifiers run consecutively from 2131100102 to 2131100105.
     */
    public static int camera_brightness_tint_color = 2131100102;
    public static int camera_contrast_tint_color = 2131100103;
    public static int camera_emoji_tint_color = 2131100104;
    public static int camera_filter_tint_color = 2131100105;
    public static int ex_blue = 2131100297;
    public static int line_color = 2131100416;
    public static int shadow_color = 2131101990;
}
