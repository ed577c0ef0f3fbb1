/*
 * Holds integer resource identifiers for two seek bar indicator drawables.
 */
package com.example.seekbar_module;

public abstract class R$drawable {
    public static int isb_indicator_rounded_corners = 2131232162;
    public static int isb_indicator_square_corners = 2131232163;
}
