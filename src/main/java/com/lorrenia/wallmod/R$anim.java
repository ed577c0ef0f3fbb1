/*
 * Holds the integer identifiers of two animation resources, so code can refer to each by field
 * name instead of by number.
 */
package com.lorrenia.wallmod;

public abstract class R$anim {
    public static int ex_fade_in_media = 2130772012;
    public static int ex_fade_out_media = 2130772014;
}
