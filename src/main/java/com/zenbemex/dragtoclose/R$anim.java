/*
 * Holds the integer resource identifier of one fade-out animation resource.
 */
package com.zenbemex.dragtoclose;

public abstract class R$anim {
    public static int dragtoclose_fade_out = 2130772000;
}
