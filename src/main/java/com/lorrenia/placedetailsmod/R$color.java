/*
 * Two color resource ids as public static, non-final int fields, read by name.
 */
package com.lorrenia.placedetailsmod;

public abstract class R$color {
    public static int place_details_ripple_effect_color=0x7f060781;

    public static int place_details_tab_bg=0x7f060782;
}
