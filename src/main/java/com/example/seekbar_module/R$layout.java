/*
 * Holds the integer resource identifier of a single indicator layout.
 */
package com.example.seekbar_module;

public abstract class R$layout {
    public static int isb_indicator = 2131559416;
}
