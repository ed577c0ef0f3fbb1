/*
 * Holds two Android view IDs that code passes to view lookups.
 */
package com.lorrenia.animation;

public abstract class R$id {
    public static int slidable_content = 2131365564;
    public static int slidable_panel = 2131365565;
}
