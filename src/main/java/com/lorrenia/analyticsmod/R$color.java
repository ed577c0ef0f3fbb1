/*
 * Holds one Android color resource ID that code resolves through the resource system.
 */
package com.lorrenia.analyticsmod;

public abstract class R$color {
    public static int btn_color = 2131100083;
}
