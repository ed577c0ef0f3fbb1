/*
 * Holds one Android layout resource ID that code passes to layout inflation.
 */
package com.lorrenia.analyticsmod;

public abstract class R$layout {
    public static int fragment_layout_activity = 2131559264;
}
