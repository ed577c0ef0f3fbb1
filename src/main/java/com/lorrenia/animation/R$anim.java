/*
 * Holds Android animation resource IDs; code reads these static ints and passes them to animation
 * loading calls.
 */
package com.lorrenia.animation;

public abstract class R$anim {
    public static int ex_anim_just_appear = 2130772002;
    public static int ex_anim_slide_in_left = 2130772004;
    public static int ex_anim_slide_in_up = 2130772006;
    public static int ex_anim_slide_out_down = 2130772007;
    public static int ex_anim_slide_out_right = 2130772009;
}
