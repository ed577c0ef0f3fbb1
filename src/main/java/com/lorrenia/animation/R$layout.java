/*
 * Holds one Android layout resource ID that code passes to layout inflation.
 */
package com.lorrenia.animation;

public abstract class R$layout {
    public static int ex_anim_progrssbar_view = 2131558949;
}
